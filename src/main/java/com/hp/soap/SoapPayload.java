package com.hp.soap;

import com.hp.soap.handlerAPI.ClientFault;
import com.hp.soap.util.HTTPConstantsAccessable;
import com.hp.soap.util.HTTPMessage;
import com.hp.soap.util.SoapConstants;
import com.hp.soap.xml.XMLUtil;
import com.hp.soap.xml.XMLValidator;

import java.io.IOException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * The SoapPayload class is used by both requests and responses to 
 * save a DOM-based tree of the contents of
 * the SOAP message.
 *  SoapPayload instances are not immutable, neither does it have a equals().
 */
public class SoapPayload implements HTTPConstantsAccessable, SoapConstants {

  /**
  * The SoapNoNamespace exception is meant for a soap
  * envelope whose namespace has
  * not been defined in the enclosing envelope element tag.
  */
  private static class SoapNoNamespace extends Exception {
    private final SoapPayload payload;
    SoapNoNamespace(SoapPayload payload) { this.payload = payload; }
  }

  /** The SoapVersionMismatch exception is meant for a SOAP
  * envelope that uses the wrong namespace for the SOAP version.
  */
  private static class SoapVersionMismatch extends Exception {
    private final SoapPayload payload;
    SoapVersionMismatch(SoapPayload payload) { this.payload = payload; }
  }


  /** The SoapHeaderChildMustBeUnderstood exception is meant for a SOAP envelope
    * that has a header block the server cannot interpret.
    */
  private static class SoapHeaderChildMustBeUnderstood extends Exception {
    private final SoapPayload payload;
    public SoapHeaderChildMustBeUnderstood(SoapPayload payload,String errorMessage) {
      super(errorMessage);
      this.payload = payload;
    }
  }

  /** The SoapHeaderChildHasInvalidMustUnderstandAttribute exception is meant for
    * a header child whose <code>mustUnderstand</code> attribute is invalid.
    */
  private static class SoapHeaderChildHasInvalidMustUnderstandAttribute extends Exception {
    private final SoapPayload payload;
    public SoapHeaderChildHasInvalidMustUnderstandAttribute(SoapPayload payload,String errorMessage) {
      super(errorMessage);
      this.payload = payload;
    }
  }

  //----------------------------------------------------------------------------
  // Public Methods.

  /** Returns an a DOM element that is a Body element.  There is only one
   * body/element participant per soap 1.1 specification
   */
  public Element getBodyAsElement() {
      Element documentElement = soapXMLDocument.getDOM().getDocumentElement();
      // Only the first child named Body is returned; a document without one yields whatever
      // getChild gives for a missing child.
      return XMLUtil.getChild(documentElement,"Body");
  }

  /** Forms a plain old string representation of the envelope/header/body header value.*/
  public String getHeaderAsXML() {
      return XMLUtil.getHeaderAsXML(soapXMLDocument.getDOM().getDocumentElement());
  }

  public String getMethodAsXML() {
      return soapXMLDocument.getMethodAsXML();
  }


  /**
   * Returns the parsed document as XML.
   * Will fail if not yet read in.
   */
  public String toString() {
    // Calling this before a successful parse reads the DOM of an unparsed validator.
    return XMLUtil.elementToString(soapXMLDocument.getDOM().getDocumentElement());
  }

  //----------------------------------------------------------------------------
  // Implementation Details

  private XMLValidator soapXMLDocument=new XMLValidator();
  /** Parses the XML payload string.
   * @exception ClientFault if the payload cannot be read or parsed.
   */
  private void parseString(
      String contentTypeValue,
      String xmlPayloadString)
          throws HandlerException {

      try {
          // Both read and parse errors become the same client fault with the default detail, so
          // the cause is not passed on.
          soapXMLDocument.parseString(xmlPayloadString);
      } catch (IOException ioError) {
          throw new ClientFault(SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);
      } catch (SAXException saError) {
          throw new ClientFault(SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);
      }
  }


  /** parse arbitrary ContentType (the HTTP value portion), and
   * arbitrary soapActionValue (the HTTP value portion), and the
   * original content (the XML of the SOAP request).
   *
   * <p>The soapAction value itself is not checked.
   *
   * @exception ClientFault if the content type is not text/xml.
   * @exception ClientFault if the payload cannot be parsed.
   */
  public void parseString(
      String contentTypeValue,
      String soapActionValue,
      String xmlPayloadString) throws HandlerException {

      // The content type is checked first, so a wrong type is rejected without parsing the body.
      verifyContentType(contentTypeValue);
      parseString(contentTypeValue,xmlPayloadString);
  }

  /** Parse a HTTPMessage object that has already been parsed.
   * @exception ClientFault parsing errors.
   */
  public void parse(HTTPMessage message) throws Exception {
      parseString(message.getContentType(),message.getSoapAction(),
        message.getContentsAsString());
  }


 /* Checks that the main field of the content type is text/xml.
  * @exception ClientFault if it is not.
  */
  private void verifyContentType(String contentTypeValue) throws ClientFault {
      HeaderValue contentTypeHeaderValue = new HeaderValue(contentTypeValue);
      // Only the main field is compared, case-insensitively; parameters such as charset are
      // ignored.
      if (!contentTypeHeaderValue.mainFieldContentEqualsIgnoreCase("text/xml")) {
          throw new ClientFault(SoapFault.CLIENT_FAULT_INVALID_CONTENT_TYPE);
      }
  }
}
