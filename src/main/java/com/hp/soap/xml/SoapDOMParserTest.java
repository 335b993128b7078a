package com.hp.soap.xml;

import org.w3c.dom.Element;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

/**
 * Tests for SoapDOMParser.
 */
public class SoapDOMParserTest
    extends SoapTestCase
{
	/**
	 * Constructs a test case for the given method name.
	 * @param method the name of the method which will be tested
	 */
	public SoapDOMParserTest(String method)
	{
		super(method);
	}

	/**
	 * Tests parsing from input which has 
	 * byte order mark at the beginning.
	 * @throws Exception unexpected
	 */
	public void testParseFromStringWithByteOrderMark() throws Exception
	{
		// After UTF-8 encoding the mark becomes three bytes that the parser must drop.
		char BOM = '\uFEFF';
		// A space follows the mark, so leading whitespace before the root must also be tolerated.
		String xml = BOM + " <tag>hello</tag>";
		SoapDOMParser parser = new SoapDOMParser();
		Element resultElement = (Element)parser.
 			parseFromString(xml);
		String result = XMLUtil.elementToString(resultElement);
		      
		String expected = "<tag>hello</tag>";
		assertEquals(expected, result);
	}
}
