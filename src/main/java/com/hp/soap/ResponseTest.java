package com.hp.soap;

import com.hp.soap.common.ElementWrapper;
import com.hp.soap.util.HTTPResponse;

import java.io.ByteArrayOutputStream;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import test.tool.SoapTestCase;

/**ResponseTest is the class that is in charge of implementing tests
 * to verify the Response code.
 */



public class ResponseTest extends SoapTestCase {

    //----------------------------------------------------------------------------
    // Public Methods.

    public ResponseTest(String name) { super(name); }

    /* Test that a "Method not allowed" response carries an Allow header.
     * <P>Methodology:
     * <OL><LI>Set a HTTPHeader with status code 405.
     *         <LI>Ask the response for its HTTP Header.
     *         <LI>Verify that the Allow header is present.
     * </OL>
     */

    public void testAllowHeader() {
      // No status other than 405 is set, so the Allow header comes from the status code alone and
      // not from any other header field.
      Response rsp = new Response();
      String contentType = "content";
      // These values are irrelevant here; only the presence of the Allow line is checked.
      int contentLength = 1;
      HTTPResponse hdrs = new HTTPResponse();
      hdrs.setStatusCode(405); //"Method not allowed".  Send Allow header.
      rsp.setHTTPHeaders(hdrs);
      String hdr = rsp.makeResponseHeaders(contentType, contentLength);
      assertString1InString2("Allow: GET, POST", hdr);
    }
    /** Try calling SOAP response with malformed XML and catch the exception. */
    public void testBadXMLInSoapBody() throws Exception {
        // The root element is opened but never closed, so the parser must report a missing end-tag
        // for "root".
        String badXML = "<root><badxml";


        Response rsp = new Response();
        rsp.setSoapBody(badXML);
            //Try doing something with the bad XML.
        try {
            // validateXML must throw; reaching the next line means the malformed body was
            // accepted.
            rsp.validateXML();
            assertMissingException();
        } catch (SAXException se) {
            // Only a substring of the parser message is matched, so a parser that words it
            // differently fails this test.
            String expectedMessage =
                "The element type \"root\" must be terminated by the " +
                "matching end-tag \"</root>\".";
            assertString1InString2(expectedMessage, se.getMessage());
        }
        // A failed validation must leave the stored body untouched, byte for byte as it was set.
        assertEquals(badXML, rsp.getSoapBody());
    }

    /* Test SoapResponse's method of creating a HTTP header:
     *  Specifically:  Check that the new header string:
     *                 Contains the correct content-type value.
     *                 Contains the correct content-length value.
     *                 Contains a Date entry.
     * <P>Methodology:
     * <OL><LI>Set a HTTPHeader, contentType and contentLength.
     *      <LI>Ask the response for its HTTP Header.
     *      <LI>Verify that the expected entries are present.
     * </OL>
     */

    public void testGetResponseHeader() {
        Response rsp = new Response();
        String contentType = "content";
        int contentLength = 1;
        // A fresh HTTPResponse keeps its default status, so no Allow header is expected in this
        // case.
        HTTPResponse hdrs = new HTTPResponse();

        rsp.setHTTPHeaders(hdrs);

        String hdr = rsp.makeResponseHeaders(contentType, contentLength);

        // Expected results:
        assertString1InString2(new StringBuffer() 
            .append("Content-Type: ")
            .append(contentType)
            .toString() ,
            hdr);
        assertString1InString2(new StringBuffer() 
            .append("Content-Length: ") 
            .append(contentLength) 
            .toString(),
            hdr);
        // Only the "Date: " prefix is checked because the value changes on each call.
        assertString1InString2("Date: ",hdr);
    }
    /** A non-ASCII body goes out as UTF-8, and its Content-Length counts the bytes. */
    public void testWriteResponseEncodesBodyAsUTF8() throws Exception {
        Response rsp = new Response();
        rsp.setHTTPHeaders(new HTTPResponse());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        rsp.setWriter(out);
        rsp.formatGetResponse("text/xml", "<a>\u00e9</a>");
        rsp.writeResponse();
        String written = out.toString("UTF8");
        assertString1InString2("Content-Length: 9\r\n", written);
        assertTrue(written, written.endsWith("\r\n\r\n<a>\u00e9</a>"));
    }

    /**Response's getSoapBodyAsElement call will always return an
     * Dom element.
     */
    public void testGetSoapBodyAsElement() throws Exception {

        Response rsp = new Response();

        ElementWrapper expectedSOAPBodyElement = new ElementWrapper("SOAP:Body");
        ElementWrapper expectedMethodElement = new ElementWrapper("m:methodName");
        expectedMethodElement.setAttribute("xmlns:m","someNamespace");
        expectedSOAPBodyElement.appendChild(expectedMethodElement);
        // The body is built with ElementWrapper and serialized, so the test round-trips through
        // the same serializer used for comparison.
        String soapBodyAsString=expectedSOAPBodyElement.toString();

        rsp.setSoapBody(soapBodyAsString);
        // Parsing must keep the prefixed names and the xmlns:m attribute, or the wrapper
        // comparison below fails.
        Element actualSoapBodyAsElement=rsp.getSoapBodyAsElement();
        assertNotNull(actualSoapBodyAsElement);

        assertElementWrappersAreEqual(expectedSOAPBodyElement,
            new ElementWrapper(actualSoapBodyAsElement));

    }

    /**Make sure Response's getSoapBody properly returns a string given 
     * that the setSoapBody() method is called to an untainted string.
     */
    public void testSetAndGetSoapBody() throws Exception {
        Response rsp = new Response();

        ElementWrapper expectedSOAPBodyElement = new ElementWrapper("SOAP:Body");
        ElementWrapper expectedMethodElement = new ElementWrapper("m:methodName");
        expectedMethodElement.setAttribute("xmlns:m","someNamespace");
        expectedSOAPBodyElement.appendChild(expectedMethodElement);
        String soapBodyAsString=expectedSOAPBodyElement.toString();

        rsp.setSoapBody(soapBodyAsString);
        String actualSoapBody=rsp.getSoapBody();
        assertNotNull(actualSoapBody);
        // getSoapBody must return exactly the string given to setSoapBody, with no reformatting.
        assertEquals(expectedSOAPBodyElement.toString(),actualSoapBody);
    }
}
