package com.hp.soap.serialization;

import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.xml.HrefTable;
import com.hp.soap.xml.XMLUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.w3c.dom.Element;

class timeInstantType extends SoapType {

  public timeInstantType (String xsiType, Class clsPrimitive, Class clsWrapper) {
    super(xsiType,clsPrimitive,clsWrapper) ;
  }

    private void adjustForFractionalSeconds(Date JavaDate, 
        String sLexical, int iTIndex, int iTZIndex)
        throws SerializationException {

      String sFractionalSeconds;
      long   fractionalSeconds; 
      long   lJavaTime;


      // Without a numeric offset the fraction runs to the end of the string, less any 'Z'.
      if (iTZIndex == -1 ) {
        sFractionalSeconds = sLexical.substring(iTIndex + 1);
        if (sFractionalSeconds.endsWith("Z")) {
          sFractionalSeconds = sFractionalSeconds.substring(0, sFractionalSeconds.length() - 1);
        }
      } else {
        sFractionalSeconds = sLexical.substring(iTIndex + 1, iTZIndex);
      }
      int len = sFractionalSeconds.length();
      // Digits past the third are dropped, not rounded: ".9999" gives 999 ms.
      if (len > 3) len = 3; // we only care about msec >:-)

      fractionalSeconds = Integer.parseInt(sFractionalSeconds.substring(0, len));
      // scale fewer than three fraction digits up to milliseconds
      for (int i = len; i < 3; i++) {
        fractionalSeconds *= 10;
      }

      lJavaTime = JavaDate.getTime(); 
      lJavaTime += fractionalSeconds; 
      JavaDate.setTime(lJavaTime);
    }

  
    private void adjustForTimeZone(Date JavaDate, String sLexical, int iIndex) 
      throws SerializationException {

    // Everything after the sign, for example "05:30" from "+05:30"; the 5-character limit rejects
    // longer forms.
    String sTimeZone = sLexical.substring(iIndex + 1);
    if (sTimeZone.length() > 5){
      throw new
        SerializationException(("Malformed dateTime value: ") + sLexical);
    } 

    int iColon = sTimeZone.indexOf(':');
    if (iColon == -1)
       throw new
         SerializationException(("Malformed dateTime value: ") + sLexical);

    long  timeZoneHr = Integer.parseInt(sTimeZone.substring(0, iColon));
    long  timeZoneMin = Integer.parseInt(sTimeZone.substring(iColon + 1));
    long  lJavaTime   =  JavaDate.getTime();

    // The text was parsed as UTC, so a negative offset adds time and a positive one subtracts:
    // 10:00-05:00 becomes 15:00 UTC.
    if (sLexical.charAt(iIndex) == '-'){
        lJavaTime += (timeZoneHr * 60 * 60 *1000) + (timeZoneMin * 60 * 1000);
    } else {
        lJavaTime -= (timeZoneHr * 60 * 60 *1000) + (timeZoneMin * 60 * 1000);
    }
    JavaDate.setTime(lJavaTime);
  }


  /** 
   * deserialize: Deserializes a single XML argument Element to populate a 
   *              newly allocated java object.
   *
   *
   * @param aTable          the current HrefTable
   * @param cls             the class of the java object to create
   * @param aElement        the XML element to deserialize
   * @return the new java object
   */
  public /*NonPrimitive*/Object deserialize(HrefTable aTable, Class cls, 
      Element aElement) throws SerializationException {
    String sLexical = getTextSiblings(aElement).trim() ;
    int iTIndex = sLexical.indexOf('T');
    if (iTIndex == -1)
       throw new
         SerializationException(("Malformed dateTime value: ") + sLexical);
    // Searching only from the 'T' skips the dashes in the date part; a '-' is taken before any
    // '+'.
    int iTZIndex = sLexical.indexOf('-', iTIndex);
    if (iTZIndex == -1){
      iTZIndex = sLexical.indexOf('+', iTIndex);
    } 

    int iDecimalIndex = sLexical.indexOf('.', iTIndex);

    String sStringValForNoTimeZone;
    // The fraction comes before any zone, so cutting at the '.' also drops the zone.
    if (iDecimalIndex >=0){
      sStringValForNoTimeZone =  sLexical.substring(0, iDecimalIndex);
    } else if (iTZIndex >= 0){
      sStringValForNoTimeZone =  sLexical.substring(0, iTZIndex);
    } else {
      sStringValForNoTimeZone = sLexical;
    }

    // The base must be exactly yyyy-MM-ddTHH:mm:ss (19 chars, one more per year digit past four),
    // or that plus a trailing 'Z' for UTC.
    int iBaseLength = Math.max(iTIndex, 10) + 9;
    if (!((sStringValForNoTimeZone.length() == iBaseLength) ||
          ((sStringValForNoTimeZone.length() == iBaseLength + 1) &&
           (sStringValForNoTimeZone.charAt(iBaseLength) == 'Z')))){
       throw new
         SerializationException(("Malformed dateTime value: ") + sLexical);
    }
    Date javaDate = null;
    String dateTimeFormat = "yyyy-MM-dd'T'HH:mm:ss";
    SimpleDateFormat formatter = new SimpleDateFormat(dateTimeFormat);
    // Parsing in UTC makes the later offset arithmetic independent of the JVM's default zone.
    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    // Strict, so that the year 0000 is rejected rather than read as 1 BC.
    formatter.setLenient(false);
    try{
      javaDate = formatter.parse(sStringValForNoTimeZone);
    } catch (ParseException pe) {
      throw new SerializationException (pe.getMessage());
   }


    // Zone and fraction adjustments both shift the same Date in milliseconds, so their order does
    // not change the result.
    if (iTZIndex >= 0){
      adjustForTimeZone(javaDate, sLexical, iTZIndex);
    }
    if (iDecimalIndex >= 0){
      adjustForFractionalSeconds(javaDate, sLexical, iDecimalIndex, iTZIndex);
    }
    return javaDate;
   }

  private String formatTimeInstant(Object value){
    if(value == null){
      return null;
    }
    else{
      // Always writes UTC with millisecond precision and a 'Z' suffix, which the deserializer
      // above accepts.
      SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
      simpleDate.setTimeZone(TimeZone.getTimeZone("UTC"));
      return simpleDate.format(value);
    }
  }

  /**
   * toXMLElement: Serializes a single java object (argument or return value)
   *                to a corresponding XML Element.
   *
   *
   * @param typeStr the type string of the value
   * @param value the value of the java object
   * @param name the tagName to use for the xml Element
   * @param add whether to include the type attribute
   * @return the xml Element which represents the java data
   * @exception TypeUnsupportedException
   */
  protected Element toXMLElement(String typeStr, Object value,
                                 String name, boolean add)
              throws TypeUnsupportedException
  {
    // A null value gives null text to makeArgumentNode.
    return XMLUtil.makeArgumentNode(name,typeStr,formatTimeInstant(value),add) ;
  }

}
