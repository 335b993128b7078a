/*
 * JUnit tests for SOAP request handling with test.handler.SoapRequestHandler. One test parses a
 * request from a DummySocket and calls doRequest directly, checking the header and body placed in
 * the Response. The others send a whole HTTP message through the Soap test helpers and inspect the
 * static fields the test handler records: the URL remainder, the header and the body.
 */
package com.hp.soap.handlerAPI;

import com.hp.soap.Request;
import com.hp.soap.Response;
import com.hp.soap.client.SoapBody;
import com.hp.soap.client.SoapHeader;
import com.hp.soap.client.SoapMethod;
import com.hp.soap.http.HTTPMessage;
import com.hp.soap.xml.SoapEnvelope;

import test.tool.DummySocket;
import test.tool.ExtendedTestCase;
import test.tool.Soap;
import test.tool.SoapTestCase;

/**
 * Class SoapRequestHandlerTest class tests SoapRequestHandler
 */
public class SoapRequestHandlerTest extends SoapTestCase {

    public SoapRequestHandlerTest(String name) {
        super(name);
    }

/**
 * a Request-Response round trip
 */
public void testBasicRequestAndResponse() throws Exception {
	// setup
	SoapEnvelope env = new SoapEnvelope();
	SoapHeader header = new SoapHeader();
	env.setHeader(header);
	SoapBody body = new SoapBody();
	env.setBody(body);

	// The expected elements differ from the sent ones: both are renamed container and the header
	// gains an encodingStyle attribute, which is the form the response is checked against.
	SoapBody expectedBody = new SoapBody();
	expectedBody.rename("container");
	SoapHeader expectedHeader = new SoapHeader();
	expectedHeader.rename("container");
	expectedHeader.setAttribute("SOAP:encodingStyle", "http://schemas.xmlsoap.org/soap/encoding/");

	SoapRequestHandler handler = new test.handler.SoapRequestHandler();
			
	// The three-argument makeHTTPMessage adds no Host header and sets Connection: close.
	String soapMessage = HTTPMessage.makeHTTPMessage("/foo", "foo", env.toString());
	// test
	DummySocket dummySocket = new DummySocket(soapMessage);
	Request request = new Request();
	// The request is filled in two steps from the socket text, HTTP framing first and then the
	// SOAP payload, before the handler reads it.
	request.httpParse(dummySocket);
	request.payloadParse();
	Response response = new Response();
	handler.doRequest(request, response);
	
	// verify
	ExtendedTestCase.assertEquals(expectedHeader.toString(), response.getResponseSoapHeader());
	ExtendedTestCase.assertEquals(expectedBody.toString(), response.getSoapBody());
}
/**
 * Empty request
 */
public void testEmptyRequestThroughMessageEngine() throws Exception {
	// setup
	test.handler.SoapRequestHandler.initStaticFields();
	SoapEnvelope env = new SoapEnvelope();
	SoapHeader header = new SoapHeader();
	header.setAttribute("SOAP:encodingStyle", "http://schemas.xmlsoap.org/soap/encoding/");
	env.setHeader(header);
	SoapBody body = new SoapBody();
	env.setBody(body);

	// The engine's response must contain the sent envelope text unchanged, which the first
	// assertion checks.
	String soapMessage = HTTPMessage.makeHTTPMessage("/test", "", env.toString());

	// test
	String result = Soap.sendAndGetTestResponse(soapMessage.getBytes(), "test.handler.SoapRequestHandler");

	// verify
	ExtendedTestCase.assertString1InString2(env.toString(), result);
	// The recorded values are static and keep their values across tests, hence the
	// initStaticFields call at the start; the URL is the path after the /test prefix, so /test
	// gives an empty string.
	ExtendedTestCase.assertEquals("", test.handler.SoapRequestHandler.mURL);
}
/**
 * Basic request with a Header
 */
public void testRequestThroughMessageEngine() throws Exception {
	// setup
	test.handler.SoapRequestHandler.initStaticFields();
	SoapEnvelope env = new SoapEnvelope();
	SoapHeader header = new SoapHeader();
	header.setAttribute("SOAP:encodingStyle", "http://schemas.xmlsoap.org/soap/encoding/");
	SoapMethod method = new SoapMethod("arbitraryNamespace", "testMethod");
	header.appendChild(method);
	env.setHeader(header);
	SoapBody body = new SoapBody();
	body.appendChild(method);
	env.setBody(body);

	String soapMessage = HTTPMessage.makeHTTPMessage("/test/abc", "", env.toString());

	// test
	String result = Soap.sendAndGetTestResponseWithRemainder(soapMessage, "test.handler.SoapRequestHandler");

	// verify
	ExtendedTestCase.assertString1InString2(env.toString(), result);
	// The handler is expected to see the header and body exactly as serialized here.
	ExtendedTestCase.assertEquals(header.toString(), test.handler.SoapRequestHandler.mHeader);
	ExtendedTestCase.assertEquals(body.toString(), test.handler.SoapRequestHandler.mBody);
	// With path /test/abc the remainder after /test/ is abc.
	ExtendedTestCase.assertEquals("abc", test.handler.SoapRequestHandler.mURL);
}
/**
 * Basic request WITHOUT a Header
 */
public void testRequestWithoutHeaderThroughMessageEngine() throws Exception {
	// setup
	test.handler.SoapRequestHandler.initStaticFields();
	SoapEnvelope env = new SoapEnvelope();
	SoapBody body = new SoapBody();
	env.setBody(body);

	String soapMessage = HTTPMessage.makeHTTPMessage("/test", "", env.toString());
	
	// test
	String result = Soap.sendAndGetTestResponse(soapMessage.getBytes(), "test.handler.SoapRequestHandler");

	// verify
	ExtendedTestCase.assertString1InString2(env.toString(), result);
	ExtendedTestCase.assertEquals("", test.handler.SoapRequestHandler.mURL);
	// With no header in the envelope the handler records none, leaving mHeader null.
	ExtendedTestCase.assertEquals(null, test.handler.SoapRequestHandler.mHeader);
}
}
