/*
 * Checks that HeaderValue splits a multipart/related content-type value into its main field and
 * its lower-cased "type" and "boundary" parameters, including the cases of no boundary and a space
 * before the first semicolon.
 */
package com.hp.soap;

import test.tool.SoapTestCase;

/**
 * Tests for HeaderValue
 *
 */
public class HeaderValueTest extends SoapTestCase
{


	/**
	 * Returns a new tests.
	 *
	 * @param  name  name of the test.
	 */
	public HeaderValueTest(String name)
	{
		super(name);
	}


	private void runHeaderValueTest(String boundaryValue)
		throws Exception
	{
		String typeValue = "asdfasd";

		// With "sadfsdaf" the header is "multipart/related; boundary=sadfsdaf;  type=asdfasd";
		// trimming makes the extra spaces harmless. With null the boundary part is left out, and
		// the lookup returns null to match.
		String boundaryString = (boundaryValue == null) ? "" : " boundary=" + boundaryValue + "; ";

		String ctHeaderValue =
			"multipart/related;"
			+ boundaryString
			+ " type=" + typeValue;

		HeaderValue contentType =
			new HeaderValue(ctHeaderValue);

		assertEquals(
			"multipart/related",
			contentType.getMainFieldContent());

		assertEquals(
			typeValue,
			contentType.getParameterValue("type"));

		assertEquals(
			boundaryValue,
			contentType.getParameterValue("boundary"));
	}

	public void testGoodHeaderValueParse()
		throws Exception
	{
		String boundaryValue = "sadfsdaf";
		runHeaderValueTest(boundaryValue);
	}

	public void testMissingBoundary()
		throws Exception
	{
		String boundaryValue = null;
		runHeaderValueTest(boundaryValue);
	}

	public void testSpaceBeforeSemiAfterContentTypeValue()
		throws Exception
	{
		String boundaryValue = "xxx";
		// The main field is "multipart/related " before trimming, so the test checks that the
		// trailing space is removed.
		String ctHeaderValue = "multipart/related ; boundary=" + boundaryValue;
		HeaderValue contentType = new HeaderValue(ctHeaderValue);

		assertEquals("multipart/related", contentType.getMainFieldContent());
		assertEquals(boundaryValue, contentType.getParameterValue("boundary"));
	}


}
