/*
 * Tests the SOAP servlet by building fake HTTP requests, passing each to a freshly initialized
 * Servlet and searching the text written to a fake response. A GET on the StringUtil path must
 * return a service description whose soap:address repeats the scheme, host, port and path of the
 * request URI. A POST carrying a SOAP toUpper call must return its argument in upper case. setUp
 * saves the global SoapLog logger and tearDown restores it, so a test that swaps the logger does
 * not affect later tests.
 */
package com.hp.soap;

import com.hp.soap.log.Logger;
import com.hp.soap.log.SoapLog;
import com.hp.soap.servlet.InternalRouter;

import test.tool.DummyHttpServletRequest;
import test.tool.DummyHttpServletResponse;
import test.tool.SoapTestCase;

/**
 * Tests Servlet Class
 */



public class ServletTest extends SoapTestCase {

    //----------------------------------------------------------------------------
    // Public Methods.

    public ServletTest(String name) { super(name); }
    
    //----------------------------------------------------------------------------
    // Implementation Details

    private Logger mSavedLogger;

    /**
     * Builds a POST whose path info is url, with SOAPAction "StringUtil/toUpper" and content type
     * text/xml; the request URI is "/servlet" plus url, so "/rpc/StringUtil" gives
     * "/servlet/rpc/StringUtil".
     */
    private DummyHttpServletRequest makeValidSoapRequest(String url) {

        // Form Valid XMLNS:
        String xmlPayload =
            new StringBuffer()
                .append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>")
                .append("<SOAP:Envelope xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">")
                .append("<SOAP:Body xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">")
                .append("<toUpper xmlns=\"YourChoiceOfNamespace\">")
                .append("<arg1>make this uppercase</arg1>")
                .append("</toUpper>")
                .append("</SOAP:Body>")
                .append("</SOAP:Envelope>")
                .toString();

        DummyHttpServletRequest req = new DummyHttpServletRequest();

        req.setPathInfo(url);
        String soapActionValue="StringUtil/toUpper";
        req.setHeader("soapAction", soapActionValue);
        req.setHeader("content-type", "text/xml");
        // The length counts characters, while getBytes below uses the platform default charset;
        // the two agree here only because the payload is all ASCII.
        req.setHeader("content-length",""+xmlPayload.length());
        req.setServerName("www.soap-test.example");
        req.setServerPort(8089);
        req.setMethod("POST");
        req.setPayload(xmlPayload.getBytes());

        String requestURI=new StringBuffer()
            .append("/servlet")
            .append(url)
            .toString();

        req.setRequestURI(requestURI);

        return req;
    }

    public void setUp() {
        // Saved here so tearDown can put back whatever logger was active before the test ran.
        mSavedLogger = SoapLog.getLogger();
    }

    public void tearDown() {
        SoapLog.setLogger(mSavedLogger);
    }

    //----------------------------------------------------------------------------
    // Test Methods

    /** Confirms that a GET returns the service description with the
     * right soap address.
     * @throws Exception
     */
    public void testDoGet() throws Exception {

        String host = "www.soap-test.example";
        int port = 8089;


        DummyHttpServletRequest req = new DummyHttpServletRequest();
        req.setPathInfo("/rpc/StringUtil");

        // This is a full URL, not just a path; the expected soap:address built below uses the same
        // host, port and path, so a change here must be made there too.
        String requestURI=new StringBuffer()
            .append("http://")
            .append(host)
            .append(":")
            .append(port)
            .append("/internalRouter")
            .append("/rpc")
            .append("/StringUtil")
            .toString();

        req.setRequestURI(requestURI);
        req.setServerName(host);
        req.setServerPort(port);
        req.setMethod("GET");
        req.setPayload("".getBytes());

        DummyHttpServletResponse res = makeEmptySoapResponse();

        InternalRouter servlet=new Servlet();

        // init runs before doGet, in the same order a servlet container would use.
        servlet.init();
        servlet.doGet(req, res);

        String resPayload = res.getPayload();

        assertString1InString2("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>",resPayload);
        assertString1InString2("<definitions ",resPayload);

        String soapLocationString=new StringBuffer()
            .append("<soap:address location=")
            .append("\"")
            .append("http://")
            .append(host)
            .append(":")
            .append(port)
            .append("/internalRouter")
            .append("/rpc")
            .append("/StringUtil")
            .append("\"")
            .toString();

        // The quote characters are part of the expected string, so the location must match
        // exactly, with no trailing slash or other suffix.
        assertString1InString2(soapLocationString,resPayload);
    }

    /**Verify that servlet's doPost returns the right character sequence
     * when passed in via the handler: MAKE THIS UPPERCASE
     * @throws Exception
     */
    public void testDoPost() throws Exception {
        DummyHttpServletRequest req = makeValidSoapRequest("/rpc/StringUtil");

        DummyHttpServletResponse res = makeEmptySoapResponse();

        Servlet servlet=new Servlet();

        servlet.init();
        servlet.doPost(req,res);

        String actualPayload=res.getPayload();

        // The arg1 text from makeValidSoapRequest in upper case; it is checked as a substring
        // because the result comes back inside SOAP envelope markup.
        String expectedPayloadString= "MAKE THIS UPPERCASE";

        assertString1InString2(expectedPayloadString,actualPayload);

    }
}
