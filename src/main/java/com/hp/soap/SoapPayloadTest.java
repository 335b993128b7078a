/*
 * Tests SoapPayload by giving it hand-built SOAP envelopes in one of two ways: as a string through
 * parseString, with a content type and a URI#method name, or as an HTTPRequest through parse.
 * Bad-case tests expect a ClientFault, MustUnderstandFault or VersionMismatchFault, and some of
 * them accept any Exception. Good-case tests expect parsing to succeed, and many compare the
 * getMethodAsXML output with an exact expected string. Static constants describe one method
 * element, listApplications in a fixed namespace bound to prefix m. Helper methods wrap it in
 * envelopes or HTTP requests, or pull text back out of the returned XML. Each test creates its own
 * SoapPayload, so no parser state carries from one test to the next.
 */
package com.hp.soap;

import com.hp.soap.handlerAPI.ClientFault;
import com.hp.soap.util.HTTPMessage;
import com.hp.soap.util.HTTPRequest;
import com.hp.soap.xml.SoapDOMParser;

import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.io.IOException;

import junit.framework.Assert;

import org.apache.xerces.framework.XMLParser;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import test.tool.ExtendedTestCase;
import test.tool.Soap;
import test.tool.SoapTestCase;

/**
 * Class SoapPayloadTest is a test case for SoapPayload.
 */
public class SoapPayloadTest extends SoapTestCase
{
  /**
   * Local name of the test method. It is used in the tags the tests build and, prefixed with "m:",
   * as the qualified tag name looked up in the returned XML.
   */
  private static final String A_GOOD_METHOD                           = "listApplications";
  /**
   * Namespace URI bound to prefix m on the method element. It is also the part before the '#' in
   * A_GOOD_METHOD_NAME.
   */
  private static final String A_GOOD_URI                              = "http://apphost.example/AppManager";
  /**
   * Method identifier in URI#method form, passed as the second argument of parseString. With these
   * constants it is the URI, a '#', then listApplications.
   */
  private static final String A_GOOD_METHOD_NAME                      = A_GOOD_URI + "#" + A_GOOD_METHOD;
  /**
   * Opening tag that declares prefix m inline, so the method element carries its own namespace and
   * needs no declaration on Body or Envelope. Every operand, including the char literal quotes, is
   * a constant expression, so the field is a compile-time constant.
   */
  private static final String A_GOOD_METHOD_PREFIX =
      "<m:" + A_GOOD_METHOD + " xmlns:m=" + '"' + A_GOOD_URI + '"' + ">";
  /**
   * End tag matching the prefix. Using it instead of a self-closing tag gives the method element
   * explicit start and end tags even when it has no content.
   */
  private static final String A_GOOD_METHOD_SUFFIX = "</m:" + A_GOOD_METHOD + ">";

  private static final String EMPTY_GOOD_METHOD_TAG =
      "<m:" + A_GOOD_METHOD + " xmlns:m=" + '"' + A_GOOD_URI + '"' + "/>";

  /**
   * Minimal valid request: an Envelope with encodingStyle and the envelope namespace bound to
   * SOAP, a Body, the empty method element, and no Header. It is built during static
   * initialisation by calling getAGoodMethodElement. That works at this point because the prefix
   * and suffix it reads are compile-time constants, already set before any static initialiser
   * runs.
   */
  private static final String A_GOOD_SOAP_PAYLOAD =

