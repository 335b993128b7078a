package com.hp.soap.sourcegen;
import com.hp.soap.xml.SoapDOM;
import com.hp.soap.xml.XMLUtil;

import java.util.Enumeration;
import java.util.Vector;

import junit.framework.Assert;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

/**
 * Tests WSDLParser on malformed WSDL. Each test builds a document with deliberate defects and
 * expects a JavaSourceGenerationException whose text contains a given phrase. Any other exception
 * type escapes through "throws Exception" and fails the test.
 */
public class WSDLParserTest extends SoapTestCase {

		 /**
		  * Checks that a portType operation whose output names an undefined message is still
		  * listed, and that resolving that message's arguments fails.
		  */
		 public void testBadOutput() throws Exception {
			 Element root = new SoapDOM(
			 "<?xml version=\"1.0\"?>" +
				 "<definitions name=\"StockQuote\"" +
				 "          targetNamespace=\"http://example.com/stockquote.wsdl\"" +
				 "          xmlns:tns=\"http://example.com/stockquote.wsdl\"" +
				 "          xmlns:xsd1=\"http://example.com/stockquote.xsd\"" +
				 "          xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\"" +
				 "          xmlns=\"http://schemas.xmlsoap.org/wsdl/\">" +
				 "" +
				 "    <message name=\"GetLastTradePriceRequest\">" +
				 "        <part name=\"tickerSymbol\" type=\"xsd:string\"/>" +
				 "        <part name=\"time\" type=\"xsd:timeInstant\"/>" +
				 "    </message>" +
				 "    <message name=\"GetLastTradePriceResponse\">" +
				 "        <part name=\"result\" type=\"xsd:float\"/>" +
				 "    </message>" +
				 "" +
				 "    <portType name=\"StockQuotePortType\">" +
				 "        <operation name=\"GetLastTradePrice\">" +
				 "           <input message=\"tns:GetLastTradePriceResponse\"/>" + //deliberate error: reversed input&output
				 "           <output message=\"tns:BadReferenceToMessage\"/>" + //deliberate error: bad reference
				 "        </operation>" +
				 "    </portType>" +
				 "" +
				 "    <binding name=\"StockQuoteSoapBinding\" type=\"tns:StockQuotePortType\">" +
				 "        <soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>" +
				 "        <operation name=\"GetLastTradePrice\">" +
				 "           <soap:operation soapAction=\"http://example.com/GetLastTradePrice\"/>" +
				 "           <input>" +
				 "               <soap:body use=\"encoded\" namespace=\"http://example.com/stockquote\"" +
				 "                          encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
						 "           </input>" +
						 "           <output>" +
						 "               <soap:body use=\"encoded\" namespace=\"http://example.com/stockquote\"" +
						 "                          encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
						 "           </output>" +
						 "        </operation>" +
						 "    </binding>" +
						 "" +
						 "    <service name=\"StockQuoteService\">" +
						 "        <documentation>My first service</documentation>" +
						 "        <port name=\"StockQuotePort\" binding=\"tns:StockQuoteSoapBinding\">" +
						 "           <soap:address location=\"http://example.com/stockquote\"/>" +
						 "        </port>" +
						 "    </service>" +
						 "" +
						 "</definitions>").getRoot();
			 WSDLParser parser = new WSDLParser(root);
			 Vector methods = parser.getMethods();
			 // There is exactly one operation in the portType, so getMethods must return one entry
			 // despite the broken messages. This shows that operations are listed without
			 // resolving their messages.
			 Assert.assertEquals(1L, methods.size());
			 Operation method = (Operation)methods.elementAt(0);
			 try {
				 // Only the output reference, BadReferenceToMessage, is looked up here. The
				 // swapped input names a message that exists and is not exercised by this call.
				 parser.getArguments(method.getResponseMessageName());
                 // Reached only if the call above returns normally, which is the failure case for
                 // this test.
                 ExtendedTestCase.assertMissingException();
			 } catch(JavaSourceGenerationException e) {
				 ExtendedTestCase.assertString1InString2("Cannot find referenced message", e.toString());
			 }
		 }


