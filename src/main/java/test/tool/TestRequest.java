/*
 * A plain in-memory SoapRequest for tests, holding the body, header and URL remainder passed to
 * the constructor. getSoapBodyAsElement parses the stored body text again on each call.
 */
package test.tool;

import com.hp.soap.handlerAPI.SoapRequest;
import com.hp.soap.xml.XMLUtil;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * TestRequest is used for test cases.
 */
public class TestRequest implements SoapRequest {
  /**
   * Pass this as the header argument for a request without a SOAP header.
   */
  public static String NO_HEADER = null;
  private String mBody;
  private String mHeader;
  private String mURLRemainder;

  public TestRequest(String header, String body, String URLRemainder) {
    setSoapHeader(header);
    setSoapBody(body);
    setURLRemainder(URLRemainder);
  }

  public String getSoapBody() {
    return mBody;
  }

  public Element getSoapBodyAsElement() {
    try {
      return XMLUtil.stringToElement(mBody);
    }
    catch (SAXException e) {
      // An unparseable body yields null instead of an exception, so callers must check for null.
      return null;
    }
  }

  public String getSoapHeader() {
    return null;
  }

  public String getURLRemainder() {
    return mURLRemainder;
  }

  public void setSoapBody(String body) {
    mBody = body;
  }

  public void setSoapHeader(String header) {
    mHeader = header;
  }

  public void setURLRemainder(String URLRemainder) {
    mURLRemainder = URLRemainder;
  }

}