          new StringBuffer()
              .append("<SOAP:Envelope " + "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " " + "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
              .append("<SOAP:Body>")
              .append(getAGoodMethodElement())
              .append("</SOAP:Body>")
              .append("</SOAP:Envelope>")
              .toString();

  /**
   * Constructor.
   * @param name the test name
   */
  public SoapPayloadTest(String name)
  {
    // Hands the test name to SoapTestCase, which uses it to select the test method to run.
    super(name);
  }

  /**
   * Empty method element with no arguments: the m-prefixed start tag declaring A_GOOD_URI, then
   * the end tag directly after it.
   */
  private static String getAGoodMethodElement()
  {
    return SoapPayloadTest.getAGoodMethodElement("");
  }

  /**
   * Puts content verbatim between the method prefix and suffix. Nothing is escaped, so content may
   * be raw markup such as argument elements or plain text, or both in sequence.
   */
  private static String getAGoodMethodElement(String content)
  {
    return new StringBuffer()
        .append(A_GOOD_METHOD_PREFIX)
        .append(content)
        .append(A_GOOD_METHOD_SUFFIX)
        .toString();
  }

  /**
   * Parses xmlString with a SoapDOMParser and returns the text of the single element whose tag
   * name equals elementName as written, prefix included, such as "m:listApplications" or "name".
   * Exactly one match is required. The value is the first child's node value, so it is the text
   * only when that child is a text node: an element first child gives null, and a childless
   * element makes getFirstChild return null, so the value lookup throws NullPointerException.
   */
  private String getElementValueFromXmlString(
      String xmlString, String elementName)throws IllegalArgumentException
  {
     try
     {
       // The string is read as characters through a reader, so no byte encoding step comes between
       // the test string and the parser.
       CharArrayReader   creader  = new CharArrayReader(xmlString.toCharArray());
       InputSource       inptSrc  = new InputSource(creader);
       DOMParser         parser     = new SoapDOMParser();

       ((XMLParser)parser).parse(inptSrc);

       Document      doc         = parser.getDocument();
       // getElementsByTagName matches the tag name as it appears in the document, prefix included,
       // so callers must pass the same prefix the XML uses.
       NodeList      names       = doc.getElementsByTagName(elementName);

       // Both a missing element and a duplicate are rejected, and the XML is placed in the message
       // so a failing test shows what was returned.
       if (!(names.getLength() == 1))
         throw new IllegalArgumentException(
             "Expected this XML to contains one and only one element named " +
             elementName + ": " + xmlString);

       Node  nameElement = names.item(0);
       // The first child's value is returned without trimming, so tabs and spaces inside the text
       // survive. The whitespace test depends on this.
       String out = nameElement.getFirstChild().getNodeValue();

       return(out);
     }
     catch(SAXException e)
     {
       // Parse errors are rethrown as IllegalArgumentException carrying the original text, so
       // callers see only an unchecked exception type.
       throw new IllegalArgumentException(e.toString());
     }
     catch(IOException e)
     {
       // Read failures of the in-memory reader get the same conversion.
       throw new IllegalArgumentException(e.toString());
     }
  }



  /**
   * Writes a complete HTTP POST request as text and parses it into an HTTPRequest, so tests can
   * drive SoapPayload.parse with a SOAPAction header. methodLine must end with CRLF itself: one
   * more CRLF is appended after it, and the two together form the blank line that ends the
   * headers. For example, methodLine "SOAPAction: foo/bar#aMethodName\r\n" makes the header block
   * end "aMethodName\r\n\r\n", followed directly by the body.
   */
  private static HTTPMessage makeHTTPHeader(String body, String methodLine)
      throws Exception
  {
      String httpHeader =
              new StringBuffer()
              .append("POST /foo/bar HTTP/1.1\r\n")
              .append("Content-Type: text/xml\r\n")
              .append("Connection: close\r\n")
              .append("Content-Length: ")
              .append(body.length()).append("\r\n")
              .append(methodLine).append("\r\n")
              .append(body)
              .toString();


      // getBytes uses the platform default charset, matching the assumption behind Content-Length
      // for ASCII payloads.
      ByteArrayInputStream   bais = new ByteArrayInputStream(httpHeader.getBytes());
      HTTPMessage h = new HTTPRequest();
      // The request is parsed before it is returned, so callers receive an HTTPMessage with
      // headers and body already separated.
      h.parse(bais);
      return h;
  }


  /**
   * Builds an envelope with encodingStyle and the SOAP prefix bound to the envelope namespace.
   * headers is inserted verbatim right after the Envelope start tag and methodIn inside Body.
   * headers must therefore be complete markup such as a whole Header element, or an empty string.
   */
  private String makeSoapPayload(
      String headerElement,
      String headers,
      String methodIn )
  {
        return new StringBuffer()
          .append("<SOAP:Envelope ")
          .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
          .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
          .append(headers)
          .append("<SOAP:Body>")
          .append(methodIn)
          .append("</SOAP:Body>")
          .append("</SOAP:Envelope>")
          .toString();
  }

  /**
   * Sends the known-good payload and method name with the given content type, so content type is
   * the only input that differs from testParseOfSimpleMethod. A ClientFault ends the test
   * normally. If parseString returns, assertMissingException is called to fail the test. Any other
   * exception passes through the throws clause and errors the test.
   */
  private void runBadContentTypeTest(String badContentTypeValue)
      throws Exception
  {
      SoapPayload   payload = new SoapPayload();

      try
      {
          payload.parseString(
              badContentTypeValue, A_GOOD_METHOD_NAME, A_GOOD_SOAP_PAYLOAD );
          // Reached only when parseString threw nothing.
          ExtendedTestCase.assertMissingException();
      }
      catch (ClientFault exception)
      {
          return;
      }
  }

  /**
   * Runs parseString with content type text/xml and the given payload and method name. A
   * ClientFault, MustUnderstandFault or VersionMismatchFault each end the method normally,
   * whichever one the payload triggers. Any other exception passes through and errors the test,
   * and a normal return reaches assertMissingException.
   */
  private void runBadParseStringTest(
      String soapPayload, String methodName, String faultCode )
      throws Exception
  {
      SoapPayload   payload = new SoapPayload();

      try
      {
          payload.parseString("text/xml", methodName, soapPayload);
          ExtendedTestCase.assertMissingException();
      }
      catch (ClientFault exception)
      {
          return;
      }
      catch (MustUnderstandFault exception) {}
      catch (VersionMismatchFault exception) {}
  }

  /**
   * Passes when parseString returns without throwing. Nothing produced by the parse is inspected.
   */
  private void runGoodParseStringTest(
      String contentType, String soapPayload, String methodName)
      throws Exception
  {
      SoapPayload message = new SoapPayload();
      message.parseString(contentType, methodName, soapPayload);
  }

  /**
   * Parses an envelope whose method element has no prefix and no namespace, using soapActionValue
   * as the method-name argument, then compares getMethodAsXML with an exact string. The expected
   * output is the method element with an xmlns:SOAP declaration for the envelope namespace added
   * and the three argument elements unchanged. Any change to attribute placement or spacing in the
   * output breaks the comparison.
   */
  private void runTestOfGoodSoapAction(String soapActionValue)
      throws Exception
  {
      String  methodArgs = "<name>abc</name><server>apphost.example</server><port>80</port>";
      String  method = new StringBuffer()
                .append("<").append("listApplications").append(">")
                .append(methodArgs)
                .append("</").append("listApplications").append(">")
                .toString();
      // Must match the output character for character: the tag name, one space, the xmlns:SOAP
      // declaration in double quotes, then the original children.
      String  expectedResponse =
                new StringBuffer()
                .append("<").append("listApplications")
                .append(" xmlns:SOAP=")
                .append('"').append("http://schemas.xmlsoap.org/soap/envelope/").append('"')
                .append(">")
                .append(methodArgs)
                .append("</").append("listApplications").append(">")
                .toString();

      String  soapPayload =
                new StringBuffer()
                .append("<SOAP:Envelope ")
                .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
                .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
                .append("<SOAP:Body>")
                .append(method)
                .append("</SOAP:Body>")
                .append("</SOAP:Envelope>")
                .toString();

      SoapPayload message = new SoapPayload();
      // soapActionValue takes the argument position where other tests pass the URI#method name.
      message.parseString("text/xml", soapActionValue, soapPayload);
      String  response = message.getMethodAsXML();

      ExtendedTestCase.assertEquals(expectedResponse, response);
  }

  //==============================================================================================
  // Bad Cases
  //==============================================================================================
  public void testBadBodyNamespace() throws Exception
  {
      String method = getAGoodMethodElement();

      // The Body element uses the prefix NOTSOAP, which is declared nowhere, so Body is not in the
      // envelope namespace and a ClientFault is expected.
      String  soapPayload =
            new StringBuffer()
            .append("<SOAP:Envelope ")
            .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
            .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
            .append("<NOTSOAP:Body>")
            .append(method)
            .append("</NOTSOAP:Body>")
            .append("</SOAP:Envelope>")
            .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");
  }

  public void testBadContentType()
      throws Exception
  {
      // A value that is not a media type at all. runBadContentTypeTest expects it to raise a
      // ClientFault.
      String contentTypeValue = "some junk";
      runBadContentTypeTest(contentTypeValue);
  }

  public void testBadHeaderChildUsingDefaultNamespaceThatIsSoap()
      throws Exception
  {
      String methodIn = getAGoodMethodElement();
      String headerElement = "myHeaderElement";
      // The Header declares the envelope namespace as its default, so the unprefixed child
      // myHeaderElement is in the SOAP namespace. Header children in that namespace are expected
      // to be rejected. Compare the _NotSoap good cases, where the default namespace is some other
      // URI.
      String  soapPayload =
          new StringBuffer()
              .append("<SOAP:Envelope ")
              .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
              .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
              .append("<SOAP:Header ")
                 .append("xmlns=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
                   .append("<").append(headerElement).append(">")
                        .append("57")
                   .append("</").append(headerElement).append(">")
              .append("</SOAP:Header>")
              .append("<SOAP:Body>").append(methodIn).append("</SOAP:Body>")
              .append("</SOAP:Envelope>")
              .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");

  }

  public void testBadHeaderChildUsingSoapNamespace()
      throws Exception
  {
      String methodIn = getAGoodMethodElement();
      // Same rule as the default-namespace case above. Here the child is placed in the SOAP
      // namespace through the SOAP prefix.
      String headerElement = "SOAP:myHeaderElement";
      String  soapPayload =
          new StringBuffer()
              .append("<SOAP:Envelope ")
              .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
              .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
              .append("<SOAP:Header >")
                   .append("<").append(headerElement).append(">")
                        .append("57")
                   .append("</").append(headerElement).append(">")
              .append("</SOAP:Header>")
              .append("<SOAP:Body>").append(methodIn).append("</SOAP:Body>")
              .append("</SOAP:Envelope>")
              .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");

  }

  public void testBadMessageWith2HeaderChildElementsAndMustUnderstandIsOneOnBoth() throws Exception
  {
      String headerElement = "myNs:myHeaderElement";
      // Two header children in different namespaces, both with SOAP:mustUnderstand="1".
      // Soap.makeHeader gets an empty first argument and both children concatenated as its second.
      String headers  = Soap.makeHeader("",
              new StringBuffer()
                  .append("<").append(headerElement)
                        .append(" xmlns:myNs=\"MyNamespace\" ")
                        .append("SOAP:mustUnderstand=\"1\">")
                        .append("57")
                  .append("</").append(headerElement).append(">")
                  .append("<differentNs:differentElement xmlns:differentNs=\"DifferentNamespace\" ")
                  .append("SOAP:mustUnderstand=\"1\">")
                        .append("57")
                  .append("</differentNs:differentElement>")
                  .toString()
              );
      // headers already contains the whole header, and makeSoapPayload places it between the
      // Envelope start tag and Body.
      String  soapPayload = makeSoapPayload(headerElement, headers, getAGoodMethodElement());

      // MustUnderstand is passed as the fault code. runBadParseStringTest accepts that fault as
      // one of the three it catches.
      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "MustUnderstand");
  }

  public void testBadMessageWithHeaderAndMustUnderstandIsOne() throws Exception
  {
      String methodIn = getAGoodMethodElement();
      String headerElement = "myNs:myHeaderElement";

      // A single header child in MyNamespace with SOAP:mustUnderstand="1".
      // testBadReceptionMustUnderstandFault sends the same payload and accepts only
      // MustUnderstandFault.
      String  soapPayload =
              new StringBuffer()
                  .append("<SOAP:Envelope ")
                  .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
                  .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
                  .append("<SOAP:Header >")
                       .append("<").append(headerElement)
                             .append(" xmlns:myNs=\"MyNamespace\" ")
                             .append("SOAP:mustUnderstand=\"1\">")
                             .append("57")
                       .append("</").append(headerElement).append(">")
                  .append("</SOAP:Header>")
                  .append("<SOAP:Body>").append(methodIn).append("</SOAP:Body>")
                  .append("</SOAP:Envelope>")
                  .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "MustUnderstand");
  }

  public void testBadMisformedNamespaceQualifiedStuffAfterBody() throws Exception
  {
      String  method = getAGoodMethodElement();

      // After Body comes m:Other, whose prefix m is not declared anywhere in the document, and
      // whose attribute uses a second undeclared prefix, misformed. A ClientFault is expected.
      String  soapPayload =
            new StringBuffer()
            .append("<SOAP:Envelope ")
            .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
            .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
            .append("<SOAP:Header ")
                .append("></SOAP:Header>")
            .append("<SOAP:Body>").append(method).append("</SOAP:Body>")
            .append("<m:Other misformed:m=\"someNamespace\">")
            .append("</m:Other>")
            .append("</SOAP:Envelope>")
            .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");
  }
  public void testBadMoreNotNamespaceQualifiedStuffAfterBody() throws Exception
  {
      String  method = getAGoodMethodElement();

      // An unqualified element after Body is expected to be rejected, whereas
      // testGoodMoreNamespaceQualifiedStuffAfterBody accepts an element in a declared non-SOAP
      // namespace in the same position.
      String  soapPayload =
            new StringBuffer()
            .append("<SOAP:Envelope ")
            .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
            .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
            .append("<SOAP:Header ")
                .append("></SOAP:Header>")
            .append("<SOAP:Body>").append(method).append("</SOAP:Body>")
            .append("<Other>")
            .append("</Other>")
            .append("</SOAP:Envelope>")
            .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");
  }

