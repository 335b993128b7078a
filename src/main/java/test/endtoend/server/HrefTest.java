/*
 * End-to-end tests that post SOAP-encoded requests using href/id multi-reference values through
 * InternalRouter and check the reply text. Each test fills a DummyHttpServletRequest with path
 * info, soapAction, content type, server name and port, method, payload and request URI. It then
 * creates a new router, calls init and then doPost, and reads what was written into the response
 * built by makeEmptySoapResponse. Three tests compare the whole reply exactly, so any change in
 * prefixes, attribute order or spacing of the serializer fails them. The last test checks that an
 * href with no matching id gives a Client fault.
 */
package test.endtoend.server;

import com.hp.soap.servlet.InternalRouter;
import com.hp.soap.xml.XMLPrint;

import test.tool.DummyHttpServletRequest;
import test.tool.DummyHttpServletResponse;
import test.tool.SoapTestCase;

/**
 * Gets makeEmptySoapResponse and assertString1InString2 from its test base class, which is why
 * neither is declared here.
 */
public class HrefTest extends SoapTestCase
{

    public HrefTest(String name)
    {
        super(name);
    }

    /**
     * Resolves two levels of references. The call's inputStructArray points to the array ref-4,
     * and that array's two items point to the structs ref-5 and ref-6. Every target appears after
     * the element that refers to it, so references must be resolved forward. The expected reply
     * has both structs written inline as arg elements, with no href or id attribute left.
     */
    public void testNestedHrefs() throws Exception {
        DummyHttpServletResponse httpResponse = makeEmptySoapResponse();
	    DummyHttpServletRequest httpRequest = new DummyHttpServletRequest();
        // Set headers
        String url = "/rpc/EchoService";
        httpRequest.setPathInfo(url);
        String soapAction = "EchoService/echoStructArray";
        httpRequest.setHeader("soapAction", soapAction);
        httpRequest.setHeader("content-type", "text/xml");
        httpRequest.setServerName("www.testserver.example");
        httpRequest.setServerPort(8089);
        httpRequest.setMethod("POST");
        // The request URI is "/servlet" followed by the same path, giving
        // "/servlet/rpc/EchoService".
        httpRequest.setRequestURI(new StringBuffer("/servlet").append(url).toString());
		// The encodingStyle attribute lists two URIs separated by a space, and the array's type is
		// given only through SOAP-ENC:arrayType on an element named SOAP-ENC:Array.
		String soapPayload ="<SOAP-ENV:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" SOAP-ENV:encodingStyle=\"http://schemas.microsoft.com/soap/encoding/clr/1.0 http://schemas.xmlsoap.org/soap/encoding/\" xmlns:i3=\"http://soapinterop.org/xsd\" xmlns:i2=\"http://soapinterop.org/\">\n" +
"<SOAP-ENV:Body>\n" +
"<i2:echoStructArray id=\"ref-1\">\n" +
"<inputStructArray href=\"#ref-4\"/>\n" +
"</i2:echoStructArray>\n" +
"<SOAP-ENC:Array id=\"ref-4\" SOAP-ENC:arrayType=\"i3:SOAPStruct[2]\">\n" +
"<item href=\"#ref-5\"/>\n" +
"<item href=\"#ref-6\"/>\n" +
"</SOAP-ENC:Array>\n" +
"<i3:SOAPStruct id=\"ref-5\">\n" +
"<varString xsi:type=\"xsd:string\">some text</varString>\n" +
"<varInt xsi:type=\"xsd:int\">1</varInt>\n" +
"<varFloat xsi:type=\"xsd:float\">4.56</varFloat>\n" +
"</i3:SOAPStruct>\n" +
"<i3:SOAPStruct id=\"ref-6\">\n" +
"<varString xsi:type=\"xsd:string\">some text</varString>\n" +
"<varInt xsi:type=\"xsd:int\">1</varInt>\n" +
"<varFloat xsi:type=\"xsd:float\">4.56</varFloat>\n" +
"</i3:SOAPStruct>\n" +
"</SOAP-ENV:Body>\n" +
"</SOAP-ENV:Envelope>\n";

        httpRequest.setPayload(soapPayload.getBytes());
        // The header is the payload string's character count written as a decimal string.
        httpRequest.setHeader("content-length", new StringBuffer("").append(soapPayload.length()).toString());
        InternalRouter router = new InternalRouter();

        // A new router is created and initialised in each test, so no router state carries from
        // one test to the next.
        router.init();
        router.doPost(httpRequest,httpResponse);
		// The request declares i3:SOAPStruct[2] with 2001 schema namespaces. The expected reply
		// instead declares m:SOAPStruct[2] under 1999 schema namespaces, with an xsi:type on every
		// field.
		String response = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><SOAP:Envelope xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP:Body><m:echoStructArrayResponse xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:m=\"http://soapinterop.org/\" xmlns:xsd=\"http://www.w3.org/1999/XMLSchema\" xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\"><return SOAP-ENC:arrayType=\"m:SOAPStruct[2]\" xsi:type=\"SOAP-ENC:Array\"><arg><varString xsi:type=\"xsd:string\">some text</varString><varInt xsi:type=\"xsd:int\">1</varInt><varFloat xsi:type=\"xsd:float\">4.56</varFloat></arg><arg><varString xsi:type=\"xsd:string\">some text</varString><varInt xsi:type=\"xsd:int\">1</varInt><varFloat xsi:type=\"xsd:float\">4.56</varFloat></arg></return></m:echoStructArrayResponse></SOAP:Body></SOAP:Envelope>";
		String responsePayload = httpResponse.getPayload();
        XMLPrint.prettyPrint(response);
		// This is an exact string match, so the XML declaration, namespace order and missing
		// whitespace in the reply all matter.
		assertEquals(response,responsePayload);
	}


