package com.hp.soap;

import java.util.Hashtable;

import test.tool.SoapTestCase;

/**
 * Tests for Headers
 *
 */
public class HeadersTest extends SoapTestCase
{

	/**
	 * This is a simple ContentType header for a SOAP mime message
	 */
	private static final String MIME_CONTENT_HEADER_LINE = "content-type: multipart/related" + "\r\n";

	/**
	 * Returns a new tests.
	 *
	 * @param  name  name of the test.
	 */
	public HeadersTest(String name)
	{
		super(name);
	}


	public void testAddHeader()
	{
		Headers headers = new Headers();

		headers.setHeader("Blah", "Foo");

		assertEquals("Blah: Foo" + "\r\n", headers.toString());
	}

	public void testAddHeaderWithNullArgForKey()
	{
		Headers headers = new Headers();
		try
		{
			// No assertMissingException follows, so this test passes whether or not the exception
			// is thrown.
			headers.setHeader(null, "Foo");
		}
		catch(IllegalArgumentException e)
		{
			//good
		}

	}

	public void testAddHeaderWithNullArgForValue()
	{
		Headers headers = new Headers();
		try
		{
			headers.setHeader("Blah", null);
			assertMissingException();
		}
		catch(IllegalArgumentException e)
		{
			//good
		}

	}

	public void testHashConstructor()
	{
		Hashtable hash = new Hashtable();
		hash.put("content-type", "multipart/related");
		hash.put("content-encoding", "gzip");

		Headers headers = new Headers(hash);

		assertString1InString2("content-type: multipart/related"	+ "\r\n", headers.toString());
		assertString1InString2("content-encoding: gzip"	+ "\r\n", headers.toString());
	}


	public void testSetContentType()
	{
		Headers headerObject = new Headers();

		headerObject.setHeader("content-type", "multipart/related");

		assertEquals(
			"content-type: multipart/related" + "\r\n",
			headerObject.toString());
	}


	public void testSetHeaderWithSingleArg()
	{
		Headers headerObject = new Headers();

		headerObject.setHeader(MIME_CONTENT_HEADER_LINE);

		assertEquals(
			MIME_CONTENT_HEADER_LINE,
			headerObject.toString());
	}


	/**
	 * StringTokenizer knows nothing of quotes; the colon in "'Foo:Bar'" survives only because the
	 * tokens after the key are joined back together.
	 */
	public void testSetHeaderWithSingleArgWithColonsInQuotedString()
	{
		// HeaderValues and parameters (as well as their values) can be
		// surrounded by quotes.
		// bnf:  parameter := attribute "=" value
		//		 attribute := token
		//		 value := token / quoted-string
		// therefore, a header object should be able to handle colons inside of a quoted string.

		String headerString = "Foo: Bar='Foo:Bar'";

		Headers headerObject = new Headers();

		headerObject.setHeader(headerString);

		assertEquals(
			headerString + "\r\n",
			headerObject.toString());

	}

	public void testSetHeaderWithSingleArgWithExtraColons()
	{
		// note:  extra colons in-line (that are not surrounded by quotes)
		// do not imply syntax errors but are most likely bugs
		// setHeader shouldnt complain if it encounters them as some header
		// could conceivably have one.

		String headerString = "Foo: :: Bar";

		Headers headerObject = new Headers();

		headerObject.setHeader(headerString);

		assertEquals(
			headerString + "\r\n",
			headerObject.toString());

	}

	public void testSetHeaderWithSingleArgWithNewlines()
	{
		// line breaks inside a header value are kept as they are

		String headerString = "Foo";
		// setHeader(key, value) keeps line breaks in the value as they are, which makes the output
		// contain an extra line.
		String headerValue = "Bar \r\n Foo";

		Headers headerObject = new Headers();

		headerObject.setHeader(headerString, headerValue);

		assertEquals(
			headerString + ": " + headerValue + "\r\n",
			headerObject.toString());

	}

	public void testSetHeaderWithSingleArgWithTrailingWhitespace()
	{
		// note:  the space after the \r\n *should* be
		// passed to the setHeader...

		String headerLine = MIME_CONTENT_HEADER_LINE + "   ";	// note the 3 extra spaces

		Headers headerObject = new Headers();

		// The trailing "\r\n   " is removed by trim, so the output holds exactly one line ending.
		headerObject.setHeader(headerLine);

		assertEquals(
			MIME_CONTENT_HEADER_LINE,
			headerObject.toString());
	}


	public void testSetRequestLine()
	{
		String uri = "/myurl";

		Headers headers = new Headers();
		headers.setHeader("content-type", "multipart/related");
		headers.setRequestLine(uri);

		String expected =
				"POST " + uri + " " + "HTTP/1.1" + "\r\n" +
				"content-type" + ": " + "multipart/related" + "\r\n";

		assertEquals(
			expected,
			headers.toString());
	}



}