  public void testBadMoreSOAPNamespaceQualifiedStuffAfterBody() throws Exception
  {
      String  method = getAGoodMethodElement();

      // An element in the SOAP namespace after Body is also expected to be rejected. In these
      // tests, only elements of another declared namespace are accepted after Body.
      String  soapPayload =
            new StringBuffer()
            .append("<SOAP:Envelope ")
            .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
            .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
            .append("<SOAP:Header ")
                .append("></SOAP:Header>")
            .append("<SOAP:Body>").append(method).append("</SOAP:Body>")
            .append("<SOAP:Other>")
            .append("</SOAP:Other>")
            .append("</SOAP:Envelope>")
            .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");
  }


  public void testBadMultipleSoapBodyElements()
      throws Exception
  {
      String method = getAGoodMethodElement();
      // Two Body elements in one envelope, each holding the method. A ClientFault is expected.
      String soapPayload =
          new StringBuffer()
          .append("<SOAP:Envelope ")
          .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
          .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
          .append("<SOAP:Body>")
          .append(method)
          .append("</SOAP:Body>")
          .append("<SOAP:Body>")
          .append(method)
          .append("</SOAP:Body>")
          .append("</SOAP:Envelope>")
          .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");
  }

  public void testBadMultipleSoapHeaderElements()
      throws Exception
  {
      String method = getAGoodMethodElement();

      // Two empty Header elements before a valid Body. A ClientFault is expected.
      String soapPayload =
          new StringBuffer()
          .append("<SOAP:Envelope ")
          .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
          .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
          .append("<SOAP:Header ")
               .append("></SOAP:Header>")
          .append("<SOAP:Header ")
               .append("></SOAP:Header>")
          .append("<SOAP:Body>")
          .append(method)
          .append("</SOAP:Body>")
          .append("</SOAP:Envelope>")
          .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");
  }

  public void testBadMustUnderstandValue() throws Exception
  {
      String methodIn = getAGoodMethodElement();
      String headerElement = "myNs:myHeaderElement";

      // SOAP:mustUnderstand with a value other than 0 or 1 is expected to raise a ClientFault.
      // testBadReceptionInvalidRequestFault sends the same payload and also checks the fault
      // message.
      String  soapPayload =
              new StringBuffer()
                .append("<SOAP:Envelope ")
                .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
                .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
                .append("<SOAP:Header >")
                   .append("<").append(headerElement)
                        .append(" xmlns:myNs=\"MyNamespace\" ")
                        .append("SOAP:mustUnderstand=\"not0or1\">")
                        .append("57")
                   .append("</").append(headerElement).append(">")
                .append("</SOAP:Header>")
              .append("<SOAP:Body>").append(methodIn).append("</SOAP:Body>")
              .append("</SOAP:Envelope>")
              .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");
  }

  public void testBadNoBody() throws Exception
  {
      String method = getAGoodMethodElement();

      // No Body at all: after an empty Header, the method sits inside an unqualified NoBody
      // element.
      String soapPayload =
          new StringBuffer()
              .append("<SOAP:Envelope ")
              .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
              .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
              .append("<SOAP:Header ")
                   .append("></SOAP:Header>")
              .append("<NoBody>")
              .append(method)
              .append("</NoBody>")
              .append("</SOAP:Envelope>")
              .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");
  }


  public void testBadOrderBodyHeader() throws Exception
  {
      String method = getAGoodMethodElement();

      // A Header after the Body is expected to be rejected. The required order is an optional
      // Header first, then Body.
      String  soapPayload =
            new StringBuffer()
            .append("<SOAP:Envelope ")
            .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
            .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
            .append("<SOAP:Body>").append(method).append("</SOAP:Body>")
            .append("<SOAP:Header ")
                .append("></SOAP:Header>")
            .append("</SOAP:Envelope>")
            .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");
  }

  public void testBadOrderHeaderJunkBody() throws Exception
  {
      String method = getAGoodMethodElement();

      // An unqualified element between Header and Body breaks that order.
      String  soapPayload =
            new StringBuffer()
            .append("<SOAP:Envelope ")
            .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
            .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
            .append("<SOAP:Header ")
                .append("></SOAP:Header>")
            .append("<Junk></Junk>")
            .append("<SOAP:Body>").append(method).append("</SOAP:Body>")
            .append("</SOAP:Envelope>")
            .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");
  }

  public void testBadOrderJunkBody() throws Exception
  {
      String method = getAGoodMethodElement();

      // An unqualified element before Body, with no Header present.
      String  soapPayload =
            new StringBuffer()
            .append("<SOAP:Envelope ")
            .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
            .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
            .append("<Junk></Junk>")
            .append("<SOAP:Body>").append(method).append("</SOAP:Body>")
            .append("</SOAP:Envelope>")
            .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");
  }

  public void testBadOrderJunkHeaderBody() throws Exception
  {
      String method = getAGoodMethodElement();

      // An unqualified element placed before the Header.
      String  soapPayload =
            new StringBuffer()
            .append("<SOAP:Envelope ")
            .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
            .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
            .append("<Junk></Junk>")
            .append("<SOAP:Header ")
                .append("></SOAP:Header>")
            .append("<SOAP:Body>").append(method).append("</SOAP:Body>")
            .append("</SOAP:Envelope>")
            .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");
  }

  public void testBadReceptionInvalidRequestFault()
      throws Exception
  {

      String methodIn = getAGoodMethodElement();
      String headerElement = "myNs:myHeaderElement";

      // Same payload as testBadMustUnderstandValue. Here the test also requires the ClientFault's
      // message to contain SoapFault.CLIENT_FAULT_DEFAULT_DETAIL, which is passed first to
      // assertString1InString2 as the text to search for.
      String  soapPayload =
              new StringBuffer()
                  .append("<SOAP:Envelope ")
                  .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
                  .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
                  .append("<SOAP:Header >")
                       .append("<").append(headerElement)
                             .append(" xmlns:myNs=\"MyNamespace\" ")
                             .append("SOAP:mustUnderstand=\"not0or1\">")
                             .append("57")
                       .append("</").append(headerElement).append(">")
                  .append("</SOAP:Header>")
                .append("<SOAP:Body>").append(methodIn).append("</SOAP:Body>")
                .append("</SOAP:Envelope>")
                .toString();

      SoapPayload   payload = new SoapPayload();

      try
      {
          payload.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
          ExtendedTestCase.assertMissingException();
      }
      catch (ClientFault exception)
      {
          ExtendedTestCase.assertString1InString2(
              SoapFault.CLIENT_FAULT_DEFAULT_DETAIL, exception.getMessage());
      }
  }
  public void testBadReceptionMustUnderstandFault()
      throws Exception
  {

      String methodIn = getAGoodMethodElement();
      String headerElement = "myNs:myHeaderElement";

      // Same payload as testBadMessageWithHeaderAndMustUnderstandIsOne, but only
      // MustUnderstandFault is caught here. A ClientFault or VersionMismatchFault would pass
      // through and error the test.
      String  soapPayload =
              new StringBuffer()
                  .append("<SOAP:Envelope ")
                  .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
                  .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
                  .append("<SOAP:Header >")
                       .append("<").append(headerElement)
                             .append(" xmlns:myNs=\"MyNamespace\" ")
                             .append("SOAP:mustUnderstand=\"1\">")
                             .append("57")
                       .append("</").append(headerElement).append(">")
                  .append("</SOAP:Header>")
                .append("<SOAP:Body>").append(methodIn).append("</SOAP:Body>")
                .append("</SOAP:Envelope>")
                .toString();

      SoapPayload   payload = new SoapPayload();

      try
      {
          payload.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
          ExtendedTestCase.assertMissingException();
      }
      catch (MustUnderstandFault exception)
      {
          return;
      }
  }

  public void testBadReceptionVersionMismatchFault()
      throws Exception
  {
      // The SOAP prefix is bound to the standard envelope namespace with the character 1 appended,
      // so the Envelope is not in the expected namespace. Only VersionMismatchFault is caught.
      // This envelope also has no encodingStyle attribute.
      String  soapPayload =
                new StringBuffer()
              .append("<SOAP:Envelope ")
              .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + "1" + '"' + ">")
              .append("<SOAP:Header ")
                  .append("></SOAP:Header>")
                .append("<SOAP:Body>")
                .append(getAGoodMethodElement())
                .append("</SOAP:Body>")
                .append("</SOAP:Envelope>")
                .toString();

      SoapPayload   payload = new SoapPayload();

