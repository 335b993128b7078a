/*
 * Feeds raw HTTP request text to HTTPRequest.parse and checks which body getContents returns,
 * depending on the method, the protocol version and whether a Content-Length header is present.
 * Each test builds the message from a CRLF-joined template, turns it into a byte stream, parses it
 * and compares the body as a string.
 */
package com.hp.soap.util;

import java.io.ByteArrayInputStream;

import test.tool.SoapTestCase;

public class HTTPMessageTest extends SoapTestCase {

    /**
     * HTTP lines end in carriage return plus line feed; a doubled CRLF marks the end of the
     * headers, and the ten-byte body 1234567890 follows it.
     */
    private static final String CRLF = "\r\n";

    public HTTPMessageTest(String name) {
        super(name);
    }

    public void testHTTP1_0GetMessageWithNoContentLengthReadsNoBody() throws Exception {
        HTTPMessage request = new HTTPRequest();
        // This GET carries a ten-byte body but no Content-Length line, and the test expects
        // getContents to yield an empty body.
        String messageTemplate
                = "GET /StockQuote HTTP/1.0" + CRLF
                + "Host: www.stockquoteserver.com" + CRLF
                + "Content-Type: text/xml" + CRLF
                + "SOAPAction: Some-Namespace-URI#GetLastTradePrice" + CRLF + CRLF
                + "1234567890";
        String message = replaceFirst(messageTemplate, "CONTENT_LENGTH", "3");
        ByteArrayInputStream stream = new ByteArrayInputStream(message.getBytes());

        request.parse(stream);

        String result = new String(request.getContents());

        assertEquals("", result);
    }

    public void testHTTP1_0MessageSelectsHTTP1_0WhenContentLengthNotPresent() throws Exception {
        HTTPMessage request = new HTTPRequest();
        // With POST and no Content-Length line, the expected result is the whole remaining body,
        // read to the end of the stream.
        String messageTemplate
                = "POST /StockQuote HTTP/1.0" + CRLF
                + "Host: www.stockquoteserver.com" + CRLF
                + "Content-Type: text/xml" + CRLF
                + "SOAPAction: Some-Namespace-URI#GetLastTradePrice" + CRLF + CRLF
                + "1234567890";
        String message = replaceFirst(messageTemplate, "CONTENT_LENGTH", "3");
        ByteArrayInputStream stream = new ByteArrayInputStream(message.getBytes());

        request.parse(stream);

        String result = new String(request.getContents());

        assertEquals("1234567890", result);
    }

    public void testHTTP1_0MessageSelectsHTTP1_1WhenContentLengthPresent() throws Exception {
        HTTPMessage request = new HTTPRequest();
        // The Content-Length placeholder is given 3 below, so only the first three body bytes,
        // 123, are expected even though ten follow.
        String messageTemplate
                = "POST /StockQuote HTTP/1.0" + CRLF
                + "Host: www.stockquoteserver.com" + CRLF
                + "Content-Type: text/xml" + CRLF
                + "Content-Length: CONTENT_LENGTH" + CRLF
                + "SOAPAction: Some-Namespace-URI#GetLastTradePrice" + CRLF + CRLF
                + "1234567890";
        String message = replaceFirst(messageTemplate, "CONTENT_LENGTH", "3");
        ByteArrayInputStream stream = new ByteArrayInputStream(message.getBytes());

        request.parse(stream);

        String result = new String(request.getContents());

        assertEquals("123", result);
    }

    public void testHTTP1_1MessageSelectsHTTP1_1() throws Exception {
        HTTPMessage request = new HTTPRequest();
        // Same message as the previous test but with HTTP/1.1 in the request line; the expected
        // body is again limited to three bytes.
        String messageTemplate
                = "POST /StockQuote HTTP/1.1" + CRLF
                + "Host: www.stockquoteserver.com" + CRLF
                + "Content-Type: text/xml" + CRLF
                + "Content-Length: CONTENT_LENGTH" + CRLF
                + "SOAPAction: Some-Namespace-URI#GetLastTradePrice" + CRLF + CRLF
                + "1234567890";
        String message = replaceFirst(messageTemplate, "CONTENT_LENGTH", "3");
        ByteArrayInputStream stream = new ByteArrayInputStream(message.getBytes());

        request.parse(stream);

        String result = new String(request.getContents());

        assertEquals("123", result);
    }
}
