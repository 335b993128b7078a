/*
 * Holds the result of a SOAP call and turns it into the bytes to send. Callers set a body as text
 * or an element, optionally with a header, or a complete payload via setXMLPayload.
 * formatXMLResponse builds the envelope once and caches it in mSoapPayload, which addSoapHeader
 * and setSoapBody clear so the next format rebuilds it. The status starts at 204 and becomes 200
 * once a non-empty body or full payload is given. getContentLength and writeTo read the cached
 * payload, so formatting must run first.
 */
package com.hp.soap.messageEngine;

import com.hp.soap.client.SoapBody;
import com.hp.soap.client.SoapHeader;
import com.hp.soap.handlerAPI.SoapResponse;
import com.hp.soap.xml.SoapDOM;
import com.hp.soap.xml.SoapWrapper;
import com.hp.soap.xml.XMLUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Class that will take a response and return the result of the invocation.
 *
 **/
public class XMLResponse implements SoapResponse {
  protected int mStatus;
  private String mContentType;
  private String mSoapPayload;
  private String mSoapBody;
  private String mSoapHeader;

  public static final int STATUS_OK = 200;
  public static final int STATUS_NO_CONTENT = 204;
  public static final int STATUS_INTERNAL_SERVER_ERROR = 500;
  public static final int STATUS_NOT_FOUND = 404;

  public static String BODY_EMPTY;

  /**
   * A constructor for the response. Simply creates the object and sets the instance
   * variables for this object.
   **/
  public XMLResponse () {
    mStatus = STATUS_NO_CONTENT;
    mContentType = "text/xml";
  }
  
  public void addSoapHeader(String header) {
    mSoapHeader = header;
    mSoapPayload = null;
  }

  public void formatSoapMessage() throws SAXException {
    formatXMLResponse();
  }

  protected void formatXMLResponse() throws SAXException {
    String res = "", body = "";
    // A cached payload is reused as is, including one set by setXMLPayload.
    if (mSoapPayload != null) return; // already formated
    // An empty body yields an empty payload even when a header is set.
    if (mSoapBody == null || mSoapBody.length() == 0) {
      mSoapPayload = "";
      return;
    }
    if (mSoapHeader != null && mSoapHeader.length() != 0) {
      Element root = new SoapDOM(mSoapHeader).getRoot();
      SoapHeader header = new SoapHeader(root);
      header.rename("SOAP:Header");
      res = header.toString();
    }

    Element root = new SoapDOM(mSoapBody).getRoot();
    SoapBody mBody = new SoapBody(root);
    body = mBody.toString();
    mSoapPayload = SoapWrapper.wrapWithEnvelope(res + body);
  }

  public int getContentLength() {
    try {
      // Byte length in UTF-8, e.g. "é" counts 2 bytes but 1 character.
      return mSoapPayload.getBytes("UTF8").length;
    } catch (UnsupportedEncodingException e) {
      return mSoapPayload.length();
    }
  }

  /**
   * For HTTP, return the payload's content type. 
   */
  public String getContentType () {
    return mContentType;
  }

  public int getStatus () { return mStatus; }

  public void setContentType (String aType) {
    mContentType = aType;
  }

  public void setSoapBody (String p) {
    mSoapBody = p;
    // Only moves 204 to 200; any other status set through the protected field is kept.
    if (mStatus == STATUS_NO_CONTENT && p != null && p.length() != 0) mStatus = STATUS_OK;
    mSoapPayload = null;
  }
  
  public void setSoapBody (Element p) {
    setSoapBody (XMLUtil.elementToString(p));
  }

  public void setXMLPayload (String p) {
    mSoapPayload = p;
    mStatus = STATUS_OK;
  }

  public String toString () {
    return "[SimpleXMLResponse " + mSoapPayload + "]";
  }
  
  public void writeTo (OutputStream out) throws IOException {
    out.write (mSoapPayload.getBytes("UTF8"));
  }
}