		 /**
		  * Checks that a binding whose type attribute names no declared portType makes getMethods
		  * fail.
		  */
		 public void testBadPortType() throws Exception {
			 Element root = new SoapDOM(
					 "<?xml version=\"1.0\"?>" +
					 "<definitions name=\"StockQuote\"" +
					 "          targetNamespace=\"http://example.com/stockquote.wsdl\"" +
					 "          xmlns:tns=\"http://example.com/stockquote.wsdl\"" +
					 "          xmlns:xsd1=\"http://example.com/stockquote.xsd\"" +
					 "          xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\"" +
					 "          xmlns=\"http://schemas.xmlsoap.org/wsdl/\">" +
					 "" +
					 "    <portType name=\"StockQuotePortType\">" +
					 "        <operation name=\"GetLastTradePrice\">" +
					 "           <input message=\"tns:BADReferenceToMessage\"/>" +
					 "           <output message=\"tns:GetLastTradePriceResponse\"/>" +
					 "        </operation>" +
					 "    </portType>" +
					 "" +
					 "    <binding name=\"StockQuoteSoapBinding\" type=\"tns:BADStockQuotePortType\">" + //deliberate error: bad portType
					 "        <soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>" +
					 "        <operation name=\"GetLastTradePrice\">" +
					 "           <soap:operation soapAction=\"http://example.com/GetLastTradePrice\"/>" +
					 "           <input>" +
					 "               <soap:body use=\"encoded\" namespace=\"http://example.com/stockquote\"" +
					 "                          encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
					 "           </input>" +
					 "           <output>" +
					 "               <soap:body use=\"encoded\" namespace=\"http://example.com/stockquote\"" +
					 "                          encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
					 "           </output>" +
					 "        </operation>" +
					 "    </binding>" +
					 "" +
					 "    <service name=\"StockQuoteService\">" +
					 "        <documentation>My first service</documentation>" +
					 "        <port name=\"StockQuotePort\" binding=\"tns:StockQuoteSoapBinding\">" +
					 "           <soap:address location=\"http://example.com/stockquote\"/>" +
					 "        </port>" +
					 "    </service>" +
					 "" +
					 "</definitions>").getRoot();
			 // Building the parser must succeed even though the binding names an undeclared
			 // portType. The failure is expected only when getMethods runs.
			 WSDLParser parser = new WSDLParser(root);
			 try {
				 parser.getMethods();
                 ExtendedTestCase.assertMissingException();
			 } catch(JavaSourceGenerationException e) {
				 // This document also has no message elements, and its input names an undefined
				 // message. The expected phrase requires that the missing portType is what gets
				 // reported.
				 ExtendedTestCase.assertString1InString2("WSDL missing portType", e.toString());
			 }
		 }


