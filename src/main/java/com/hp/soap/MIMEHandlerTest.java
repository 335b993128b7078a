/*
 * End-to-end tests of multipart/related request handling. Each test builds an HTTP message with
 * MIMEMessage, sends it through Soap.sendAndGetTestResponse to a named handler class, and looks
 * for expected text in the response. Well-formed messages must yield the normal getURL response
 * body. Messages with mismatched, empty or absent boundaries, or with an unresolved part
 * reference, must yield a MalformedMIME fault, while a bad SOAP part content type yields a plain
 * Client fault.
 */
package com.hp.soap;

import com.hp.soap.xml.SoapWrapper;

import test.handler.URLMessage;
import test.tool.ExtendedTestCase;
import test.tool.MIMEMessage;
import test.tool.Soap;
import test.tool.SoapTestCase;

public class MIMEHandlerTest extends SoapTestCase {

	/**
	 * The expected getURL response body without an XML declaration; tests look for it as a
	 * substring of the full HTTP response.
	 */
	private static final String mExpectedGoodBody = Soap.makePayloadWithNoXmlHeader(
				URLMessage.makeResponseWithoutContainer(""));

	private static final String MALFORMED_MIME_FAULT = SoapFault.makeFaultEnvelope(
				"Client.MessagePackage.MalformedMIME", 
				SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);

	private static final String MISSING_BOUNDARY_FAULT = SoapFault.makeFaultEnvelope(
				"Client.MessagePackage.MalformedMIME", 
				"No boundary found");

	private static final String CONTENT_ID = "contentID";

	private MIMEMessage mMIMEMessage;
	
	public MIMEHandlerTest(String name) {
		super(name);
	}
	
	/**
	 * Uses MIME-SOAP-boundary as both the header boundary and the part separator.
	 */
	private String makeMimePayload(String soapContentType) {
		return makeMimePayload(soapContentType, "MIME-SOAP-boundary");
	}
	
	private static String makeMimePayload(
                String soapContentType,
                String boundary) {
		String soapPayload = 
			SoapWrapper.makePayload("<m:getURL xmlns:m=\"someURI\"/>");
		MIMEMessage message = new MIMEMessage();
		// The separator line, two dashes plus the boundary plus CRLF, is passed explicitly, so the
		// part and the Content-Type header share one boundary. With an empty boundary the
		// separator is just two dashes and the header ends in boundary=.
		message.addPart(
			soapPayload, 
			MIMEMessage.createMimeHeaders("content-type", soapContentType),
			new StringBuffer("--").append(boundary).append("\r\n").toString());
		String contentTypeHeader = 
			new StringBuffer("Content-Type: multipart/related; boundary=")
			.append(boundary).toString();		
		// The content length is taken from the message text as it stands before the HTTP headers
		// are set.
		message.setHTTPHeaders(
			Soap.createURLHandlerHeaders(contentTypeHeader, 
			message.toString().length()));
		return message.toString();

	}
	/**
	 * Lets the part separator (bodyBoundary) and the Content-Type boundary parameter
	 * (headerBoundary) differ, so a test can name a header boundary that never appears in the
	 * body.
	 */
	private static String makeMimePayload(
                String soapContentType,
                String bodyBoundary,
	            String headerBoundary) {
		String soapPayload = SoapWrapper.makePayload("<m:getURL xmlns:m=\"someURI\"/>");
		MIMEMessage message = new MIMEMessage();
		message.setPayloadBoundary(bodyBoundary);
		message.addPart(
			soapPayload, 
			MIMEMessage.createMimeHeaders("content-type", soapContentType));
		String contentTypeHeader = 
			new StringBuffer("Content-Type: multipart/related; boundary=")
				.append(headerBoundary).toString();
		message.setHTTPHeaders(
			Soap.createURLHandlerHeaders(
	            contentTypeHeader, 
	            message.toString().length()));
		
		return message.toString();

	}
	private static String makeMimePayloadWithBadReference(
                String referencedBody) {
		return makeMimePayloadWithReference(referencedBody, "Bad Value");
	}
	private static String makeMimePayloadWithReference(
                String referencedBody) {
		return makeMimePayloadWithReference(referencedBody, "default_content_id");
	}
	/**
	 * Builds two parts: the SOAP part, whose argHref points at default_content_id, and a second
	 * part whose content-id is contentID in angle brackets, the form MIMEPayload uses as its part
	 * key. With the default id the reference resolves; any other id leaves it unresolved.
	 */
	private static String makeMimePayloadWithReference(
                String referencedBody, String contentID) {
		String contentTypeHeader = "Content-Type: multipart/related; boundary=MIME-SOAP-boundary";
		String soapBody = makeXMLPayloadWithMIMEPartReference();
		MIMEMessage message = new MIMEMessage();
		message.addPart(soapBody, 
			MIMEMessage.createDefaultMimeHeaders());
		message.addPart(referencedBody, 
			MIMEMessage.createMimeHeaders
				("content-id", 
						new StringBuffer("<").append(contentID).append(">").toString()));
		message.setHTTPHeaders(
			Soap.createURLHandlerHeaders(contentTypeHeader, 
			message.toString().length()));
		return message.toString();

	}
	private static String makeXMLPayloadWithMIMEPartReference() {
		return SoapWrapper.makePayload(
				"<m:getReference xmlns:m=\"someURI\"><argHref href='default_content_id'/> </m:getReference>");
	}
	
