/*
 * Unit tests for SoapClient that exercise its request and response handling without a live server.
 * Most tests replace the connection of the underlying Client with a DummySocket that holds a
 * canned HTTP reply. They then call sendDocument, sendRequest or invokeMethod and check the
 * returned value, the exception message, or the raw request text the socket captured through
 * getResultString. setUp rebuilds a shared client aimed at the /path endpoint with a 204 reply and
 * blanks the proxy system properties, and tearDown blanks them again, so proxy values one test
 * sets do not reach the next. Other tests call SoapEnvelope directly to check how faults are
 * extracted, and some cover proxy selection from system properties, socket timeouts and how the
 * SOAPAction header is built.
 */
package com.hp.soap.client;

import com.hp.soap.SoapFault;
import com.hp.soap.client.util.Client;
import com.hp.soap.serialization.Serializer;
import com.hp.soap.xml.SoapDOM;
import com.hp.soap.xml.SoapEnvelope;
import com.hp.soap.xml.SoapWrapper;
import com.hp.soap.xml.XMLUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URL;

import junit.framework.Assert;

import org.w3c.dom.Element;

import test.handler.Point3D;
import test.handler.URLMessage;
import test.tool.DummySocket;
import test.tool.ExtendedTestCase;
import test.tool.HTTP;
import test.tool.SoapTestCase;

/**
 * Extends SoapTestCase, whose helpers are used throughout: assertString1InString2 for substring
 * checks, assertNodeEquals for comparing parsed elements, and assertMissingException to fail a
 * test when an expected exception did not occur.
 */
public class SoapClientUnitTest extends SoapTestCase {   

    /**
     * A minimal reply with no body: a status line, a zero Content-Length header, and the blank
     * line that ends the headers. It is the default canned response, so a send can finish without
     * any SOAP envelope to parse.
     */
    private static final String HTTP_204_RESPONSE = 
        "HTTP/1.1 204 No content" + "\r\n"+
        "Content-Length"+": 0" + "\r\n" + "\r\n";
    /**
     * Default endpoint for mClient. The request-line assertions expect its path to appear as POST
     * /path.
     */
    private static final String ENDPOINT = "http://machine/path";
    
    /**
     * Shared client that setUp rebuilds before each test. Tests that need a different endpoint or
     * reply build their own client.
     */
    private SoapClient mClient;
    /**
     * The socket most recently installed as the fixed connection. Helpers and tests reassign it,
     * so getResultString reads the request that was actually written through the client under
     * test.
     */
    private DummySocket mSocket;
    private URL mURL;

    /**
     * Request document used by sendArbitraryMessage. The request tests below show that the
     * children of the outer element, not the element itself, become the SOAP Body content.
     */
    private static final String mARBITRARY_MESSAGE = 
        "<c>"+"<xxx>"+"arbitrary message"+"</xxx>"+"</c>";
    
    public SoapClientUnitTest(String name) {
        super(name);
    }

    /**
     * Builds a SOAP fault with the given code and detail, wraps it in a SOAP body, parses it, and
     * asks SoapEnvelope to extract an int return from it. The test expects a SoapException whose
     * message contains the detail in the form SoapFault.wrapWithDetail produces. Any other
     * Exception subtype fails the test with "Generic Exception thrown", and a normal return fails
     * through assertMissingException.
     */
    private void extractExceptionFromSoapFaultWithHPDetail(String faultCode,
        String faultDetail) throws Exception 
    {
        SoapFault theFault = new SoapFault(faultCode, faultDetail, true);
        String soapFaultContainerString = 
            SoapWrapper.wrapWithSoapNSBody(theFault.toString());
        Element soapFaultContainer = 
            new SoapDOM(soapFaultContainerString).getRoot();
        try
        {
            // The requested type, int, does not matter here: a fault in the body is expected to
            // raise SoapException before any conversion to a return value.
            SoapEnvelope.extractReturnObject(int.class, soapFaultContainer);
            assertMissingException();
        }
        catch (SoapException expectedException)
        {
            // Only containment is checked, so the exception message may carry fault code or other
            // text around the wrapped detail.
            assertString1InString2(
                SoapFault.wrapWithDetail(faultDetail), 
                expectedException.getMessage());
        }
        catch (Exception e)
        {
            fail("Generic Exception thrown");
        }
    }

    private SoapClient makeDummySoapClient(String handlerURL, String expectedSoapBody) 
    throws Exception {
        SoapClient client = 
            new SoapClient(
                new URL("http://localhost:"+handlerURL));
        mSocket =
            new DummySocket(
                HTTP.makeOkayResponse(
                    SoapWrapper.wrapWithEnvelope(expectedSoapBody)));
        client.getClient().setFixedSocket(mSocket);
        return client;
    }
    
    /**
     * Variant that takes a complete endpoint and a raw HTTP reply string, and installs the reply
     * exactly as given.
     */
    private SoapClient makeDummySoapClient(URL endpoint, String fakeResponse) 
        throws UnsupportedEncodingException
    {
        SoapClient client = new SoapClient(endpoint);
        mSocket = new DummySocket(fakeResponse);
        client.getClient().setFixedSocket(mSocket);
        return client;
    }

    /**
     * Sends the fixed arbitrary container and returns the response Body as a string, or an empty
     * string for the no-content cases below.
     */
    private String sendArbitraryMessage(SoapClient client) throws Exception {
        return client.sendDocument(mARBITRARY_MESSAGE);
    }

    /**
     * Runs before every test. It resets mClient to the /path endpoint with the 204 reply
     * installed, so each test starts from a known socket and captured request.
     */
    public void setUp() throws Exception {
        mURL = new URL("http://dontmatter/");
        mClient = new SoapClient(new URL(ENDPOINT));
        mSocket = new DummySocket(HTTP_204_RESPONSE);
        mClient.getClient().setFixedSocket(mSocket);
        // The proxy properties are set to empty strings rather than removed. The host-only and
        // port-only tests rely on an empty value counting as not configured, because each of them
        // sets only one property and still expects the "must both be set" error.
        System.setProperty("http.proxyHost", "");
        System.setProperty("http.proxyPort", "");
    }     
    
    /**
     * Blanks the proxy properties again, so values a test set do not carry into later tests.
     */
    public void tearDown()
    {
        System.setProperty("http.proxyHost", "");
        System.setProperty("http.proxyPort", "");
    }

    /**
     * Without a Connection: close header, the client is expected to keep the fixed socket as its
     * current connection after the exchange.
     */
    public void test_ignorable_SameSocketUsedForServerDialog() throws Exception 
    {
        SoapClient client = new SoapClient(new URL("http://localhost"));
        // Note: this response does not include a Connection: close header
        String keepSocketOpenForThisResponse = 
            "HTTP/1.1 204 No Content\r\n\r\n\r\n";
        Socket socket = new DummySocket(keepSocketOpenForThisResponse);
        client.getClient().setFixedSocket(socket);
        client.sendDocument("<"+"body"+"><nothing/></"+"body"+">");
        // An identity comparison: getConnection must return the very same socket object
        // afterwards, not just an equal one.
        assertTrue(socket == client.getClient().getConnection());
    }
    
    /**
     * The full invokeMethod takes three parallel arrays: parameter types, parameter names and
     * argument values. Here their lengths are 1, 2 and 1, and the message is expected to list the
     * three lengths in that order.
     */
    public void testBadInvokeWithDifferentParamLengths() throws Exception 
    {
        try 
        {
            mClient.invokeMethod(
                void.class, 
                "test.handler.RPCTarget", 
                "toLower", 
                new Class[] { String.class }, 
                new String[] { "foo", "bar" },
                new Object[] { "UPPERCASE" });
            assertMissingException();
        }
        catch (SoapClientException e)
        {
            assertString1InString2(
                "SoapClientException: " +
                    "mismatched argument array lengths 1, 2, 1!",
                e.toString());
        }
    }
    
    /**
     * A null array of names is expected to raise SoapClientException naming argNames, rather than
     * failing somewhere later in serialization.
     */
    public void testBadInvokeWithOneNullParam() throws Exception 
    {
        try 
        {
            mClient.invokeMethod(
                void.class, 
                "test.handler.RPCTarget", 
                "toLower", 
                new Class[] { String.class }, 
                null,
                new Object[] { "UPPERCASE" });
            assertMissingException();
        }
        catch (SoapClientException e)
        {
            assertString1InString2(
                "SoapClientException: argNames was null!",
                e.toString());
        }
    }
    