      try
      {
          payload.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
          ExtendedTestCase.assertMissingException();
      }
      catch (VersionMismatchFault exception)
      {
          return;
      }
  }

  public void testBadSoapActionTwoHashmarks()
      throws Exception
  {
      // The SOAPAction value contains two '#' characters, and the body element's name also
      // contains '#', which XML names do not allow. Any Exception from parse counts as a pass, so
      // the test does not show which of the two caused it.
      String  soapPayload =
            "<SOAP:Envelope SOAP:encodingStyle=\"" + "http://schemas.xmlsoap.org/soap/encoding/" + "\" " +
                          "xmlns:SOAP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\">" +
                     "<SOAP:Body>" +
                       "<x:somehi#Method xmlns:x=\"someURI\"></x:somehi#Method>" +
                     "</SOAP:Body>" +
                "</SOAP:Envelope>";

      String  methodLine = "SOAPAction: someURI#some#Method\r\n";
      SoapPayload payload     = new SoapPayload();
      // makeHTTPHeader runs outside the try block, so an exception while building or parsing the
      // HTTP request errors the test instead of passing it.
      HTTPMessage headers = makeHTTPHeader(soapPayload, methodLine);

      try
      {
          payload.parse(headers);
          ExtendedTestCase.assertMissingException();
      }
      catch (Exception exception)
      {}
  }

  public void testBadSoapBodyElementName() throws Exception
  {
      String method = getAGoodMethodElement();

      // Body element with the SOAP prefix but the wrong local name, InvalidBody.
      String  soapPayload =
            new StringBuffer()
            .append("<SOAP:Envelope ")
            .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
            .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
            .append("<SOAP:InvalidBody>")
            .append(method)
            .append("</SOAP:InvalidBody>")
            .append("</SOAP:Envelope>")
            .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");
  }

  public void testBadSoapEnvelopeElementName() throws Exception
  {
      String method = getAGoodMethodElement();

      // The root has the SOAP prefix but a local name other than Envelope, and the SOAP prefix is
      // not declared anywhere.
      String  soapPayload =
            new StringBuffer()
            .append("<SOAP:Invalid>")
            .append("<SOAP:Body>").append(method).append("</SOAP:Body>")
            .append("</SOAP:Invalid>")
            .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");
  }

  public void testBadSoapVersion()
      throws Exception
  {
      // Same payload as testBadReceptionVersionMismatchFault, run through runBadParseStringTest
      // with VersionMismatch given as the fault code.
      String  soapPayload =
                new StringBuffer()
              .append("<SOAP:Envelope ")
              .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + "1" + '"' + ">")
              .append("<SOAP:Header ")
                  .append("></SOAP:Header>")
                .append("<SOAP:Body>")
                .append(getAGoodMethodElement())
                .append("</SOAP:Body>")
                .append("</SOAP:Envelope>")
                .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "VersionMismatch");
  }

  public void testBadSoapWithBadBody()
  {
      String  method = getAGoodMethodElement();

      // The Body is in the default namespace urn:bad rather than the envelope namespace. Any
      // Exception counts as a pass.
      String  soapPayload =
                new StringBuffer()
                .append("<SOAP:Envelope ")
                .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
                .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
                .append("<Body xmlns=\"urn:bad\">").append(method).append("</Body>")
                .append("</SOAP:Envelope>")
                .toString();


      SoapPayload message = new SoapPayload();
      try
      {
          message.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
          ExtendedTestCase.assertMissingException();
      }
      catch (Exception exception) {}
  }

  public void testBadSoapWithNoNamespacePrefix()
      throws Exception
  {
      String  method = getAGoodMethodElement();

      // Envelope and Body have no prefix and no default namespace, so they belong to no namespace.
      // Compare testGoodSoapWithDefaultNamespace, which declares the envelope namespace as the
      // default.
      String  soapPayload =
                new StringBuffer()
              .append("<Envelope>")
                .append("<Body>").append(method).append("</Body>")
                .append("</Envelope>")
                .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");
  }

  public void testBadSoapWithNoSoapNamespace()
      throws Exception
  {
      String  method = getAGoodMethodElement();

      // The SOAP prefix is used but never declared.
      String  soapPayload =
                new StringBuffer()
              .append("<SOAP:Envelope>")
                .append("<SOAP:Body>").append(method).append("</SOAP:Body>")
                .append("</SOAP:Envelope>")
                .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");

      // In the second payload the Envelope declares prefix z only, so SOAP is still undeclared and
      // the same ClientFault expectation applies.
      soapPayload =
                new StringBuffer()
              .append("<SOAP:Envelope z:someAttri=\"dontCare\" xmlns:z=\"xyz\">")
                .append("<SOAP:Body>").append(method).append("</SOAP:Body>")
                .append("</SOAP:Envelope>")
                .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");
  }

  public void testBadUndefinedSoapNamespaceInEnvelope()
      throws Exception
  {
      String  method = getAGoodMethodElement();

      // Same document as the first payload of testBadSoapWithNoSoapNamespace.
      String  soapPayload =
            new StringBuffer()
            .append("<SOAP:Envelope>")
            .append("<SOAP:Body>").append(method).append("</SOAP:Body>")
            .append("</SOAP:Envelope>")
            .toString();

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");
  }

  public void testBadXMLParsing()
  {
      // The closing Envelope tag is missing. The Envelope also carries the unqualified attribute
      // myAttr, which testRootAttributeNamespaceQualified expects to be rejected on its own, so an
      // exception from either cause passes.
      String  soapPayload =
                "<SOAP:Envelope xmlns:SOAP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\" " +
                           "myAttr=\"stuff\" >" +
                   "<SOAP:Body>" +
                   "</SOAP:Body>";       // missing closing envelope tag

      SoapPayload   payload = new SoapPayload();
      try
      {
          payload.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
          // Assert.assertTrue(false) throws junit's AssertionFailedError, which is an Error rather
          // than an Exception, so the catch below does not absorb it and the test fails when
          // parsing succeeds.
          Assert.assertTrue(false);
      }
      catch (Exception exception) {}
  }

  public void testEmptyEnvelope() throws Exception
  {
      // An Envelope with neither Header nor Body.
      String  soapPayload =
                "<SOAP:Envelope " + "SOAP:encodingStyle=\"" + "http://schemas.xmlsoap.org/soap/encoding/" + "\" " +
                           "xmlns:SOAP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\">" +
                "</SOAP:Envelope>";

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");
  }

  public void testEmptyPayload()
      throws Exception
  {
      // Zero-length payload. One of the faults runBadParseStringTest catches is expected, rather
      // than some other exception.
      String  soapPayload = "";

      runBadParseStringTest(soapPayload, A_GOOD_METHOD_NAME, "Client");
  }

  public void testExtractMethodWithHeader()
      throws Exception
  {
      String  method = getAGoodMethodElement("<name>abc</name><server>apphost.example</server><port>80</port>");

      // The Header carries a transactionId in an arbitrary namespace without mustUnderstand. CRLF
      // and spaces come before the method inside Body and after Body. The test only requires
      // parseString to return normally.
      String  soapPayload =
                new StringBuffer()
                .append("<SOAP:Envelope ")
                .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
                .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
                .append("<SOAP:Header>")
                    .append("<t:transactionId xmlns:t=\"arbitraryNamespace\">234</t:transactionId>")
                .append("</SOAP:Header>")
                .append("<SOAP:Body>").append("\r\n" + "   ").append(method).append("</SOAP:Body>").append("\n" + "  ")
                .append("</SOAP:Envelope>")
                .toString();

      SoapPayload message = new SoapPayload();

      message.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
  }

  public void testExtractMethodWithValueNode()
      throws Exception
  {
      // A single text node without spaces, so the comparison involves no whitespace handling.
      String  elementValue   = "ThisIsTheValueWithNoSpacesToKeepAlexHappy";
      String  expected = getAGoodMethodElement(elementValue);

      String  soapPayload =
            new StringBuffer()
            .append("<SOAP:Envelope ")
            .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
            .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
            .append("<SOAP:Body>").append(expected).append("</SOAP:Body>")
            .append("</SOAP:Envelope>")
            .toString();

      SoapPayload message = new SoapPayload();

      message.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
      String  response = message.getMethodAsXML();

      // The method element's only child is that text node, so the helper returns it unchanged. The
      // lookup uses the m prefix because the output keeps the element's original qualified name.
      String  actualValue =
          getElementValueFromXmlString(response, "m:" + A_GOOD_METHOD);

      ExtendedTestCase.assertEquals(elementValue, actualValue);
  }

  public void testExtractMethodWithWhitespaceInElementTagAndValue()
      throws Exception
  {

      // The start tag is split into expected1, two tabs and expected2, so whitespace separates the
      // tag name from the xmlns:m attribute.
      String  expected1 = "<m:" + A_GOOD_METHOD;

      // Tabs, spaces and an inner space in the name element's text. The assertion checks that all
      // of them come back unchanged.
      String nameElementValue    = "\t" + "a" + "\t" + "\t" + "b c" + "  ";
      // The rest of the start tag, the argument elements and a trailing text value, then the end
      // tag.
      String  expected2 =
                     " " + "xmlns:m=" + '"'
                     + A_GOOD_URI + '"' + ">" +

                 "<name>" + nameElementValue + "</name>" +
                 "<server>apphost.example</server><port>80</port>" +
                 "This is the value" +
             "</m:" + A_GOOD_METHOD + ">";

      String  soapPayload =
                new StringBuffer()
              .append("<SOAP:Envelope ")
                .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
                .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
                .append("<SOAP:Body>")
                .append(expected1).append("\t\t").append(expected2)
                .append("</SOAP:Body>")
                .append("</SOAP:Envelope>")
                .toString();

      SoapPayload message = new SoapPayload();

      message.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
      String  response = message.getMethodAsXML();

      // The name element must occur exactly once in the output, and its first child is the
      // whitespace-laden text.
      String returnValue = getElementValueFromXmlString(response, "name");

      ExtendedTestCase.assertEquals(nameElementValue, returnValue);
  }

  //==============================================================================================
  // Good Cases
  //==============================================================================================
  public void testGoodContentType()
      throws Exception
  {
      String  soapPayload =
                new StringBuffer()
              .append("<SOAP:Envelope ")
              .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
              .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
                .append("<SOAP:Body>")
                .append(getAGoodMethodElement())
                .append("</SOAP:Body>")
                .append("</SOAP:Envelope>")
                .toString();

      // A charset parameter after text/xml is expected to be accepted as a valid content type.
      runGoodParseStringTest(
          "text/xml" + "; charset=\"utf-8\"", soapPayload, A_GOOD_METHOD_NAME);
  }

  public void testGoodHeaderChildUsesDefaultNamespace_NotSoap()
      throws Exception
  {

      String methodIn = getAGoodMethodElement();
      // Expected output: the method element with xmlns:SOAP inserted before its own xmlns:m. None
      // of the header content appears in it. The comparison is on exact strings, so attribute
      // order matters.
      String  methodBack = "<m:" + A_GOOD_METHOD + " " +
                          "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"" + " " +
                          "xmlns:m=" + '"' + A_GOOD_URI + '"' + ">" +
                      "</m:" + A_GOOD_METHOD + '>';

      // The header child has no prefix but declares a default namespace of its own that is not the
      // SOAP namespace, so it is accepted.
      String  soapPayload =
                new StringBuffer()
              .append("<SOAP:Envelope ")
              .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
              .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
                .append("<SOAP:Header ")
                  .append("><myHeaderElement xmlns=" + '"' + "MyNamespace" + '"' + ">")
                      .append("57")
                  .append("</myHeaderElement>")
                .append("</SOAP:Header>")
              .append("<SOAP:Body>").append(methodIn).append("</SOAP:Body>")
              .append("</SOAP:Envelope>")
              .toString();

      SoapPayload message = new SoapPayload();

      message.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
      String  response = message.getMethodAsXML();

      ExtendedTestCase.assertEquals(methodBack, response);
  }

  public void testGoodHeaderChildUsesDefaultNamespace_NotSoap2()
      throws Exception
  {
      String methodIn = getAGoodMethodElement();
      String  methodBack = "<m:" + A_GOOD_METHOD + " " +
                          "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"" + " " +
                          "xmlns:m=" + '"' + A_GOOD_URI + '"' + ">" +
                      "</m:" + A_GOOD_METHOD + '>';

      // Here the non-SOAP default namespace is declared on SOAP:Header itself and inherited by the
      // unprefixed child. The Header stays in the envelope namespace because it is prefixed.
      String  soapPayload =
                new StringBuffer()
              .append("<SOAP:Envelope ")
              .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
              .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
                .append("<SOAP:Header ")
                .append("xmlns=" + '"' + "MyNamespace" + '"' + ">")
                    .append("<myHeaderElement>57</myHeaderElement>")
                .append("</SOAP:Header>")
              .append("<SOAP:Body>").append(methodIn).append("</SOAP:Body>")
              .append("</SOAP:Envelope>")
              .toString();

      SoapPayload message = new SoapPayload();

      message.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
      String  response = message.getMethodAsXML();

      ExtendedTestCase.assertEquals(methodBack, response);
  }

  public void testGoodHeaderChildUsesUniqueNamespace()
      throws Exception
  {
      String methodIn = getAGoodMethodElement();
      String  methodBack = "<m:" + A_GOOD_METHOD + " " +
                          "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"" + " " +
                          "xmlns:m=" + '"' + A_GOOD_URI + '"' + ">" +
                      "</m:" + A_GOOD_METHOD + '>';

      // Two header children in distinct non-SOAP namespaces, separated by spaces. Neither carries
      // mustUnderstand.
      String  soapPayload =
                new StringBuffer()
              .append("<SOAP:Envelope ")
              .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
              .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
                .append("<SOAP:Header ")
                   .append("><myNs:myHeaderElement xmlns:myNs=\"MyNamespace\">")
                        .append("57")
                   .append("</myNs:myHeaderElement>")
                   .append("            ")
                   .append("<x:another xmlns:x=\"abc\">").append("qwerty").append("</x:another>")
                .append("</SOAP:Header>")
              .append("<SOAP:Body>").append(methodIn).append("</SOAP:Body>")
              .append("</SOAP:Envelope>")
              .toString();

      SoapPayload message = new SoapPayload();

      message.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
      String  response = message.getMethodAsXML();

      ExtendedTestCase.assertEquals(methodBack, response);
  }

  public void testGoodIgnoreMustUnderstandWithDefaultNamespaceEqualingSoap()
      throws Exception
  {
      String methodIn = getAGoodMethodElement();
      String  methodBack = "<m:" + A_GOOD_METHOD + " " +
                          "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"" + " " +
                          "xmlns:m=" + '"' + A_GOOD_URI + '"' + ">" +
                      "</m:" + A_GOOD_METHOD + '>';
      String headerElement = "myNs:myHeaderElement";

      // The header's default namespace is the envelope namespace, but the child's mustUnderstand
      // attribute is unprefixed. A default namespace declaration never applies to attributes, so
      // this is not the SOAP mustUnderstand attribute and the message is expected to parse.
      String  headers  = Soap.makeHeader("xmlns=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + '"',
            new StringBuffer()
                 .append("<").append(headerElement).append(" xmlns:myNs=\"MyNamespace\" ")
                    .append("mustUnderstand=\"1\">")
                    .append("57")
                 .append("</").append(headerElement).append(">")
                 .toString()
            );
      String  soapPayload = makeSoapPayload(headerElement, headers, methodIn);

      SoapPayload message = new SoapPayload();

      message.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
      String  response = message.getMethodAsXML();

      ExtendedTestCase.assertEquals(methodBack, response);

  }

  public void testGoodIgnoreMustUnderstandWithNonSoapDefaultNamespace()
      throws Exception
  {
      String methodIn = getAGoodMethodElement();
      String headerElement = "myNs:myHeaderElement";


      // The Header's default namespace is a non-SOAP URI, and mustUnderstand is again unprefixed,
      // so it does not count as the SOAP attribute.
      String  soapPayload =
              new StringBuffer()
                  .append("<SOAP:Envelope ")
                  .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
                  .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
                  .append("<SOAP:Header ")
                       .append("xmlns=\"NotTheSoapNamespace\">")
                       .append("<").append(headerElement)
                       .append(" xmlns:myNs=\"MyNamespace\" ")
                             .append("mustUnderstand=\"1\">")
                             .append("57")
                       .append("</").append(headerElement).append(">")
                  .append("</SOAP:Header>")
                .append("<SOAP:Body>").append(methodIn).append("</SOAP:Body>")
                .append("</SOAP:Envelope>")
                .toString();

      SoapPayload message = new SoapPayload();

      message.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);

      String  methodBack = "<m:" + A_GOOD_METHOD + " " +
                          "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"" + " " +
                          "xmlns:m=" + '"' + A_GOOD_URI + '"' + ">" +
                     "</m:" + A_GOOD_METHOD + '>';

      String  response = message.getMethodAsXML();

      ExtendedTestCase.assertEquals(methodBack, response);
  }

  public void testGoodIgnoreMustUnderstandWithUserSpecifiedNamespace()
      throws Exception
  {
      String methodIn = getAGoodMethodElement();
      String headerElement = "myNs:myHeaderElement";


      // mustUnderstand is qualified with myNs, which the Header binds to a non-SOAP namespace, so
      // it is not the SOAP attribute. The child element is in that same namespace.
      String  soapPayload =
              new StringBuffer()
                  .append("<SOAP:Envelope ")
                  .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
                  .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
                  .append("<SOAP:Header ")
                       .append("xmlns:myNs=\"NotTheSoapNamespace\">")
                       .append("<").append(headerElement).append(" ")
                             .append("myNs:mustUnderstand=\"1\">")
                             .append("57")
                       .append("</").append(headerElement).append(">")
                  .append("</SOAP:Header>")
                .append("<SOAP:Body>").append(methodIn).append("</SOAP:Body>")
                .append("</SOAP:Envelope>")
                .toString();


      SoapPayload message = new SoapPayload();

      message.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);

      String  methodBack = "<m:" + A_GOOD_METHOD + " " +
                          "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"" + " " +
                          "xmlns:m=" + '"' + A_GOOD_URI + '"' + ">" +
                     "</m:" + A_GOOD_METHOD + '>';

      String  response = message.getMethodAsXML();

      ExtendedTestCase.assertEquals(methodBack, response);
  }


  public void testGoodMessageWithHeaderAndMustUnderstandIsZero()
      throws Exception
  {
      String methodIn = getAGoodMethodElement();
      String  methodBack = "<m:" + A_GOOD_METHOD + " " +
                          "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"" + " " +
                          "xmlns:m=" + '"' + A_GOOD_URI + '"' + ">" +
                      "</m:" + A_GOOD_METHOD + '>';

      // SOAP:mustUnderstand="0" is expected to be accepted, unlike the value 1 in
      // testBadMessageWithHeaderAndMustUnderstandIsOne.
      String  soapPayload =
                new StringBuffer()
              .append("<SOAP:Envelope ")
              .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
              .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
                .append("<SOAP:Header ")
                   .append("><myNs:myHeaderElement xmlns:myNs=\"MyNamespace\" ")
                     .append("SOAP:mustUnderstand=\"0\">")
                     .append("57")
                   .append("</myNs:myHeaderElement>")
                .append("</SOAP:Header>")
              .append("<SOAP:Body>").append(methodIn).append("</SOAP:Body>")
              .append("</SOAP:Envelope>")
              .toString();

      SoapPayload message = new SoapPayload();

      message.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
      String  response = message.getMethodAsXML();

      ExtendedTestCase.assertEquals(methodBack, response);
  }

  public void testGoodMessageWithHeaderAndNoMustUnderstand()
      throws Exception
  {
      String methodIn = getAGoodMethodElement();

      String  methodBack = "<m:" + A_GOOD_METHOD + " " +
                          "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"" + " " +
                          "xmlns:m=" + '"' + A_GOOD_URI + '"' + ">" +
                      "</m:" + A_GOOD_METHOD + '>';

      // A header child with no mustUnderstand attribute at all.
      String  soapPayload =
                new StringBuffer()
              .append("<SOAP:Envelope ")
              .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
              .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
                .append("<SOAP:Header ")
                   .append("><myNs:myHeaderElement xmlns:myNs=\"MyNamespace\">")
                   .append("57")
                   .append("</myNs:myHeaderElement>")
                .append("</SOAP:Header>")
              .append("<SOAP:Body>").append(methodIn).append("</SOAP:Body>")
              .append("</SOAP:Envelope>")
              .toString();

      SoapPayload message = new SoapPayload();

      message.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
      String  response = message.getMethodAsXML();

      ExtendedTestCase.assertEquals(methodBack, response);
  }

  public void testGoodMoreNamespaceQualifiedStuffAfterBody()
      throws Exception
  {
      String  method = getAGoodMethodElement();

      // An element after Body whose prefix is declared in a non-SOAP namespace is accepted.
      // Compare the bad variants with unqualified, SOAP-qualified or undeclared-prefix elements in
      // the same position.
      String  soapPayload =
            new StringBuffer()
            .append("<SOAP:Envelope ")
            .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
            .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
            .append("<SOAP:Header ")
                .append("></SOAP:Header>")
            .append("<SOAP:Body>").append(method).append("</SOAP:Body>")
            .append("<m:Other xmlns:m=\"someNamespace\">")
            .append("</m:Other>")
            .append("</SOAP:Envelope>")
            .toString();

      SoapPayload payload = new SoapPayload();

      payload.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
  }

  public void testGoodResponseHasSameSoapVersionAsRequest()
      throws Exception
  {
      String  soapPayload =
                new StringBuffer()
              .append("<SOAP:Envelope ")
              .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
              .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
                .append("<SOAP:Body>")
                .append(getAGoodMethodElement())
                .append("</SOAP:Body>")
                .append("</SOAP:Envelope>")
                .toString();

      SoapPayload message = new SoapPayload();
      message.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
      String  response = message.getMethodAsXML();

      // The output is parsed again so its namespace declaration can be checked as an attribute
      // instead of by string comparison.
      CharArrayReader   creader  = new CharArrayReader(response.toCharArray());
      InputSource       inptSrc  = new InputSource(creader);
      DOMParser         parser   = new SoapDOMParser();

      ((XMLParser)parser).parse(inptSrc);

      Document                doc               = parser.getDocument();
      String                  elementTag        = "m:" + A_GOOD_METHOD;
      NodeList                names             = doc.getElementsByTagName(elementTag);

      // Fails with the response text in the message unless exactly one m:listApplications element
      // is present.
      Assert.assertTrue(
          "Expected this XML to contains one and only one element named " +
          elementTag + ": " + response, names.getLength() == 1);

      // Despite its name, this node is the method element, not the Envelope.
      Node            envelopeElement = names.item(0);
      NamedNodeMap    namedNodeMap    = envelopeElement.getAttributes();

      Assert.assertTrue(namedNodeMap != null);

      // Namespace declarations appear in the DOM as attributes named xmlns:SOAP. The check is that
      // the output declares the same envelope namespace as the request.
      Node  node = namedNodeMap.getNamedItem("xmlns:SOAP");

      Assert.assertTrue(node != null);

      String  soapVersion = node.getNodeValue();

      ExtendedTestCase.assertEquals(soapVersion, "http://schemas.xmlsoap.org/soap/envelope/");
  }

  public void testGoodSoapActionDefaultNamespace() throws Exception
  {
      // The method element is unprefixed, with default namespace someURI, and the SOAPAction
      // header is someURI#aMethod.
      String soapPayload =
            "<SOAP:Envelope SOAP:encodingStyle=\"" + "http://schemas.xmlsoap.org/soap/encoding/" + "\" " +
                          "xmlns:SOAP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\">" +
                     "<SOAP:Body>" +
                       "<aMethod xmlns=\"someURI\"></aMethod>" +
                     "</SOAP:Body>" +
                "</SOAP:Envelope>";
      String methodLine = "SOAPAction: someURI#aMethod\r\n";


      SoapPayload payload     = new SoapPayload();
      HTTPMessage headers = makeHTTPHeader(soapPayload, methodLine);

      payload.parse(headers);
  }

  public void testGoodSoapActionMismatch()
      throws Exception
  {
      // The first request's SOAPAction names a different method than the body, and the second
      // names a different URI. Each request is expected to parse without error.
      String  soapPayload =
            "<SOAP:Envelope SOAP:encodingStyle=\"" + "http://schemas.xmlsoap.org/soap/encoding/" + "\" " +
                          "xmlns:SOAP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\">" +
                     "<SOAP:Body>" +
                       "<x:aMethodName xmlns:x=\"foo/bar\"></x:aMethodName>" +
                     "</SOAP:Body>" +
                "</SOAP:Envelope>";

      String  methodLine = "SOAPAction: foo/bar#anotherMethodName\r\n";
      SoapPayload payload     = new SoapPayload();
      HTTPMessage headers = makeHTTPHeader(soapPayload, methodLine);

      payload.parse(headers);

      methodLine = "SOAPAction: foo/anotherBar#aMethodName\r\n";
      payload    = new SoapPayload();
      headers    = makeHTTPHeader(soapPayload, methodLine);
      payload.parse(headers);
  }

  public void testGoodSoapActionMissingHashmark()
      throws Exception
  {
      // SOAPAction without a '#'. The first payload goes through parseString with just the method
      // name. The second, whose method element is unprefixed with no namespace, goes through parse
      // with an HTTP request.
      String  soapPayload =
            "<SOAP:Envelope SOAP:encodingStyle=\"" + "http://schemas.xmlsoap.org/soap/encoding/" + "\" " +
                          "xmlns:SOAP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\">" +
                    "<SOAP:Body><x:someMethod xmlns:x=\"\"></x:someMethod></SOAP:Body>" +
                "</SOAP:Envelope>";

      String        methodLine = "SOAPAction: someMethod\r\n";
      CharArrayReader       creader    = new CharArrayReader(soapPayload.toCharArray());
      SoapPayload payload = new SoapPayload();
      HTTPMessage headers = makeHTTPHeader(soapPayload, methodLine);

      payload.parseString("text/xml", "someMethod", soapPayload);

      soapPayload =
            "<SOAP:Envelope SOAP:encodingStyle=\"" + "http://schemas.xmlsoap.org/soap/encoding/" + "\" " +
                          "xmlns:SOAP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\">" +
                    "<SOAP:Body><someMethod></someMethod></SOAP:Body>" +
                "</SOAP:Envelope>";


      payload = new SoapPayload();
      headers = makeHTTPHeader(soapPayload, methodLine);
      payload.parse(headers);

  }

  public void testGoodSoapActionNamespaceInBody()
      throws Exception
  {
      // The method's prefix is declared on Body rather than on the method element.
      String soapPayload =
                "<SOAP:Envelope SOAP:encodingStyle=\"" + "http://schemas.xmlsoap.org/soap/encoding/" +"\" "+
                              "xmlns:SOAP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\">" +
                         "<SOAP:Body xmlns:m=\"foo/bar\">" +
                           "<m:aMethod></m:aMethod>" +
                         "</SOAP:Body>" +
                    "</SOAP:Envelope>";

      String  methodLine = "SOAPAction: foo/bar#aMethod\r\n";
      SoapPayload payload     = new SoapPayload();
      HTTPMessage headers = makeHTTPHeader(soapPayload, methodLine);

      payload.parse(headers);
  }

  public void testGoodSoapActionNamespaceInEnvelope()
      throws Exception
  {
      // The method's prefix is declared on Envelope, and this Envelope has no encodingStyle
      // attribute.
      String  soapPayload =
                "<SOAP:Envelope xmlns:m=\"foooooo/bar\" " +
                              "xmlns:SOAP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\">" +
                         "<SOAP:Body>" +
                           "<m:aMethod></m:aMethod>" +
                         "</SOAP:Body>" +
                    "</SOAP:Envelope>";

      String  methodLine = "SOAPAction: foooooo/bar#aMethod\r\n";
      SoapPayload payload     = new SoapPayload();
      HTTPMessage headers = makeHTTPHeader(soapPayload, methodLine);

      payload.parse(headers) ;
  }

  public void testGoodSOAPActionWithEmptyString()
      throws Exception
  {
      // Passes a string of two double-quote characters as the method-name argument.
      runTestOfGoodSoapAction("\"\"");
  }

  public void testGoodSOAPActionWithNullString()
      throws Exception
  {
      // Passes a zero-length Java string, not null.
      runTestOfGoodSoapAction("");
  }

  public void testGoodSoapActionXmlnsDisagreement()
      throws Exception
  {
      // The method element uses prefix m, while the only declaration on it binds x to someURI. The
      // test expects parse to return normally.
      String  soapPayload =
            "<SOAP:Envelope SOAP:encodingStyle=\"" + "http://schemas.xmlsoap.org/soap/encoding/" + "\" " +
                          "xmlns:SOAP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\">" +
                     "<SOAP:Body>" +
                       "<m:aMethod xmlns:x=\"someURI\"></m:aMethod>" +
                     "</SOAP:Body>" +
                "</SOAP:Envelope>";

      String  methodLine = "SOAPAction: someURI#aMethod\r\n";
      SoapPayload payload     = new SoapPayload();
      HTTPMessage headers = makeHTTPHeader(soapPayload, methodLine);

      payload.parse(headers);
  }

  public void testGoodSoapNamespaceInEnvelopeAndBody()
      throws Exception
  {
      String  method = getAGoodMethodElement();

      // The SOAP prefix is declared again on Body with the same URI, and this is expected to be
      // accepted.
      String  soapPayload =
             new StringBuffer()
            .append("<SOAP:Envelope ")
            .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
            .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
            .append("<SOAP:Body ")
            .append("xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + '>')
            .append(method)
            .append("</SOAP:Body>")
            .append("</SOAP:Envelope>")
            .toString();

      SoapPayload message = new SoapPayload();
      message.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
  }


  public void testGoodSoapWithASOUPNamespacePrefix()
      throws Exception
  {
      String  method = getAGoodMethodElement();

      // replace('A','U') turns every SOAP prefix in the Envelope start tag, Body tags and end tag
      // into SOUP. The namespace URIs are lower case and unaffected, and the method element is
      // appended without replacement. The test expects the envelope namespace to be recognised
      // under a prefix other than SOAP.
      String  soapPayload =
                ("<SOAP:Envelope " + 
                              "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " " +
                              "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">").replace('A', 'U')
                + "<SOAP:Body>".replace('A', 'U') + method +
                              "</SOAP:Body>".replace('A', 'U')
                + "</SOAP:Envelope>".replace('A', 'U');

      SoapPayload payload = new SoapPayload();

      payload.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
  }

  public void testGoodSoapWithBodyDefaultNamespace()
      throws Exception
  {
      String  method = getAGoodMethodElement();

      // Body has no prefix but is in the envelope namespace through a default declaration, so
      // elements are matched by namespace, not by prefix.
      String  soapPayload =
                new StringBuffer()
              .append("<SOAP:Envelope ")
              .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
              .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
              .append("<Body xmlns=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\">").append(method).append("</Body>")
              .append("</SOAP:Envelope>")
              .toString();


      SoapPayload payload = new SoapPayload();

      payload.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
  }

  public void testGoodSoapWithBodyNamespaceDefinedInEnvelope()
      throws Exception
  {
      String  method = getAGoodMethodElement();

      // SOUP is declared on the Envelope with the same URI as SOAP, and Body uses SOUP.
      String  soapPayload =
                "<SOAP:Envelope " + "xmlns:SOUP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\" " +
                              "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">" +
                "<SOUP:Body>" + method + "</SOUP:Body>" +
                "</SOAP:Envelope>";

      SoapPayload payload = new SoapPayload();

      payload.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
  }

  public void testGoodSoapWithDefaultNamespace()
      throws Exception
  {
      String  method = getAGoodMethodElement();

      // The whole envelope is in the envelope namespace through a default declaration, and the
      // method element keeps its own m prefix.
      String  soapPayload =
                new StringBuffer()
              .append("<Envelope ")
              .append("xmlns=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
              .append("<Body>").append(method).append("</Body>")
              .append("</Envelope>")
              .toString();



      SoapPayload payload = new SoapPayload();

      payload.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
  }

  public void testGoodSoapWithDifferentBodyNamespacePrefix()
      throws Exception
  {
      String  method = getAGoodMethodElement();

      // Body uses SOUP, declared on Body itself.
      String   soapPayload =
                new StringBuffer()
              .append("<SOAP:Envelope ")
              .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
              .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
                .append("<SOUP:Body xmlns:SOUP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\">")
                .append(method)
                .append("</SOUP:Body>")
                .append("</SOAP:Envelope>")
                .toString();


      SoapPayload payload = new SoapPayload();

      payload.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
  }

  public void testGoodSoapWithDifferentHeaderNamespacePrefix()
      throws Exception
  {
      String  method = getAGoodMethodElement();

      // Header uses SOUP, declared on Header itself.
      String  soapPayload =
                new StringBuffer()
              .append("<SOAP:Envelope ")
              .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
              .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
                .append("<SOUP:Header xmlns:SOUP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\">")
                    .append("</SOUP:Header>")
                .append("<SOAP:Body>")
                .append(method)
                .append("</SOAP:Body>")
                .append("</SOAP:Envelope>")
                .toString();

      SoapPayload payload = new SoapPayload();

      payload.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
  }

  public void testGoodSoapWithHeaderDefaultNamespace()
      throws Exception
  {
      String  method = getAGoodMethodElement();

      // Header has no prefix and declares the envelope namespace as its default.
      String  soapPayload =
                new StringBuffer()
              .append("<SOAP:Envelope ")
              .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
              .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
              .append("<Header xmlns=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\">")
                    .append("</Header>")
                .append("<SOAP:Body>")
                .append(method)
                .append("</SOAP:Body>")
                .append("</SOAP:Envelope>")
                .toString();

      SoapPayload payload = new SoapPayload();

      payload.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
  }

  public void testGoodSoapWithHeaderNamespaceDefinedInEnvelope()
      throws Exception
  {
      String  method = getAGoodMethodElement();

      // SOUP is declared on the Envelope and used only by the Header.
      String  soapPayload =
                "<SOAP:Envelope " + "xmlns:SOUP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\" " +
                              "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">" +
                "<SOUP:Header></SOUP:Header>" +
                "<SOAP:Body>" + method + "</SOAP:Body>" +
                "</SOAP:Envelope>";

      SoapPayload payload = new SoapPayload();

      payload.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
  }

  public void testParseOfSimpleMethod()
      throws Exception
  {
      // Baseline case: the static payload, content type text/xml and the URI#method name.
      runGoodParseStringTest("text/xml", A_GOOD_SOAP_PAYLOAD, A_GOOD_METHOD_NAME);
  }

  public void testRigorouslyParseMethodWithParameters()
      throws Exception
  {

      // Three argument elements followed by a text node inside the method element.
      String  methodIn =
              getAGoodMethodElement(
                  "<name>abc</name><server>apphost.example</server><port>80</port>" + "This is the value");

      // The expected output keeps the arguments and the trailing text verbatim, with xmlns:SOAP
      // added before xmlns:m.
      String  methodBack = "<m:" + A_GOOD_METHOD + " " +
                          "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"" + " " +
                          "xmlns:m=" + '"' + A_GOOD_URI + '"' + ">" +
                          "<name>abc</name><server>apphost.example</server><port>80</port>" +
                          "This is the value" + "</m:" + A_GOOD_METHOD + ">";

      String  soapPayload =
                new StringBuffer()
              .append("<SOAP:Envelope ")
              .append( "SOAP:encodingStyle=" + '"' + "http://schemas.xmlsoap.org/soap/encoding/" + '"' + " ")
              .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
              .append("<SOAP:Body>").append(methodIn).append("</SOAP:Body>")
              .append("</SOAP:Envelope>")
              .toString();

      SoapPayload   message = new SoapPayload();

      message.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
      String  response = message.getMethodAsXML();

      ExtendedTestCase.assertEquals(methodBack, response);
  }

  public void testRootAcceptsAttributes()
      throws Exception
  {
      String  method = getAGoodMethodElement("<name>abc</name><server>apphost.example</server><port>80</port>");

      // The Envelope carries an attribute in a declared namespace z and has no encodingStyle.
      // Parsing is expected to succeed.
      String  soapPayload =
                new StringBuffer()
              .append("<SOAP:Envelope ")
              .append("xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + " ")
              .append("z:myAttr=\"stuff\" xmlns:z=\"myNamespace\">")
                .append("<SOAP:Body>").append(method).append("</SOAP:Body>")
              .append("</SOAP:Envelope>")
              .toString();

      SoapPayload   payload = new SoapPayload();

      payload.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
  }

  public void testRootAttrHasNonexistentNamespace()
  {
      // Prefix z is used on an Envelope attribute but never declared. Any Exception counts as a
      // pass.
      String  soapPayload =
                "<SOAP:Envelope xmlns:SOAP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\" " +
                           "z:myAttr=\"stuff\">" +
                "<SOAP:Body>" +
                "</SOAP:Body>" +
                "</SOAP:Envelope>";

      SoapPayload   payload = new SoapPayload();

      try
      {
          payload.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
          // Reached only if parsing succeeded. The AssertionFailedError it throws is not caught by
          // the Exception handler below.
          Assert.assertTrue(false);
      }
      catch (Exception exception) {}
  }

  public void testRootAttributeNamespaceQualified()
  {
      // An unqualified attribute on the Envelope is expected to be rejected, in contrast to the
      // z-qualified attribute accepted by testRootAcceptsAttributes.
      String  soapPayload =
                "<SOAP:Envelope xmlns:SOAP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\" " +
                           "myAttr=\"stuff\" >" +      // no namespace for myAttr
                "<SOAP:Body>" +
                "</SOAP:Body>" +
                "</SOAP:Envelope>";

      SoapPayload   payload = new SoapPayload();

      try
      {
          payload.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
          Assert.assertTrue(false);
      }
      catch (Exception exception) {}
  }

  public void testSoapActionGood() throws Exception
  {
      // SOAPAction and body agree on both URI and method name.
      String  soapPayload =
            "<SOAP:Envelope SOAP:encodingStyle=\"" + "http://schemas.xmlsoap.org/soap/encoding/" + "\" " +
                          "xmlns:SOAP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\">" +
                     "<SOAP:Body>" +
                       "<x:aMethodName xmlns:x=\"foo/bar\">" +
                       "</x:aMethodName>" +
                     "</SOAP:Body>" +
                "</SOAP:Envelope>";

      String  methodLine = "SOAPAction: foo/bar#aMethodName\r\n";
      SoapPayload payload     = new SoapPayload();
      HTTPMessage headers = makeHTTPHeader(soapPayload, methodLine);

      payload.parse(headers);
  }

  public void testSoapActionGoodMissingURI()
      throws Exception
  {
      String  soapPayload =
            "<SOAP:Envelope SOAP:encodingStyle=\"" + "http://schemas.xmlsoap.org/soap/encoding/" + "\" " +
                          "xmlns:SOAP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\">" +
                     "<SOAP:Body><x:aMethodName xmlns:x=\"\"></x:aMethodName></SOAP:Body>" +
                "</SOAP:Envelope>";

      // SOAPAction with an empty URI before the '#'. The first body binds x to the empty string.
      // The second uses an unprefixed element with no namespace.
      String  methodLine = "SOAPAction: #aMethodName\r\n";
      SoapPayload payload     = new SoapPayload();
      HTTPMessage headers = makeHTTPHeader(soapPayload, methodLine);

      payload.parse(headers);


      soapPayload =
            "<SOAP:Envelope SOAP:encodingStyle=\"" + "http://schemas.xmlsoap.org/soap/encoding/" + "\" " +
                          "xmlns:SOAP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\">" +
                    "<SOAP:Body><aMethodName></aMethodName></SOAP:Body>" +
                "</SOAP:Envelope>";


      payload = new SoapPayload();
      headers = makeHTTPHeader(soapPayload, methodLine);
      payload.parse(headers);
  }


  public void testSoapActionWithDefaultNamespace()
      throws Exception
  {
      String  aGoodURI = "urn:someURN";
      // This local variable hides the class constant of the same name and holds only the method
      // name. The URI#method value passed to parseString is aGoodURIandMethodName: urn:someURN, a
      // '#', then listApplications.
      String  A_GOOD_METHOD_NAME = "listApplications";
      String  aGoodURIandMethodName = aGoodURI + '#' + A_GOOD_METHOD_NAME;

      String  methodIn = '<' + A_GOOD_METHOD_NAME + " xmlns=\"" + aGoodURI + "\">"
                       + "<name>abc</name><server>apphost.example</server><port>80</port>" + "</"
                       + A_GOOD_METHOD_NAME + '>';

      // Expected output: xmlns:SOAP is placed before the element's own default namespace
      // declaration, and the arguments are unchanged.
      String  methodBack = '<' + A_GOOD_METHOD_NAME + " "
                           + "xmlns:SOAP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + '"'
                           + " " + "xmlns=\"" + aGoodURI + "\"" + ">"
                           + "<name>abc</name><server>apphost.example</server><port>80</port>" + "</"
                           + A_GOOD_METHOD_NAME + '>';

      // The Header declares a non-SOAP default namespace for its unprefixed child, and whitespace
      // surrounds the method inside and after Body. The expected output contains neither the
      // header nor that whitespace.
      String  soapPayload =
                new StringBuffer()
              .append("<SOAP:Envelope ")
                  .append("SOAP:encodingStyle=\"" + "http://schemas.xmlsoap.org/soap/encoding/" + "\" " + "xmlns:SOAP=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\">")
                  .append("<SOAP:Header xmlns=\"arbitraryNamespace\">")
                        .append("<transactionId>234</transactionId>")
                    .append("</SOAP:Header>")
                  .append("<SOAP:Body>").append("\r\n" + "   ").append(methodIn).append("</SOAP:Body>")
                        .append("\n" + "  ")
                .append("</SOAP:Envelope>")
                .toString();

      SoapPayload   message = new SoapPayload();

      message.parseString("text/xml", aGoodURIandMethodName, soapPayload);
      String  response = message.getMethodAsXML();

      ExtendedTestCase.assertEquals(methodBack, response);
  }

  public void testSoapWithDefaultNamespace()
      throws Exception
  {
      String  method = getAGoodMethodElement();

      // Same document as testGoodSoapWithDefaultNamespace, expected to parse.
      String  soapPayload =
                new StringBuffer()
              .append("<Envelope ")
              .append("xmlns=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
              .append("<Body>").append(method).append("</Body>")
              .append("</Envelope>")
              .toString();

      SoapPayload payload = new SoapPayload();

      payload.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
  }

  public void testSoapWithGoodNamespace()
      throws Exception
  {
      String  method = getAGoodMethodElement();

      // The Envelope carries an attribute in namespace some-URI, declared next to it and placed
      // before the SOAP declaration.
      String  soapPayload =
                new StringBuffer()
              .append("<SOAP:Envelope ")
              .append("x:someAttr=\"glomp\" xmlns:x=\"some-URI\" ")
              .append( "xmlns:SOAP=" + '"' + "http://schemas.xmlsoap.org/soap/envelope/" + '"' + ">")
                .append("<SOAP:Body>").append(method).append("</SOAP:Body>")
                .append("</SOAP:Envelope>")
                .toString();

       SoapPayload payload = new SoapPayload();

       payload.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
  }

  public void testSoapWithInvalidNamespace()
  {
      // SOAP is bound to a URI that is not the envelope namespace, and the Body is empty. Any
      // Exception counts as a pass.
      String  soapPayload =
                "<SOAP:Envelope xmlns:SOAP=\"INVALID_STUFF\">" +
                   "<SOAP:Body>" +
                   "</SOAP:Body>" +
                "</SOAP:Envelope>";

      SoapPayload payload = new SoapPayload();
      try
      {
          payload.parseString("text/xml", A_GOOD_METHOD_NAME, soapPayload);
          // Reached only if parsing succeeded. The resulting AssertionFailedError escapes the
          // Exception handler and fails the test.
          Assert.assertTrue(false);
      }
      catch (Exception exception) {}
  }
}