		 /**
		  * Starts from a well-formed document-style WSDL and empties its schema. The message
		  * part's element reference then has nothing to resolve against.
		  */
		 public void testBadSchemaNoComplexType() throws Exception {
			 Element root = new SoapDOM(
					 "<?xml version=\"1.0\"?>" +
					 "<definitions xmlns:s=\"http://www.w3.org/2000/10/XMLSchema\" xmlns:http=\"http://schemas.xmlsoap.org/wsdl/http/\" xmlns:mime=\"http://schemas.xmlsoap.org/wsdl/mime/\" xmlns:urt=\"http://microsoft.com/urt/wsdl/text/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:s0=\"http://tempuri.org/\" targetNamespace=\"http://tempuri.org/\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\">" +
					 "  <types>" +
					 "    <s:schema attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\" targetNamespace=\"http://tempuri.org/\">" +
					 "      <s:element name=\"methodArrayArgs\">" +
					 "        <s:complexType>" +
					 "          <s:sequence>" +
					 "            <s:element name=\"arg1\" type=\"s:int\"/>" +
					 "            <s:element name=\"arg2\" nullable=\"true\">" +
					 "              <s:complexType>" +
					 "                <s:sequence>" +
					 "                  <s:element name=\"int\" type=\"s:int\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
					 "                </s:sequence>" +
					 "              </s:complexType>" +
					 "            </s:element>" +
					 "            <s:element name=\"arg3\" nullable=\"true\" type=\"s:string\"/>" +
					 "            <s:element name=\"arg4\" nullable=\"true\">" +
					 "              <s:complexType>" +
					 "                <s:sequence>" +
					 "                  <s:element name=\"string\" nullable=\"true\" type=\"s:string\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
					 "                </s:sequence>" +
					 "              </s:complexType>" +
					 "            </s:element>" +
					 "            <s:element name=\"arg5\" nullable=\"true\" type=\"s0:MyClass\"/>" +
					 "            <s:element name=\"arg6\" nullable=\"true\">" +
					 "              <s:complexType>" +
					 "                <s:sequence>" +
					 "                  <s:element name=\"MyClass\" nullable=\"true\" type=\"s0:MyClass\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
					 "                </s:sequence>" +
					 "              </s:complexType>" +
					 "            </s:element>" +
					 "          </s:sequence>" +
					 "        </s:complexType>" +
					 "      </s:element>" +
					 "      <s:complexType name=\"MyClass\">" +
					 "        <s:sequence>" +
					 "          <s:element name=\"field1\" type=\"s:int\"/>" +
					 "          <s:element name=\"field2\" nullable=\"true\" type=\"s:string\"/>" +
					 "          <s:element name=\"field3\" nullable=\"true\">" +
					 "			  <s:complexType>" +
					 "			    <s:sequence>" +
					 "                <s:element name=\"string\" nullable=\"true\" type=\"s:string\"/>" +
					 "			    </s:sequence>" +
					 "			  </s:complexType>" +
					 "			</s:element>" +
					 "        </s:sequence>" +
					 "      </s:complexType>" +
					 "      <s:element name=\"methodArrayArgsResponse\">" +
					 "        <s:complexType>" +
					 "          <s:sequence>" +
					 "            <s:element name=\"methodArrayArgsResult\" nullable=\"true\">" +
					 "              <s:complexType>" +
					 "                <s:sequence>" +
					 "                  <s:element name=\"int\" type=\"s:int\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
					 "                </s:sequence>" +
					 "              </s:complexType>" +
					 "            </s:element>" +
					 "          </s:sequence>" +
					 "        </s:complexType>" +
					 "      </s:element>" +
					 "    </s:schema>" +
					 "  </types>" +
					 "  <message name=\"methodHelloWorldSoapIn\" />" +
					 "  <message name=\"methodArrayArgsSoapIn\">" +
					 "    <part name=\"parameters\" element=\"s0:methodArrayArgs\"/>" +
					 "  </message>" +
					 "  <message name=\"methodArrayArgsSoapOut\">" +
					 "    <part name=\"parameters\" element=\"s0:methodArrayArgsResponse\"/>" +
					 "  </message>" +
					 "  <portType name=\"Service1Soap\">" +
					 "    <operation name=\"methodArrayArgs\">" +
					 "      <input message=\"s0:methodArrayArgsSoapIn\"/>" +
					 "      <output message=\"s0:methodArrayArgsSoapOut\"/>" +
					 "    </operation>" +
					 "    <operation name=\"methodHelloWorld\">" +
					 "      <input message=\"s0:methodHelloWorldSoapIn\"/>" +
					 "    </operation>" +
					 "  </portType>" +
					 "  <binding name=\"Service1Soap\" type=\"s0:Service1Soap\">" +
					 "    <soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\" style=\"document\"/>" +
					 "    <operation name=\"methodArrayArgs\">" +
					 "      <soap:operation soapAction=\"http://tempuri.org/methodArrayArgs\" style=\"document\"/>" +
					 "      <input>" +
					 "        <soap:body use=\"literal\"/>" +
					 "      </input>" +
					 "      <output>" +
					 "        <soap:body use=\"literal\"/>" +
					 "      </output>" +
					 "    </operation>" +
					 "    <operation name=\"methodHelloWorld\">" +
					 "      <soap:operation soapAction=\"http://tempuri.org/methodHelloWorld\" style=\"document\"/>" +
					 "      <input>" +
					 "        <soap:body use=\"literal\"/>" +
					 "      </input>" +
					 "    </operation>" +
					 "  </binding>" +
					 "  <service name=\"Service1\">" +
					 "    <port name=\"Service1Soap\" binding=\"s0:Service1Soap\">" +
					 "      <soap:address location=\"http://soaphost.example/HelloWorld/service1.asmx\"/>" +
					 "    </port>" +
					 "  </service>" +
					 "</definitions>").getRoot();
			 Element schema = XMLUtil.getDescendant(root, new String[]{"types", "schema"});
			 NodeList nodes = schema.getChildNodes();
			 // getChildNodes returns a live NodeList, so removing children while indexing it would
			 // shift later nodes down and skip every other one. The children are first copied into
			 // a Vector, and the removal then walks that fixed copy.
			 Vector v = new Vector(nodes.getLength());
			 for(int i = 0; i < nodes.getLength(); i++) {
				 v.addElement(nodes.item(i));
			 }
			 Enumeration e = v.elements();
			 while ( e.hasMoreElements() ) {
				 Node node = (Node)e.nextElement();
				 // This removes every child, whitespace text nodes included. The schema is left
				 // empty, so no element or complexType declaration can be resolved from it.
				 schema.removeChild(node);
			 }
			 WSDLParser parser = new WSDLParser(root);
			 try {
				 // The message name is passed without the s0 prefix. The message exists, so the
				 // failure must come from its part's element reference s0:methodArrayArgs.
				 parser.getArguments("methodArrayArgsSoapIn");
                 ExtendedTestCase.assertMissingException();
			 } catch(JavaSourceGenerationException e2) {
				 // The expected text quotes the element name, so the lookup must fail on the
				 // element declaration itself rather than on the message.
				 ExtendedTestCase.assertString1InString2("<element name=\"methodArrayArgs\"> not found", e2.toString());
			 }
		 }