    /**
     * The server types the return as xsd:String, but the caller asks for Double. The client is
     * expected to convert the text "12.5" to a Double. Comparing through string concatenation
     * works because Double 12.5 prints as "12.5".
     */
    public void testCanCastFromStringToDouble() 
        throws Exception 
    {
        Class castReturnType = Double.class;
        String value = "12.5";
        // Only the Body is written here. makeDummySoapClient wraps it in an envelope and an HTTP
        // OK response.
        String expected = 
            "<"+"SOAP:Body xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
                "<m:getIntResponse xmlns:m='arbitrary' " +
                    "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
                    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                    "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"+
                    "<return xsi:type='xsd:String'>"+value+"</return>"+
                "</m:getIntResponse>"+
            "</"+"SOAP:Body>";
        SoapClient client = makeDummySoapClient("/urlHandler", expected);
        // The three-argument invokeMethod takes the return type, the method namespace and the
        // method name, and sends no parameters.
        Double returned = (Double)client.invokeMethod(castReturnType, "arbitrary", "getInt");
        assertEquals(""+returned, value);
    }
    
    /**
     * Same reply shape, but the text cannot be parsed as a number. The client is expected to turn
     * the NumberFormatException into a SoapClientException whose message names the requested class
     * and quotes the text that failed.
     */
    public void testCantCastFromStringToDouble() 
        throws Exception 
    {
        Class castReturnType = Double.class;
        String value = "Jack and Jill";
        String expected = 
            "<"+"SOAP:Body xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
                "<m:getIntResponse xmlns:m='arbitrary' " +
                    "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
                    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                    "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"+
                    "<return xsi:type='xsd:String'>"+value+"</return>"+
                "</m:getIntResponse>"+
            "</"+"SOAP:Body>";
        SoapClient client = makeDummySoapClient("/urlHandler", expected);
        try {
            Double returned = (Double)client.invokeMethod(castReturnType, "arbitrary", "getInt");
            assertEquals(""+returned, value);
            assertMissingException();
        }
        catch (SoapClientException e) {
            assertString1InString2(
                "Unable to deserialize to expected return type: " +
                    "class java.lang.Double. " +
                    "Return type mismatch between server and client. " +
                    "java.lang.NumberFormatException: " +
                    value,
                e.getMessage());
        }
        
    }
    
    /**
     * Serializes a Point3D into a return element and serves it as the response, then asks for a
     * String. A struct cannot become a string, so a type-mismatch SoapClientException is expected.
     * Only the leading part of the message is checked, so any cause text after it is allowed.
     */
    public void testCantCastFromStructToString() 
        throws Exception 
    {
        Class castReturnType = String.class;
        Point3D point = new Point3D(1,3,-5);
        String value = 
            XMLUtil.elementToString(
                Serializer.serialize(Point3D.class, point, "return"));
        String expected = 
            "<"+"SOAP:Body xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
                "<m:getIntResponse xmlns:m='arbitrary' " +
                    "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
                    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                    "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"+
                value+
                "</m:getIntResponse>"+
            "</"+"SOAP:Body>";
        SoapClient client = makeDummySoapClient("/urlHandler", expected);
        try {
            client.invokeMethod(castReturnType, "arbitrary", "getPoint3D");
            assertMissingException();
        }
        catch (SoapClientException e) {
            assertString1InString2(
                "Unable to deserialize to expected return type: " +
                    "class java.lang.String. " +
                    "Return type mismatch between server and client.",
                e.getMessage());
        }
        
    }
    
    /**
     * The reverse of the cast tests: the server says xsd:float and the caller wants String, and
     * the raw text "12.5" is expected back unchanged.
     */
    public void testCastReturnTypeToString() 
        throws Exception 
    {
        Class castToString = String.class;
        String value = "12.5";
        String expected = 
            "<"+"SOAP:Body xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
                "<m:getIntResponse xmlns:m='arbitrary' " +
                    "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
                    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                    "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"+
                    "<return xsi:type='xsd:float'>"+value+"</return>"+
                "</m:getIntResponse>"+
            "</"+"SOAP:Body>";
        SoapClient client = makeDummySoapClient("/urlHandler", expected);
        String returned = (String)client.invokeMethod(castToString, "arbitrary", "getInt");
        assertEquals(returned, value);
    }
    
    /**
     * With Connection: close in the reply, the client is expected to drop the fixed socket, so
     * getConnection returns a different socket object afterwards.
     */
    public void testClosedConnectionResponseCausesNewClientSocket() throws Exception 
    {
        SoapClient client = new SoapClient(new URL("http://localhost"));
        String connectionClosedResponse = 
            "HTTP/1.1 204 No Content\r\n" +
            "Connection: close\r\n\r\n";
        Socket socket = new DummySocket(connectionClosedResponse);
        DummySocket secondSocket = new DummySocket("localhost", 80);
        client.getClient().setFixedSocket(socket);
        client.sendDocument("<"+"body"+"><nothing/></"+"body"+">");
        assertTrue (socket != client.getClient().getConnection());
    }
    
    /**
     * A null endpoint is rejected in the constructor with IllegalArgumentException. Any other
     * exception type propagates and fails the test.
     */
    public void testConstructWithNullURL() throws Exception 
    {
        try {
            mClient = new SoapClient(null);
            assertMissingException();
        }
        catch (IllegalArgumentException e) {
            //SUCCEED
        }
    }    
    
    public void testExceptionExtractedFromClientSoapFault() throws Exception 
    {
        // A fault with a Client code; both this test and the next check only how the detail text
        // comes through, not the code.
        extractExceptionFromSoapFaultWithHPDetail("Client", "Invalid Request");
    }
    
    public void testExceptionExtractedFromServerSoapFault1() throws Exception 
    {
        extractExceptionFromSoapFaultWithHPDetail("Server", 
                                                  "This is an arbitrary message.");
    }
    
    /**
     * Builds a Server fault with SoapFault.NO_DETAIL. The resulting exception message must not
     * contain a detail element, so a fault without detail must not gain one during extraction.
     */
    public void testExceptionExtractedFromServerSoapFaultWithNoDetail() throws Exception 
    {
        String soapFaultContainerString = 
            SoapFault.makeFaultBody("Server", SoapFault.NO_DETAIL);
        
        Element soapFaultContainer = 
            new SoapDOM(soapFaultContainerString).getRoot();
        try
        {
            SoapEnvelope.extractReturnObject(int.class, soapFaultContainer);
            assertMissingException();
        }
        catch (SoapException expectedException)
        {
            // The check is for the opening detail tag only; any other text in the message is
            // allowed.
            assertString1NotInString2(
                "<"+"detail>", expectedException.getMessage());
        }
        catch (Exception e)
        {
            fail();
        }
    }
    
    /**
     * With a null proxy, the connection is expected to go straight to the endpoint host "soap".
     * The host name is read back from the socket's InetAddress.
     */
    public void testGetConnectionToLocalMachine() 
        throws Exception 
    {
        URL endpoint = new URL("http://soap");
        URL proxy = null;
        SoapClient soapClient = new SoapClient(endpoint, proxy);
        Client client = soapClient.getClient();
        Socket mySocket = client.getConnection();
        assertEquals("soap", mySocket.getInetAddress().getHostName());
    }
        
    /**
     * With a proxy URL given, the connection is expected to go to the proxy host instead of the
     * endpoint host.
     */
    public void testGetConnectionUsingProxy() 
        throws Exception 
    {
        URL endpoint = new URL("http://www.microsoft.com");
        URL proxy = new URL("http://web-proxy:8088");
        SoapClient soapClient = new SoapClient(endpoint, proxy);
        Client client = soapClient.getClient();
        Socket mySocket = client.getConnection();
        assertEquals("web-proxy", mySocket.getInetAddress().getHostName());
    }
        
