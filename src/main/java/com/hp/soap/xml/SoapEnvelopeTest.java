/*
 * Tests SoapEnvelope's serialized forms: a fresh envelope already carries the SOAP encodingStyle
 * attribute, and toFullXML of an envelope holding a body matches SoapWrapper.wrapWithEnvelope
 * around that body's string.
 */
package com.hp.soap.xml;

import com.hp.soap.client.SoapBody;
import com.hp.soap.common.ElementWrapper;

import test.tool.SoapTestCase;

public class SoapEnvelopeTest extends SoapTestCase {

    public SoapEnvelopeTest(String s) {
        super(s);
    }

    public void testCreateEnvelope() throws Exception {
        SoapEnvelope envelope = new SoapEnvelope();
        // An exact string match, so it also fixes attribute order and the self-closed empty
        // element.
        assertEquals(
            "<SOAP:Envelope SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"/>",
            envelope.toString());
    }


    public void testSetBody() {
        SoapBody body = new SoapBody();
        body.appendChild(new ElementWrapper("arbitrary"));
        SoapEnvelope envelope = new SoapEnvelope();
        envelope.setBody(body);
        // wrapWithEnvelope adds the XML declaration, so toFullXML is expected to include it too.
        String expected = SoapWrapper.wrapWithEnvelope(body.toString());
        assertEquals(expected, envelope.toFullXML());
    }

    public void testWrapWithEnvelopeEncodingStyleAttr() {
        SoapEnvelope envelope = new SoapEnvelope();
        assertString1InString2(
            "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"",
            envelope.toString());            
    }
    
}
