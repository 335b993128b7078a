package examples.mime;

import com.hp.soap.HandlerException;
import com.hp.soap.handlerAPI.MIME;
import com.hp.soap.handlerAPI.MIMEHandler;
import com.hp.soap.handlerAPI.MalformedMIMEFault;

/**
 * MIME handler that answers with the text of the attachment whose CID the SOAP body references.
 */
public class ReturnStringFromMIME extends MIMEHandler {

  /**
   * Receives the serialized SOAP body and the MIME structure sent
   * with it, and returns the string content of the MIME part
   * referenced by the body, wrapped in a response element.
   * <P>
   * @param urn the remainder of the request URL
   * @param soapBody the serialized SOAP body sent to this handler
   * @param mime the MIME structure
   * @return the String containing the response SOAP
   * @exception HandlerException if this handler wants the
   *      SOAP Envelope to contain a SOAP Fault.
   */
  public String doRequest(String urn, String soapBody, MIME mime)
      throws HandlerException {

    // Extract CID string from the soapBody.
    String cidString = this.getCID(soapBody);

    // If no CID is found, null is passed on to getMIMEPart.
    return 
	 "<response>"
	 +	extractString(cidString, mime)
	 +	"</response>";
  }

  /**
   * Find the MIMEPart from the MIME which has the CID, and
   * return the contents as a String.
   */
  private String extractString(String cidString, MIME mime)
      throws MalformedMIMEFault {
    // Bytes are decoded with the platform default charset.
    return new String(mime.getMIMEPart(cidString).getContents());
  }
  
  /**
   * Extract the CID string from the soapBody, a String
   * containing the serialized SOAP body element, e.g.:
   * <PRE>
   *  &lt;soap:Body&gt;
   *    &lt;s:Base64 href="CID:thisIsA.BOGUSCID"/&gt;
   *  &lt;/soap:Body&gt;
   * </PRE>
   * Here we search for href="CID: ... ", but really, we should parse out
   * the appropriate element for our own implementation of getCID.
   */
  public String getCID(String soapBody) {

    // The match is case-sensitive and needs a double quote right after href=.
    String startCIDString = "href=\"CID:";
    int startCID = soapBody.indexOf(startCIDString);
    if (startCID == -1) {
      return null;
    }
    // Moves past the prefix so the CID starts after the colon; for href="CID:ab" the result is
    // "ab".
    startCID += startCIDString.length();

    String endCIDString =  "\"";
    // Searches for the closing quote only after the start, so the quote in the prefix is not
    // matched.
    int endCID = soapBody.indexOf(endCIDString, startCID);
    if (endCID == -1) {
      return null;
    }

    return soapBody.substring(startCID,endCID);
  }

}