    /**
     * An HTML page returned through invokeMethod is expected to fail with a malformed-message
     * SoapException that quotes the whole page after "no envelope in".
     */
    public void testHTMLResponseFromInvokeMethodThrowsException() 
        throws Exception
    {
        String response = 
            "<html><head>other stuff </head><body>stuff</body></html>";
        SoapClient client = 
            new SoapClient(new URL("http://localhost:/arbitrary"));
        Socket socket = new DummySocket(HTTP.makeHTMLResponse(response));
        client.getClient().setFixedSocket(socket);
        try {
            client.invokeMethod(String.class, "aNamespace", "getURL");
            assertMissingException();    
        }
        catch (SoapException expected) {
            assertString1InString2(
                "Malformed SOAP message: no envelope in " + response,
                expected.getMessage());
        }
    }
        
    /**
     * The same HTML check through sendDocument, so both entry points report a reply without an
     * envelope in the same way.
     */
    public void testHTMLResponseFromSendDocumentThrowsException() 
        throws Exception
    {
        String response = 
            "<html><head>other stuff </head><body>stuff</body></html>";
        SoapClient client = 
            new SoapClient(new URL("http://localhost:/arbitrary"));
        Socket socket = new DummySocket(HTTP.makeHTMLResponse(response));
        client.getClient().setFixedSocket(socket);
        try  {
            client.sendDocument("<c>"+"<xml/>"+"</c>");
            assertMissingException();    
        }
        catch (SoapException expected) {
            assertString1InString2(
                "Malformed SOAP message: no envelope in " + response,
                expected.getMessage());
        }
    }
        
    /**
     * End-to-end check of invokeMethod with no parameters. The text of the response's return
     * element is expected back as a String, and the captured request is checked header by header,
     * then as a whole envelope. The request line uses the endpoint path /urlHandler. Host has no
     * port because the URL's port is empty. SOAPAction defaults to an empty quoted string.
     */
    public void testInvokeMethod() throws Exception 
    {
        String urlRemainder = "/arbitrary/url";
        String expected =
            "<"+"SOAP:Body xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
                "<return>"+URLMessage.makeResponseWithoutContainer(urlRemainder)+"</return>"+
            "</"+"SOAP:Body>";
        SoapClient client = makeDummySoapClient("/urlHandler", expected);
        Object response = client.invokeMethod(String.class, "aNamespace", "getURL");
        assertEquals(String.class, response.getClass());
        assertEquals(urlRemainder, response);
        assertString1InString2( "POST /urlHandler HTTP/1.1\r\n", mSocket.getResultString());
        // An exact byte count for the serialized envelope checked below. Any change to namespaces,
        // prefixes or the XML declaration changes this number.
        assertString1InString2( "Content-Length: 401\r\n", mSocket.getResultString());
        // The request itself asks the server to close the connection after replying.
        assertString1InString2( "Connection: close\r\n", mSocket.getResultString());
        assertString1InString2( "Host: localhost\r\n", mSocket.getResultString());
        assertString1InString2( "SOAPAction: \"\"\r\n", mSocket.getResultString());
        assertString1InString2( "Content-Type: text/xml; charset=\"UTF-8\""+"\r\n", mSocket.getResultString());
        // Only the leading part of the agent header is matched, so the version text that follows
        // does not affect the test.
        assertString1InString2( "\r\nUser-Agent: HP-SOAP/", mSocket.getResultString());
        // The expected text starts with the blank line that ends the headers, so the match also
        // proves the envelope follows the headers directly. The method element uses the given
        // namespace for prefix m, carries the encoding and schema namespace declarations, and is
        // empty because there are no parameters.
        String body =
            "\r\n"+"\r\n"+
            "<?xml version=\"1.0\""+
            " encoding=\"UTF-8\" "+"?>"+
            "<"+"SOAP:Envelope "+
                 "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" "+
                 "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
                "<SOAP:Body>"+
                    "<m:getURL "+
                        "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" "+
                        "xmlns:m=\"aNamespace\" "+
                        "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" "+
                        "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"/>"+
                "</SOAP:Body>"+
            "</"+"SOAP:Envelope>";
        assertString1InString2(
            body,
            mSocket.getResultString());
    }
    
    /**
     * A response whose method element is empty is expected to give null when an array is
     * requested, not an error. The cast afterwards shows that the null result casts to String[]
     * without trouble.
     */
    public void testInvokeMethod_withEmptyMethod() throws Exception
    {
        String expected = "<"+"?xml version='1.0' encoding='utf-8'?>"+
            "<soap:Envelope xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/' " +
                "xmlns:soapenc='http://schemas.xmlsoap.org/soap/encoding/' " +
                "xmlns:tns='http://soapinterop.org/' xmlns:types='http://soapinterop.org/' " +
                "xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' " +
                "xmlns:xsd='http://www.w3.org/2001/XMLSchema'>" +
                "<soap:Body soap:encodingStyle='http://schemas.xmlsoap.org/soap/encoding/'>" +
                    "<types:echoStringArrayResponse />"+
                "</soap:Body>"+
            "</soap:Envelope>";
        String response = HTTP.makeOkayResponse(expected);
        // This endpoint has no colon after the host, unlike the helper's URLs, so the port is
        // simply absent.
        SoapClient client = new SoapClient(new URL("http://localhost/urlHandler"));
        mSocket = new DummySocket(response);
        client.getClient().setFixedSocket(mSocket);
        Object stringArray = client.invokeMethod(String[].class, "aNamespace", "getURL");
        assertEquals(null, stringArray);
        String[] x = (String[])stringArray;
        assertEquals((String[])null, x);
    }
    
    /**
     * The reply starts with an interim 100 Continue block, followed by the real 200 OK. The client
     * is expected to skip the interim status and return the SOAP Body of the second response.
     */
    public void testReceive100Continue() throws Exception 
    {
        String xml = "<tag>value</tag>";
        String body = "<"+"SOAP:Envelope " +
            "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
          "<SOAP:Body>"+xml+"</SOAP:Body>"+
          "</"+"SOAP:Envelope>";
        String response =
                "HTTP/1.1 100 Continue\r\nContent-Length: 0\r\n\r\n"+
                "HTTP/1.1 200 OK\r\n" +
                "Content-Length"+": "+body.length()+"\r\n"+
                "\r\n"+
                body;
        mSocket = new DummySocket(response);
        mClient.getClient().setFixedSocket(mSocket);
        String result = sendArbitraryMessage(mClient);
        // The expected Body carries the encodingStyle attribute and the SOAP namespace declaration
        // that sat on the envelope. This shows the client copies them down onto the Body it
        // returns.
        String expected =
                "<"+"SOAP:Body "+
                "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
                "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
                xml+
                "</"+"SOAP:Body>";
        assertNodeEquals(
            new SoapDOM(expected).getRoot(),
            new SoapDOM(result).getRoot());
    }

    /**
     * A 301 with a Location header is expected to surface as a RedirectException whose message
     * carries the new URL.
     */
    public void testReceive301MovedPermanently() throws Exception 
    {
        String xml = "<tag>value</tag>";
        String body = "<"+"SOAP:Envelope " +
            "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
          "<SOAP:Body>"+xml+"</SOAP:Body>"+
          "</"+"SOAP:Envelope>";
        String response =
            "HTTP/1.1 301 MOVED PERMANENTLY\r\n" +
                "Content-Length"+": "+body.length()+"\r\n"+
                "Location"+": "+"http://arbitrary/url"+"\r\n"+
                "\r\n"+
                body;
        mSocket = new DummySocket(response);
        mClient.getClient().setFixedSocket(mSocket);
        try {
            sendArbitraryMessage(mClient);
        }
        catch (RedirectException e) {
            assertEquals("URL redirect to: "+"http://arbitrary/url", e.getMessage());
        }
    }

    /**
     * A 307 with a Location header is expected to give a SoapException whose message lists the
     * status code and the Location value in that format.
     */
    public void testReceive307MovedTemporarily() throws Exception 
    {
        String xml = "<tag>value</tag>";
        String body = "<"+"SOAP:Envelope " +
            "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
          "<SOAP:Body>"+xml+"</SOAP:Body>"+
          "</"+"SOAP:Envelope>";
        String response =
            "HTTP/1.1 307 TEMPORARY REDIRECT\r\n" +
                "Content-Length"+": "+body.length()+"\r\n"+
                "Location"+": "+"http://arbitrary/url"+"\r\n"+
                "\r\n"+
                body;
        mSocket = new DummySocket(response);
        mClient.getClient().setFixedSocket(mSocket);
        try {
            sendArbitraryMessage(mClient);
        }
        catch (SoapException e) {
            assertEquals("HTTP-Status"+
                " "+"307"+", "+"Location"+": "+"http://arbitrary/url",
                e.getMessage());
        }
    }

