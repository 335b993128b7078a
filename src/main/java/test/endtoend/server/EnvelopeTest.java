/*
 * Posts an echoStructArray request whose Envelope declares two encoding styles, a CLR one followed
 * by the standard SOAP encoding, and checks the router's reply. The request uses multi-reference
 * encoding: the operation's argument points to an array, and each of its two items points to a
 * separate struct element. The expected reply sets SOAP:encodingStyle on the Envelope and writes
 * the structs inline as arg elements. The test therefore covers href resolution on input and the
 * envelope-level encoding style on output.
 */
package test.endtoend.server;

import com.hp.soap.servlet.InternalRouter;
import com.hp.soap.xml.XMLPrint;

import test.tool.DummyHttpServletRequest;
import test.tool.DummyHttpServletResponse;
import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

public class EnvelopeTest extends SoapTestCase {

	public EnvelopeTest(String s) {
		super(s);
	}

	public void testEnvelopeContainsSoapEncodingStyle() throws Exception {
		DummyHttpServletResponse httpResponse = makeEmptySoapResponse();
		DummyHttpServletRequest httpRequest = new DummyHttpServletRequest();

		String url = (new StringBuffer()).append("/rpc").
			append("/EchoService").toString();
		httpRequest.setPathInfo(url);
		String soapAction = (new StringBuffer()).append("EchoService/echoStructArray").toString();
		httpRequest.setHeader("soapAction", soapAction);
		httpRequest.setHeader("content-type", "text/xml");
		httpRequest.setServerName("www.soaptest.example");
		httpRequest.setServerPort(8089);
		httpRequest.setMethod("POST");
		httpRequest.setRequestURI((new StringBuffer()).append("/servlet").append(url).toString());
		// encodingStyle holds a space-separated list of URIs, with the standard SOAP encoding URI
		// second. The array ref-4 declares i3:SOAPStruct[2], matching its two href items ref-5 and
		// ref-6. Unlike the payloads in the tests above, this one has no XML declaration.
		String soapPayload =
			(new StringBuffer()).append("<SOAP-ENV:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" SOAP-ENV:encodingStyle=\"http://schemas.microsoft.com/soap/encoding/clr/1.0 http://schemas.xmlsoap.org/soap/encoding/\" xmlns:i3=\"http://soapinterop.org/xsd\" xmlns:i2=\"http://soapinterop.org/\">\n").
			append("<SOAP-ENV:Body>\n").
			append("<i2:echoStructArray id=\"ref-1\">\n").
			append("<inputStructArray href=\"#ref-4\"/>\n").
			append("</i2:echoStructArray>\n").
			append("<SOAP-ENC:Array id=\"ref-4\" SOAP-ENC:arrayType=\"i3:SOAPStruct[2]\">\n").
			append("<item href=\"#ref-5\"/>\n").
			append("<item href=\"#ref-6\"/>\n").
			append("</SOAP-ENC:Array>\n").
			append("<i3:SOAPStruct id=\"ref-5\">\n").
			append("<varString xsi:type=\"xsd:string\">some text</varString>\n").
			append("<varInt xsi:type=\"xsd:int\">1</varInt>\n").
			append("<varFloat xsi:type=\"xsd:float\">4.56</varFloat>\n").
			append("</i3:SOAPStruct>\n").
			append("<i3:SOAPStruct id=\"ref-6\">\n").
			append("<varString xsi:type=\"xsd:string\">some text</varString>\n").
			append("<varInt xsi:type=\"xsd:int\">1</varInt>\n").
			append("<varFloat xsi:type=\"xsd:float\">4.56</varFloat>\n").
			append("</i3:SOAPStruct>\n").
			append("</SOAP-ENV:Body>\n").
			append("</SOAP-ENV:Envelope>\n").toString();
		httpRequest.setPayload(soapPayload.getBytes());
		httpRequest.setHeader("content-length", (new StringBuffer()).append("").append(soapPayload.length()).toString());
		InternalRouter router = new InternalRouter();
		router.init();
		// doPost writes the reply into httpResponse, which getPayload reads back below.
		router.doPost(httpRequest, httpResponse);

		// In the expected reply the struct type uses the prefix m, bound to the soapinterop.org
		// namespace of the response element, rather than the i3 xsd namespace used by the request.
		// The fields appear in the same order as in the request: varString, varInt, varFloat.
		String response =
			(new StringBuffer()).append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>").
			append("<SOAP:Envelope xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\" SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">").
			append("<SOAP:Body><m:echoStructArrayResponse xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:m=\"http://soapinterop.org/\" xmlns:xsd=\"http://www.w3.org/1999/XMLSchema\" xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\">").
			append("<return SOAP-ENC:arrayType=\"m:SOAPStruct[2]\" xsi:type=\"SOAP-ENC:Array\">").
			append("<arg xsi:type=\"m:SOAPStruct\">").
			append("<varString xsi:type=\"xsd:string\">some text</varString>").
			append("<varInt xsi:type=\"xsd:int\">1</varInt>").
			append("<varFloat xsi:type=\"xsd:float\">4.56</varFloat>").
			append("</arg>").
			append("<arg xsi:type=\"m:SOAPStruct\">").
			append("<varString xsi:type=\"xsd:string\">some text</varString>").
			append("<varInt xsi:type=\"xsd:int\">1</varInt>").
			append("<varFloat xsi:type=\"xsd:float\">4.56</varFloat>").
			append("</arg>").
			append("</return></m:echoStructArrayResponse></SOAP:Body>").
			append("</SOAP:Envelope>").toString();
		String responsePayload = httpResponse.getPayload();
		// Only the expected text is pretty-printed. The assertion compares it unchanged against
		// the received payload.
		XMLPrint.prettyPrint(response);
		ExtendedTestCase.assertEquals(response, responsePayload);
	}
}
