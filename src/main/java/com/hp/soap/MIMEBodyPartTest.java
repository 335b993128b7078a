/*
 * Tests MIMEBodyPart on small header-plus-body strings. The fixture part has one content-type
 * header, a blank line and a short body; other tests build parts with no headers, with a
 * content-id header, or with a header line that lacks its colon. They check header lookup, the
 * content type including its text/plain default, and body access as a string and as bytes.
 */
package com.hp.soap;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

public class MIMEBodyPartTest extends SoapTestCase{
	private String mContentTypeValue = "arbitraryValue";
	private String expectedBody = "arbitraryText";
	/**
	 * The first CRLF ends the header line and the bare CRLF after it ends the header block, so the
	 * body is just arbitraryText.
	 */
	private String bodyPart= new StringBuffer ("content-type: ")
		.append(mContentTypeValue).append("\r\n")
		.append("\r\n").append(expectedBody).toString();
	private MIMEBodyPart mime;
	public MIMEBodyPartTest (String name) {
		super(name);
	}
	public void setUp() throws Exception {
		mime = new MIMEBodyPart(bodyPart);
	}
	public void testBadGetHeader ()  throws Exception {
		// A leading CRLF gives an empty header block, and looking up an absent header must yield
		// null.
		String bodyPart= new StringBuffer ("\r\n").append(expectedBody).toString(); 
		MIMEBodyPart mimePart = new MIMEBodyPart(bodyPart);
		ExtendedTestCase.assertEquals (null, mimePart.getHeader("thisHeaderDoesn'tExist"));		
	}
	public void testBadMIMEHeader ()  throws Exception {
		// The first header line has no colon after its name, and constructing the part from it is
		// expected to throw.
		String bodyPart= new StringBuffer("content-type abitraryValue")
			.append("\r\n")
			.append("content-length: ")
			.append(expectedBody.length())
			.append("\r\n")
			.append("\r\n")
			.append(expectedBody).toString(); 
		try {
			new MIMEBodyPart(bodyPart);
			ExtendedTestCase.assertMissingException();
		} catch (Exception e){}
	}
	public void testGetBodyAsString ()  throws Exception {
		ExtendedTestCase.assertEquals(expectedBody, mime.getContentsAsString());
	}
	public void testGetContents() throws Exception{
		// getContents returns bytes, decoded here as UTF-8 to compare with the expected body text.
		ExtendedTestCase.assertEquals(expectedBody, new String(mime.getContents(), "UTF8") );
	}
	public void testGetContentType()  throws Exception {
		ExtendedTestCase.assertEquals (mContentTypeValue, mime.getContentType());		
	}
	public void testGetHeader ()  throws Exception {
		String cidHeader = "<foo@bar>";
		String bodyPart= new StringBuffer("content-type: text/xml")
			.append("\r\n")
			.append("content-id: ")
			.append(cidHeader)
			.append("\r\n")
			.append("\r\n")
			.append(expectedBody).toString(); 
		MIMEBodyPart mimePart = new MIMEBodyPart(bodyPart);
		ExtendedTestCase.assertEquals (cidHeader, mimePart.getHeader("content-id"));		
	}
	
	public void testNoHeaders()  throws Exception {
		String body = "hello";
		ExtendedTestCase.assertEquals (body,
			new MIMEBodyPart(new StringBuffer("\r\n").append(body).toString())
				.getContentsAsString());
	}
	public void testNoHeadersGetContentType()  throws Exception {
		String body = "hello";
		ExtendedTestCase.assertEquals ("text/plain",
			new MIMEBodyPart(new StringBuffer("\r\n").append(body).toString())
				.getContentType());
	}
		
}
