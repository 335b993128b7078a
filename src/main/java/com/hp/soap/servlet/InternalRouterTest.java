/*
 * Builds a dummy POST request, lets InternalRouter collect its headers with getHeaders, passes
 * them to getOriginalHttpMessage and compares the result with the exact expected text.
 */
package com.hp.soap.servlet;

import test.tool.DummyHttpServletRequest;
import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

//---------------------------------------------------------------------------
public class InternalRouterTest
	extends SoapTestCase {

	//---------------------------------------------------------------------------
	public InternalRouterTest(String test_name) {
		super(test_name);
	}

	//---------------------------------------------------------------------------
	// The servlet request is turned back into the HTTP message that a
	// MessageEngine reads: request line, normalized headers, then the body.
	//---------------------------------------------------------------------------
	public void testOriginalHttpMessage() throws Exception {
		DummyHttpServletRequest req = new DummyHttpServletRequest();
		req.setMethod("POST");
		req.setPathInfo("/rpc/MathService");
		// The expected text shows this header renamed to "soap-action", with the CR and the LF of
		// its value each turned into a space, which leaves two trailing spaces.
		req.setHeader("HTTP_SOAP_ACTION", "\"add\"\r\n");
		req.setPayload("<body/>".getBytes());

		InternalRouter router = new InternalRouter();
		String message = router.getOriginalHttpMessage(req, router.getHeaders(req));

		// The seven-byte body "<body/>" must follow the blank line unchanged.
		ExtendedTestCase.assertEquals(
			"POST /rpc/MathService HTTP/1.1\r\n"
			+ "soap-action: \"add\"  \r\n"
			+ "\r\n"
			+ "<body/>",
			message);
	}
}
