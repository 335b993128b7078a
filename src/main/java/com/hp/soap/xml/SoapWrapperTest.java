/*
 * One test builds an envelope around a fixed body string and checks two substrings of the result.
 */
package com.hp.soap.xml;

import test.tool.SoapTestCase;

/**
 * Checks that wrapWithEnvelope produces UTF-8 declared XML carrying the
 * SOAP encoding style attribute.
 */

public class SoapWrapperTest extends SoapTestCase {
    public SoapWrapperTest(String s) {
        super(s);
    }


    public void testWrapWithEnvelopeEncodingStyleAttr() {
        String body = "<body>someStuff</body>";
        String envelope = SoapWrapper.wrapWithEnvelope(body);

        // Only containment is checked, not position, so this declaration could appear anywhere in
        // the output.
        String firstLine = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
        assertString1InString2(
            firstLine, envelope);

        assertString1InString2(
            "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"",
            envelope);
    }
   


}
