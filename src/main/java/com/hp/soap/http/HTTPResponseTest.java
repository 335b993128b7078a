/*
 * JUnit tests for HTTPResponse that build an XMLResponse or ExceptionXMLResponse, write it to an
 * in-memory stream and check the status line, the Date and Content-Type headers, and the body. The
 * cases cover a body (200 OK), an empty body (204 No Content with Content-Length 0) and a
 * ServerFault (500 Internal Server Error).
 */
package com.hp.soap.http;

import com.hp.soap.handlerAPI.ServerFault;
import com.hp.soap.messageEngine.ExceptionXMLResponse;
import com.hp.soap.messageEngine.XMLResponse;

import java.io.ByteArrayOutputStream;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

/**
 * Class HTTPResponseTest tests HTTPResponse
 */
public class HTTPResponseTest extends SoapTestCase {

	/**
	 * Recreated by setUp before each test, so output never carries over between tests.
	 */
	private ByteArrayOutputStream mBaos;

	public HTTPResponseTest(String name) {
		super(name);
	}
	public void setUp() {
		mBaos = new ByteArrayOutputStream();
	}
/**
 * Calls the protected writeHeaders directly, which the same package allows, so only the header
 * block is captured.
 */
public void test_defect_WriteHeadersWithCharSet() throws Exception {
	// setup	
	XMLResponse xmlResponse = new XMLResponse();
	String body = "<hello/>";
	xmlResponse.setSoapBody(body);
	xmlResponse.formatSoapMessage();
	HTTPResponse httpResponse = new HTTPResponse(xmlResponse);
	
	// test
	httpResponse.writeHeaders(mBaos);

	// verify
	String result = mBaos.toString();
	ExtendedTestCase.assertString1InString2("\r\nDate: ", result);
	assertStringStartsWith("HTTP/1.1 200 OK\r\n", result);
	// The expected line is the payload's content type followed by CHARSET, which together give a
	// quoted UTF-8 charset.
	ExtendedTestCase.assertString1InString2("\r\nContent-Type: text/xml; charset=\"UTF-8\"\r\n", result);
}
	public void testSendResponse() throws Exception {
		// setup	
		XMLResponse xmlResponse = new XMLResponse();
		String body = "<SOAP:Body>some stuff</SOAP:Body>";
		xmlResponse.setSoapBody(body);
		xmlResponse.formatSoapMessage();
		HTTPResponse httpResponse = new HTTPResponse(xmlResponse);
		
		// test
		httpResponse.sendResponse(mBaos);

		// verify
		String result = mBaos.toString();
		// sendResponse writes headers and then the payload, so the body text appears in the stream
		// after them.
		ExtendedTestCase.assertString1InString2(body, result);
		ExtendedTestCase.assertString1InString2("\r\nDate: ", result);
		assertStringStartsWith("HTTP/1.1 200 OK\r\n", result);
		ExtendedTestCase.assertString1InString2("\r\nContent-Type: text/xml", result);
	}
	public void testSendResponseWithoutPayload() throws Exception {
		// setup	
		XMLResponse xmlResponse = new XMLResponse();
		String body = "";
		xmlResponse.setSoapBody(body);
		xmlResponse.formatSoapMessage();
		HTTPResponse httpResponse = new HTTPResponse(xmlResponse);
		
		// test
		httpResponse.sendResponse(mBaos);

		// verify
		String result = mBaos.toString();
		ExtendedTestCase.assertString1InString2("\r\nDate: ", result);
		// An empty SOAP body makes the payload report 204, yet Content-Type is still written and
		// Content-Length is 0.
		assertStringStartsWith("HTTP/1.1 204 No Content\r\n", result);
		ExtendedTestCase.assertString1InString2("\r\nContent-Type: text/xml", result);
		ExtendedTestCase.assertString1InString2("Content-Length: 0\r\n", result);
	}
	public void testWriteHeaders() throws Exception {
		// setup	
		XMLResponse xmlResponse = new XMLResponse();
		String body = "<hello/>";
		xmlResponse.setSoapBody(body);
		xmlResponse.formatSoapMessage();
		HTTPResponse httpResponse = new HTTPResponse(xmlResponse);
		
		// test
		httpResponse.writeHeaders(mBaos);

		// verify
		String result = mBaos.toString();
		ExtendedTestCase.assertString1InString2("\r\nDate: ", result);
		assertStringStartsWith("HTTP/1.1 200 OK\r\n", result);
		ExtendedTestCase.assertString1InString2("\r\nContent-Type: text/xml", result);
	}
	public void testWriteHeadersWithFailure() throws Exception {
		// setup
		ExceptionXMLResponse xmlResponse = new ExceptionXMLResponse(new ServerFault("some problem"));
		HTTPResponse httpResponse = new HTTPResponse(xmlResponse);
		
		// test
		httpResponse.writeHeaders(mBaos);

		// verify
		String result = mBaos.toString();
		ExtendedTestCase.assertString1InString2("\r\nDate: ", result);
		assertStringStartsWith("HTTP/1.1 500 Internal Server Error\r\n", result);
		ExtendedTestCase.assertString1InString2("\r\nContent-Type: text/xml", result);
	}
}
