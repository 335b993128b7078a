/*
 * Checks how ClientMessage builds its body and header from a string, an Element or a wrapper
 * object, and how it orders them in the envelope.
 */
package com.hp.soap.client;

import com.hp.soap.xml.SoapDOM;
import com.hp.soap.xml.XMLUtil;

import org.w3c.dom.Element;

import test.tool.SoapTestCase;

public class ClientMessageTest extends SoapTestCase {

public ClientMessageTest(String name) {
	super(name);
}
/**
 * The parsed root element is named Body, but it comes back renamed to SOAP:Body with its text
 * "stuff" kept.
 */
public void testSetBodyWithElement() throws Exception {
	ClientMessage req = new ClientMessage();

	String expected = "<SOAP:Body>stuff</SOAP:Body>";
	Element body = new SoapDOM("<Body>stuff</Body>").getRoot();
	req.setBody(body);
	String cont = req.getBodyAsString();
	assertEquals(expected, cont);
}
/**
 * The container tag zzz is replaced by SOAP:Body, which shows that the name of the root element
 * passed in does not matter.
 */
public void testSetBodyWithSoapBody() throws Exception {
	ClientMessage req = new ClientMessage();

	String expected = "<SOAP:Body>stuff</SOAP:Body>";
	SoapBody body = new SoapBody("<zzz>stuff</zzz>");
	req.setBody(body);
	String cont = req.getBodyAsString();
	assertEquals(expected, cont);
}
/**
 * The string's root is only a container, so the expected tag element is compared with the first
 * child element of the returned body.
 */
public void testSetBodyWithString() throws Exception {
	ClientMessage req = new ClientMessage();

	Element expected = new SoapDOM("<tag>stuff</tag>").getRoot();
	req.setBody("<Body><tag>stuff</tag></Body>");
	Element cont = req.getBody().getElement();
	assertNodeEquals(expected, XMLUtil.getFirstChildElement(cont));
}
/**
 * Setting a body after a header must leave the header unchanged. The headerContainer root becomes
 * SOAP:Header and header1 stays as its child.
 */
public void testSetHeaderAndSetBody() throws Exception {
	ClientMessage request = new ClientMessage();
	
	String soapHeaderXML = "<headerContainer><header1>hello</header1></headerContainer>";
	String expected = "<SOAP:Header><header1>hello</header1></SOAP:Header>";
	request.setHeader(soapHeaderXML);
	request.setBody("<bodyContainer></bodyContainer>");
	assertEquals(expected, request.getHeaderAsString());
}
/**
 * The yyy root is renamed to SOAP:Header, and its first child node must equal the tag element.
 */
public void testSetHeaderWithElement() throws Exception {
	ClientMessage req = new ClientMessage();

	Element expected = new SoapDOM("<tag>stuff</tag>").getRoot();
	Element header = new SoapDOM("<yyy><tag>stuff</tag></yyy>").getRoot();	
	req.setHeader(header);
	Element cont = req.getHeader().getElement();
	assertEquals("SOAP:Header", cont.getTagName());
	assertNodeEquals(expected, cont.getFirstChild());
}
public void testSetHeaderWithSoapHeader() throws Exception {
	ClientMessage req = new ClientMessage();	

	Element expected = new SoapDOM("<tag>stuff</tag>").getRoot();
	SoapHeader header = new SoapHeader("<yyy><tag>stuff</tag></yyy>");
	req.setHeader(header);
	Element cont = req.getHeader().getElement();
	assertEquals("SOAP:Header", cont.getTagName());
	assertNodeEquals(expected, cont.getFirstChild());
}
/**
 * The body is set before the header, yet the envelope's first child must be SOAP:Header and its
 * next sibling SOAP:Body.
 */
public void testSetHeaderWithSoapHeaderCheckingOrder() throws Exception {
	ClientMessage req = new ClientMessage();	

	SoapBody body = new SoapBody("<contents/>");
	req.setBody(body);
	
	SoapHeader header = new SoapHeader("<yyy><tag>stuff</tag></yyy>");
	req.setHeader(header);

	Element root = req.getRoot();
	assertEquals("SOAP:Envelope", root.getNodeName());
	assertEquals("SOAP:Header", root.getFirstChild().getNodeName());
	assertEquals("SOAP:Body", root.getFirstChild().getNextSibling().getNodeName());
	
}
public void testSetHeaderWithString() throws Exception {
	ClientMessage req = new ClientMessage();

	Element expected = new SoapDOM("<tag>stuff</tag>").getRoot();
	req.setHeader("<Header><tag>stuff</tag></Header>");
	Element cont = req.getHeader().getElement();
	assertNodeEquals(expected, cont.getFirstChild());
}
}
