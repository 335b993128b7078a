/*
 * Checks how SoapBody prints when it is empty, when it holds a method, and when it is parsed from
 * a string whose root is either a SOAP:Body or another tag.
 */
package com.hp.soap.client;

import com.hp.soap.xml.SoapWrapper;

import test.tool.SoapTestCase;

public class SoapBodyTest extends SoapTestCase {

public SoapBodyTest(String name) {
	super(name);
}
/**
 * The tag is left without ">" so the test builds its expected string by adding the closing bracket
 * itself.
 */
private static final String partialBodyTag = "<SOAP:Body";
public void testCreateBodyWithMethod() {
	SoapMethod method = new SoapMethod("nameSpace", "methodName");
	SoapBody body = new SoapBody();
	body.setMethod(method);
	
	assertEquals(
		new StringBuffer()
			.append(partialBodyTag).append(">")
			.append(method).
			append("</SOAP:Body>")
			.toString(),
		body.toString());
}
public void testCreateBodyWithString() throws Exception {
	String contents = "<tag>text</tag>";
	String expected = SoapWrapper.wrapWithBody(contents);
	
	SoapBody body = new SoapBody(expected);
	assertEquals(expected, body.toString());
}
/**
 * Both inputs share the contents, and the container root must print as the same wrapped body that
 * wrapWithBody produces.
 */
public void testCreateBodyWithStringWithNonBody() throws Exception {
	String contents = "<tag>text</tag>";
	String expected = SoapWrapper.wrapWithBody(contents);
	
	SoapBody body = new SoapBody(new StringBuffer().append("<container>").append(contents).append("</container>").toString());
	assertEquals(expected, body.toString());
}
public void testCreateEmptyBody() {
	SoapBody body = new SoapBody();
	assertEquals("<SOAP:Body/>", body.toString());
}
}