    /**
     * Without a Location header, the message is expected to hold only the status, with no trailing
     * Location part.
     */
    public void testReceive307MovedWithNoLocation() throws Exception 
    {
        String xml = "<tag>value</tag>";
        String body = "<"+"SOAP:Envelope " +
            "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
          "<SOAP:Body>"+xml+"</SOAP:Body>"+
          "</"+"SOAP:Envelope>";
        String response =
            "HTTP/1.1 307 TEMPORARY REDIRECT\r\n" +
                "Content-Length"+": "+body.length()+"\r\n"+
                "\r\n"+
                body;
        mSocket = new DummySocket(response);
        mClient.getClient().setFixedSocket(mSocket);
        try {
            sendArbitraryMessage(mClient);
        }
        catch (SoapException e) {
            assertEquals(
                "HTTP-Status"+
                " "+"307",
                e.getMessage());
        }
    }

    /**
     * sendDocument with a container string. The reply's Body is compared with assertEquals on raw
     * strings, so attribute order and quoting must match exactly. The captured request is then
     * checked as in testInvokeMethod, with its own fixed Content-Length.
     */
    public void testSendDocument() throws Exception 
    {
        String urlRemainder = "/arbitrary/url";
        String expected =
            "<"+"SOAP:Body "+
            "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
            URLMessage.makeResponseWithoutContainer(urlRemainder)+
            "</"+"SOAP:Body>";
        SoapClient client = makeDummySoapClient("/urlHandler", expected);
        String response = client.sendDocument("<"+"container"+">"+URLMessage.METHOD+"</"+"container"+">");
        assertEquals(expected, response);
        assertString1InString2( "POST /urlHandler HTTP/1.1\r\n", mSocket.getResultString());
        assertString1InString2( "Content-Length: 243\r\n", mSocket.getResultString());
        assertString1InString2( "Connection: close\r\n", mSocket.getResultString());
        assertString1InString2( "Host: localhost\r\n", mSocket.getResultString());
        assertString1InString2( "SOAPAction: \"\"\r\n", mSocket.getResultString());
        assertString1InString2( "Content-Type: text/xml; charset=\"UTF-8\""+"\r\n", mSocket.getResultString());
        assertString1InString2( "\r\nUser-Agent: HP-SOAP/", mSocket.getResultString());
        String body =
            "\r\n"+"\r\n"+
            "<?xml version=\"1.0\""+
            " encoding=\"UTF-8\" "+"?>"+
            "<"+"SOAP:Envelope "+
                 "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" "+
                 "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
                "<SOAP:Body>"+
                    "<m:getURL xmlns:m=\"aNameSpace\"/>"+
                "</SOAP:Body>"+
            "</"+"SOAP:Envelope>";
        assertString1InString2(body, mSocket.getResultString());
    }
    
    /**
     * The envelope and the Body both carry an unprefixed abc attribute with different values. The
     * returned Body is expected to keep its own value "qrs" and not take the envelope's "xyz". So
     * copying envelope attributes down must not overwrite attributes the Body already has.
     */
    public void testSendDocument_bodyAttributeNotOverwritten() throws Exception 
    {
        String xml = "<tag>value</tag>";
        String body = "<"+"SOAP:Envelope " +
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
            "abc=\"xyz\">"+
            "<SOAP:Body abc=\"qrs\">"+xml+"</SOAP:Body>"+
          "</"+"SOAP:Envelope>";
        String response =
            "HTTP/1.1 200 OK\r\n"+
                "Content-Length"+": "+body.length()+"\r\n"+
                "\r\n"+
                body;
        mSocket = new DummySocket(response);
        mClient.getClient().setFixedSocket(mSocket);
        String result = sendArbitraryMessage(mClient);
        String expected =
            "<"+"SOAP:Body xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\" abc=\"qrs\">"+
            xml+
            "</"+"SOAP:Body>";
        assertNodeEquals(
            new SoapDOM(expected).getRoot(),
            new SoapDOM(result).getRoot());
    }
    
    /**
     * The same check with prefixed attributes. x:abc on the envelope and y:abc on the Body are in
     * different namespaces, so both are expected on the returned Body, together with both
     * namespace declarations.
     */
    public void testSendDocument_bodyAttributeNSQualifiedNotOverwritten() throws Exception 
    {
        String xml = "<tag>value</tag>";
        String body = "<"+"SOAP:Envelope " +
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
            "x:abc=\"xyz\" xmlns:x=\"someNamespace\">"+
            "<SOAP:Body y:abc=\"qrs\" xmlns:y=\"someOtherNamespace\">"+xml+"</SOAP:Body>"+
          "</"+"SOAP:Envelope>";
        String response =
            "HTTP/1.1 200 OK\r\n"+
                "Content-Length"+": "+body.length()+"\r\n"+
                "\r\n"+
                body;
        mSocket = new DummySocket(response);
        mClient.getClient().setFixedSocket(mSocket);
        String result = sendArbitraryMessage(mClient);
        String expected =
            "<"+"SOAP:Body xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\" "+
            "y:abc=\"qrs\" x:abc=\"xyz\" xmlns:x=\"someNamespace\" xmlns:y=\"someOtherNamespace\">"+
            xml+
            "</"+"SOAP:Body>";
        assertNodeEquals(
            new SoapDOM(expected).getRoot(),
            new SoapDOM(result).getRoot());
    }

    /**
     * Attributes on the request container, including a namespace declaration, are expected to move
     * onto the outgoing SOAP:Body. Any exception from the send is ignored, because only the
     * captured request is checked.
     */
    public void testSendDocument_containerWithAttributes() 
    throws Exception 
    {
        String xml = "<tag>value</tag>";
        String containerAttributes = "xmlns:xyz=\"uri\" xyz:abc=\"something\"";
        
        String expected = 
            "<"+"?xml version=\"1.0\" encoding=\"UTF-8\" ?>"+
            "<"+"SOAP:Envelope "+
                "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" "+
                "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\""+
                ">"+"<SOAP:Body "+containerAttributes+">"+
                xml+
                "</"+"SOAP:Body>"+
                "</"+"SOAP:Envelope>";
        try 
        {
            mClient.sendDocument("<"+"container "+containerAttributes+">"+xml+"</"+"container"+">");
        } 
        catch (Exception e) 
        {
        }
        String result = mSocket.getResultString(); 
        // The headers end at the first blank line. Adding 4 skips the CR LF CR LF sequence, so
        // xmlResult starts at the XML declaration.
        int seperatorIndex = result.indexOf("\r\n\r\n");
        Assert.assertTrue("Can't find HTTP seperator for body", 
            -1 != seperatorIndex);
        String xmlResult = 
            result.substring(seperatorIndex+4);

        // Compared with SoapDOM.equals on the two parsed documents rather than as raw strings. The
        // failure message shows both texts.
        Assert.assertTrue("Expected: " +expected + "\r\n" +
            "But got: " +xmlResult,
            new SoapDOM(expected).equals(new SoapDOM(xmlResult)));
    }

    /**
     * A container with no children is expected to be rejected with exactly the message "empty XML
     * container".
     */
    public void testSendDocument_emptyContainer() throws Exception 
    {
        try
        {
            mClient.sendDocument("<c></c>");
            assertMissingException();
        }
        catch (SoapClientException expected)
        {
            assertEquals("empty XML container", expected.getMessage());
        }
    }    
            
    /**
     * An empty string is expected to raise SoapClientException. Only the exception type is
     * checked.
     */
    public void testSendDocument_emptyRequest() throws Exception 
    {
        try
        {
            mClient.sendDocument("");
            assertMissingException();
        }
        catch (SoapClientException expected)
        {
            // just need to catch this one to make sure it gets thrown
        }
    }
        
    /**
     * A null string is expected to raise IllegalArgumentException, a different type from the
     * empty-string case above.
     */
    public void testSendDocument_nullRequest() throws Exception 
    {
        try  
        {
            // The cast selects the String overload. A bare null would be ambiguous, because
            // sendDocument(Element) also exists.
            mClient.sendDocument((String) null);
            assertMissingException();
        }
        catch (IllegalArgumentException expected)
        {
            // This the exception that will be thrown
        }
    }
        
