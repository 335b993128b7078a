/*
 * Holds one inbound SOAP request and parses it in two steps: httpParse reads HTTP from a socket
 * into an HTTPRequest and rejects any status other than OK, then payloadParse checks the content
 * type and parses the SOAP envelope into a SoapPayload. For multipart/related requests, the
 * envelope is taken from the root MIME part. The body and header accessors delegate to mPayload,
 * so they depend on payloadParse or setPayload having run first.
 */
package com.hp.soap;

import com.hp.soap.handlerAPI.ClientFault;
import com.hp.soap.handlerAPI.MalformedMIMEFault;
import com.hp.soap.handlerAPI.SoapRequest;
import com.hp.soap.util.HTTPConstantsAccessable;
import com.hp.soap.util.HTTPMessage;
import com.hp.soap.util.HTTPRequest;
import com.hp.soap.util.SoapConstants;
import com.hp.soap.xml.XMLUtil;

import java.net.MalformedURLException;
import java.net.Socket;

import org.w3c.dom.Element;

/**
 * Inbound SOAP request
 */

public class Request implements HTTPConstantsAccessable, SoapConstants, SoapRequest {

    protected HTTPMessage mHeaders; //HTTP headers and payload
    private SoapPayload mPayload;
    private MIMEPayload mMimePayload;
    private String mURLRemainder;

    /**
     * A multipart request without a boundary parameter cannot be split, so it is reported as a
     * MalformedMIMEFault.
     */
    private String getBoundary(HeaderValue contentType)
        throws MalformedMIMEFault
    {
        String boundary
            = contentType.getParameterValue("boundary");
        if (boundary == null) {
            throw new MalformedMIMEFault(SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);
        }
        return boundary;
    }

    public boolean getConnectionClosed() {
        String headerValue = mHeaders.getHeader("connection");
        if (headerValue == null)
            return false;
        // The match is exact and case-sensitive, so a value of "Close" returns false.
        return headerValue.equals("close");
    }

    public byte[] getContents() {
        return mHeaders.getContents();
    }

    public String getContentType() {
        return mHeaders.getHeader("content-type");
    }

    public HTTPMessage getHTTPHeaders() {
        return mHeaders;
    }

    public String getHTTPMethod() {
        return mHeaders.getHTTPMethod();
    }

    public String getHttpVersion() {
        return mHeaders.getHttpVersion();
    }

    public MIMEPayload getMimePayload() {
        return mMimePayload;
    }

    private MIMEBodyPart getRootBodyPartFromMIME(MIMEPayload payload) {
        return payload.getRoot();
    }

    public String getSoapAction() {
        return mHeaders.getSoapAction();
    }

  public String getSoapBody() {
    return XMLUtil.elementToString(getSoapBodyAsElement());
  }


  /**
   * Provide access to the internal DOM of the request body
   * @return Element body of the element tree
   */
  public Element getSoapBodyAsElement() {
    return mPayload.getBodyAsElement();
  }

  public String getSoapHeader() {
    return mPayload.getHeaderAsXML();
  }

    public String getURL() throws MalformedURLException {
        return mHeaders.getURL();
    }

    public String getURLRemainder() {
        return mURLRemainder;
    }

    public void httpParse(Socket inputSocket) throws Exception {
        mHeaders = new HTTPRequest();
        mHeaders.parse(inputSocket.getInputStream());
        // Any status other than STATUS_OK from the HTTP parser becomes a plain Exception carrying
        // the code.
        if (mHeaders.getStatusCode() != STATUS_OK) {
            throw new Exception("HTTP Status " + mHeaders.getStatusCode());
        }
    }

    public boolean isRequestMulipart() {
        HeaderValue contentType = new HeaderValue(mHeaders.getContentType());
        // Only the main field is compared, ignoring case, so parameters such as boundary do not
        // affect the result.
        return contentType.mainFieldContentEqualsIgnoreCase("multipart/related");
    }

    public void payloadParse() throws Exception {
        //parse the payload inside the http request
        String soapContentType = mHeaders.getContentType();
        String soapPayload = mHeaders.getContentsAsString();
        // A missing or blank Content-Type is rejected as a client fault before any parsing.
        if (soapContentType == null || soapContentType.trim().equals(""))
            throw new ClientFault(SoapFault.CLIENT_FAULT_INVALID_CONTENT_TYPE);
        HeaderValue contentType = new HeaderValue(soapContentType);
        verifyContentType(contentType);
        // For multipart requests, the content type and text of the root part replace the outer
        // ones, while SOAPAction still comes from the HTTP headers.
        if (isRequestMulipart()) {
            String boundary = getBoundary(contentType);
            mMimePayload = new MIMEPayload(mHeaders.getContentsAsString(), boundary);
            MIMEBodyPart soapBodyPart = getRootBodyPartFromMIME(mMimePayload);
            soapContentType = soapBodyPart.getContentType();
            soapPayload = soapBodyPart.getContentsAsString();
        }
        mPayload = new SoapPayload();
        mPayload.parseString(soapContentType, mHeaders.getSoapAction(), soapPayload);
    }

    public void reset() {
        // mMimePayload and mURLRemainder are not cleared here and keep their previous values.
        mHeaders = null;
        mPayload = null;
    }

  public void setPayload(SoapPayload newPayload) {
    mPayload = newPayload;
  }

  /**
   * Provide URL remainder after service identified by URL registry exhausted
   * @param urlRemainder URL remainder
   */
  public void setURLRemainder(String urlRemainder) {
    mURLRemainder = urlRemainder;
  }

    public String toString() {
        return mHeaders.getHeaders() + mHeaders.getContentsAsString();
    }

    private void verifyContentType(HeaderValue contentType) throws Exception {
        // Only the main types text/xml and multipart/related are accepted, ignoring case; for
        // example, application/soap+xml is rejected as a client fault.
        if (!contentType.mainFieldContentEqualsIgnoreCase("text/xml")
            && !contentType.mainFieldContentEqualsIgnoreCase("multipart/related")) {
            throw new ClientFault(SoapFault.CLIENT_FAULT_INVALID_CONTENT_TYPE);
        }
    }
}
