package com.hp.soap.messageEngine;

import com.hp.soap.HandlerException;
import com.hp.soap.HeaderValue;
import com.hp.soap.MIMEBodyPart;
import com.hp.soap.MIMEPayload;
import com.hp.soap.SoapFault;
import com.hp.soap.SoapPayload;
import com.hp.soap.client.SoapException;
import com.hp.soap.handlerAPI.ClientFault;
import com.hp.soap.handlerAPI.MalformedMIMEFault;
import com.hp.soap.handlerAPI.SoapRequest;
import com.hp.soap.xml.XMLUtil;

import java.io.IOException;

import org.w3c.dom.Element;

/**
 * Class that manages incoming requests after parsing.
 *
 **/
public class XMLRequest implements SoapRequest {
  private HandlerContext mHandlerContext;
  private SoapPayload mSoapPayload;
  private Payload mPayload;
  private String mMethod = "POST";
  private MIMEPayload mMIMEPayload;

  /**
   * The request is not parsed here; parse() must run before the SOAP body or header getters, which
   * rely on mSoapPayload.
   */
  public XMLRequest (HandlerContext aHandlerContext, Payload aPayload) {
    mPayload = aPayload;
    mHandlerContext = aHandlerContext;
  }
  
  /**
   * A multipart Content-Type without a boundary parameter cannot be split into parts, so it is
   * rejected as a malformed MIME client fault.
   */
  private String getBoundary(HeaderValue hv) throws MalformedMIMEFault {
    String sBoundary = hv.getParameterValue("boundary");
    if (sBoundary == null) {
      throw new MalformedMIMEFault(SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);
    }
    return sBoundary;
  }
  /**
   * return the HandlerContext for that request 
   * @return the handler context
   */
  public HandlerContext getHandlerContext () {
    return mHandlerContext;
  }
  /**
   * return the method the request needs to be processed
   */
  public String getMethod () { return mMethod; }
  /**
   * return the MIMEPayload for that request 
   * @return the MIME payload, or null if the request was not multipart
   */
  public MIMEPayload getMIMEPayload() { return mMIMEPayload; }
  /**
   * return the payload for that request
   * @return the payload
   */
  public Payload getPayload () { return mPayload; }
  /**
   * return the soapbody as a string (without the header)
   *
   * @return the soapbody
   **/
  public String getSoapBody () {
    return (XMLUtil.elementToString(getSoapBodyAsElement()));
  }
  /**
   * return the soapbody as a DOM (without the header)
   *
   * @return the soapbody
   **/
  public Element getSoapBodyAsElement () {
    return mSoapPayload.getBodyAsElement();
  }
  /**
   * return the soapHeader as a string
   *
   * @return the soapheader
   **/
  public String getSoapHeader () {
    return mSoapPayload.getHeaderAsXML();
  }

  /**
   * return the URLRemainder (the instance to be called) for that request
   * @return the URL remainder
   */
  public String getURLRemainder() {
    return mHandlerContext.getURLRemainder();
  }
  
  public void parse() throws HandlerException {
    String contentType = mHandlerContext.getContentType();
    // The cast assumes the payload is a SimplePayload; any other Payload type throws
    // ClassCastException.
    String sRequest = ((SimplePayload)mPayload).toString();
    // A null or blank content type is a client error.
    if (contentType == null || contentType.trim().equals(""))
      throw new ClientFault(SoapFault.CLIENT_FAULT_INVALID_CONTENT_TYPE);

    HeaderValue hvContentType = new HeaderValue(contentType);
    // Only the main type is compared, case-insensitively; parameters such as charset or boundary
    // are ignored here.
    String sContentType = hvContentType.getMainFieldContent().toLowerCase();
    if (sContentType.equals("multipart/related")) {
      String sBoundary = getBoundary(hvContentType);
      mMIMEPayload = null;
      try {
        // MIME parse errors of either kind are reported to the caller as the same malformed MIME
        // client fault.
        mMIMEPayload = new MIMEPayload(sRequest, sBoundary);            
      } catch (SoapException e) {
        throw new MalformedMIMEFault(e);
      } catch (IOException e) {
        throw new MalformedMIMEFault(e);
      }
      // the SOAP message is carried in the root MIME part
      MIMEBodyPart mbpRoot = mMIMEPayload.getRoot();
      // From here on, the content type and text of the root part replace those of the whole
      // request.
      contentType = mbpRoot.getContentType();
      sRequest = mbpRoot.getContentsAsString();
    } else if (!sContentType.equals("text/xml")) {
      throw new ClientFault(SoapFault.CLIENT_FAULT_INVALID_CONTENT_TYPE);
    }
    mSoapPayload = new SoapPayload();

    mSoapPayload.parseString(contentType, mHandlerContext.getSoapAction(), sRequest);
  }

  /**
   * set the method the request needs to be processed
   */
  public void setMethod (String aMethod) {
    mMethod = aMethod;
  }
}
