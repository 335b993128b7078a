/*
 * Exercises HrefTable end to end: each test parses a SOAP body string into a DOM element, feeds it
 * to extractRefs to fill the id table, then translates a separately parsed href element or
 * inspects the table. The cases cover a resolved href, an href naming an id the body lacks, a body
 * with no id-bearing children, and whitespace text inside the body. extractRefs must run before
 * translate on the same HrefTable, since translate only looks up ids already stored.
 */
package com.hp.soap.xml;

import com.hp.soap.handlerAPI.SerializationException;

import junit.framework.Assert;

import org.w3c.dom.Element;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

/**
 * Test for HrefTable.
 */
public class HrefTableTest
extends SoapTestCase
{
    /**
     * Creates the test case.
     * @param name 
     */
    public HrefTableTest(String name)
    {
        // The name selects which test method the JUnit runner invokes.
        super(name);
    }
    
    /**
     * Test translation of href.
     * @throws Exception 
     */
    public void testTranslateHref() throws Exception
    {
        // The body's second direct child, the array with id 1, is what the Return element's href
        // "#1" refers to; the Return copy inside the response is never translated here.
        String body = 
            "<SOAP:Body>" +
            "<echoStringArrayResponse " +
                "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
                "xmlns=\"http://soapinterop.org/\">" +
                "<Return href=\"#1\" xmlns=\"\"/>" +
            "</echoStringArrayResponse>" +
            "<SOAP-ENC:Array id=\"1\" " +
                "SOAP-ENC:arrayType=\"xsd:string[2]\">" +
                "<Item>Hello</Item>" +
                "<Item>World</Item>" +
            "</SOAP-ENC:Array>" +
            "</SOAP:Body>";
        
        // translate reads only the href attribute, so the key element can come from its own parse
        // rather than from inside the body.
        Element keyElement = XMLUtil.stringToElement("<Return href=\"#1\" xmlns=\"\"/>");
        Element bodyElement = XMLUtil.stringToElement(body);
        
        HrefTable hrefs = new HrefTable();
        hrefs.extractRefs(bodyElement);
        // translate drops the first character of "#1", looks up "1", and returns the stored array
        // element.
        Element result = hrefs.translate(keyElement);
        
        Element expected = XMLUtil.stringToElement(
            "<SOAP-ENC:Array id=\"1\" " +
                "SOAP-ENC:arrayType=\"xsd:string[2]\">" +
                "<Item>Hello</Item>" +
                "<Item>World</Item>" +
            "</SOAP-ENC:Array>");
        assertNodeEquals(expected, result);
    }

    /**
     * Test translation of badly described 
     * href.
     * @throws Exception unexpected
     */
    public void testTranslateHrefWithInvalidId() throws Exception
    {
        // Only id 1 exists in the body while the Return points to "#2", so the lookup key "2" is
        // absent from the table.
        String body = 
            "<SOAP:Body>" +
            "<echoStringArrayResponse " +
                "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
                "xmlns=\"http://soapinterop.org/\">" +
                "<Return href=\"#2\" xmlns=\"\"/>" +
            "</echoStringArrayResponse>" +
            "<SOAP-ENC:Array id=\"1\" " +
                "SOAP-ENC:arrayType=\"xsd:string[2]\">" +
                "<Item>Hello</Item>" +
                "<Item>World</Item>" +
            "</SOAP-ENC:Array>" +
            "</SOAP:Body>";
        
        Element keyElement = XMLUtil.stringToElement("<Return href=\"#2\" xmlns=\"\"/>");
        Element bodyElement = XMLUtil.stringToElement(body);
        
        HrefTable hrefs = new HrefTable();
        hrefs.extractRefs(bodyElement);
        
		try
		{
			hrefs.translate(keyElement);
			// Reached only when translate returns instead of throwing, which should fail the test.
			ExtendedTestCase.assertMissingException();
		} 
		catch (SerializationException expected)
		{
			// The message is checked against the exact text translate uses when it throws.
			ExtendedTestCase.assertString1InString2("href points to non-existent id", expected.getMessage());
		}
    }
    
    /**
     * Check ref table when it contains
     * no refs.
     * @throws Exception unexpected
     */
    public void testTranslateHrefWithNoHrefs() throws Exception
    {
        // The array here has no id attribute and sits inside the response element, so no direct
        // child of the body carries an id.
        String body = 
            "<SOAP:Body>" +
            "<echoStringArrayResponse " +
                "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
                "xmlns=\"http://soapinterop.org/\">" +
                "<SOAP-ENC:Array SOAP-ENC:arrayType=\"xsd:string[2]\">" +
                "<Item>Hello</Item>" +
                "<Item>World</Item>" +
            "</SOAP-ENC:Array></echoStringArrayResponse>" +
            "</SOAP:Body>";
        
        Element bodyElement = XMLUtil.stringToElement(body);
        
        HrefTable hrefs = new HrefTable();
        hrefs.extractRefs(bodyElement);
        // mRefs is package-private, so this same-package test can read it; the int size widens to
        // long for the comparison.
        Assert.assertEquals(0L, hrefs.mRefs.size());
    }
    
    /**
     * Make sure that translating hrefs works even if there
     * is external white space in the XML.
     * @throws Exception unexpected
     */
    public void testTranslateHrefWithSpaceInXml() throws Exception
    {
        // The two spaces after the opening Body tag add a whitespace text node among the body's
        // children.
        String body = 
            "<SOAP:Body>  " +
            "<echoStringArrayResponse " +
                "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
                "xmlns=\"http://soapinterop.org/\">" +
                "<Return href=\"#1\" xmlns=\"\"/>" +
            "</echoStringArrayResponse>" +
            "<SOAP-ENC:Array id=\"1\" " +
                "SOAP-ENC:arrayType=\"xsd:string[2]\">" +
                "<Item>Hello</Item>" +
                "<Item>World</Item>" +
            "</SOAP-ENC:Array>" +
            "</SOAP:Body>";
        
        Element keyElement = XMLUtil.stringToElement("<Return href=\"#1\" xmlns=\"\"/>");
        Element bodyElement = XMLUtil.stringToElement(body);
        
        HrefTable hrefs = new HrefTable();
        // Passes only if the children extractRefs receives exclude that text node, since
        // extractRefs casts each child to Element.
        hrefs.extractRefs(bodyElement);
        Element result = hrefs.translate(keyElement);
        
        Element expected = XMLUtil.stringToElement(
            "<SOAP-ENC:Array id=\"1\" " +
                "SOAP-ENC:arrayType=\"xsd:string[2]\">" +
                "<Item>Hello</Item>" +
                "<Item>World</Item>" +
            "</SOAP-ENC:Array>");
        assertNodeEquals(expected, result);
    }
}
