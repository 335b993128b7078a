/*
 * Unit tests for Text2String.format, each feeding a short string and comparing the Java
 * string-literal text it produces. Cases cover quote and backslash escaping, wrapping plain text
 * in quotes, and every line-break form: CRLF, lone CR, lone LF, LF followed by CR, CR followed by
 * CRLF, and empty lines between breaks.
 */
package test.tool;

public class Text2StringTest extends SoapTestCase {

    public Text2StringTest(String name) {
        super(name);
    }


	/**
	 * Only the escaped fragment is expected here, not the whole literal wrapped in quotes and
	 * ending in a semicolon.
	 */
	public void testEscapeQuote() throws Exception {
		String text = "xmlns=\"hello\"";
		String javaString = "\\\"hello\\\"";
		
		ExtendedTestCase.assertString1InString2(javaString, new Text2String(text).format());		
	}
    
	public void testMultipleLinesWithCRLF() throws Exception {
		String text = "hello\r\n world, \r\n I am the king!";
		String javaString = "\"hello\" + CRLF +\r\n" + "\" world, \" + CRLF +\r\n" + "\" I am the king!\";";
		ExtendedTestCase.assertEquals(javaString, new Text2String(text).format());
	}

	public void testMultipleLinesWithCROnly() throws Exception {
		String text= "hello\r world, \r I am the king!";
		String javaString = "\"hello\" + CR +\r\n" + "\" world, \" + CR +\r\n" + "\" I am the king!\";";
		ExtendedTestCase.assertEquals(javaString, new Text2String(text).format());		
	}

	/**
	 * The second CRLF starts right after a line ends, so the empty line becomes an empty literal
	 * "" joined by CRLF.
	 */
	public void testMultipleLinesWithEmptyLine() throws Exception {
		String text = "hello\r\n\r\n I am the king!";
		String javaString = "\"hello\" + CRLF +\r\n\"\" + CRLF +\r\n\" I am the king!\";";
		ExtendedTestCase.assertEquals(javaString, new Text2String(text).format());		
	}

	public void testMultipleLinesWithEmptyLineWithLF() throws Exception {
		String text = "hello\n\n I am the king!";
		String javaString = "\"hello\" + LF +\r\n" +  "\"\" + LF +\r\n" + "\" I am the king!\";";
		ExtendedTestCase.assertEquals(javaString, new Text2String(text).format());
	}

	/**
	 * LF ends a line and reopens a quote, so the following CR closes an empty literal: "hello\n\r
	 * world" gives "hello" + LF, then "" + CR, then " world".
	 */
	public void testMultipleLinesWithLFCR() throws Exception {
		String text = "hello\n\r world, \n\r I am the king!";
		String javaString = "\"hello\" + LF +\r\n" + "\"\" + CR +\r\n" + "\" world, \" + LF +\r\n\"\" + CR +\r\n" + "\" I am the king!\";";
		ExtendedTestCase.assertEquals(javaString, new Text2String(text).format());		
	}
	
	public void testWrappWithQuote() throws Exception {
		String text = "hello";
		String javaString = new StringBuffer("\"").append(text).append("\";").toString();
		ExtendedTestCase.assertEquals(javaString, new Text2String(text).format());
	}

	public void testEscapeBackwardSlash() throws Exception {	
		String text = "text \\ text"; 
		String javaString = "text \\\\ text";
		ExtendedTestCase.assertString1InString2(javaString, new Text2String(text).format());
	}
		
	/**
	 * The first CR closes the line, the second adds " + CR", and the LF completes it as CRLF,
	 * giving "hello" + CR + CRLF.
	 */
	public void testMultipleLinesWithCRCRLF() throws Exception {
		String text = "hello\r\r\n world, \r\n I am the king!";	
		String javaString = "\"hello\" + CR + CRLF +\r\n" + "\" world, \" + CRLF +\r\n" + "\" I am the king!\";";
		ExtendedTestCase.assertEquals(javaString, new Text2String(text).format());
	}

	public void testMultipleLinesWithLFOnly() throws Exception {
		String text = "hello\n world, \n I am the king!";	
		String javaString = "\"hello\" + LF +\r\n" + "\" world, \" + LF +\r\n" + "\" I am the king!\";";
		ExtendedTestCase.assertEquals(javaString, new Text2String(text).format());
	}

} // end of Text2StringTest
