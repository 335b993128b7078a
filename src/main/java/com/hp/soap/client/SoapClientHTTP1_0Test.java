package com.hp.soap.client;

import com.hp.soap.xml.SoapEnvelope;

import java.net.URL;

import test.tool.DummySocket;
import test.tool.SoapTestCase;

public class SoapClientHTTP1_0Test extends SoapTestCase {
	
public SoapClientHTTP1_0Test(String name) {
	super(name);
}

	private static final String mARBITRARY_MESSAGE = "<c><xxx>arbitrary message</xxx></c>";

	private String sendArbitraryMessage(SoapClient client) throws Exception {
		return client.sendDocument(mARBITRARY_MESSAGE);
	}
	/**
	 * Test that if there is no body in the response, an empty string is returned.
	 */
	public void testClientReceivesMessageWithoutBody() throws Exception {
		SoapClient client = new SoapClient(new URL("http://dontmatter/"));

		// A status line followed only by a blank line gives an empty body, which sendDocument
		// turns into "".
		String socketResponse =
			"HTTP/1.0 200 OK\r\n"
				+ "\r\n";
	
		DummySocket socket = new DummySocket(socketResponse);
		client.getClient().setFixedSocket(socket);

		String result = sendArbitraryMessage(client);
		assertEquals("", result);
	}
	/**
	 * Test to ensure that a message without a content length but with actual content is
	 * correctly parsed.
	 */
	public void testClientReceivesMessageWithoutContentLength() throws Exception {
		String arbitraryContent = "<arbitrary/>";

		// Wrap the content in a SOAP envelope and body
		String hackedContent = new StringBuffer()
			.append("<c>").append(arbitraryContent).append("</c>")
			.toString();
		SoapEnvelope envelope = new SoapEnvelope();
		SoapBody body = new SoapBody(hackedContent);
		envelope.setBody(body);

		SoapClient client = new SoapClient(new URL("http://dontmatter/"));

		// With no Content-Length the body is read to the end of the stream.
		String socketResponse =
			new StringBuffer()
				.append(
		"HTTP/1.0 200 OK\r\n"
			+"\r\n")
				.append(envelope)
				.toString();
	
		DummySocket socket = new DummySocket(socketResponse);
		client.getClient().setFixedSocket(socket);

		String result = sendArbitraryMessage(client);
		// Only containment is checked, since the result also carries the SOAP:Body wrapper and
		// copied attributes.
		assertString1InString2(arbitraryContent, result);
	}
}
