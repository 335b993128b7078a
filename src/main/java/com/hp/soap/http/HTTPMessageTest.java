/*
 * JUnit tests for HTTPMessage that check header text by substring: the charset on Content-Type for
 * plain headers and full messages, the User-Agent prefix, and the Content-Type, blank-line framing
 * and Content-Length of multipart MIME headers.
 */
package com.hp.soap.http;

import com.hp.soap.client.SoapBody;
import com.hp.soap.common.ElementWrapper;
import com.hp.soap.xml.SoapEnvelope;

import junit.framework.Assert;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

/**
 * Class HTTPMessageTest tests HTTPMessage class.
 */
public class HTTPMessageTest extends SoapTestCase {

	public HTTPMessageTest(String name) {
		super(name);
	}
public void testMakeHTTPHeaders_ContentTypeIncludesCharset() throws Exception {
	// setup
	String host = "hostName";
	String resource = "/path";
	String operation = "http://soap/action";
	// The length is passed through as given; makeHTTPHeaders does not compute it.
	int contentLength = 25;
	boolean closeSocket = true;
	
	// test
	String result = HTTPMessage.makeHTTPHeaders(host, resource, operation, contentLength, closeSocket);
	
	// verify
	ExtendedTestCase.assertString1InString2("\r\nContent-Type: text/xml; charset=\"UTF-8\"\r\n", result);
}
/**
 * An empty host is still non-null, so a Host header with an empty value is written; only the
 * User-Agent prefix is checked because the rest comes from Version.current().
 */
public void testMakeHTTPHeaders_UserAgentHeaderIncluded() throws Exception {
	// setup
	HTTPMessage message = new HTTPMessage();
	
	// test
	String result = HTTPMessage.makeHTTPHeaders("", "/", "", 0, true);
	
	// verify
	ExtendedTestCase.assertString1InString2("\r\nUser-Agent: HP-SOAP", result);
}
public void testMakeHTTPMessage_ContentTypeIncludesCharset() throws Exception {
	// setup
	HTTPMessage message = new HTTPMessage();
	String host = "hostName";
	String resource = "/path";
	String operation = "http://soap/action";
	String body = "<tag>value</tag>";
	boolean closeSocket = true;
	
	// test
	String result = HTTPMessage.makeHTTPMessage(host, resource, operation, body, closeSocket);
	
	// verify
	ExtendedTestCase.assertString1InString2("\r\nContent-Type: text/xml; charset=\"UTF-8\"\r\n", result);
}
/** Tests that the mime headers contain the correct Content-type and correct number of CRLF's */
public void testSendMIMETransmitsCorrectHTTPHeaders() throws Exception {
	// setup
	String mimeBoundary = "MIME_SOAP_arbitrary_boundary";
	String MIME_TEST_RESPONSE = "MIMEResponse";
    
	SoapEnvelope soapEnvelope = new SoapEnvelope();
    SoapBody soapBody = new SoapBody();
    ElementWrapper arbType = new ElementWrapper("arbitrary", MIME_TEST_RESPONSE);
    soapBody.appendChild(arbType);
    soapEnvelope.setBody(soapBody);

    // A minimal multipart body: an opening boundary line, a part header, a blank line, the
    // envelope XML and the closing boundary with trailing dashes.
    String message = "--" + mimeBoundary + "\r\n" +
		"Content-Type:  " + "text/xml" + ";" + "\r\n" + "\r\n" +
		soapEnvelope.toFullXML() + "\r\n" +
		"--" + mimeBoundary + "--";
		
	// The Content-Length is the UTF-8 byte count of that body, matching how makeHTTPMessage
	// measures its own.
	byte[] write = message.getBytes("UTF8");
	String httpMessageHeaders = HTTPMessage.makeHTTPMIMEHeaders("someHost", "someURI", "someAction", mimeBoundary, write.length,true);

	String fullMessage = httpMessageHeaders + message;

	Assert.assertTrue(fullMessage != null);

	ExtendedTestCase.assertString1InString2(
		"\r\nContent-Type: " + "multipart/related; boundary=" + mimeBoundary + "; type=text/xml" + "\r\n",
		fullMessage);

	// Two CRLFs must sit directly before the first boundary line, the end of the last header and
	// the blank line, with no extra empty line between.
	ExtendedTestCase.assertString1InString2(
		"Only two CRLF(s) after HTTP headers",
		"\r\n\r\n--" + mimeBoundary + "\r\n",
		fullMessage);

	ExtendedTestCase.assertString1InString2("Content-Length: " + write.length, fullMessage);

}
}
