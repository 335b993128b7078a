package com.hp.soap.xml;

import com.hp.soap.util.HTTPConstantsAccessable;
import com.hp.soap.util.SoapConstants;

/**
 * Utility class that wraps various bits of XML in pairs of tags
 *
 */
public class SoapWrapper implements SoapConstants, HTTPConstantsAccessable {
    /**
     * Wrap the method in pairs of XML tags
     * @param methodXML
     * @return the wrapped message
     */
    public static String makePayload(String methodXML) {
        // Order matters: the body goes inside the envelope, never the reverse.
        String wrapped = wrapWithBody(methodXML);
        return (wrapWithEnvelope(wrapped));
    }
    
    /**
     * Wrap the XML in body tags
     * @param bodyXML the body contents
     * @return the wrapped XML
     */
    public static String wrapWithBody(String bodyXML) {
        return new StringBuffer("<SOAP:Body>")
        .append(bodyXML)
        .append("</SOAP:Body>")
        .toString();
    }


    /**
     * Wrap the handler response in the Envelope tags.
     *
     */
    public static String wrapWithEnvelope(String handlerResponse) {
        // Declares UTF-8, so the result must be sent as UTF-8 bytes. The prefix "SOAP" written
        // here must equal SoapEnvelope.PREFIX.
        return new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>")
        .append("<SOAP:Envelope SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">")
        .append(handlerResponse)
        .append("</SOAP:Envelope>")
        .toString();
    }
   /**
    * Add a body tag that declares the SOAP namespace around an arbitrary
    * snippet of XML.
    *
    * * @see wrapWithBody(String)
    *
    * @param bodyXML
    * @return the wrapped XML
    */

    public static String wrapWithSoapNSBody(String bodyXML) {
        // Declares the SOAP prefix on the Body itself, so the fragment parses alone without an
        // enclosing envelope.
        return new StringBuffer("<SOAP:Body xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">")
        .append(bodyXML)
        .append("</SOAP:Body>")
        .toString();
    }

    public static String wrapWithHeader(String headerXML) {
        return new StringBuffer("<SOAP:Header >")
        .append(headerXML)
        .append("</SOAP:Header>")
        .toString();
    }

}
