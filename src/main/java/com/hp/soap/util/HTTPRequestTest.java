/*
 * Tests an HTTP request parser by building raw request text or bytes, feeding them to
 * HTTPRequest.parse from an in-memory stream, and checking the status code and fields the parser
 * leaves behind. The builder helpers share one layout: a request line, fixed Content-Type and
 * Content-Length headers, caller-supplied extra headers, a blank line, then the body. The gzip
 * builders compress the body and then patch the raw bytes into the encoded message. On failing
 * inputs the tests read the status code after parse has thrown, so the parser must record the
 * status before it throws. Most cases cover the M-POST and M-GET Man header rules, header folding,
 * whitespace around colons, and case-insensitive names and encodings.
 */
package com.hp.soap.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import test.tool.SoapTestCase;

/**
 * Each test makes its own HTTPRequest, so no parser state is shared between tests.
 */
public class HTTPRequestTest extends SoapTestCase {

	/**
	 * Line terminator for most built messages; doHTTPHeaderSimpleTest takes its own separator so
	 * that bare LF can be tested too.
	 */
	private static final String CRLF = "\r\n";
	private static final String requestLine = "POST /abc HTTP/1.1" + CRLF;

	public HTTPRequestTest(String name) {
		super(name);
	}

	/**
	 * Every line, including the body's lines, ends with lineSeparator. Content-Length is
	 * body.length(), which counts the separator characters, so the declared length stays correct
	 * for both variants: each line end counts 1 with "\n" and 2 with "\r\n".
	 */
	private void doHTTPHeaderSimpleTest(String lineSeparator) throws Exception {
		String body = new StringBuffer("<SOAP:Envelope SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">")
				.append(lineSeparator)
				.append("</SOAP:Envelope>")
				.append(lineSeparator).toString();
		String contentType = "text/xml";
		String methodNamespace = "Some-Namespace-URI";
		String methodName = "GetLastTradePrice";
		String url = "/StockQuote";
		String version = "HTTP/1.1";
		String httpMethod = "POST";
		String contentEncoding = "identity";
		
		// The header block ends with two separators: the first closes the SOAPAction line and the
		// second is the blank line that ends the headers.
		String headers = new StringBuffer(String.valueOf(httpMethod)).append(" ").append(url).append(" ").append(version).append(lineSeparator)
				.append("Host: www.stockquoteserver.com").append(lineSeparator)
				.append("Content-Type: ").append(contentType).append(lineSeparator)
				.append("Content-Length: ").append(body.length()).append(lineSeparator)
				.append("Content-Encoding: ").append(contentEncoding).append(lineSeparator)
				.append("SOAPAction: ").append(methodNamespace).append("#").append(methodName).append(lineSeparator).append(lineSeparator).toString();
		
		// Besides the 200 status, the parser must report back the declared length, the content
		// type and the request path.
		HTTPMessage h = parseAndCompareMessage(headers + body, 200);
		assertEquals(body.length(), h.getContentLength());
		assertEquals(contentType, h.getContentType());
		assertEquals(url, h.getURL());
	}

	/**
	 * whiteSpaceBefore goes between the header name and the colon, and whiteSpaceAfter goes
	 * between the colon and the value. When either one starts with "\r\n" followed by a space or
	 * tab, the header is folded onto a continuation line that the parser must join. For example,
	 * before="\r\n " gives "Content-Type\r\n :text/xml".
	 */
	private void doWhiteSpaceHTTPHeadersTest(String whiteSpaceBefore, String whiteSpaceAfter) throws Exception {
		String body = "arbitrary";
		String message = new StringBuffer("POST /abc HTTP/1.1").append(CRLF)
												.append("Content-Type").append(whiteSpaceBefore).append(":").append(whiteSpaceAfter).append("text/xml").append(CRLF)
												.append("Content-Length").append(whiteSpaceBefore).append(":").append(whiteSpaceAfter).append(body.length()).append(CRLF)
												.append(CRLF)
												.append(body).toString();
		
		HTTPMessage h = parseAndCompareMessage(message, 200);
		assertEquals("text/xml", h.getContentType());
		assertEquals(body.length(), h.getContentLength());
	}

	/**
	 * The default body "arbitrary body" is 14 characters, so the message carries "Content-Length:
	 * 14".
	 */
	private String makeMPostRequest(String additionalHeaders) {
		return makeMPostRequestWithBody(additionalHeaders, "arbitrary body");
	}

	/**
	 * A non-empty additionalHeaders must end with its own CRLF, because the CRLF appended after it
	 * is the blank line that ends the headers. Passing "" ends the header block right after
	 * Content-Length.
	 */
	private String makeMPostRequestWithBody(String additionalHeaders, String body) {
		return new StringBuffer("M-POST /abc HTTP/1.1").append(CRLF)
				.append("Content-Type: text/xml").append(CRLF)
				.append("Content-Length: ").append(body.length()).append(CRLF)
				.append(additionalHeaders)
				.append(CRLF)
				.append(body).toString();
	}

	private String makePostRequest(String additionalHeaders) {
		return makePostRequestWithBody(additionalHeaders, "arbitrary body");
	}

	/**
	 * Same layout as makeMPostRequestWithBody, with a plain POST request line.
	 */
	private String makePostRequestWithBody(String additionalHeaders, String body) {
		return new StringBuffer("POST /abc HTTP/1.1").append(CRLF)
				.append("Content-Type: text/xml").append(CRLF)
				.append("Content-Length: ").append(body.length()).append(CRLF)
				.append(additionalHeaders)
				.append(CRLF)
				.append(body).toString();
	}

	/**
	 * Gzips the body, splits the compressed bytes into two chunks and frames each one with a hex
	 * size line, then adds the zero-size last chunk and a blank line. The first chunk gets len/2
	 * bytes rounded down and the second gets the rest; for example, 31 compressed bytes split into
	 * 15 and 16.
	 */
	private byte[] makeRequestWithChunkedGZipBody(String body, boolean screwupZipBody) throws IOException {
		ByteArrayOutputStream outputStream;
		GZIPOutputStream gzipO;
		outputStream = new ByteArrayOutputStream();
		gzipO = new GZIPOutputStream(outputStream);
		// body.length() is used as the byte count, which matches getBytes() for the ASCII bodies
		// passed here.
		gzipO.write(body.getBytes(), 0, body.length());
		gzipO.close();

		byte[] zippedBody = outputStream.toByteArray();
		int half = zippedBody.length/2;
		byte[] chunk1 = new byte[half];
		byte[] chunk2 = new byte[zippedBody.length-half];
		System.arraycopy(zippedBody, 0, chunk1, 0, half);
		System.arraycopy(zippedBody, half, chunk2, 0, zippedBody.length-half);
		// When screwupZipBody is set, every compressed byte is raised by 1. The gzip data is then
		// corrupt, but the chunk size lines stay correct, so only decompression can fail.
		int bodyDelta = screwupZipBody ? 1 : 0;
		
		String request;
		request = new StringBuffer("POST /abc HTTP/1.1").append(CRLF)
				.append("Content-Type: text/xml").append(CRLF)
				.append("Transfer-Encoding: chunked").append(CRLF)
				.append("Content-Encoding: gzip").append(CRLF).append(CRLF)
				.append(Integer.toHexString(chunk1.length)).append(CRLF).toString();
		// Records where the chunk data starts. ISO-8859-1 maps each character to exactly one byte,
		// so this string offset is also the byte offset in message.
		int chunk1Start = request.length();
		// Decoding as ISO-8859-1 turns every byte value 0-255 into one character, so the
		// compressed bytes keep their positions and count through the string round trip.
		request = new StringBuffer(request).append(new String(chunk1, "ISO-8859-1")).append(CRLF)
				.append(Integer.toHexString(chunk2.length)).append(CRLF).toString();
		int chunk2Start = request.length();
		request = new StringBuffer(request).append(new String(chunk2, "ISO-8859-1")).append(CRLF)
				.append("0").append(CRLF).append(CRLF).toString();
		byte[] message = request.getBytes("ISO-8859-1");
		// Writes the raw chunk bytes plus the delta over the encoded message. With a delta of 0
		// the same values are rewritten; with a delta of 1 the byte cast wraps 0xFF to 0x00.
		for (int i = 0; i < chunk1.length; i++) {
			message[chunk1Start+i] =  (byte) (chunk1[i] + bodyDelta);
		}
		for (int i = 0; i < chunk2.length; i++) {
			message[chunk2Start+i] =  (byte) (chunk2[i] + bodyDelta);
		}
		return message;
	}

	/**
	 * Variant without chunking. Content-Length is the compressed length, because the ISO-8859-1
	 * string length equals the byte count. A bodyDelta of 0 keeps the gzip data valid, and 1
	 * corrupts every byte.
	 */
	private byte[] makeRequestWithGZipBody(String body, int bodyDelta) throws
			IOException {
		ByteArrayOutputStream outputStream;
		GZIPOutputStream gzipO;
		outputStream = new ByteArrayOutputStream();
		gzipO = new GZIPOutputStream(outputStream);
		gzipO.write(body.getBytes(), 0, body.length());
		gzipO.close();
		String request = new StringBuffer("POST /abc HTTP/1.1").append(CRLF)
				.append("Content-Type: text/xml").append(CRLF)
				.append("Content-Length: ").append(outputStream.toString("ISO-8859-1").length()).append(CRLF)
				.append("Content-Encoding: gzip").append(CRLF)
				.append(CRLF)
				.append(outputStream.toString("ISO-8859-1")).toString();
		byte[] message = request.getBytes("ISO-8859-1");
		for (int i = 0; i < outputStream.size(); i++) {
			// The compressed body fills the last outputStream.size() bytes of the message, so it
			// starts at request.length() minus that size.
			message[(request.length()-outputStream.size())+i] = (byte) (outputStream.toByteArray()[i] + bodyDelta);
		}
		return message;
	}

	/**
	 * Any exception from parse propagates and fails the test. This overload therefore fits only
	 * messages that parse returns from, including the 510 cases, which these tests expect as a
	 * returned status rather than a throw.
	 */
	private HTTPMessage parseAndCompareMessage(byte[] message, int expectedStatus) throws Exception {
		HTTPMessage request =  new HTTPRequest();
		ByteArrayInputStream is = new ByteArrayInputStream(message);
		request.parse(is);
		assertEquals(expectedStatus, request.getStatusCode());
		return request;
	}
	
	/**
	 * getBytes() uses the platform default charset, which matches character for character only for
	 * the ASCII messages built here.
	 */
	private HTTPMessage parseAndCompareMessage(String headers, int expectedStatus) throws Exception {
		return parseAndCompareMessage(headers.getBytes(), expectedStatus);
	}

	/**
	 * Runs a failing parse test.
	 * @param message the raw message that must be rejected with a 400
	 */
	private void runFailingParse(String message) {
		// Any exception counts as rejection. assertMissingException is reached only if parse
		// returns normally, and the catch then requires status 400 to have been set before the
		// throw.
		ByteArrayInputStream bais;
		HTTPMessage h;
		bais = new ByteArrayInputStream(message.getBytes());
		h = new HTTPRequest();
		try {
			h.parse(bais);
			assertMissingException();
		} catch (Exception e) {
			assertEquals(400L, h.getStatusCode());
		}
	}

	/**
	 * An unknown Content-Encoding value is expected to make parse throw, with status 415.
	 */
	public void testBadContentEncoding() throws Exception
	{
		String headers = "POST /abc HTTP/1.1\r\nContent-Type: text/xml\r\nContent-Length: 0\r\nContent-Encoding: Blah\r\n\r\n";
		ByteArrayInputStream bais = new ByteArrayInputStream(headers.getBytes());
		HTTPMessage h = new HTTPRequest();
		try {
			h.parse(bais);
			assertMissingException();
		} catch (Exception e)
		{
			assertEquals(415L, h.getStatusCode());
		}
	}

	/**
	 * A Content-Length that is not an integer is expected to be rejected with 400.
	 */
	public void testBadContentLengthWithNonInteger()
	{
		String headers = "POST /abc HTTP/1.1\r\nContent-Length: blah\r\n\r\n";
		ByteArrayInputStream bais = new ByteArrayInputStream(headers.getBytes());
		HTTPMessage h = new HTTPRequest();
		try {
			h.parse(bais);
			assertMissingException();
		} catch (Exception e)
		{
			assertEquals(400L, h.getStatusCode());
		}

	}

	/**
	 * Only an IOException is caught here, so a corrupt chunked gzip body must fail with that type;
	 * the status is not checked.
	 */
	public void testBadGzipChunkedEncoding() throws Exception {
		String body = "abcdefghijABCDEFabcdefghij";
		HTTPMessage h = new HTTPRequest();
		byte[] message = makeRequestWithChunkedGZipBody(body, true);
		ByteArrayInputStream is = new ByteArrayInputStream(message);
		try {
			h.parse(is);
			assertMissingException();
		} catch (IOException ignored) {
		}
	}

	/**
	 * Same check as the chunked case, for a Content-Length-framed gzip body with every byte
	 * shifted by 1.
	 */
	public void testBadGzipContentEncoding() throws Exception {
		String body = "abcdefghijabcdefghij";
		HTTPMessage h = new HTTPRequest();
		byte[] message = makeRequestWithGZipBody(body, 1);
		ByteArrayInputStream is = new ByteArrayInputStream(message);
		try {
			h.parse(is);
			assertMissingException();
		} catch (IOException ignored) {
		}
	}

	/**
	 * PUT is expected to be refused with 405. The header names here are in all-upper and all-lower
	 * case, so a refusal cannot come from header-name case.
	 */
	public void testBadHTTPMethod()
	{
		String headers = "PUT /abc HTTP/1.1\r\nCONTENT-TYPE: text/xml\r\ncontent-length: 0\r\n\r\n";
		ByteArrayInputStream bais = new ByteArrayInputStream(headers.getBytes());
		HTTPMessage h = new HTTPRequest();
		try {
			h.parse(bais);
			assertMissingException();
		} catch (Exception e)
		{
			assertEquals(405L, h.getStatusCode());
		}

	}

	/**
	 * A plain POST that carries a Man header is expected to get 510. The same Man value on an
	 * M-POST request passes in testGoodSpaceBeforeSemicolon.
	 */
	public void testBadPOSTWithMan() throws Exception
	{
		parseAndCompareMessage(makePostRequest("Man: \"http://schemas.xmlsoap.org/soap/envelope/\"; ns=01\r\n"), 510);
	}

	/**
	 * The value is folded onto the next line, which starts with a single space.
	 */
	public void testContinueHeaderWithSpace() throws Exception {
		String whiteSpaceBefore = "";
		String whiteSpaceAfter = "\r\n ";
		doWhiteSpaceHTTPHeadersTest(whiteSpaceBefore, whiteSpaceAfter);
	}

	public void testContinueHeaderWithSpaceBeforeColon() throws Exception {
		String whiteSpaceBefore = "\r\n ";
		String whiteSpaceAfter = "";
		doWhiteSpaceHTTPHeadersTest(whiteSpaceBefore, whiteSpaceAfter);
	}

	public void testContinueHeaderWithSpacesAndTabs() throws Exception {
		String whiteSpaceBefore = "";
		String whiteSpaceAfter = "\r\n\t   \t\t       \t";
		doWhiteSpaceHTTPHeadersTest(whiteSpaceBefore, whiteSpaceAfter);
	}

	public void testContinueHeaderWithTab() throws Exception {
		String whiteSpaceBefore = "";
		String whiteSpaceAfter = "\r\n\t";
		doWhiteSpaceHTTPHeadersTest(whiteSpaceBefore, whiteSpaceAfter);
	}

	public void testContinueHeaderWithTabBeforeColon() throws Exception {
		String whiteSpaceBefore = "\r\n\t";
		String whiteSpaceAfter = "";
		doWhiteSpaceHTTPHeadersTest(whiteSpaceBefore, whiteSpaceAfter);
	}

	/**
	 * A GET with no headers and no body parses with status 200.
	 */
	public void testGetHTTPMethodForGET() throws Exception {
		String headers = "GET / HTTP/1.1\r\n\r\n";
		ByteArrayInputStream bais = new ByteArrayInputStream(headers.getBytes());
		HTTPMessage h = new HTTPRequest();
		h.parse(bais);
		assertEquals(200L, h.getStatusCode());
		assertEquals("GET", h.getHTTPMethod());
	}

	/**
	 * M-GET with ns=11 but no 11-SOAPAction header still gets 200.
	 */
	public void testGetHTTPMethodForMGET() throws Exception {
		String headers = "M-GET / HTTP/1.1\r\nMan: \"http://schemas.xmlsoap.org/soap/envelope/\";ns=11\r\n\r\n";
		ByteArrayInputStream bais = new ByteArrayInputStream(headers.getBytes());
		HTTPMessage h = new HTTPRequest();
		h.parse(bais);
		assertEquals(200L, h.getStatusCode());
		assertEquals("M-GET", h.getHTTPMethod());
	}

	/**
	 * getHTTPMethod returns the extension method name as sent, "M-POST", not the base method.
	 */
	public void testGetHTTPMethodForMPOST() throws Exception {
		String message = makeMPostRequest("Man: \"http://schemas.xmlsoap.org/soap/envelope/\";ns=11\r\n");
		ByteArrayInputStream bais = new ByteArrayInputStream(message.getBytes());
		HTTPMessage h = new HTTPRequest();
		h.parse(bais);
		assertEquals(200L, h.getStatusCode());
		assertEquals("M-POST", h.getHTTPMethod());
	}

	public void testGetHTTPMethodForPOST() throws Exception {
		String headers = makePostRequest("");
		ByteArrayInputStream bais = new ByteArrayInputStream(headers.getBytes());
		HTTPMessage h = new HTTPRequest();
		h.parse(bais);
		assertEquals(200L, h.getStatusCode());
		assertEquals("POST", h.getHTTPMethod());
	}

	/**
	 * With an origin-form target, getURL returns the path unchanged.
	 */
	public void testGetURLWithFile() throws Exception {
		String file = "/hello/index.html";
		String headers = new StringBuffer("GET ").append(file).append(" HTTP/1.1").append(CRLF).append(CRLF).toString();
		ByteArrayInputStream bais = new ByteArrayInputStream(headers.getBytes());
		HTTPMessage h = new HTTPRequest();
		h.parse(bais);
		assertEquals(200L, h.getStatusCode());
		assertEquals(file, h.getURL());
	}

	public void testGetURLWithFullURL() throws Exception {
		String file = "/hello/index.html";
		String url = new StringBuffer("http://localhost").append(file).toString();
		String headers = new StringBuffer("GET ").append(url).append(" HTTP/1.1").append(CRLF).append(CRLF).toString();
		ByteArrayInputStream bais = new ByteArrayInputStream(headers.getBytes());
		HTTPMessage h = new HTTPRequest();
		h.parse(bais);
		assertEquals(200L, h.getStatusCode());
		assertEquals(file, h.getURL());
	}

	public void testGoodBigGzipContentEncoding() throws Exception {
		// 1000 copies of 'a'..'z' fill 26000 bytes. Index (b-'a')+i*26 runs over 0..25999 once
		// each, so no byte is left zero.
		byte[] bytesOut = new byte[26000];
		for (int i = 0; i < 1000; i++) {
			for (byte b = 'a'; b <= 'z'; b++) {
				bytesOut[(b - 'a') + (i * 26)] = b;
			}
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		GZIPOutputStream gzipO = new GZIPOutputStream(baos);
		gzipO.write(bytesOut, 0, bytesOut.length);
		gzipO.close();

		String contentType = "text/xml";
		String headers = new StringBuffer("POST /abc HTTP/1.1").append(CRLF)
				.append("Content-Type: ").append(contentType).append(CRLF)
				.append("Content-Length: ").append(baos.toString("ISO-8859-1").length()).append(CRLF)
				.append("Content-Encoding: gzip").append(CRLF).append(CRLF)
				.append(baos.toString("ISO-8859-1")).toString();
		byte[] message = headers.getBytes("ISO-8859-1");
		for (int i = 0; i < baos.size(); i++) {
			// Copies the compressed bytes over the body part of the message without change, as
			// makeRequestWithGZipBody does with a delta of 0.
			message[(headers.length() - baos.size()) + i] = baos.toByteArray()[i];
		}

		HTTPMessage h = parseAndCompareMessage(message, 200);

		// The decompressed contents must match all 26000 bytes, which checks a body far larger
		// than the short gzip cases.
		assertEquals(new String(bytesOut), h.getContentsAsString());
	}

	/**
	 * Test that content encoding is case insensitive.
	 * @throws Exception
	 */
	public void testGoodContentEncodingMixedCase() throws Exception
	{
		String uncompressedPayload = "This is a test of gzip Content-Encoding.";
		String headers = new StringBuffer("POST /abc HTTP/1.1").append(CRLF)
				.append("Content-Type: text/xml").append(CRLF)
				.append("Content-Length: ").append(uncompressedPayload.length()).append(CRLF)
				.append("Content-Encoding: IdEnTiTy").append(CRLF)
				.append(CRLF)
				.append(uncompressedPayload).toString();

		// "IdEnTiTy" must be accepted as identity, and the body is returned unchanged.
		HTTPMessage h = parseAndCompareMessage(headers, 200);

		assertEquals(uncompressedPayload, h.getContentsAsString());
	}

	/**
	 * Test that content encoding is case insensitive.
	 * @throws Exception
	 */
	public void testGoodContentEncodingUpperCase() throws Exception
	{
		String uncompressedPayload = "This is a test of gzip Content-Encoding.";
		String headers = new StringBuffer("POST /abc HTTP/1.1").append(CRLF)
				.append("Content-Type: text/xml").append(CRLF)
				.append("Content-Length: ").append(uncompressedPayload.length()).append(CRLF)
				.append("Content-Encoding: IDENTITY").append(CRLF)
				.append(CRLF)
				.append(uncompressedPayload).toString();

		// The all-uppercase "IDENTITY" must also pass the body through as is.
		HTTPMessage h = parseAndCompareMessage(headers, 200);

		assertEquals(uncompressedPayload, h.getContentsAsString());
	}

	/**
	 * With unaltered bytes, the two chunks are joined and then decompressed back to the original
	 * text.
	 */
	public void testGoodGzipChunkedEncoding() throws Exception {
		String body = "abcdefghijABCDEFabcdefghij";
		byte[] message = makeRequestWithChunkedGZipBody(body, false);
		HTTPMessage h = parseAndCompareMessage(message, 200);
		assertEquals(body, h.getContentsAsString());
	}

	public void testGoodGzipContentEncoding() throws Exception {
		String body = "abcdefghijabcdefghij";
		byte[] message = makeRequestWithGZipBody(body, 0);
		HTTPMessage h = parseAndCompareMessage(message, 200);
		assertEquals(body, h.getContentsAsString());
	}

	/**
	 * There is no assertion: the test passes as long as parseFirstLine does not throw on a major
	 * version with leading zeros.
	 */
	public void testGoodHTTPMajorVersionLeadingZeroes() throws Exception {
		HTTPRequest h;
		h = new HTTPRequest();
		h.parseFirstLine("POST /abc HTTP/001.1");
	}

	/**
	 * Same as above, for leading zeros in the minor version.
	 */
	public void testGoodHTTPMinorVersionLeadingZeroes() throws Exception {
		HTTPRequest h;
		h = new HTTPRequest();
		h.parseFirstLine("POST /abc HTTP/1.001");
	}

	/**
	 * The Man parameter list must parse with no whitespace on either side of the semicolon.
	 */
	public void testGoodNoWhitespaceAroundSemicolon() throws Exception {
		parseAndCompareMessage(makeMPostRequest("Man: \"http://schemas.xmlsoap.org/soap/envelope/\";ns=01\r\n"), 200);
	}

	/**
	 * Tabs, and a mix of a tab and a space, must be accepted as separators in the request line.
	 */
	public void testGoodRequestLineHasTabs() throws Exception {
		HTTPRequest h;
		h = new HTTPRequest();
		h.parseFirstLine("POST\t\t/abc\t HTTP/1.1");
	}

	/**
	 * A space before the semicolon in the Man header is accepted.
	 */
	public void testGoodSpaceBeforeSemicolon() throws Exception {
		parseAndCompareMessage(makeMPostRequest("Man: \"http://schemas.xmlsoap.org/soap/envelope/\" ; ns=01\r\n"), 200);
	}

	/**
	 * A tab before the semicolon in the Man header is accepted.
	 */
	public void testGoodTabBeforeSemicolon() throws Exception {
		parseAndCompareMessage(makeMPostRequest("Man: \"http://schemas.xmlsoap.org/soap/envelope/\"\t; ns=01\r\n"), 200);
	}

	public void testGoodTransferEncodingChunked() throws Exception
	{
		String chunk = "abcdefghij";
		String headers = "Transfer-Encoding: chunked\r\n";
		// One 10-character chunk, so its size line is the hex "a", followed by the "0" last chunk
		// and a blank line.
		String body = new StringBuffer(Integer.toHexString(chunk.length())).append("\r\n")
							.append(chunk).append("\r\n")
							.append("0").append("\r\n")
							.append("\r\n").toString();
		
		// makePostRequestWithBody also adds Content-Length equal to the encoded body's length;
		// with Transfer-Encoding: chunked present as well, the test expects 200.
		HTTPMessage h = parseAndCompareMessage(makePostRequestWithBody(headers, body), 200);

		assertEquals(chunk, h.getContentsAsString());
	}

	public void testGoodTransferEncodingChunked2Chunks() throws Exception
	{
		String chunk1 = "abcdefghij";
		String chunk2 = "abcdefghij";
		// Two 10-character chunks. The body ends after "0\r\n" with no blank line, and the decoded
		// contents are the two chunks joined.
		String body = new StringBuffer(Integer.toHexString(chunk1.length())).append("\r\n")
							.append(chunk1).append("\r\n")
							.append(Integer.toHexString(chunk2.length())).append("\r\n")
							.append(chunk2).append("\r\n")
							.append("0").append("\r\n")
							.toString();
		String headers = "Content-Type: text/xml\r\nTransfer-Encoding: chunked\r\n";
		
		HTTPMessage h = parseAndCompareMessage(makePostRequestWithBody(headers, body), 200);

		assertEquals(new StringBuffer(chunk1).append(chunk2).toString(), h.getContentsAsString());
	}
	
	/**
	 * The header block never gets its blank line; it ends in a line with no colon, which is
	 * expected to be rejected with 400.
	 */
	public void testHTTPHeaderNoBlankLine() {
		String body = "<SOAP:Envelope SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">\r\n"
				+ "</SOAP:Envelope>\r\n";
		String headers = new StringBuffer("POST /StockQuote HTTP/1.1\r\n")
				.append("Host: www.stockquoteserver.com\r\n")
				.append("Content-Type: text/xml\r\n")
				.append("content-length: ").append(body.length()).append("\r\n")
				.append("SOAPAction: Some-Namespace-URI#GetLastTradePrice\r\n")
				.append("Jack and Jill went up the hill . . .").toString();

		// Headers and body are sent as one stream, so the body's lines are read straight after the
		// colon-less line.
		ByteArrayInputStream bais = new ByteArrayInputStream(new StringBuffer(headers).append(body).toString().getBytes());
		HTTPMessage h = new HTTPRequest();
		try {
			h.parse(bais);
			assertMissingException();
		} catch (Exception e)
		{
			assertEquals(400L, h.getStatusCode());
		}
	}
	
	public void testHTTPHeaderSimpleCRLF() throws Exception {
		// Lines end in CRLF here, as a request normally sends them.
		doHTTPHeaderSimpleTest("\r\n");
	}

	public void testHTTPHeaderSimpleLF() throws Exception {
		// Lines end in a bare LF; the parser must accept this as well.
		doHTTPHeaderSimpleTest("\n");
	}

	public void testIgnoreHTTPHeaderCase() throws Exception
	{
		String contentType = "text/xml";

		String url = "/StockQuote";
		String version = "HTTP/1.1";
		String httpMethod = "POST";
		// The body "0\r\n" is 3 characters, so Content-Length is 3. The extra CRLF after it lies
		// beyond the declared length, and the parse still gets 200.
		String body = "0\r\n";
		
		String headers = new StringBuffer(String.valueOf(httpMethod)).append(" ").append(url).append(" ").append(version).append(CRLF)
				.append("CONTENT-TYPE: ").append(contentType).append(CRLF)
				.append("content-length: ").append(body.length()).append(CRLF)
				.append(CRLF)
				.append(body).append(CRLF).toString();
		
		HTTPMessage h = parseAndCompareMessage(headers, 200);
		// The stored length is the declared 3, not the 5 characters that follow the blank line.
		assertEquals(body.length(), h.getContentLength());
		assertEquals(contentType, h.getContentType());
	}

	public void testManHeaderAccepts8Digits() throws Exception
	{
		// An ns value of 8 digits is accepted, together with the matching "12345678-SOAPAction"
		// header.
		parseAndCompareMessage(makeMPostRequest("Man: \"http://schemas.xmlsoap.org/soap/envelope/\"; ns=12345678\r\n12345678-SOAPAction: DoNotCare\r\n"), 200);
	}

	public void testManHeaderAcceptsMoreThan2Digits() throws Exception
	{
		// ns is not limited to two digits; "1234" is accepted.
		parseAndCompareMessage(makeMPostRequest("Man: \"http://schemas.xmlsoap.org/soap/envelope/\"; ns=1234\r\n"), 200);
	}

	public void testMGETBad() throws Exception {
		String headers = "M-GET /abc HTTP/1.1\r\n\r\n";
		// M-GET without a Man header is expected to get 510.
		parseAndCompareMessage(headers, 510);
	}

	public void testMGETGood() throws Exception
	{
		// Extra parameters before and after ns, and whitespace inside "ns = \t01", must not stop
		// the ns value from being found.
		String headers = "M-GET /abc HTTP/1.1\r\nMan: \"http://schemas.xmlsoap.org/soap/envelope/\";someJunk=987; ns = \t01;someMoreJunk=987\r\n\r\n";
		parseAndCompareMessage(headers, 200);
	}

	public void testMGETManBad() throws Exception
	{
		// A Man header naming a namespace other than the SOAP envelope URI gets 510.
		String headers = "M-GET /abc HTTP/1.1\r\nMan: \"schemas-xmlsoap-org:soap.v1\"; ns=01\r\n\r\n";
		parseAndCompareMessage(headers, 510);
	}

	public void testMGETNameSpaceHeaderPrefixMissingAndSMN() throws Exception
	{
		// A Man header with no ns parameter means SOAPAction is read from the plain, unprefixed
		// header.
		String headers = "M-GET /abc HTTP/1.1\r\nMan: \"http://schemas.xmlsoap.org/soap/envelope/\"\r\nSOAPAction: DoNotCare\r\n\r\n";
		HTTPMessage h = parseAndCompareMessage(headers, 200);
		assertEquals("DoNotCare", h.getSoapAction());
	}

	public void testMGETNameSpaceHeaderPrefixMissingInMethodName() throws Exception
	{
		// ns=01 is declared but only an unprefixed SOAPAction is sent, which is expected to get
		// 510, unlike the case with no ns at all.
		String headers = "M-GET /abc HTTP/1.1\r\nMan: \"http://schemas.xmlsoap.org/soap/envelope/\"; ns=01\r\nSOAPAction: DoNotCare\r\n\r\n";
		parseAndCompareMessage(headers, 510);
	}

	public void testMissingSOAPActionHeader() throws Exception {
		// ns is declared but no SOAPAction header is sent at all, and this is accepted.
		parseAndCompareMessage(makeMPostRequest("Man: \"http://schemas.xmlsoap.org/soap/envelope/\"; ns=01\r\n"), 200);
	}

	public void testMPOSTBad() throws Exception {
		// M-POST without a Man header gets 510; the body "0\r\n" matches Content-Length 3.
		String headers = "M-POST /abc HTTP/1.1\r\nContent-Length: 3\r\n\r\n0\r\n";
		parseAndCompareMessage(headers, 510);
	}

	public void testMPOSTGood() throws Exception
	{
		parseAndCompareMessage(makeMPostRequest("Man: \"http://schemas.xmlsoap.org/soap/envelope/\";someJunk=987; ns = \t01;someMoreJunk=987\r\n"), 200);
	}

	public void testMPOSTManHasWrongNamespace() throws Exception
	{
		// The namespace in Man must be the SOAP envelope URI; any other quoted value gets 510.
		parseAndCompareMessage(makeMPostRequest("Man: \"arbitraryNamespace\"; ns=01\r\n"), 510);
	}

	public void testMPOSTNameSpaceHeaderPrefixMissingAndSMN() throws Exception
	{
		String soapActionValue = "arbitrarySoapAction";
		String headers = new StringBuffer("Man: \"http://schemas.xmlsoap.org/soap/envelope/\"\r\n")
				.append("SOAPAction: ").append(soapActionValue).append("\r\n").toString();
		
		String message = makeMPostRequest(headers);
		HTTPMessage h = parseAndCompareMessage(message, 200);
		// With no ns prefix in Man, getSoapAction returns the plain SOAPAction value.
		assertEquals(soapActionValue, h.getSoapAction());
	}

	public void testMPOSTNameSpaceHeaderPrefixMissingInMethodName() throws Exception{
		String headers = "Man: \"http://schemas.xmlsoap.org/soap/envelope/\"; ns=01\r\nSOAPAction: arbitrarySoapAction\r\n";
		// Same case as testMGETNameSpaceHeaderPrefixMissingInMethodName, on M-POST: a declared ns
		// with an unprefixed SOAPAction gets 510.
		parseAndCompareMessage(makeMPostRequest(headers), 510);
	}

	public void testMPOSTNameSpaceHeaderPrefixMissingIsOK() throws Exception{
		// A Man header without ns and without any SOAPAction is accepted.
		parseAndCompareMessage(makeMPostRequest("Man: \"http://schemas.xmlsoap.org/soap/envelope/\"\r\n"), 200);
	}

	/**
	 * Tests that the message header can span multiple lines.
	 * @throws Exception Thrown during testing.
	 */
	public void testMultipleContinuedLines() throws Exception
	{
		String soapActionValue = "arbitrary";
		// The ns parameter sits on a continuation line that starts with a tab and a space.
		// SOAPAction is found through its "01-" prefix, and no space follows its colon.
		HTTPMessage h = parseAndCompareMessage(makeMPostRequest(new StringBuffer("Man: \"http://schemas.xmlsoap.org/soap/envelope/\";\r\n\t ns=01\r\n")
								   .append("01-SOAPAction:").append(soapActionValue).append("\r\n").toString()), 200);
		assertEquals(soapActionValue, h.getSoapAction());
	}

	/**
	 * Tests that the message header can span multiple lines.
	 * @throws Exception Thrown during testing.
	 */
	public void testMultipleContinuedLinesWithNoFirstLineValue() throws Exception
	{
		// The Man name has an empty value on its first line; the namespace and ns both come from
		// two continuation lines.
		parseAndCompareMessage(makeMPostRequest("Man:\r\n \"http://schemas.xmlsoap.org/soap/envelope/\";\r\n\t ns=01\r\n"), 200);
	}
	
	/**
	 * Test that an NS prefix that is not all digits is rejected.
	 */
	public void testNsHasLetters() throws Exception {
		// ns with letters is expected to make parse throw with status 400, unlike the Man errors
		// above, which return 510.
		runFailingParse(makeMPostRequest("Man: \"http://schemas.xmlsoap.org/soap/envelope/\"; ns=12x4\r\n12x4-SOAPAction: DoNotCare\r\n"));
	}
	
	/**
	 * Test that an NS prefix that is not all digits is rejected when no SOAPAction header is present.
	 * @throws Exception Thrown if the test case goes wrong.
	 */
	public void testNsHasLettersWithNoSOAPAction() throws Exception {
		// The letter check on ns applies even when no SOAPAction header follows.
		runFailingParse(makeMPostRequest("Man: \"http://schemas.xmlsoap.org/soap/envelope/\"; ns=12x4\r\n"));
	}

	public void testParseRequestLineGood() throws Exception {
		HTTPRequest h;
		h = new HTTPRequest();
		// There is no assertion; a well-formed three-part request line must parse without
		// throwing.
		h.parseFirstLine("POST /abc HTTP/1.1");
	}

	/**
	 * A request line with only two parts must make parseFirstLine throw; the exception type is not
	 * checked.
	 */
	public void testParseRequestLineLessThan3() throws Exception {
		HTTPRequest h;
		h = new HTTPRequest();
		try {
			h.parseFirstLine("POST /abc");
			assertMissingException();
		} catch (Exception ignored) {
		}
	}

	public void testParseRequestLineMoreThan3() throws Exception {
		HTTPRequest h;
		h = new HTTPRequest();
		try {
			h.parseFirstLine("POST /abc");
			assertMissingException();
		} catch (Exception ignored) {
		}
	}

	public void testPOSTGood() throws Exception
	{
		parseAndCompareMessage(makePostRequest(""), 200);
	}

	/**
	 * A two-part request line read through parse is expected to be rejected with 400; the headers
	 * also have no closing blank line.
	 */
	public void testRequestLineLessThan3()
	{
		ByteArrayInputStream bais;
		String headers;
		HTTPMessage h;
		headers = "POST /abc\r\n";
		bais = new ByteArrayInputStream(headers.getBytes());
		h = new HTTPRequest();
		try {
			h.parse(bais);
			assertMissingException();
		} catch (Exception e) {
			assertEquals(400L, h.getStatusCode());
		}
	}

	/**
	 * A fourth token after the version is expected to be rejected with 400.
	 */
	public void testRequestLineMoreThan3()
	{
		ByteArrayInputStream bais;
		String headers;
		HTTPMessage h;
		headers = "POST /abc HTTP/1.1 moreJunk\r\n\r\n";
		bais = new ByteArrayInputStream(headers.getBytes());
		h = new HTTPRequest();
		try {
			h.parse(bais);
			assertMissingException();
		} catch (Exception e) {
			assertEquals(400L, h.getStatusCode());
		}
	}

	/**
	 * The colon has no whitespace on either side: "Content-Type:text/xml".
	 */
	public void testWithNoWhiteSpaceAfterColon() throws Exception	{
		String whiteSpaceBefore = "";
		String whiteSpaceAfter = "";
		doWhiteSpaceHTTPHeadersTest(whiteSpaceBefore, whiteSpaceAfter);
	}

	/**
	 * A single tab on each side of the colon.
	 */
	public void testWithTabBeforeColon() throws Exception {
		String whiteSpaceBefore = "\t";
		String whiteSpaceAfter = "\t";
		doWhiteSpaceHTTPHeadersTest(whiteSpaceBefore, whiteSpaceAfter);
	}

	/**
	 * A single space on each side of the colon.
	 */
	public void testWithWhiteSpaceBeforeColon() throws Exception {
		String whiteSpaceBefore = " ";
		String whiteSpaceAfter = " ";
		doWhiteSpaceHTTPHeadersTest(whiteSpaceBefore, whiteSpaceAfter);
	}

}