    /**
     * Baseline request check. The container's child becomes the SOAP:Body content inside an
     * envelope that declares the SOAP encoding style. SOAPAction is sent as an empty quoted
     * string, and the request line is POST to the endpoint path /path.
     */
    public void testSendDocument_request() throws Exception 
    {
        String xml = "<tag>value</tag>";
        String expected = 
            "<"+"?xml version=\"1.0\" encoding=\"UTF-8\" ?>"+
            "<"+"SOAP:Envelope "+
                "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" "+
                "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\""+
                ">"+"<SOAP:Body>"+
                xml+
                "</"+"SOAP:Body>"+
                "</"+"SOAP:Envelope>";
        // Installs the same reply that setUp already set. setResponse lets the existing
        // DummySocket be reused instead of creating a new one.
        mSocket.setResponse(HTTP_204_RESPONSE); 
        mClient.sendDocument("<"+"container"+">"+xml+"</"+"container"+">");
        String result = mSocket.getResultString(); 
        int seperatorIndex = result.indexOf("\r\n\r\n");
        Assert.assertTrue("Can't find HTTP seperator for body", 
            -1 != seperatorIndex);
        String xmlResult = 
            result.substring(seperatorIndex+4);

        Assert.assertTrue("Expected: " +expected + "\r\n" +
            "But got: " +xmlResult,
            new SoapDOM(expected).equals(new SoapDOM(xmlResult)));
        // The leading CRLF makes sure SOAPAction is matched as a complete header line, not as a
        // suffix of some other line.
        assertString1InString2( "\r\nSOAPAction: \"\"\r\n", 
            result);
        Assert.assertTrue(
            "Missing request line", 
            result.startsWith(
                "POST /path HTTP/1.1\r\n"));
    }
        
    /**
     * The inner text is not XML even though the container is. The parse failure is expected to
     * come back as a SoapException whose text includes the parser's SAXParseException and the
     * "parsing SOAP message" context.
     */
    public void testSendDocument_requestWithBadXML() throws Exception 
    {
        String xml = "<tag this string is NOT XML";
        try
        {
            mClient.sendDocument("<"+"container"+">"+xml+"</"+"container"+">");
            assertMissingException();
        }
        catch (SoapException e)
        {
            assertString1InString2("org.xml.sax.SAXParseException:", e.toString());
            assertString1InString2("parsing SOAP message:", e.toString());
        }
    }
        
    /**
     * A truncated container. "org.xml.sax.SAXException:" is not a substring of the
     * SAXParseException name, so this failure must reach the caller through a different exception
     * type than the case above.
     */
    public void testSendDocument_requestWithBadXMLContainer() throws Exception 
    {
        try
        {
            mClient.sendDocument("<"+"contai");
            assertMissingException();
        }
        catch (SoapException e)
        {
            assertString1InString2("org.xml.sax.SAXException:", e.toString());
            assertString1InString2("parsing SOAP message:", e.toString());
        }
    }
        
    public void testSendDocument_requestWithShortUnicode() throws Exception 
    {
        // Three characters. In UTF-8 each of the two escaped ones takes three bytes and "A" takes
        // one, so the value is seven bytes.
        String value = "\u3031"+"A"+"\u3032";
        String xml = "<tag>"+value+"</tag>";
        String expected =
            "<"+"?xml version=\"1.0\" encoding=\"UTF-8\" ?>"+
            "<"+"SOAP:Envelope "+
                "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" "+
                "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\""+
                ">"+"<SOAP:Body>"+
                xml+
                "</"+"SOAP:Body>"+
                "</"+"SOAP:Envelope>";
        mSocket.setResponse(HTTP_204_RESPONSE); 
        mClient.sendDocument("<"+"container"+">"+xml+"</"+"container"+">");
        String result = mSocket.getResultString();
        int seperatorIndex = result.indexOf("\r\n\r\n");
        Assert.assertTrue("Can't find HTTP seperator for body", 
            -1 != seperatorIndex);
        String xmlResult = 
            result.substring(seperatorIndex+4);
        // Takes xml.length() characters starting at the first tag and compares them character by
        // character, so any change to the non-ASCII characters on the way to the socket shows up
        // here.
        String resultSubstring = xmlResult.substring(xmlResult.indexOf("<" + "tag>"));
        resultSubstring = resultSubstring.substring(0, xml.length());
        
        assertCharsAreEqual(xml, resultSubstring);
    }
    
    /**
     * A 200 with no headers and no body is expected to give an empty string, not an error.
     */
    public void testSendDocument_response200OKNoContent() throws Exception 
    {
        String socketResponse = "HTTP/1.1 200 OK\r\n"+"\r\n";
        mSocket = new DummySocket(socketResponse);
        mClient.getClient().setFixedSocket(mSocket);
        String result = sendArbitraryMessage(mClient);
        assertEquals("", result);
    }
    
    /**
     * A 500 whose body is a SOAP envelope is expected to raise a SoapException whose toString is
     * the class name followed by the inner XML of the Body, here the Fault element. The header is
     * spelled Content-length with a lowercase l. Since the body is still read, header names must
     * be matched without regard to case.
     */
    public void testSendDocument_response500InternalServerError() throws Exception 
    {
        String xml = "<Fault>value</Fault>";
        String body = "<"+"SOAP:Envelope " +
            "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
          "<SOAP:Body>"+xml+"</SOAP:Body>"+
          "</"+"SOAP:Envelope>";
        String response =
            "HTTP/1.1 500 SERVER ERROR\r\n"+
                "Content-length"+": "+body.length()+"\r\n"+
                "\r\n"+
                body;
        mSocket = new DummySocket(response);
        mClient.getClient().setFixedSocket(mSocket);
        try 
        {
            sendArbitraryMessage(mClient);
            assertMissingException();
        }
        catch (SoapException e)
        {
        	assertEquals(SoapException.class.getName() + ": " + xml, e.toString());
        }
    }
    
    /**
     * A header the client does not know is expected to be ignored, and the Body is returned as
     * usual.
     */
    public void testSendDocument_responseContainingUnknownHTTPheader() throws Exception 
    {
        String xml = "<tag>value</tag>";
        String body = "<"+"SOAP:Envelope " +
            "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
          "<SOAP:Body>"+xml+"</SOAP:Body>"+
          "</"+"SOAP:Envelope>";
        String response =
            "HTTP/1.1 200 OK\r\n"+
                "Content-Length"+": "+body.length()+"\r\n"+
                "ArbitraryHTTPHeader: arbitraryValue" +"\r\n"+"\r\n"+
                body;
        mSocket = new DummySocket(response);
        mClient.getClient().setFixedSocket(mSocket);
        String result = sendArbitraryMessage(mClient);
        String expected =
            "<"+"SOAP:Body SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" "+
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
            xml+
            "</"+"SOAP:Body>";
        assertNodeEquals(
            new SoapDOM(expected).getRoot(),
            new SoapDOM(result).getRoot());
    }

    /**
     * A plain 200 with a full envelope. The returned Body string is parsed again and compared as
     * nodes, so it must carry its own SOAP namespace declaration to parse on its own.
     */
    public void testSendDocument_responseContainsSoapNamespace() throws Exception 
    {
        String xml = "<tag>value</tag>";
        String body = "<"+"SOAP:Envelope " +
            "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
          "<SOAP:Body>"+xml+"</SOAP:Body>"+
          "</"+"SOAP:Envelope>";
        String response =
            "HTTP/1.1 200 OK\r\n"+
                "Content-Length"+": "+body.length()+"\r\n"+
                "\r\n"+
                body;
        mSocket = new DummySocket(response);
        mClient.getClient().setFixedSocket(mSocket);
        String result = sendArbitraryMessage(mClient);
        String expected =
            "<"+"SOAP:Body SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" "+
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
            xml+
            "</"+"SOAP:Body>";
        assertNodeEquals(
            new SoapDOM(expected).getRoot(),
            new SoapDOM(result).getRoot());
    }
    