	/**
	 * Sends to MIMEURLHandler and requires both the MalformedMIME fault code and a fault string
	 * starting with Malformed Mime.
	 */
	private void runMimeFaultTest(String httpMessage) throws Exception {
		String received = 
			Soap.sendAndGetTestResponse(
				httpMessage, "test.handler.MIMEURLHandler");
		ExtendedTestCase.assertString1InString2(
			"<faultcode>Client.MessagePackage.MalformedMIME</faultcode>", 
			received);
		ExtendedTestCase.assertString1InString2(
			"<faultstring>Malformed Mime", received);
	}

	/**
	 * A SoapServer must exist before any request is sent, and one is created only when
	 * getSoapServer reports none.
	 */
	public void setUp () {
		if (SoapServer.getSoapServer() == null) {
			new SoapServer();
		}
		mMIMEMessage = new MIMEMessage();

	}

	public void testBadContentTypeWithNoBoundary() throws Exception  {
		String expected = "hello";
		// The header stops after the semicolon with no boundary parameter, and the reply must be a
		// 500 naming MalformedMIMEFault.
		String contentTypeHeader = "Content-Type: multipart/related;";
		String soapBody = makeXMLPayloadWithMIMEPartReference();
		MIMEMessage message = new MIMEMessage();
		message.addPart(soapBody, 
			MIMEMessage.createDefaultMimeHeaders());
		message.addPart(expected, 
			MIMEMessage.createMimeHeaders
				("content-id", "<default_content_id>"));
		message.setHTTPHeaders(
			Soap.createURLHandlerHeaders(contentTypeHeader, 
			message.toString().length()));
		String httpMessage =  message.toString();
		String response = Soap.sendAndGetTestResponse(
			httpMessage, "test.handler.MIMEURLHandler");
		ExtendedTestCase.assertString1InString2(
			"500 Internal Server Error", response);
		ExtendedTestCase.assertString1InString2(
			"MalformedMIMEFault", response);
	}
	public void testContentTypeWithSemicolon() throws Exception  {
		String expected = "hello";
		String contentTypeHeader = "Content-Type: multipart/related; boundary=myboundary";
		String soapBody = makeXMLPayloadWithMIMEPartReference();
		MIMEMessage message = new MIMEMessage();
		message.setPayloadBoundary("myboundary");
		message.addPart(soapBody, 
			MIMEMessage.createDefaultMimeHeaders());
		message.addPart(expected, 
			MIMEMessage.createMimeHeaders
				("content-id", "<default_content_id>"));
		message.setHTTPHeaders(
			Soap.createURLHandlerHeaders(contentTypeHeader, 
			message.toString().length()));
		String httpMessage =  message.toString();
		// With a boundary parameter after the semicolon and a matching payload boundary, the text
		// hello of the referenced second part must appear in the response.
		ExtendedTestCase.assertString1InString2(
			expected, Soap.sendAndGetTestResponse(httpMessage, 
			"test.handler.MIMEURLHandler"));
	}
	public void testGoodMimeMessage() throws Exception  {
		String httpMessage = makeMimePayload("text/xml", "MIME-SOAP-boundary", "MIME-SOAP-boundary");
		ExtendedTestCase.assertString1InString2(mExpectedGoodBody,
			Soap.sendAndGetTestResponse(
				httpMessage, "test.handler.MIMEURLHandler"));
	}
	public void testGoodMimeMessageWithExtraJunkInContentTypeHeader () 
	throws Exception {
		String goodBoundary = "MIME_SOAP_related_boundary_example";	
		// The header boundary is followed by a semicolon, a folded CRLF-tab continuation and an
		// extra parameter. The good response is still expected, so that extra text must not become
		// part of the boundary.
		String httpMessage = makeMimePayload("text/xml", goodBoundary, 
                new StringBuffer(goodBoundary)
                    .append(";").append("\r\n").append("\t\t some=junk").toString());
		ExtendedTestCase.assertString1InString2(mExpectedGoodBody,
			Soap.sendAndGetTestResponse(
				httpMessage, "test.handler.MIMEURLHandler"));
	}

