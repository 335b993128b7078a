/*
 * End-to-end tests of how InternalRouter treats a SOAP header entry with the mustUnderstand
 * attribute. The two tests send the same echoInteger body to EchoService with a MustUnderstandThis
 * header entry, differing only in mustUnderstand, which is "1" in one and "0" in the other. Each
 * builds a DummyHttpServletRequest, calls init and then doPost on a new router, and checks the
 * reply text by substring.
 */
package test.endtoend.server;

import com.hp.soap.servlet.InternalRouter;

import test.tool.DummyHttpServletRequest;
import test.tool.DummyHttpServletResponse;
import test.tool.SoapTestCase;

public class SoappyClientTest extends SoapTestCase
{

    public SoappyClientTest(String name)
    {
        super(name);
    }

    /**
     * With mustUnderstand="1" on the header entry, the reply must contain a SOAP:Fault whose
     * faultcode is MustUnderstand.
     */
    public void testMustUnderstandOne() throws Exception
	{
        DummyHttpServletResponse httpResponse = makeEmptySoapResponse();

        DummyHttpServletRequest httpRequest = new DummyHttpServletRequest();
        // Set headers
		String url = "/rpc/EchoService";
		httpRequest.setPathInfo(url);
		String soapAction = "EchoService/echoString";
		httpRequest.setHeader("soapAction",soapAction);
		httpRequest.setHeader("content-type","text/xml");
		httpRequest.setServerName("www.testserver.example");
 		httpRequest.setServerPort(8089);
		httpRequest.setMethod("POST");
		httpRequest.setRequestURI(new StringBuffer("/servlet").append(url).toString());



		// The MustUnderstandThis entry is empty and has no namespace. The body's inputInteger is
		// typed xsd:int with value 42.
		String soapPayload = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
			"<SOAP-ENV:Envelope SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:xsd=\"http://www.w3.org/1999/XMLSchema\" xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\">" +
			"<SOAP-ENV:Header><MustUnderstandThis xsi:type=\"xsd:string\" SOAP-ENV:mustUnderstand=\"1\">"+
			"</MustUnderstandThis></SOAP-ENV:Header>" +
				"<SOAP-ENV:Body><m:echoInteger xmlns:m=\"http://soapinterop.org/\"><inputInteger xsi:type=\"xsd:int\">42</inputInteger>"+
			"</m:echoInteger></SOAP-ENV:Body></SOAP-ENV:Envelope>";

        httpRequest.setPayload(soapPayload.getBytes());
        // The header is set after the payload, from the payload string's character count.
        httpRequest.setHeader("content-length",new StringBuffer("").append(soapPayload.length()).toString());

		InternalRouter router = new InternalRouter();

		router.init();
		router.doPost(httpRequest,httpResponse);

		String responsePayload = httpResponse.getPayload();
    	// The check only needs the Fault element to open with this faultcode; the faultstring and
    	// detail are not checked.
    	assertString1InString2("<SOAP:Fault><faultcode>MustUnderstand</faultcode>",responsePayload);
	}

    /**
     * With mustUnderstand="0" the header entry is optional, so the same request must be processed
     * without a fault.
     */
    public void testMustUnderstandZero() throws Exception
	{
        DummyHttpServletResponse httpResponse = makeEmptySoapResponse();

        DummyHttpServletRequest httpRequest = new DummyHttpServletRequest();
        // Set headers
		String url = "/rpc/EchoService";
		httpRequest.setPathInfo(url);
		String soapAction = "EchoService/echoString";
		httpRequest.setHeader("soapAction",soapAction);
		httpRequest.setHeader("content-type","text/xml");
		httpRequest.setServerName("www.testserver.example");
 		httpRequest.setServerPort(8089);
		httpRequest.setMethod("POST");
		httpRequest.setRequestURI(new StringBuffer("/servlet").append(url).toString());



		String soapPayload = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
			"<SOAP-ENV:Envelope SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:xsd=\"http://www.w3.org/1999/XMLSchema\" xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\">" +
			"<SOAP-ENV:Header><MustUnderstandThis xsi:type=\"xsd:string\" SOAP-ENV:mustUnderstand=\"0\">"+
			"</MustUnderstandThis></SOAP-ENV:Header>" +
				"<SOAP-ENV:Body><m:echoInteger xmlns:m=\"http://soapinterop.org/\"><inputInteger xsi:type=\"xsd:int\">42</inputInteger>"+
			"</m:echoInteger></SOAP-ENV:Body></SOAP-ENV:Envelope>";


        httpRequest.setPayload(soapPayload.getBytes());
        httpRequest.setHeader("content-length",new StringBuffer("").append(soapPayload.length()).toString());

		InternalRouter router = new InternalRouter();

		router.init();
		router.doPost(httpRequest,httpResponse);

		String responsePayload = httpResponse.getPayload();
    	// The check fails if the text "Fault" appears anywhere in the reply, not only as a Fault
    	// element.
    	assertString1NotInString2("Fault",responsePayload);
	}





}