    /**
     * A 204 with no body gives an empty string.
     */
    public void testSendDocument_responseNoContent() throws Exception 
    {
        String socketResponse = "HTTP/1.1 204 NO CONTENT\r\n"+"\r\n";
        mSocket = new DummySocket(socketResponse);
        mClient.getClient().setFixedSocket(mSocket);
        String result = sendArbitraryMessage(mClient);
        assertEquals("", result);
    }
    
    /**
     * A 204 that still declares a body length is expected to raise SoapException with a message
     * containing "Status declared no content,".
     */
    public void testSendDocument_responseNoContentWithContent() throws Exception 
    {
        String xml = "<tag>value</tag>";
        String body = "<"+"SOAP:Envelope " +
            "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
          "<SOAP:Body>"+xml+"</SOAP:Body>"+
          "</"+"SOAP:Envelope>";
        String response =
            "HTTP/1.1 204 NO CONTENT\r\n"+
                "Content-length"+": "+body.length()+"\r\n"+
                "\r\n"+
                body;
        mSocket = new DummySocket(response);
        mClient.getClient().setFixedSocket(mSocket);
        try 
        {
            sendArbitraryMessage(mClient);
        }
        catch (SoapException e)
        {
            assertString1InString2("Status declared no content,", e.getMessage());
        }
    }

    /**
     * A header line without a name-value separator is expected to be rejected, and the message
     * quotes the bad line.
     */
    public void testSendDocument_responseWithBadHTTPHeader() throws Exception 
    {
        String xml = "<tag>value</tag>";
        String expected =
            "<"+"?xml version=\"1.0\" encoding=\"UTF-8\" ?>"+
            "<"+"SOAP:Envelope "+
                "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" "+
                "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\""+
                ">"+"<SOAP:Body>"+
                xml+
                "</"+"SOAP:Body>"+
                "</"+"SOAP:Envelope>";
        // "not a header" sits on its own line between Content-Length and the blank line, so it is
        // read as a header line.
        String socketResponse =
            "HTTP/1.1 200 OK\r\n"+
                "Content-Length"+": "+expected.length()+"\r\n"+                 
                "not a header" +
                "\r\n"+"\r\n"+
                expected;
        mSocket = new DummySocket(socketResponse);
        mClient.getClient().setFixedSocket(mSocket);
        try 
        {
            mClient.sendDocument("<"+"c"+">"+xml+"</"+"c"+">");
        }
        catch (SoapException e)
        {
            assertEquals("Invalid HTTP header: not a header", 
                e.getMessage());
        }
    }
        
    /**
     * A body that is not well-formed XML is expected to raise SoapException saying the message
     * does not contain properly formed XML.
     */
    public void testSendDocument_responseWithBadXML() throws Exception 
    {
        String xml = "<tag this string is NOT XML";
        String body = "<"+"SOAP:Envelope " +
            "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
          "<SOAP:Body>"+xml+"</SOAP:Body>"+
          "</"+"SOAP:Envelope>";
        String response =
            "HTTP/1.1 200 OK\r\n"+
                "Content-Length"+": "+body.length()+"\r\n"+
                "\r\n"+
                body;
        mSocket = new DummySocket(response);
        mClient.getClient().setFixedSocket(mSocket);
        try 
        {
            sendArbitraryMessage(mClient);
        }
        catch (SoapException e)
        {
            assertString1InString2("Message does not contain properly formed XML", e.getMessage());
        }
    }
        
    /**
     * An HTML page under 200 OK is expected to be rejected because it has no SOAP envelope. Only
     * the start of the message is matched, so the quoted page may follow it.
     */
    public void testSendDocument_responseWithHTML() throws Exception 
    {
        String response = 
            "<html><head><link ref=\"http://localhost/path\"/>" +
            "</head><body>Some stuff here</body></html>\r\n";
        String socketResponse =
            "HTTP/1.1 200 OK\r\n"+
                "Content-Length"+": "+response.length()+"\r\n"+
                "\r\n"+
                response;
        mSocket = new DummySocket(socketResponse);
        mClient.getClient().setFixedSocket(mSocket);
        try 
        {
            sendArbitraryMessage(mClient);
            assertMissingException();
        }
        catch (SoapException e)
        {
            assertStringStartsWith("Malformed SOAP message: no envelope", e.getMessage());
        }
    }
        
    /**
     * With no Content-Length header, the client is expected to read no body and return an empty
     * string, even though envelope bytes follow on the socket.
     */
    public void testSendDocument_responseWithMissingHTTPContentLength() throws Exception 
    {
        String xml = "<tag>value</tag>";
        String body = "<"+"SOAP:Envelope " +
            "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
          "<SOAP:Body>"+xml+"</SOAP:Body>"+
          "</"+"SOAP:Envelope>";
        String socketResponse =
            "HTTP/1.1 200 OK\r\n"+
                "\r\n"+
                body;
        mSocket = new DummySocket(socketResponse);
        mClient.getClient().setFixedSocket(mSocket);
        String result = sendArbitraryMessage(mClient);
        assertEquals("", result);
    }
        
    public void testSendDocument_responseWithShortUnicodeString() 
        throws Exception 
    {
        String value = "\u3031"+"A"+"\u3032";
        String xml = "<tag>"+value+"</tag>";
        String body = "<"+"SOAP:Envelope " +
            "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
          "<SOAP:Body>"+xml+"</SOAP:Body>"+
          "</"+"SOAP:Envelope>";
        String socketResponse =
            "HTTP/1.1 200 OK\r\n"+
                "Content-Length"+": "+body.getBytes("UTF8").length+"\r\n"+
                "Content-Type: text/xml"+
                "\r\n"+
                "\r\n"+
                body;
        mSocket = new DummySocket(socketResponse);
        mClient.getClient().setFixedSocket(mSocket);
        String result = mClient.sendDocument("<"+"c"+">"+"<"+"xxx"+">"+
                "arbitrary message"+"</"+"xxx"+">"+"</"+"c"+">");
        String resultSubstring = result.substring(result.indexOf("<" + "tag>"));
        resultSubstring = resultSubstring.substring(0, xml.length());
        
        assertCharsAreEqual(xml, resultSubstring);
    }
        
    /**
     * An explicit zero Content-Length is expected to take precedence over the bytes that follow,
     * giving an empty string.
     */
    public void testSendDocument_responseWithZeroContentLength() throws Exception 
    {
        String xml = "<tag>value</tag>";
        String body = "<"+"SOAP:Envelope " +
            "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
          "<SOAP:Body>"+xml+"</SOAP:Body>"+
          "</"+"SOAP:Envelope>";
        String socketResponse =
            "HTTP/1.1 200 OK\r\n"+
                "Content-Length"+": "+0+"\r\n"+
                "\r\n"+
                body;
        mSocket = new DummySocket(socketResponse);
        mClient.getClient().setFixedSocket(mSocket);
        String result = sendArbitraryMessage(mClient);
        assertEquals("", result);
    }
        
    /**
     * The same as testSendDocument_request, but the request is passed as a parsed Element. The
     * sent envelope is compared as nodes rather than through SoapDOM.equals.
     */
    public void testSendDocumentElement_request() throws Exception 
    {
        String xml = "<tag>value</tag>";
        String expected = 
            "<"+"?xml version=\"1.0\" encoding=\"UTF-8\" ?>"+
            "<"+"SOAP:Envelope "+
                "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" "+
                "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\""+
                ">"+"<SOAP:Body>"+
                xml+
                "</"+"SOAP:Body>"+
                "</"+"SOAP:Envelope>";
        try 
        {
            Element request = 
                new SoapDOM("<"+"container"+">"+xml+"</"+"container"+">").getRoot();
            mClient.sendDocument(request);
        } 
        catch (Exception e) 
        {
        }
        String result = mSocket.getResultString(); 
        int seperatorIndex = result.indexOf("\r\n\r\n");
        Assert.assertTrue("Can't find HTTP seperator for body", 
            -1 != seperatorIndex);
        String xmlResult = 
            result.substring(seperatorIndex+4);
        assertNodeEquals(
            new SoapDOM(expected).getRoot(), 
            new SoapDOM(xmlResult).getRoot());
        assertString1InString2( "\r\nSOAPAction: \"\"\r\n", 
            result);
        Assert.assertTrue(
            "Missing request line", 
            result.startsWith(
                "POST /path HTTP/1.1\r\n"));
    }