	public void testMimeMessageToStringHandler() throws Exception {
		// Sends a MIME message to the plain URLHandler rather than MIMEURLHandler and still
		// expects the normal response body.
		String httpMessage = makeMimePayload("text/xml");
		ExtendedTestCase.assertString1InString2(mExpectedGoodBody,
			Soap.sendAndGetTestResponse(
				httpMessage, "test.handler.URLHandler"));
	}
	/**
	 * A boundary holding '=', as mail tools write them, is read whole.
	 */
	public void testGoodMimeMessageWithEqualsInBoundary() throws Exception {
		String httpMessage = makeMimePayload("text/xml", "----=_Part_0_1", "----=_Part_0_1");
		ExtendedTestCase.assertString1InString2(mExpectedGoodBody,
			Soap.sendAndGetTestResponse(
				httpMessage, "test.handler.MIMEURLHandler"));
	}
	public void testMimeWithBadBoundary() throws Exception {
		// An empty boundary gives a header ending in boundary= and a separator of only two dashes,
		// for which the MalformedMIME fault is expected.
		String httpMessage = makeMimePayload("text/xml", "");
		runMimeFaultTest(httpMessage);
	}
	public void testMimeWithBadSoapContentType() throws Exception {
		// An unsupported SOAP part content type yields a generic Client fault with Invalid
		// Request, not the MalformedMIME fault.
		String httpMessage = makeMimePayload("junk/stuff");
		String received = Soap.sendAndGetTestResponse(
			httpMessage, "test.handler.MIMEURLHandler");
		ExtendedTestCase.assertString1InString2(
			"<faultcode>Client</faultcode>", received);
		ExtendedTestCase.assertString1InString2(
			"<faultstring>Invalid Request", received);
	}
	public void testMimeWithMissingBoundary() throws Exception {
		// The header names headerBoundary but the parts are separated by bodyBoundary, so no
		// delimiter matching the header is found.
		String httpMessage = makeMimePayload("text/xml", "bodyBoundary", "headerBoundary");
		runMimeFaultTest(httpMessage);
	}
	public void testStringMessageToMimeHandler() throws Exception {
		// A plain non-MIME request must also be accepted by MIMEURLHandler.
		ExtendedTestCase.assertString1InString2(mExpectedGoodBody,
			Soap.sendAndGetTestResponse(
				Soap.makeURLHandlerRequst(), "test.handler.MIMEURLHandler"));
	}
	public void testTwoPartsWithBadReference() throws Exception {
		String referencedBody = "arbitraty string";
		// The second part's content-id is Bad Value in angle brackets, so the href
		// default_content_id matches no part.
		String httpMessage = makeMimePayloadWithBadReference(referencedBody);
		runMimeFaultTest(httpMessage);
	}
	public void testTwoPartsWithReference() throws Exception {
		String expected = "hello";
		String httpMessage = makeMimePayloadWithReference(expected);
		ExtendedTestCase.assertString1InString2(expected,
			Soap.sendAndGetTestResponse(
				httpMessage, "test.handler.MIMEURLHandler"));
	}
}
