package com.hp.soap.xml;

import com.hp.soap.HandlerException;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

/**
 * A TestSuite for the XMLValidator class.
 */
public class XMLValidatorTest extends SoapTestCase {
    public XMLValidatorTest(String name) {
        super(name);
    }

    /**
     * Test that XMLValidator will correctly parse an XML  file that, 
     * ignoring white space, begins and ends with a SOAP Envelope.
     */
    public void testHeaderChildWithWhitespace() throws Exception {
        String soapPayload =
            "<SOAP:Envelope SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">   <SOAP:Header>    <SomeHeader SOAP:mustUnderstand=\"0\"/>   </SOAP:Header>    <SOAP:Body><x:aMethodName xmlns:x=\"foo/bar\"/></SOAP:Body></SOAP:Envelope>";
        
        // Note the leading byte order mark (\uFEFF)
        String xml = '\uFEFF' + " " + soapPayload;
        XMLValidator validator = new XMLValidator();
        validator.parseString(xml);
        String result = XMLUtil.elementToString(validator.getDOM().getDocumentElement());
        ExtendedTestCase.assertEquals(soapPayload, result);
    }

    /**
     * Test that XMLValidator will correctly parse an XML string
     * that starts with a Unicode byte order mark.
     */
    public void testParseFromStringWithByteOrderMark() throws Exception {
        String soapPayload =
            "<SOAP:Envelope SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP:Body><x:aMethodName xmlns:x=\"foo/bar\"/></SOAP:Body></SOAP:Envelope>";
        
        // Note the leading byte order mark (\uFEFF)
        String xml = '\uFEFF' + " " + soapPayload;
        XMLValidator validator = new XMLValidator();
        validator.parseString(xml);
        String result = XMLUtil.elementToString(validator.getDOM().getDocumentElement());
        ExtendedTestCase.assertEquals(soapPayload, result);
    }
    
    /**
     * The method string is well-formed XML: escaped text stays escaped, CDATA content is kept,
     * and a prefix declared on both Envelope and Body is declared once.
     */
    public void testMethodAsXML() throws Exception {
        XMLValidator validator = new XMLValidator();
        validator.parseString("<SOAP:Envelope xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"
            + "<SOAP:Body xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"><x:m xmlns:x=\"foo/bar\">"
            + "<a>1 &lt; 2</a><b><![CDATA[kept]]></b></x:m></SOAP:Body></SOAP:Envelope>");
        String method = validator.getMethodAsXML();
        ExtendedTestCase.assertEquals("<x:m xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:x=\"foo/bar\">"
            + "<a>1 &lt; 2</a><b>kept</b></x:m>", method);
        new SoapDOM(method);
    }

    /**
     * Test that XMLValidator will correctly raise an exception when there
     * is no envelope at the root of the document.
     */
    public void testValidateSoapCompliance() throws Exception {
        String soapPayload =
            "<tag>hello</tag>";
        XMLValidator validator = new XMLValidator();
        try {
            validator.parseString(soapPayload);
            // Reached only if parseString returned without an error; a root that is not an
            // Envelope must raise a HandlerException, which the catch accepts.
            ExtendedTestCase.assertMissingException();
        } catch (HandlerException e) {
            // ok.
        }
    }
}
