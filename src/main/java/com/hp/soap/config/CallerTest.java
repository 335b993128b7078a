/*
 * Tests HandlerMap registration failures and how MessageEngine answers a malformed HTTP request.
 * The request is fed through an in-memory DummySocket instead of a network socket. setUp makes
 * sure a SoapServer exists and sends the global SoapLog output to a string buffer, and tearDown
 * puts the old logger back. The private helper registers test.handler.URLHandler, runs the engine
 * once, then checks the first line and the body of what was written.
 */
package com.hp.soap.config;

import com.hp.soap.MessageEngine;
import com.hp.soap.SoapServer;
import com.hp.soap.http.HTTPMessage;
import com.hp.soap.http.HTTPStatus;
import com.hp.soap.log.Logger;
import com.hp.soap.log.SoapLog;
import com.hp.soap.xml.SoapDOM;
import com.hp.soap.xml.SoapWrapper;

import test.handler.URLMessage;
import test.tool.DummySocket;
import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;
import test.tool.StringLogger;

public class CallerTest extends SoapTestCase {

    private static final String HTTP_STATUS_OK =
        "HTTP/1.1 " + HTTPStatus.getStatusReason(200) + "\r\n";
    private Logger mSaveLogger;

    public CallerTest(String name) {
        super(name);
    }

    /**
     * Builds a full request whose SOAP body wraps an empty URLMessage method element.
     */
    private String makeHTTPMessage(String url) {
        String body = SoapWrapper.makePayload(
            "<m:" + URLMessage.methodName + " xmlns:m=\"" + URLMessage.uri + "\"></m:"
                + URLMessage.methodName + ">");
        return HTTPMessage.makeHTTPMessage(url, "DontCare", body);
    }

    public void setUp() throws Exception {
        if (SoapServer.getSoapServer() == null)
            new SoapServer();
        // The logger is global, so it is saved here; without the restore in tearDown, later tests
        // would keep logging into this test's buffer.
        mSaveLogger = SoapLog.getLogger();
        SoapLog.setLogger(new StringLogger(new StringBuffer()));
    }

    public void tearDown() throws Exception {
        SoapLog.setLogger(mSaveLogger);
    }

    /**
     * addHandler turns a failed Class.forName into a ClassNotFoundException; reaching
     * assertMissingException means nothing was thrown.
     */
    public void testClassNotFound() throws Exception {
        HandlerMap hm = new HandlerMap();
        try { hm.addHandler("/test/toUpper", "test.unit.NoSuchClass"); }
        catch (ClassNotFoundException e) { return; }
        ExtendedTestCase.assertMissingException();
    }

    /**
     * Object cannot be cast to Handler, and the validation in HandlerMap reports that cast failure
     * as a HandlerMapException.
     */
    public void testHandlerInterfaceNotImplemented() throws Exception {
        try {
            HandlerMap hm = new HandlerMap();
            hm.addHandler("/test/toUpper", "java.lang.Object");
        }
        catch (HandlerMapException e) { return; }
        ExtendedTestCase.assertMissingException();
    }

    public void testNoBlankLine() throws Exception {
        String url = "/test/url";
        String body = SoapWrapper.makePayload(
            "<m:" + URLMessage.methodName + " xmlns:m=\"" + URLMessage.uri + "\"></m:"
                + URLMessage.methodName + ">");
        // The headers run straight into the body with no empty line between them, so the engine
        // must answer 400 with Connection: close and an empty body.
        String httpRequest =
            "POST " + url + " HTTP/1.1\r\n"
                + "Content-Type: text/xml\r\n"
                + "Content-Length: " + body.length() + "\r\n"
                + "SOAPAction: DontCare\r\n"
                + "Connection: close\r\n"
                + body;
        utilCallHandlerFromHandlerMap("/test/url",
            httpRequest,
            "HTTP/1.1 "
                + HTTPStatus.getStatusReason(400)
                + "\r\nConnection: close\r\n\r\n",
            "");
    }

    private void utilCallHandlerFromHandlerMap(
        String handlerURL,
        String testMessage,
        String expectedResponseStatusLine,
        String expectedResponseBody)
        throws Exception {
        utilCallHandlerFromHandlerMap(
            handlerURL,
            testMessage,
            expectedResponseStatusLine,
            expectedResponseBody,
            true);
    }

    /**
     * With testBody false, only the first line of the response is checked.
     */
    private void utilCallHandlerFromHandlerMap(
        String handlerURL,
        String testMessage,
        String expectedResponseStatusLine,
        String expectedResponseBody,
        boolean testBody)
        throws Exception {
        DummySocket uds = new DummySocket(testMessage);
        HandlerMap hm = new HandlerMap();
        // A null URL leaves the map empty, so no handler can match.
        if (handlerURL != null)
            hm.addHandler(handlerURL, "test.handler.URLHandler");

        MessageEngine ms = new MessageEngine(hm);
        ms.setSocket(uds);
        ms.run();
        // Parse the output and compare with what we expect
        String actual = uds.getResultString();
        // With no blank line, indexOf gives -1, so the body starts at index 3 (-1 + 4) of the
        // output instead of after the headers.
        int actualBody = actual.indexOf("\r\n\r\n") + 4;
        String actualResponseBody = actual.substring(actualBody);
        ExtendedTestCase.assertFirstLinesAreEqual(expectedResponseStatusLine, actual);
        // Two non-empty bodies are compared after parsing into SoapDOM, not as raw text; if either
        // is null or empty, they are compared as plain strings.
        if (testBody)
            if (!(expectedResponseBody == null
                || actualResponseBody == null
                || expectedResponseBody.length() == 0
                || actualResponseBody.length() == 0))
                ExtendedTestCase.assertEquals(new SoapDOM(expectedResponseBody), new SoapDOM(actualResponseBody));
            else
                ExtendedTestCase.assertEquals(expectedResponseBody, actualResponseBody);
    }
}