		 /**
		  * Starts from the same document as the emptied-schema test but removes only the array
		  * item declaration inside arg2. Every top-level schema declaration still resolves.
		  */
		 public void testBadSchemaNoElement() throws Exception {
			 Element root = new SoapDOM(
					 "<?xml version=\"1.0\"?>" +
					 "<definitions xmlns:s=\"http://www.w3.org/2000/10/XMLSchema\" xmlns:http=\"http://schemas.xmlsoap.org/wsdl/http/\" xmlns:mime=\"http://schemas.xmlsoap.org/wsdl/mime/\" xmlns:urt=\"http://microsoft.com/urt/wsdl/text/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:s0=\"http://tempuri.org/\" targetNamespace=\"http://tempuri.org/\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\">" +
					 "  <types>" +
					 "    <s:schema attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\" targetNamespace=\"http://tempuri.org/\">" +
					 "      <s:element name=\"methodArrayArgs\">" +
					 "        <s:complexType>" +
					 "          <s:sequence>" +
					 "            <s:element name=\"arg1\" type=\"s:int\"/>" +
					 "            <s:element name=\"arg2\" nullable=\"true\">" +
					 "              <s:complexType>" +
					 "                <s:sequence>" +
					 "                  <s:element name=\"int\" type=\"s:int\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
					 "                </s:sequence>" +
					 "              </s:complexType>" +
					 "            </s:element>" +
					 "            <s:element name=\"arg3\" nullable=\"true\" type=\"s:string\"/>" +
					 "            <s:element name=\"arg4\" nullable=\"true\">" +
					 "              <s:complexType>" +
					 "                <s:sequence>" +
					 "                  <s:element name=\"string\" nullable=\"true\" type=\"s:string\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
					 "                </s:sequence>" +
					 "              </s:complexType>" +
					 "            </s:element>" +
					 "            <s:element name=\"arg5\" nullable=\"true\" type=\"s0:MyClass\"/>" +
					 "            <s:element name=\"arg6\" nullable=\"true\">" +
					 "              <s:complexType>" +
					 "                <s:sequence>" +
					 "                  <s:element name=\"MyClass\" nullable=\"true\" type=\"s0:MyClass\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
					 "                </s:sequence>" +
					 "              </s:complexType>" +
					 "            </s:element>" +
					 "          </s:sequence>" +
					 "        </s:complexType>" +
					 "      </s:element>" +
					 "      <s:complexType name=\"MyClass\">" +
					 "        <s:sequence>" +
					 "          <s:element name=\"field1\" type=\"s:int\"/>" +
					 "          <s:element name=\"field2\" nullable=\"true\" type=\"s:string\"/>" +
					 "          <s:element name=\"field3\" nullable=\"true\">" +
					 "			  <s:complexType>" +
					 "			    <s:sequence>" +
					 "                <s:element name=\"string\" nullable=\"true\" type=\"s:string\"/>" +
					 "			    </s:sequence>" +
					 "			  </s:complexType>" +
					 "			</s:element>" +
					 "        </s:sequence>" +
					 "      </s:complexType>" +
					 "      <s:element name=\"methodArrayArgsResponse\">" +
					 "        <s:complexType>" +
					 "          <s:sequence>" +
					 "            <s:element name=\"methodArrayArgsResult\" nullable=\"true\">" +
					 "              <s:complexType>" +
					 "                <s:sequence>" +
					 "                  <s:element name=\"int\" type=\"s:int\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
					 "                </s:sequence>" +
					 "              </s:complexType>" +
					 "            </s:element>" +
					 "          </s:sequence>" +
					 "        </s:complexType>" +
					 "      </s:element>" +
					 "    </s:schema>" +
					 "  </types>" +
					 "  <message name=\"methodHelloWorldSoapIn\" />" +
					 "  <message name=\"methodArrayArgsSoapIn\">" +
					 "    <part name=\"parameters\" element=\"s0:methodArrayArgs\"/>" +
					 "  </message>" +
					 "  <message name=\"methodArrayArgsSoapOut\">" +
					 "    <part name=\"parameters\" element=\"s0:methodArrayArgsResponse\"/>" +
					 "  </message>" +
					 "  <portType name=\"Service1Soap\">" +
					 "    <operation name=\"methodArrayArgs\">" +
					 "      <input message=\"s0:methodArrayArgsSoapIn\"/>" +
					 "      <output message=\"s0:methodArrayArgsSoapOut\"/>" +
					 "    </operation>" +
					 "    <operation name=\"methodHelloWorld\">" +
					 "      <input message=\"s0:methodHelloWorldSoapIn\"/>" +
					 "    </operation>" +
					 "  </portType>" +
					 "  <binding name=\"Service1Soap\" type=\"s0:Service1Soap\">" +
					 "    <soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\" style=\"document\"/>" +
					 "    <operation name=\"methodArrayArgs\">" +
					 "      <soap:operation soapAction=\"http://tempuri.org/methodArrayArgs\" style=\"document\"/>" +
					 "      <input>" +
					 "        <soap:body use=\"literal\"/>" +
					 "      </input>" +
					 "      <output>" +
					 "        <soap:body use=\"literal\"/>" +
					 "      </output>" +
					 "    </operation>" +
					 "    <operation name=\"methodHelloWorld\">" +
					 "      <soap:operation soapAction=\"http://tempuri.org/methodHelloWorld\" style=\"document\"/>" +
					 "      <input>" +
					 "        <soap:body use=\"literal\"/>" +
					 "      </input>" +
					 "    </operation>" +
					 "  </binding>" +
					 "  <service name=\"Service1\">" +
					 "    <port name=\"Service1Soap\" binding=\"s0:Service1Soap\">" +
					 "      <soap:address location=\"http://soaphost.example/HelloWorld/service1.asmx\"/>" +
					 "    </port>" +
					 "  </service>" +
					 "</definitions>").getRoot();
			 // The path goes through the first element under the schema, which is methodArrayArgs,
			 // and stops at its top-level sequence holding arg1 to arg6.
			 Element parent = XMLUtil.getDescendant(root, new String[]{"types", "schema", "element", "complexType", "sequence"});
			 // arg2 is chosen by its name attribute, because arg4 and arg6 have the same nested
			 // shape.
			 Element arg2 = XMLUtil.getChild(parent, "element", "name", "arg2");
			 // This path selects the single item element inside arg2's anonymous sequence.
			 // Removing it leaves arg2 as a complexType with an empty sequence, so no item type is
			 // named.
			 Element elem = XMLUtil.getDescendant(arg2, new String[]{"complexType", "sequence", "element"});
			 elem.getParentNode().removeChild(elem);
			 // The tree is edited before the parser exists. The result is therefore the same
			 // whether the parser reads the DOM at construction or on each call.
			 WSDLParser parser = new WSDLParser(root);
			 try {
				 parser.getArguments("methodArrayArgsSoapIn");
                 ExtendedTestCase.assertMissingException();
			 } catch(JavaSourceGenerationException e) {
				 // The phrase expected here differs from the "not found" text of the
				 // emptied-schema test. A missing item type inside a present element must be
				 // reported as its own failure.
				 ExtendedTestCase.assertString1InString2("cannot find reference to type", e.toString());
			 }
		 }

}