   /**
    * A single-level reference: inputStringArray has href="#1", which points to the soapenc:Array
    * with id="1" holding two strings. The "#" is part of the href but not of the id.
    */
   public void testRunPostForHrefInMessage() throws Exception {
        DummyHttpServletResponse httpResponse = makeEmptySoapResponse();

		// Set payload
		String soapPayload = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/1999/XMLSchema\"><soap:Body soap:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><m:EchoString xmlns:m=\"urn:soapinterop\"><inputStringArray href=\"#1\" xmlns=\"\" /></m:EchoString><soapenc:Array id=\"1\" soapenc:arrayType=\"xsd:string[2]\"><Item>hello</Item><Item>world</Item></soapenc:Array></soap:Body></soap:Envelope>";
        DummyHttpServletRequest httpRequest = new DummyHttpServletRequest();
        // Set headers
        String url = "/rpc/EchoArrayTypes";
        httpRequest.setPathInfo(url);
        String soapAction = "EchoArrayTypes/EchoString";
        httpRequest.setHeader("soapAction", soapAction);
        httpRequest.setHeader("content-type", "text/xml");
        httpRequest.setHeader("content-length", new StringBuffer("").append(soapPayload.length()).toString());
        httpRequest.setServerName("www.testserver.example");
        httpRequest.setServerPort(8089);
        httpRequest.setMethod("POST");
        httpRequest.setPayload(soapPayload.getBytes());
        httpRequest.setRequestURI(new StringBuffer("/servlet").append(url).toString());

        InternalRouter router = new InternalRouter();

        router.init();
        router.doPost(httpRequest,httpResponse);

		// Each Item is echoed as an arg element with xsi:type xsd:string, and the return element
		// keeps arrayType xsd:string[2].
		String response = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><SOAP:Envelope xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP:Body><m:EchoStringResponse xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:m=\"urn:soapinterop\" xmlns:xsd=\"http://www.w3.org/1999/XMLSchema\" xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\"><return SOAP-ENC:arrayType=\"xsd:string[2]\" xsi:type=\"SOAP-ENC:Array\"><arg xsi:type=\"xsd:string\">hello</arg><arg xsi:type=\"xsd:string\">world</arg></return></m:EchoStringResponse></SOAP:Body></SOAP:Envelope>";
		String responsePayload = httpResponse.getPayload();
        assertEquals(response,responsePayload);
   	}

