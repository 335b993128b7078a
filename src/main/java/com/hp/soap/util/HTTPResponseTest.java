/*
 * Checks HTTPResponse: the generated status and date lines, and how parse sets the status code
 * from status lines with and without a reason phrase or status code.
 */
package com.hp.soap.util;

import java.io.ByteArrayInputStream;

import test.tool.SoapTestCase;

public class HTTPResponseTest extends SoapTestCase {

    public HTTPResponseTest(String name) {
        super(name);
    }

    public void testGetStatusAndDateLines() {
        HTTPResponse response = new HTTPResponse();
        String statusLine = "HTTP/1.1 200 OK" + "\r\n";
        String serverLine = "\r\n" + "SOAPServer: HP-SOAP/";
        String dateLine = "\r\n" + "Date:";

        // Called on a fresh response that has parsed nothing; the expected text includes a 200 OK
        // status line, a server line and a Date line, each following a CRLF.
        assertString1InString2(statusLine, response.getStatusAndDateLines());
        assertString1InString2(serverLine, response.getStatusAndDateLines());
        assertString1InString2(dateLine, response.getStatusAndDateLines());

    }

    public void testParseSetsOKStatus() throws Exception {
        HTTPResponse response = new HTTPResponse();
        String msg = "HTTP/1.1 200 OK" + "\r\n" + "\r\n";

        response.parse(new ByteArrayInputStream(msg.getBytes()));

        assertEquals(200, response.getStatusCode());
    }

    public void testParseSetsStatusNotFound() throws Exception {
        HTTPResponse response = new HTTPResponse();
        String msg = "HTTP/1.1 404 Not Found" + "\r\n"  + "\r\n";

        response.parse(new ByteArrayInputStream(msg.getBytes()));

        assertEquals(404, response.getStatusCode());
    }

    public void testResponseLineWithoutReasonPhrase() throws Exception {
        HTTPResponse response = new HTTPResponse();
        // Without a reason phrase the two tokens still pass validation, and the status parses as
        // 200.
        String msg = "HTTP/1.1 200" + "\r\n"  + "\r\n";

        response.parse(new ByteArrayInputStream(msg.getBytes()));

        assertEquals(200, response.getStatusCode());
    }

    /**
     * Only HTTP/1.1 is present, and the expected message is the one
     * HTTPResponse.validateTokenCount throws for fewer than two tokens.
     */
    public void testResponseLineWithoutStatusCodeOrReasonPhrase() throws Exception {
        HTTPResponse response = new HTTPResponse();
        String msg = "HTTP/1.1" + "\r\n"  + "\r\n";

        try {
            response.parse(new ByteArrayInputStream(msg.getBytes()));
            assertMissingException();
        } catch (Exception e) {
            assertEquals("Bad HTTP status line.", e.getMessage());
        }
    }


}