    /**
     * The Element overload is expected to return the Body as an Element, with the envelope's
     * encodingStyle and SOAP namespace copied onto it.
     */
    public void testSendDocumentElement_response() throws Exception 
    {
        String xml = "<tag>value</tag>";
        String body = "<"+"SOAP:Envelope " +
            "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
          "<SOAP:Body>"+xml+"</SOAP:Body>"+
          "</"+"SOAP:Envelope>";
        String socketResponse =
            "HTTP/1.1 200 OK\r\n"+
                "Content-Length"+": "+body.length()+"\r\n"+
                "\r\n"+
                body;
        mSocket = new DummySocket(socketResponse);
        mClient.getClient().setFixedSocket(mSocket);
        String request = 
            "<"+"container"+">"+
            "<"+"someRequestTag"+"/>"+
            "</"+"container"+">";
        Element result = mClient.sendDocument(new SoapDOM(request).getRoot());
        String expected =
            "<"+"SOAP:Body SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" "+
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
            xml+
            "</"+"SOAP:Body>";
        assertNodeEquals(
            new SoapDOM(expected).getRoot(),
            result);
    }

    /**
     * sendRequest takes a ClientMessage. Its body is set from a container string, and the body
     * element of the response is expected to match the Body built into the fake reply.
     */
    public void testSendRequest() throws Exception 
    {
        String expected =
            "<"+"SOAP:Body SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
            URLMessage.makeResponseWithoutContainer("")+
            "</"+"SOAP:Body>";
        SoapClient client = makeDummySoapClient("/urlHandler", expected);
        ClientMessage req = new ClientMessage();
        req.setBody(
            "<"+"container"+">"+URLMessage.METHOD+"</"+"container"+">");
        ClientMessage response = client.sendRequest(req);
        assertNodeEquals(new SoapDOM(expected).getRoot(), response.getBody().getElement());   
    }

    /**
     * A method declared void must fail when the response carries a return value.
     */
    public void testSendRequest_declaredVoidButGotInt() throws Exception 
    {
        // The reply's return element holds the xsd:int value 7. A non-null result like this
        // conflicts with the void return type requested below.
        String response = "<"+"?xml version=\"1.0\" encoding=\"UTF-8\" ?>"+
            "<"+"SOAP:Envelope "+
              "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" "+
              "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\""+
              ">"+
                "<SOAP:Body><m:addResponse "+
                "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" "+
                "xmlns:m=\"http://tempuri.org/\" "+
                "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" "+
                "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""+
                ">"+"<return xsi:type=\"xsd:int\">7</return></m:addResponse></SOAP:Body>"+
              "</"+"SOAP:Envelope>";
        String socketResponse =
            "HTTP/1.1 200 OK\r\n"+
                "Content-Length"+": "+response.length()+"\r\n"+
                "\r\n"+
                response;
        mSocket = new DummySocket(socketResponse);
        mClient.getClient().setFixedSocket(mSocket);
        ClientMessage arbitraryRequest = new ClientMessage();
        arbitraryRequest.setBody("<tag><stuff/></tag>");
        try {
        	// Uses "foo" for both the namespace and the method name. Only the reply's content
        	// matters for this check.
        	mClient.invokeMethod(void.class, "foo", "foo");
        	assertMissingException();
        } catch (SoapClientException e) {
        	assertString1InString2("void type cannot be non-null", e.getMessage());
        }
        
    }
    
    /**
     * A header set on the request as a Header element is expected to go out as a SOAP Header
     * holding the same children. The sent message is parsed again from just past the blank line,
     * and its Header child is compared with one built by SoapWrapper.wrapWithHeader.
     */
    public void testSendRequest_requestContainsHeader() 
        throws Exception 
    {
        String requestMethod = URLMessage.METHOD;
        String expected = URLMessage.makeResponseWithoutContainer("");
        expected =
            "<"+"SOAP:Body SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
            expected+
            "</"+"SOAP:Body>";
        SoapClient client = makeDummySoapClient("/urlHandler", expected);
    
        ClientMessage req = new ClientMessage();
        req.setBody(
            "<"+"container"+">"+requestMethod+"</"+"container"+">");
        req.setHeader("<"+"Header"+">"+"<"+"foo"+">"+"foo value"+"</"+"foo"+">"+"</"+"Header"+">");
    	String expectedHeaders = 
            SoapWrapper.wrapWithHeader(
                "<"+"foo"+">"+"foo value"+"</"+"foo"+">");
        // The response body is checked first, then the captured request. Both read from the single
        // socket that makeDummySoapClient installed.
        ClientMessage response = client.sendRequest(req);
        assertNodeEquals(new SoapDOM(expected).getRoot(), response.getBody().getElement());
        String sentMessage = mSocket.getResultString();
        sentMessage = sentMessage.substring(
            sentMessage.indexOf("\r\n\r\n")+4);
        Element sentElement = XMLUtil.getChild(
            new SoapDOM(sentMessage).getRoot(), "Header");
    	assertNodeEquals(new SoapDOM(expectedHeaders).getRoot(), sentElement);
    }

    /**
     * After setURL with an explicit port, the Host header is expected to include it as host:port.
     * In the earlier tests, an absent port left Host as the bare name. The socket installed in
     * setUp is still the one read, so the new URL shows up only in the headers.
     */
    public void testSendRequest_requestContainsHostWithPort() 
    throws Exception 
    {
        mClient.setURL(new URL("http://somemachine:9090/myURL"));
        ClientMessage req = new ClientMessage();
        req.setBody(
            "<"+"container"+">"+URLMessage.METHOD+"</"+"container"+">");
        ClientMessage response = mClient.sendRequest(req);
        String sentMessage = mSocket.getResultString();
        // Only the header block is kept, cut at the blank line. The CRLF on both sides of the
        // match ensures Host is a complete header line.
        String headers = 
            sentMessage.substring(
                0, sentMessage.indexOf("\r\n\r\n"));
    	assertString1InString2(
            "\r\n"+"Host"+": somemachine:9090"+"\r\n",
            headers);
    }

    /**
     * A SOAP:Header in the reply is expected to be available through getHeaderAsString, containing
     * the header text as it was sent.
     */
    public void testSendRequest_responseContainsSoapHeader() 
        throws Exception 
    {
        String header = 
            "<"+"SOAP:Header>"+
            "<header>someStuff</header>"+
            "</"+"SOAP:Header>";
        String xml = "<tag>value</tag>";
        String response = 
            "<"+"SOAP:Envelope " +
            "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
            "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
            header+    
            "<SOAP:Body>"+xml+"</SOAP:Body>"+
            "</"+"SOAP:Envelope>";
        String socketResponse =
            "HTTP/1.1 200 OK\r\n"+
                "Content-Length"+": "+response.length()+"\r\n"+
                "\r\n"+
                response;
        mSocket = new DummySocket(socketResponse);
        mClient.getClient().setFixedSocket(mSocket);
        ClientMessage arbitraryRequest = new ClientMessage();
        arbitraryRequest.setBody("<tag><stuff/></tag>");
        ClientMessage result = mClient.sendRequest(arbitraryRequest);
    	assertString1InString2(header, result.getHeaderAsString());
    }

    /**
     * The socket starts open and is expected to be closed once sendRequest returns.
     */
    public void testSendRequestWillCloseSocket() 
    throws Exception
    {
        mSocket = new DummySocket(HTTP_204_RESPONSE);
        assertEquals(false, mSocket.isClosed());
        mClient.getClient().setFixedSocket(mSocket);
        ClientMessage arbitraryRequest = new ClientMessage();
        arbitraryRequest.setBody("<tag><stuff/></tag>");
        mClient.sendRequest(arbitraryRequest);
        assertEquals(true, mSocket.isClosed());
    }

    /**
     * With setSoapAction(null), the SOAPAction header is still sent, but its value is empty with
     * no quotes. The default sends empty quotes instead.
     */
    public void testSetSoapActionToNull() throws Exception 
    {
        String xml = "<tag>value</tag>";
        String expected =
            "<"+"?xml version=\"1.0\" encoding=\"UTF-8\" ?>"+
            "<"+"SOAP:Envelope "+
                "SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" "+
                "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\""+
                ">"+"<SOAP:Body>"+
                xml+
                "</"+"SOAP:Body>"+
                "</"+"SOAP:Envelope>";
        mClient.setSoapAction(null);
        try 
        {
            mClient.sendDocument("<"+"container"+">"+xml+"</"+"container"+">");
        } 
        catch (Exception e) 
        {
        }
        String result = mSocket.getResultString(); 
        assertString1InString2( "\r\nSOAPAction: \r\n", result);
    }