  	   /**
  	    * Same request as the previous test, but with spaces between tags. The EchoString element
  	    * also uses a default namespace instead of the m prefix.
  	    */
  	   public void testRunPostForHrefInMessageAndSpaceInXml() throws Exception {
        DummyHttpServletResponse httpResponse = makeEmptySoapResponse();

		// Set payload
		String soapPayload = "<?xml version=\"1.0\" encoding=\"utf-8\"?>  <soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/1999/XMLSchema\">  <soap:Body soap:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">  <EchoString xmlns=\"urn:soapinterop\">  <inputStringArray href=\"#1\" xmlns=\"\" /></EchoString><soapenc:Array id=\"1\" soapenc:arrayType=\"xsd:string[2]\">  <Item>hello</Item><Item>world</Item></soapenc:Array></soap:Body></soap:Envelope>";
        DummyHttpServletRequest httpRequest = new DummyHttpServletRequest();
        // Set headers
        String url = "/rpc/EchoArrayTypes";
        httpRequest.setPathInfo(url);
        String soapAction = "EchoArrayTypes/EchoString";
        httpRequest.setHeader("soapAction", soapAction);
        httpRequest.setHeader("content-type", "text/xml");
        httpRequest.setHeader("content-length", new StringBuffer("").append(soapPayload.length()).toString());
        httpRequest.setServerName("www.testserver.example");
        httpRequest.setServerPort(8089);
        httpRequest.setMethod("POST");
        httpRequest.setPayload(soapPayload.getBytes());
        httpRequest.setRequestURI(new StringBuffer("/servlet").append(url).toString());

        InternalRouter router = new InternalRouter();

		router.init();
        router.doPost(httpRequest,httpResponse);

		// The expected reply is identical to the previous test's, including the m prefix, even
		// though this request used no prefix for urn:soapinterop.
		String response = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><SOAP:Envelope xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP:Body><m:EchoStringResponse xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:m=\"urn:soapinterop\" xmlns:xsd=\"http://www.w3.org/1999/XMLSchema\" xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\"><return SOAP-ENC:arrayType=\"xsd:string[2]\" xsi:type=\"SOAP-ENC:Array\"><arg xsi:type=\"xsd:string\">hello</arg><arg xsi:type=\"xsd:string\">world</arg></return></m:EchoStringResponse></SOAP:Body></SOAP:Envelope>";
		String responsePayload = httpResponse.getPayload();
		assertEquals(response,responsePayload);
    }

	  /**
	   * href="#2" points to an id that does not exist, since the only array has id="1". The
	   * request must therefore be answered with a fault instead of a result.
	   */
	  public void testRunPostForHrefInMessageWithInvalidId() throws Exception {
        DummyHttpServletResponse httpResponse = makeEmptySoapResponse();
		// Set payload
		String soapPayload = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/1999/XMLSchema\"><soap:Body soap:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><EchoString xmlns=\"urn:soapinterop\"><inputStringArray href=\"#2\" xmlns=\"\" /></EchoString><soapenc:Array id=\"1\" soapenc:arrayType=\"xsd:string[2]\"><Item>hello</Item><Item>world</Item></soapenc:Array></soap:Body></soap:Envelope>";
        DummyHttpServletRequest httpRequest = new DummyHttpServletRequest();
        // Set headers
        String url = "/rpc/EchoArrayTypes";
        httpRequest.setPathInfo(url);
        String soapAction = "EchoArrayTypes/EchoString";
        httpRequest.setHeader("soapAction", soapAction);
        httpRequest.setHeader("content-type", "text/xml");
        httpRequest.setHeader("content-length", new StringBuffer("").append(soapPayload.length()).toString());
        httpRequest.setServerName("www.testserver.example");
        httpRequest.setServerPort(8089);
        httpRequest.setMethod("POST");
        httpRequest.setPayload(soapPayload.getBytes());
        httpRequest.setRequestURI(new StringBuffer("/servlet").append(url).toString());
        InternalRouter router = new InternalRouter();
        router.init();
        router.doPost(httpRequest,httpResponse);

		String responsePayload = httpResponse.getPayload();

		// Substring checks allow the rest of the fault, such as any text after the message in
		// faultstring, to differ.
		assertString1InString2("<faultcode>Client</faultcode>", responsePayload);
		// The faultstring and the detail both carry the text of the SerializationException; the
		// faultstring adds the "Invalid Request occurred: " prefix.
		assertString1InString2(
		"<faultstring>Invalid Request occurred: com.hp.soap.handlerAPI.SerializationException: href points to non-existent id",
		responsePayload);
		assertString1InString2(
		"<detail>com.hp.soap.handlerAPI.SerializationException: href points to non-existent id</detail>",
		responsePayload);
	  }


}
