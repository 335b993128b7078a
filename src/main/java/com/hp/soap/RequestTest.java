/*
 * JUnit tests for how the SOAP server handles requests. Each test builds a raw HTTP/SOAP request
 * as a string, or as bytes for gzip bodies, and sends it through Soap.sendAndGetTestResponse with
 * the name of a test handler class. It then checks the reply's status line, fault codes, Date and
 * Connection headers, stack traces and log output. setUp creates a SoapServer if none exists and
 * swaps the global SoapLog logger for a StringLogger so tests can read what was logged; tearDown
 * puts the old logger back. Whole-response comparisons drop the HTTP headers, faultstring and
 * detail first, so only the envelope structure and fault codes must match.
 */
package com.hp.soap;

import com.hp.soap.common.ElementWrapper;
import com.hp.soap.config.SoapConfig;
import com.hp.soap.handlerAPI.MalformedMIMEFault;
import com.hp.soap.handlerAPI.ServerFault;
import com.hp.soap.http.HTTPMessage;
import com.hp.soap.http.HTTPStatus;
import com.hp.soap.log.Logger;
import com.hp.soap.log.SoapLog;
import com.hp.soap.util.GMTDateTimeRFC1123;
import com.hp.soap.util.HTTPConstantsAccessable;
import com.hp.soap.xml.SoapWrapper;
import com.hp.soap.xml.XMLUtil;
import com.hp.soap.xml.XMLValidator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import org.w3c.dom.Element;

import test.handler.ClientFaultHandler;
import test.handler.MalformedMIMEFaultHandler;
import test.handler.RuntimeExceptionHandler;
import test.handler.ServerFaultHandler;
import test.handler.TestRequestHandler;
import test.handler.URLMessage;
import test.tool.HTTP;
import test.tool.Soap;
import test.tool.SoapTestCase;
import test.tool.StringLogger;