    /**
     * A value that was set is sent wrapped in double quotes.
     */
    public void testSetSoapActionValue() throws Exception 
    {
        String xml = "<tag>value</tag>";
        String soapActionValue = "arbitrarySoapAction";
        mClient.setSoapAction(soapActionValue);
        try 
        {
            mClient.sendDocument("<"+"container"+">"+xml+"</"+"container"+">");
        } 
        catch (Exception e) 
        {
        }
        String result = mSocket.getResultString(); 
        assertString1InString2( "\r\nSOAPAction: \""+soapActionValue+"\""+"\r\n", 
            result);
    }
        
    /**
     * setStructNamespace maps Point3D to a namespace. When a Point3D argument is serialized, the
     * request is expected to declare that namespace under prefix s0 and tag the argument with
     * xsi:type s0:Point3D. The argument element takes its name, arg, from the names array.
     */
    public void testSetStructNamespace() 
        throws Exception 
    {
        mClient.setStructNamespace(Point3D.class, "http://namespace/of/point");
        mClient.invokeMethod(Void.class, "arbitraryMethodNamespace", "arbitraryMethod",
            new Class[]{Point3D.class}, new String[]{"arg"}, new Object[]{new Point3D(1,2,3)});
        assertString1InString2("xmlns:s0=\"http://namespace/of/point\"", mSocket.getResultString());
        assertString1InString2("<arg xsi:type=\"s0:Point3D\">", mSocket.getResultString());
    }

    /**
     * With both proxy properties set before the client is built and used, sending is expected to
     * fail with an IOException naming the proxy as host:port. setSocketClass makes connections
     * come from DummySocket rather than from a fixed socket instance.
     */
    public void testSettingInvalidHostInProperties() 
        throws Exception 
    {
        String host = "bogus-proxy.corp.example";
        String port = "666";
        try 
        {
            System.setProperty("http.proxyHost", host);
            System.setProperty("http.proxyPort", port);
            SoapClient client = new SoapClient(new URL("http://arbitrary"));
            DummySocket dummySocket = new DummySocket("localhost", 80);
            client.getClient().setSocketClass(DummySocket.class);
            client.sendDocument("<"+"b"+">"+"<"+"arbitrary"+"/>"+"</"+"b"+">");
            assertMissingException();
        }
        catch (IOException hostMessedUp)
        {
            assertString1InString2(
                "Unable to connect to: "+host+":"+port,
                hostMessedUp.getMessage());
        }
    }

    /**
     * Only the host is set, and the port stays blank from setUp. The client is expected to raise a
     * RuntimeException saying both properties must be set.
     */
    public void testSettingOnlyHostInProperties() 
        throws Exception 
    {
        String host = "web-proxy.corp.example";
        try 
        {
            System.setProperty("http.proxyHost", host);
            SoapClient client = new SoapClient(new URL("http://arbitrary"));
            DummySocket dummySocket = new DummySocket("localhost", 80);
            client.getClient().setSocketClass(DummySocket.class);
            client.sendDocument("<"+"b"+">"+"<"+"arbitrary"+"/>"+"</"+"b"+">");
            assertMissingException();
        }
        catch (RuntimeException propertiesScrewedUp)
        {
            assertString1InString2(
                "Java properties "+
                    "http.proxyHost" +
                    " and "+
                    "http.proxyPort"+
                    " must both be set",
                propertiesScrewedUp.getMessage());
        }
    }

    /**
     * The mirror case: the port is set and the host is blank, with the same expected message.
     */
    public void testSettingOnlyPortInProperties() 
        throws Exception 
    {
        int port = 666;
        try 
        {
            System.setProperty("http.proxyPort", ""+port);
            SoapClient client = new SoapClient(new URL("http://arbitrary"));
            DummySocket dummySocket = new DummySocket("localhost", 80);
            client.getClient().setSocketClass(DummySocket.class);
            client.sendDocument("<"+"b"+">"+"<"+"arbitrary"+"/>"+"</"+"b"+">");
            assertMissingException();
        }
        catch (RuntimeException propertiesScrewedUp)
        {
            assertString1InString2(
                "Java properties "+
                    "http.proxyHost" +
                    " and "+
                    "http.proxyPort"+
                    " must both be set",
                propertiesScrewedUp.getMessage());
        }
    }

    /**
     * With both properties set, getConnection is expected to return a socket aimed at the proxy
     * host and port. The finally block blanks the properties even if an assertion fails.
     */
    public void testSettingWebProxyUsingProperties() throws Exception {
        String address = "web-proxy.corp.example";
        int port = 666;
        Socket actualSocket;
        try 
        {
            System.setProperty("http.proxyHost", address);
            System.setProperty("http.proxyPort", ""+port);
            SoapClient client = new SoapClient(new URL("http://arbitrary"));
            DummySocket dummySocket = new DummySocket("localhost", 80);
            client.getClient().setSocketClass(DummySocket.class);
            actualSocket = client.getClient().getConnection();
            Assert.assertEquals(port, actualSocket.getPort());
            assertEquals(address, actualSocket.getInetAddress().getHostName());
        }
        finally
        {
            System.setProperty("http.proxyHost", "");
            System.setProperty("http.proxyPort", "");            
        }
    }

    /**
     * makeHTTPHeaders builds the header block for a given body length. The length only feeds
     * Content-Length. A Client built directly, with no SOAPAction set, is expected to send empty
     * quotes.
     */
    public void testSoapActionDefault() throws Exception {
        Client client = new Client(new URL("http://localhost/xxx"), null );
        SoapDOM xmlContainer = new SoapDOM(
                "<container>"+"<someMethod/>"+"</container>");
        String response = client.makeHTTPHeaders(xmlContainer.toString().length());
        assertString1InString2("SOAPAction: \"\"", response);
    }
    
    /**
     * setSoapAction on the SoapClient is expected to reach the header construction of its
     * underlying Client, in quoted form.
     */
    public void testSoapActionSet() throws Exception {
        String soapAction = "someAction";
        SoapClient client = new SoapClient(new URL("http://localhost/xxx"), null );
        client.setSoapAction(soapAction);
        SoapDOM xmlContainer = new SoapDOM(
                "<container>"+"<someMethod/>"+"</container>");
        String response = client.getClient().makeHTTPHeaders(xmlContainer.toString().length());
        assertString1InString2("SOAPAction: \""+soapAction+"\"", response);
    }
    
    /**
     * A null action gives the header name with an empty value followed directly by CRLF.
     */
    public void testSoapActionSetToNoIntent() throws Exception {
        SoapClient client = new SoapClient(new URL("http://localhost/xxx"), null );
        client.setSoapAction(null);
        SoapDOM xmlContainer = new SoapDOM(
                "<container>"+"<someMethod/>"+"</container>");
        String response = client.getClient().makeHTTPHeaders(xmlContainer.toString().length());
        assertString1InString2("SOAPAction: \r\n", response);
    }
    
    /**
     * A timeout set after a fixed socket is installed is expected to apply to that socket. It is
     * read back through Socket.getSoTimeout, in milliseconds.
     */
    public void testSocketTimeoutOnSocket() throws Exception {
        SoapClient client = new SoapClient(new URL("http://localhost/"), null ); 
        DummySocket dummySocket = new DummySocket("");
        client.getClient().setFixedSocket(dummySocket); 
        client.setSocketTimeout(500);
        Socket socket = client.getClient().getConnection();
        Assert.assertEquals(500, socket.getSoTimeout());
    }
    
    /**
     * The same timeout is also expected to be readable from the client itself, without opening a
     * connection.
     */
    public void testSocketTimeoutSet() throws Exception {
        SoapClient client = new SoapClient(new URL("http://localhost/xxx"), null );
        client.setSocketTimeout(500);
        Assert.assertEquals(500, client.getSocketTimeout());
    }

}
