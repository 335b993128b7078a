/*
 * Exercises the server end to end. Each test fills a dummy servlet request with a path, a
 * SOAPAction header, a content type, host details and a SOAP payload that uses the 1999 XML Schema
 * namespaces. It posts that request to a newly initialized InternalRouter and compares the payload
 * written into the dummy response against a fully spelled-out expected envelope. The two tests
 * differ only in the echo operation they call, echoString or echoStringArray, and in the payload
 * and reply they carry.
 */
package test.endtoend.server;

import com.hp.soap.servlet.InternalRouter;
import com.hp.soap.xml.XMLPrint;

import test.tool.DummyHttpServletRequest;
import test.tool.DummyHttpServletResponse;
import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

public class ApacheClientTest extends SoapTestCase {

	public ApacheClientTest(String s) {
		super(s);
	}

	public void testEchoString() throws Exception {
		// makeEmptySoapResponse comes from SoapTestCase. The router writes its reply into this
		// object, and getPayload reads it back after doPost.
		DummyHttpServletResponse httpResponse = makeEmptySoapResponse();
		DummyHttpServletRequest httpRequest = new DummyHttpServletRequest();

		// Path info /rpc/EchoService is set here. The request URI set below is the same path under
		// /servlet, giving /servlet/rpc/EchoService.
		String url = (new StringBuffer()).append("/rpc").
			append("/EchoService").toString();
		httpRequest.setPathInfo(url);
		// The SOAPAction value joins the service and the operation as EchoService/echoString.
		String soapAction = (new StringBuffer()).append("EchoService/echoString").toString();
		httpRequest.setHeader("soapAction", soapAction);
		httpRequest.setHeader("content-type", "text/xml");
		httpRequest.setServerName("www.soaptest.example");
		httpRequest.setServerPort(8089);
		httpRequest.setMethod("POST");
		httpRequest.setRequestURI((new StringBuffer()).append("/servlet").append(url).toString());
		// The operation element carries the SOAP encoding style, and its only argument is an
		// xsd:string with the value Hello.
		String soapPayload =
			(new StringBuffer()).append("<?xml version='1.0' encoding='UTF-8'?>\n").
			append("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/1999/XMLSchema\">\n").
			append("<SOAP-ENV:Body>\n").
			append("<ns1:echoString xmlns:ns1=\"http://soapinterop.org/\" SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">\n").
			append("<echoString xsi:type=\"xsd:string\">Hello</echoString>\n").
			append("</ns1:echoString>\n").
			append("</SOAP-ENV:Body>\n").
			append("</SOAP-ENV:Envelope>\n").toString();
		httpRequest.setPayload(soapPayload.getBytes());
		// The content-length is the payload's character count. It matches the byte count from
		// getBytes only while the payload stays plain ASCII, as it does here.
		httpRequest.setHeader("content-length", (new StringBuffer()).append("").append(soapPayload.length()).toString());
		InternalRouter router = new InternalRouter();
		// Each test creates and initializes its own router instance rather than sharing one.
		router.init();
		router.doPost(httpRequest, httpResponse);

		// The expected reply returns the same string in a return element inside
		// echoStringResponse. Its XML declaration uses double quotes and has no newlines, unlike
		// the request.
		String response =
			(new StringBuffer()).append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>").
			append("<SOAP:Envelope xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">").
			append("<SOAP:Body><m:echoStringResponse xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:m=\"http://soapinterop.org/\" xmlns:xsd=\"http://www.w3.org/1999/XMLSchema\" xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\">").
			append("<return xsi:type=\"xsd:string\">Hello</return></m:echoStringResponse></SOAP:Body></SOAP:Envelope>").toString();
		String responsePayload = httpResponse.getPayload();
		ExtendedTestCase.assertEquals(response, responsePayload);
	}

	public void testEchoStringArray() throws Exception {
		DummyHttpServletResponse httpResponse = makeEmptySoapResponse();
		DummyHttpServletRequest httpRequest = new DummyHttpServletRequest();

		String url = (new StringBuffer()).append("/rpc").
			append("/EchoService").toString();
		httpRequest.setPathInfo(url);
		String soapAction = (new StringBuffer()).append("EchoService/echoStringArray").toString();
		httpRequest.setHeader("soapAction", soapAction);
		httpRequest.setHeader("content-type", "text/xml");
		httpRequest.setServerName("www.soaptest.example");
		httpRequest.setServerPort(8089);
		httpRequest.setMethod("POST");
		httpRequest.setRequestURI((new StringBuffer()).append("/servlet").append(url).toString());
		// The array argument declares arrayType xsd:string[4] and holds four item elements. The
		// expected reply keeps the count 4 and the four strings in order, but writes them as arg
		// elements inside a return typed SOAP-ENC:Array.
		String soapPayload =
			(new StringBuffer()).append("<?xml version='1.0' encoding='UTF-8'?>").
			append("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/1999/XMLSchema\">").
			append("<SOAP-ENV:Body>").
			append("<ns1:echoStringArray xmlns:ns1=\"http://soapinterop.org/\" SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">").
			append("<echoStringArray xmlns:ns2=\"http://schemas.xmlsoap.org/soap/encoding/\" xsi:type=\"ns2:Array\" ns2:arrayType=\"xsd:string[4]\">").
			append("<item xsi:type=\"xsd:string\">Hello</item>").
			append("<item xsi:type=\"xsd:string\">This</item>").
			append("<item xsi:type=\"xsd:string\">Is</item>").
			append("<item xsi:type=\"xsd:string\">Test</item>").
			append("</echoStringArray>").
			append("</ns1:echoStringArray>").
			append("</SOAP-ENV:Body>").
			append("</SOAP-ENV:Envelope>").toString();
		httpRequest.setPayload(soapPayload.getBytes());
		httpRequest.setHeader("content-length", (new StringBuffer()).append("").append(soapPayload.length()).toString());
		InternalRouter router = new InternalRouter();
		router.init();
		router.doPost(httpRequest, httpResponse);

		String response =
			(new StringBuffer()).append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>").
			append("<SOAP:Envelope xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">").
			append("<SOAP:Body><m:echoStringArrayResponse xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:m=\"http://soapinterop.org/\" xmlns:xsd=\"http://www.w3.org/1999/XMLSchema\" xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\">").
			append("<return SOAP-ENC:arrayType=\"xsd:string[4]\" xsi:type=\"SOAP-ENC:Array\">").
			append("<arg xsi:type=\"xsd:string\">Hello</arg>").
			append("<arg xsi:type=\"xsd:string\">This</arg>").
			append("<arg xsi:type=\"xsd:string\">Is</arg>").
			append("<arg xsi:type=\"xsd:string\">Test</arg>").
			append("</return></m:echoStringArrayResponse></SOAP:Body>").
			append("</SOAP:Envelope>").toString();
		String responsePayload = httpResponse.getPayload();
		// Only the expected text is passed to prettyPrint. The assertion still compares the
		// strings built above.
		XMLPrint.prettyPrint(response);
		ExtendedTestCase.assertEquals(response, responsePayload);
	}
}