public class RequestTest
        extends SoapTestCase
        implements HTTPConstantsAccessable {

    /**
     * Tags bounding the faultstring element, whose text may differ between runs, so
     * removeXMLElement cuts it out before responses are compared.
     */
    private static final String PREFIX_FAULT_STRING = "<faultstring>";
    private static final String SUFFIX_FAULT_STRING = "</faultstring>";
    /**
     * Body expected from test.handler.URLHandler on success: an empty response with no container,
     * with no XML declaration, compared after the HTTP headers are removed.
     */
    private static final String mExpectedGoodBody =
        Soap.makePayloadWithNoXmlHeader(URLMessage.makeResponseWithoutContainer(""));

    /**
     * Logger in place before setUp; SoapLog's logger is global, so it must be restored in tearDown
     * or later tests would keep writing to this class's StringLogger.
     */
    private Logger mSaveLogger;

    public RequestTest(String sTestName) {
        super(sTestName);
    }

    /**
     * Requires an exact faultcode element, then a faultstring that begins with XMLValidator's text
     * for that code; only the start is matched, so text after it, such as a detail message, is
     * allowed.
     */
    private void assertContainsFault(String sFaultCode, String sReceived) throws Exception {
        assertString1InString2("<faultcode>" + sFaultCode+ "</faultcode>", sReceived);
        assertString1InString2(""
            + "<faultstring>"
            + XMLValidator.getFaultString(sFaultCode), sReceived);
    }

    /**
     * Checks that a handler's fault was reported with its stack trace: the fault class name
     * (followed by ": detail" when a detail is given) and a frame from the handler's doRequest
     * must appear in the response.
     */
    private void assertContainsStackTrace(
        Class theFaultHandlerClass,
        Class theFaultClass,
        String sDetail,
        String sActualResponse) throws Exception {

        String sFaultHandler = theFaultHandlerClass.getName();
        String sFaultClass = theFaultClass.getName();
        // An empty detail checks only the class name; otherwise the form matches
        // Throwable.toString, e.g. "this is a test detail" gives
        // "com.hp.soap.handlerAPI.ServerFault: this is a test detail".
        sDetail = (sDetail.length() == 0)
            ? ""
            : ": " + sDetail;

        assertString1InString2(sFaultClass + sDetail, sActualResponse);
        assertString1InString2(sFaultClass, sActualResponse);
        assertString1InString2(""
            + sFaultHandler + ".doRequest",
            sActualResponse);
    }

    /**
     * Compares only the parts of two responses that should be stable: each is cut after its first
     * blank line, then the first faultstring and first detail elements are removed from each, and
     * the remainders must be equal.
     */
    private void assertEqualsIgnoringFaultStringAndDetailAndHTTPHeaders(String sExpected, String sActual) {
        // The first CRLF CRLF ends the HTTP header block; when none is found the whole string is
        // treated as body, so expected bodies without headers still compare.
        int i = sActual.indexOf("\r\n\r\n");
        if (i > -1) {
            sActual = sActual.substring(i + "\r\n\r\n".length());
        }

        i = sExpected.indexOf("\r\n\r\n");
        if (i > -1) {
            sExpected = sExpected.substring(i + "\r\n\r\n".length());
        }

        sActual = removeXMLElement(sActual, PREFIX_FAULT_STRING, SUFFIX_FAULT_STRING);
        sExpected = removeXMLElement(sExpected, PREFIX_FAULT_STRING, SUFFIX_FAULT_STRING);

        sActual = removeXMLElement(sActual, "<detail>", "</detail>");
        sExpected = removeXMLElement(sExpected, "<detail>", "</detail>");

        assertEquals(sExpected, sActual);
    }

    /**
     * Builds a POST whose body is a gzip-compressed SOAP call to URLMessage's method. A delta of 0
     * leaves valid gzip data; any other delta shifts every compressed byte and so corrupts the
     * stream (testBadGzipContentEncoding uses 1).
     */
    private byte[] makeRequestWithGZipBody(
        int nDeltaFromActualDataBytes) throws IOException {

        String sBody = SoapWrapper.makePayload(""
            + "<m:"
            + URLMessage.methodName
            + " xmlns:m=\""
            + URLMessage.uri
            + "\"></m:"
            + URLMessage.methodName
            + ">");

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzipO = new GZIPOutputStream(baos);
        gzipO.write(sBody.getBytes(), 0, sBody.length());
        // close() finishes the gzip stream and writes its trailer, so baos.size() is only the full
        // compressed length after this call.
        gzipO.close();

        String sTestMessage = ""
            + "POST /test HTTP/1.1"
            + "\r\n"
            + "Content-Type: text/xml"
            + "\r\n"
            + "Content-Encoding: gzip"
            + "\r\n"
            + "Content-Length: "
            + baos.size()
            + "\r\n"
            + "SOAPAction: "
            + URLMessage.uri + "#" + URLMessage.methodName
            + "\r\n"
            + "Connection: close"
            + "\r\n"
            + "\r\n"
            + baos.toString("ISO-8859-1");

        // Replace the trailing body with the raw gzip bytes, each shifted by the given delta
        byte[] abyTestMessage = sTestMessage.getBytes("ISO-8859-1");
        // The gzip bytes went into the message through an ISO-8859-1 string, so they are
        // overwritten here with the real bytes from baos, shifted by the delta.
        // This lines up because ISO-8859-1 gives one char per byte; the Content-Length above
        // uses baos.size().
        for (int i = 0; i < baos.size(); i++) {
            // The body occupies the last baos.size() positions. For a 300-char message with 40
            // gzip bytes, indices 260 to 299 are rewritten. The byte cast wraps, so 0xFF plus 1
            // becomes 0x00.
            abyTestMessage[sTestMessage.length() - baos.size() + i ]
                = (byte) (baos.toByteArray()[i] + nDeltaFromActualDataBytes);
        }

        return abyTestMessage;
    }

    /**
     * Same request text on every call, with an empty dontCare method in urn:dontCare, so the log
     * tests can search the captured log for exactly this string.
     */
    private String makeValidRequest() {
        return makeWholeMessage(SoapWrapper.makePayload(""
            + "<m:dontCare xmlns:m=\"urn:dontCare\">"
            + "</m:dontCare>"));
    }

    /**
     * Wraps a SOAP body in a full HTTP request for path /test with SOAPAction
     * urn:dontCare#dontCare.
     */
    private String makeWholeMessage(String sBody) {
        return HTTPMessage.makeHTTPMessage("/test", "urn:dontCare#dontCare", sBody);
    }

    private String makeWholeResponse(String sBody) {
        return HTTP.makeOkayResponse(sBody);
    }

    /**
     * Removes the span from the first begin tag through the end of the first end tag, e.g.
     * "a<x>b</x>c" with <x> and </x> gives "ac". The input is returned unchanged when either tag
     * is missing or the end tag comes first. Only the first element is removed.
     */
    private String removeXMLElement(String sXML, String sBeginTag, String sEndTag) {
        int i = sXML.indexOf(sBeginTag);
        int j = sXML.indexOf(sEndTag);

        return (i > -1 && j > i)
            ? sXML.substring(0, i) + sXML.substring(sXML.indexOf(sEndTag) + sEndTag.length())
            : sXML;
    }

    /**
     * Sends a URLHandler request whose headers include the given Content-Type line (an empty
     * string omits it) and a Content-Length matching the body. It then compares the reply body
     * with sExpectedBody.
     */
    private void runContentTypeLineTest(
        String sContentTypeHeader,
        String sExpectedBody) throws Exception {

        String sBody = SoapWrapper.makePayload(""
            + "<m:"
            + URLMessage.methodName
            + " xmlns:m=\""
            + URLMessage.uri
            + "\"></m:"
            + URLMessage.methodName
            + ">");

        Headers headers = Soap.createURLHandlerHeaders(sContentTypeHeader, sBody.length());

        // The expected reply is an okay response, but its headers and status line are discarded by
        // the comparison. So fault cases only check the envelope and fault code, not the status.
        String sResponse = makeWholeResponse(sExpectedBody);
        // The "\r\n" goes between the header text and the body, and the caller's header line
        // carries its own CRLF.
        String sActualResponse = Soap.sendAndGetTestResponse(headers.toString() + "\r\n" + sBody, "test.handler.URLHandler");
        assertEqualsIgnoringFaultStringAndDetailAndHTTPHeaders(sResponse, sActualResponse);
    }

    public void setUp() throws Exception {
        // The server is constructed only when none exists yet, so every test in the run shares one
        // instance.
        if (SoapServer.getSoapServer() == null) {
            new SoapServer(SoapConfig.getConfig());
        }
        mSaveLogger = SoapLog.getLogger();
        // Log output goes into a StringBuffer so tests can inspect it through the logger's
        // toString and contains.
        SoapLog.setLogger(new StringLogger(new StringBuffer()));
    }

    public void tearDown() throws Exception {
        SoapLog.setLogger(mSaveLogger);
    }

    /**
     * An XML declaration is prepended to the message text, and the reply must still contain no
     * faultcode.
     */
    public void testAcceptFirstXmlLine() throws Exception {
        String sRequest = SoapWrapper.wrapWithEnvelope(SoapWrapper.wrapWithBody("<m:abc xmlns:m=\"z\"></m:abc>"));
        String sServerResponse = Soap.sendAndGetTestResponse(""
            + "<?xml version=\"1.0\"?>"
            + makeWholeMessage(sRequest),
            "test.handler.URLHandler");
        assertString1NotInString2("<faultcode>", sServerResponse);
    }

    /**
     * Each malformed Content-Type line in this group must yield a Client fault with the default
     * detail; only the fault code and envelope shape are compared.
     */
    public void testBadContentTypeMultipleColons() throws Exception {
        runContentTypeLineTest("Content-Type::: text/xml\r\n",
            SoapFault.makeFaultEnvelope("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL));
    }

    public void testBadContentTypeValue() throws Exception {
        runContentTypeLineTest("Content-Type: foo/bar\r\n",
            SoapFault.makeFaultEnvelope("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL));
    }

    public void testBadContentTypeValueSpaceAfter() throws Exception {
        runContentTypeLineTest("Content-Type: text/ xml\r\n",
            SoapFault.makeFaultEnvelope("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL));
    }

    public void testBadContentTypeValueSpaceBefore() throws Exception {
        runContentTypeLineTest("Content-Type: text /xml\r\n",
            SoapFault.makeFaultEnvelope("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL));
    }

    public void testBadContentTypeValueTabAfter() throws Exception {
        runContentTypeLineTest("Content-Type: text/\txml\r\n",
            SoapFault.makeFaultEnvelope("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL));
    }

    public void testBadContentTypeValueTabBefore() throws Exception {
        runContentTypeLineTest("Content-Type: text\t/xml\r\n",
            SoapFault.makeFaultEnvelope("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL));
    }

    /**
     * A delta of 1 corrupts the gzip data, which must give a 400 status line that still carries
     * Connection: close and a Date header.
     */
    public void testBadGzipContentEncoding() throws Exception {
        byte[] abyMessage = makeRequestWithGZipBody(1);

        String sResponse = Soap.sendAndGetTestResponse(abyMessage, "test.handler.URLHandler");
        assertFirstLinesAreEqual(""
            + "HTTP/1.1 "
            + HTTPStatus.getStatusReason(400)
            + "\r\n",
            sResponse);
        assertString1InString2("Connection: close", sResponse);
        assertString1InString2("\r\n" + "Date:",  sResponse);
    }

    /**
     * A handler that throws must produce a Server fault envelope; Connection: close is asserted
     * separately because the comparison drops headers.
     */
    public void testBadHandlerThrows() throws Exception {
        String sExpectedBody = SoapFault.makeFaultResponse("Server");
        String sExpectedResponse = HTTP.makeOkayResponse(sExpectedBody, true);
        String sActualResponse = Soap.sendAndGetTestResponse(makeValidRequest(), "test.handler.ThrowError");
        assertEqualsIgnoringFaultStringAndDetailAndHTTPHeaders(sExpectedResponse, sActualResponse);
        assertString1InString2("Connection: close", sActualResponse);
    }

    public void testBadHandlerThrowsReturnsHTTPError500() throws Exception {
        assertString1InString2(
            HTTPStatus.getStatusReason(500),
            Soap.sendAndGetTestResponse(makeValidRequest(), "test.handler.ThrowError"));
    }

    /**
     * multipart/related without a boundary parameter is expected to give the more specific
     * Client.MessagePackage.MalformedMIME fault code, not plain Client.
     */
    public void testBadMimeContentTypeValueMissingBoundaryParameter() throws Exception {
        runContentTypeLineTest("Content-Type: multipart/related\r\n",
            SoapFault.makeFaultEnvelope("Client.MessagePackage.MalformedMIME", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL));
    }

    public void testBadSendExtraAfterContentType() throws Exception {
        runContentTypeLineTest("Content-Type: text/xml foo\r\n",
            SoapFault.makeFaultEnvelope("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL));
    }

    /**
     * An envelope namespace other than the SOAP one must give a VersionMismatch fault, and the
     * connection must be closed.
     */
    public void testBadSoapNamespaceWithConnectionCloseResponse() throws Exception {
        String sExpectedBody = SoapFault.makeFaultResponse("VersionMismatch");
        String sResponse = makeWholeResponse(sExpectedBody);
        String sBody = "<m:dontCare xmlns:m=\"urn:dontCare\"></m:dontCare>";
        sBody = "<SOAP:Envelope xmlns:SOAP=\"INVALID\">"
            + "<SOAP:Body>"
            +   sBody
            + "</SOAP:Body>"
            + "</SOAP:Envelope>";
        String sTestMessage = makeWholeMessage(sBody);
        String sResult =  Soap.sendAndGetTestResponse(sTestMessage, "test.handler.URLHandler");
        assertEqualsIgnoringFaultStringAndDetailAndHTTPHeaders(sResponse, sResult);
        assertString1InString2("Connection: close", sResult);
    }

    public void testBadXMLReturnsHTTPError500() throws Exception {
        // The end tag differs from the start tag only by case, and XML names are case-sensitive,
        // so the body is not well-formed.
        String sBody = "<m:dontCare xmlns:m=\"urn:dontCare\"></m:DONTCARE>";
        String sTestMessage = makeWholeMessage(SoapWrapper.makePayload(sBody));
        assertString1InString2(
            HTTPStatus.getStatusReason(500),
            Soap.sendAndGetTestResponse(sTestMessage, "test.handler.YourHandler"));
    }

    public void testBadXMLReturnsParseFault() throws Exception {
        String sExpectedBody = SoapFault.makeFaultEnvelope("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);
        String sResponse = makeWholeResponse(sExpectedBody);
        String sBody = "<m:dontCare xmlns:m=\"urn:dontCare\"></m:DONTCARE>";
        String sTestMessage = makeWholeMessage(SoapWrapper.makePayload(sBody));
        assertEqualsIgnoringFaultStringAndDetailAndHTTPHeaders(
            sResponse,
            Soap.sendAndGetTestResponse(sTestMessage, "test.handler.YourHandler"));
    }

    /**
     * With a 204 the headers' blank line must be the very last thing in the reply, i.e. the first
     * CRLF CRLF sits at length minus 4 and no body follows.
     */
    public void testForNullEntityBody() throws Exception {
        String sExpectedResponse = "HTTP/1.1 " + HTTPStatus.getStatusReason(204);
        String sActualResponse =
            Soap.sendAndGetTestResponse(makeValidRequest(), "test.handler.YourHandler");

        assertFirstLinesAreEqual(sExpectedResponse, sActualResponse);
        assertTrue(
            "Empty body",
            sActualResponse.indexOf("\r\n\r\n") == sActualResponse.length() - "\r\n\r\n".length());
        assertString1InString2("\r\n" + "Date:",  sActualResponse);
    }

    /**
     * Uses Request and SoapPayload directly, without the server, and requires the method element
     * to appear in getSoapBody's text.
     */
    public void testGetSoapBody() throws Exception {
        Request request = new Request();

        SoapPayload payload = new SoapPayload();
        String sExpectedBody = "<m:methodName xmlns:m=\"someNamespace\"/>";
        payload.parseString("text/xml", "", SoapWrapper.makePayload(sExpectedBody));

        request.setPayload(payload);
        assertString1InString2(sExpectedBody, request.getSoapBody());
    }

    /**
     * Builds the expected SOAP:Body tree with ElementWrapper, parses it inside an envelope, and
     * compares it element by element with what the request returns.
     */
    public void testGetSoapBodyAsElement() throws Exception {
        Request request = new Request();

        SoapPayload payload = new SoapPayload();
        ElementWrapper soapBody = new ElementWrapper("SOAP:Body");
        ElementWrapper contents = new ElementWrapper("m:methodName");
        contents.setAttribute("xmlns:m", "someNamespace");
        soapBody.appendChild(contents);

        payload.parseString("text/xml", "", SoapWrapper.wrapWithEnvelope(soapBody.toString()));

        request.setPayload(payload);
        assertElementWrappersAreEqual(soapBody, new ElementWrapper(request.getSoapBodyAsElement()));
    }

    /**
     * The header name must match regardless of case; the mixed- and upper-case tests below check
     * the same.
     */
    public void testGoodContentTypeTagLowerCase() throws Exception {
        runContentTypeLineTest("content-type: text/xml\r\n", mExpectedGoodBody);
    }

    public void testGoodContentTypeTagMixedCase() throws Exception {
        runContentTypeLineTest("Content-Type: text/xml\r\n", mExpectedGoodBody);
    }

    public void testGoodContentTypeTagUpperCase() throws Exception {
        runContentTypeLineTest("CONTENT-TYPE: text/xml\r\n", mExpectedGoodBody);
    }

    /**
     * Spaces and tabs after the media type, before the CRLF, must be accepted.
     */
    public void testGoodContentTypeValueWhitespaceAfter() throws Exception {
        runContentTypeLineTest("Content-Type: text/xml     "
            + "\t"
            + "\t"
            + "    "
            + "\r" + "\n", mExpectedGoodBody);
    }

    /**
     * A parameter after a semicolon must not make text/xml be rejected.
     */
    public void testGoodContentTypeValueWithParameter() throws Exception {
        runContentTypeLineTest("Content-Type: text/xml; blurb=flubber\r\n", mExpectedGoodBody);
    }

    /**
     * Finds the Date header, checks it lies before the end of the headers, and takes its value up
     * to the line end. That value must parse as an RFC 1123 date within 600000 ms (10 minutes) of
     * now.
     */
    public void testGoodDateIsSetInHTTPHeaders() throws Exception {
        String sRequest = SoapWrapper.wrapWithEnvelope(SoapWrapper.wrapWithBody("<m:abc xmlns:m=\"z\"></m:abc>"));
        String sServerResponse = Soap.sendAndGetTestResponse(
            makeWholeMessage(sRequest),
            "test.handler.URLHandler");

        int i = sServerResponse.indexOf("\r\n" + "Date: ");
        assertTrue(
            i != -1);
        i += ("\r\n" + "Date: ").length();
        assertTrue(
            i < sServerResponse.indexOf("\r\n\r\n"));
        String sDateAndTime = sServerResponse.substring(i);
        sDateAndTime = sDateAndTime.substring(0, sDateAndTime.indexOf("\r\n"));

        assertString1NotInString2("<faultcode>", sServerResponse);
        assertTrue(
            "Date in HTTP header is accurate",
            new GMTDateTimeRFC1123().isDateRecent(sDateAndTime, 600000));
    }

    /**
     * A delta of 0 keeps the gzip body intact, so the reply must match a normal good URLHandler
     * response.
     */
    public void testGoodGzipContentEncoding() throws Exception {
        byte[] abyMessage = makeRequestWithGZipBody(0);
        assertEqualsIgnoringFaultStringAndDetailAndHTTPHeaders(
            makeWholeResponse(mExpectedGoodBody),
            Soap.sendAndGetTestResponse(abyMessage, "test.handler.URLHandler"));
    }

    /**
     * The media type value itself must match regardless of case.
     */
    public void testGoodMixedCasedContentTypeValue() throws Exception {
        runContentTypeLineTest("Content-Type: tExT/xMl\r\n", mExpectedGoodBody);
    }

    /**
     * Uses the HTTP Extension Framework form: M-POST with Man headers. The second Man header binds
     * the SOAP envelope namespace to prefix 19, so the action arrives in a "19-SOAPAction" header.
     * An unrelated Man declaration comes first.
     */
    public void testGoodSecondManHeaderBeforeSoaps() throws Exception {
        String sBody = SoapWrapper.makePayload(""
            + "<m:"
            + URLMessage.methodName
            + " xmlns:m=\""
            + URLMessage.uri
            + "\"></m:"
            + URLMessage.methodName
            + ">");

        String sTestMessage = ""
            + "M-POST /test HTTP/1.1"
            + "\r\n"
            + "Man: \"SomeOther=mandatoryURI\"; ns=87"
            + "\r\n"
            + "Man: \"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\"; ns=19"
            + "\r\n"
            + "Content-Type: text/xml"
            + "\r\n"
            + "Content-Length: "
            + sBody.length()
            + "\r\n"
            + "19-SOAPAction: "
            + URLMessage.uri
            + "#"
            + URLMessage.methodName
            + "\r\n"
            + "Connection: close"
            + "\r\n"
            + "\r\n"
            + sBody;

        String sExpectedResponse = makeWholeResponse(mExpectedGoodBody);
        assertEqualsIgnoringFaultStringAndDetailAndHTTPHeaders(sExpectedResponse, Soap.sendAndGetTestResponse(sTestMessage, "test.handler.URLHandler"));
    }

    /**
     * Sends a method with an href argument plus a separate multi-ref element, and checks the
     * handler received both unchanged. The handler's container is cut between its first '>' and
     * last '<', so "<c>X</c>" leaves "X".
     */
    public void testHandlerReceivesComplexMethodData() throws Exception {
        String sHandlerXML = ""
           + "<m:dontCare xmlns:m=\"urn:dontCare\">"
               + "<arg href=\"id1\"/>"
           + "</m:dontCare>"
           + "<MyType id=\"id1\">abc</MyType>";

        String sBody = SoapWrapper.makePayload(sHandlerXML);
        String sTestMessage = makeWholeMessage(sBody);

        Soap.sendAndGetTestResponse(sTestMessage, "test.handler.TestRequestHandler");
        String sHandlerReceived = TestRequestHandler.getContainer();
        int i = sHandlerReceived.indexOf(">");
        int j = sHandlerReceived.lastIndexOf("<");
        String sTheMethod = sHandlerReceived.substring(i + 1, j);

        assertEquals(sHandlerXML, sTheMethod);
    }

    /**
     * The request sends an empty method element with start and end tags, but the handler's
     * container is expected to hold the self-closing form.
     */
    public void testHandlerReceivesSimpleMethodData() throws Exception {
        String sExpectedMethod = "<m:dontCare xmlns:m=\"urn:dontCare\"/>";

        Soap.sendAndGetTestResponse(makeValidRequest(), "test.handler.TestRequestHandler");
        assertString1InString2(sExpectedMethod, TestRequestHandler.getContainer());
    }

    public void testHandlerReturnsBadXML() throws Exception {
        String sExpectedBody = SoapFault.makeFaultResponse("Server");
        String sExpectedResponse = HTTP.makeOkayResponse(sExpectedBody, true);
        assertEqualsIgnoringFaultStringAndDetailAndHTTPHeaders(sExpectedResponse,
            Soap.sendAndGetTestResponse(makeValidRequest(), "test.handler.InvalidXML"));
    }

    /**
     * A handler that returns bad XML must produce a 500 status, as well as the Server fault
     * checked by the test above.
     */
    public void testHandlerReturnsBadXMLSoapServerReturnsHTTPError500() throws Exception {
        assertString1InString2(
            HTTPStatus.getStatusReason(500),
            Soap.sendAndGetTestResponse(makeValidRequest(), "test.handler.InvalidXML"));
    }

    /**
     * The +4 skips the CRLF CRLF, so the fault check runs only on the body.
     */
    public void testHandlerReturnsClientFault() throws Exception {
        String sActualResponse = Soap.sendAndGetTestResponse(makeValidRequest(), "test.handler.ClientFaultHandler");
        String sActualResponseBody = sActualResponse.substring(
            sActualResponse.indexOf("\r\n\r\n") + 4);
        assertContainsFault("Client", sActualResponseBody);
    }

    public void testHandlerReturnsServerFault() throws Exception {
        String sActualResponse = Soap.sendAndGetTestResponse(
            makeValidRequest(),
            "test.handler.ServerFaultHandler");
        String sActualResponseBody = sActualResponse.substring(
            sActualResponse.indexOf("\r\n\r\n") + 4);
        assertContainsFault("Server", sActualResponseBody);
    }

    public void testHandlerReturnsSoapFaultSoapServerReturnsHTTP500() throws Exception {
        assertString1InString2(
            HTTPStatus.getStatusReason(500),
            Soap.sendAndGetTestResponse(makeValidRequest(), "test.handler.ServerFaultHandler"));
    }

    /**
     * test.handler.UnknownURL must lead to a 404 status line that still carries a Date header.
     */
    public void testHandlerThrowsUnknownURLHandlerException() throws Exception {
        String sExpectedResponse = ""
            + "HTTP/1.1 "
            + HTTPStatus.getStatusReason(404);
        String sResponse = Soap.sendAndGetTestResponse(
            makeValidRequest(),
            "test.handler.UnknownURL");
        assertFirstLinesAreEqual(sExpectedResponse, sResponse);
        assertString1InString2("\r\n" + "Date:",  sResponse);
    }

    /**
     * Raises the log level to 999999 for one request, restores it, then requires that the captured
     * log holds both the full request and the Server fault.
     */
    public void testLogRequestAndResponseWithLogLevelHigh() throws Exception {
        String sSaveLogLevel = SoapConfig.getConfig().getValue("logLevel");
        SoapConfig.getConfig().setWebServerConfigValue("logLevel", "999999");

        Soap.sendAndGetTestResponse(
            makeValidRequest(),
            "test.handler.ServerFaultHandler");

        SoapConfig.getConfig().setWebServerConfigValue("logLevel", sSaveLogLevel);
        Logger logger = SoapLog.getLogger();
        assertString1InString2(makeValidRequest(), logger.toString());
        assertContainsFault("Server", logger.toString());
    }

    /**
     * At log level 1 neither the request text nor a full fault response may appear in the captured
     * log.
     */
    public void testLogRequestAndResponseWithLogLevelNormal() throws Exception {
        String sExpectedBody = SoapFault.makeFaultResponse("Server");
        String sResponse = makeWholeResponse(sExpectedBody);

        String sSaveLogLevel = SoapConfig.getConfig().getValue("logLevel");
        SoapConfig.getConfig().setWebServerConfigValue("logLevel", "1");

        Soap.sendAndGetTestResponse(
            makeValidRequest(),
            "test.handler.ServerFaultHandler");

        SoapConfig.getConfig().setWebServerConfigValue("logLevel", sSaveLogLevel);
        Logger logger = SoapLog.getLogger();
        assertTrue(!logger.contains(sResponse));
        assertTrue(!logger.contains(makeValidRequest()));
    }

    public void testMissingContentTypeAltogether() throws Exception {
        runContentTypeLineTest("",
            SoapFault.makeFaultEnvelope("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL));
    }

    /**
     * Places the first 1024 characters of XMLUtil.ALL_LEGAL_UNICODE_CHARS inside arg1. It walks
     * Body to the method element, then to arg1, then to arg1's text, and requires every character
     * to come back unchanged.
     */
    public void testParseUnicodeString() throws Exception{
        String value = XMLUtil.ALL_LEGAL_UNICODE_CHARS.substring(0, 1024);
        Request request = new Request();

        SoapPayload payload = new SoapPayload();
        String sBodyPrologue = "<m:dontCare xmlns:m=\"urn:dontCare\"><arg1>";
        String sBody = sBodyPrologue + value  + "</arg1></m:dontCare>";
        String parsedPayload = SoapWrapper.makePayload( sBody );

        payload.parseString("text/xml", "", parsedPayload);

        request.setPayload( payload );
        
        Element bodyElem = request.getSoapBodyAsElement();
        Element responseElem = XMLUtil.getFirstChildElement( bodyElem );
        Element argElem = XMLUtil.getFirstChildElement( responseElem );
        String receivedValue = XMLUtil.getTextNodeValue( argElem );
        assertCharsAreEqual( value, receivedValue );
    }

    /**
     * An unknown attribute on the Envelope element must be rejected with a Client fault.
     */
    public void testSoapMessageWithInvalidRootAttributes() throws Exception {
        String sExpectedBody = SoapFault.makeFaultEnvelope("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);
        String sResponse = makeWholeResponse(sExpectedBody);
        String sBody =
            "<m:dontCare xmlns:m=\"urn:dontCare\">"
            + "</m:dontCare>";
        sBody =
            "<SOAP:Envelope myAttr=\"junk\"" + " xmlns:SOAP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\">"
            + "<SOAP:Body>"
            +   sBody
            + "</SOAP:Body>"
            + "</SOAP:Envelope>";
        String sTestMessage = makeWholeMessage(sBody);
        assertEqualsIgnoringFaultStringAndDetailAndHTTPHeaders(sResponse,
            Soap.sendAndGetTestResponse(sTestMessage, "test.handler.YourHandler"));
    }


    /**
     * Same invalid namespace as testBadSoapNamespaceWithConnectionCloseResponse, sent to a
     * different handler, and only the VersionMismatch envelope is checked.
     */
    public void testSoapMessageWithInvalidSoapNamespace() throws Exception {
        String sExpectedBody = SoapFault.makeFaultResponse("VersionMismatch");
        String sResponse = makeWholeResponse(sExpectedBody);
        String sBody =
            "<m:dontCare xmlns:m=\"urn:dontCare\"></m:dontCare>";

        sBody =
            "<SOAP:Envelope"
            + " xmlns:SOAP=\"INVALID\">"
            + "<SOAP:Body>"
            +   sBody
            + "</SOAP:Body>"
            + "</SOAP:Envelope>";
        String sTestMessage = makeWholeMessage(sBody);
        assertEqualsIgnoringFaultStringAndDetailAndHTTPHeaders(
            sResponse,
            Soap.sendAndGetTestResponse(sTestMessage, "test.handler.YourHandler"));
    }

    /**
     * A client fault raised from a RuntimeException must carry that exception's message and stack
     * frames from both throwRuntimeException and doRequest in the response.
     */
    public void testStackTraceFromClientFault() throws Exception {
        String s = makeValidRequest();

        Class aClass = ClientFaultHandler.class;
        String sActualResponse = Soap.sendAndGetTestResponse(s, aClass.getName());

        assertContainsFault("Client", sActualResponse);
        assertString1InString2(
            "java.lang.RuntimeException: this is a test detail",
            sActualResponse);
        assertString1InString2(
            "test.handler.ClientFaultHandler.throwRuntimeException",
            sActualResponse);
        assertString1InString2(
            "test.handler.ClientFaultHandler.doRequest",
            sActualResponse);
    }

    /**
     * The MalformedMIME fault code must appear, along with the fault's class name, the handler's
     * DETAIL text and a doRequest frame.
     */
    public void testStackTraceFromMalformedMIMEFault() throws Exception {
        String s = makeValidRequest();

        Class aClass = MalformedMIMEFaultHandler.class;
        String sActualResponse = Soap.sendAndGetTestResponse(s, aClass.getName());

        assertContainsFault("Client.MessagePackage.MalformedMIME", sActualResponse);

        assertContainsStackTrace(
            MalformedMIMEFaultHandler.class,
            MalformedMIMEFault.class,
            MalformedMIMEFaultHandler.DETAIL,
            sActualResponse);
    }

    /**
     * No fault code is asserted here; only the RuntimeException's message and the handler's
     * doRequest frame must appear in the response.
     */
    public void testStackTraceFromRuntimeException() throws Exception {
        String s = makeValidRequest();

        Class aClass = RuntimeExceptionHandler.class;
        String sActualResponse = Soap.sendAndGetTestResponse(s, aClass.getName());

        assertString1InString2(
            "java.lang.RuntimeException: " + RuntimeExceptionHandler.DETAIL,
            sActualResponse);
        assertString1InString2(
            "test.handler.RuntimeExceptionHandler.doRequest",
            sActualResponse);
    }

    /**
     * The Server fault code must appear, along with a ServerFault stack trace carrying the detail
     * "this is a test detail" and a doRequest frame.
     */
    public void testStackTraceFromServerFault() throws Exception {
        String s = makeValidRequest();

        Class aClass = ServerFaultHandler.class;
        String sActualResponse = Soap.sendAndGetTestResponse(s, aClass.getName());

        assertContainsFault("Server", sActualResponse);

        assertContainsStackTrace(
            ServerFaultHandler.class,
            ServerFault.class,
            "this is a test detail",
            sActualResponse);
    }
}
