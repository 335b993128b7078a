package com.hp.soap.sourcegen;
import com.hp.soap.type.ArrayType;
import com.hp.soap.type.PrimitiveType;
import com.hp.soap.xml.SoapDOM;
import java.util.Vector;

import org.w3c.dom.Element;

import test.tool.SoapTestCase;

/**
 * Test cases for WSDL parser.
 */
public class WSDLParserTest extends SoapTestCase {

	private Argument HELLO_WORLD_MYCLASS_ARG6;
	/**
	 * Expected return of methodArrayArgsSoapOut. The wrapper element methodArrayArgsResult holds
	 * only an unbounded sequence of s:int elements, so the parser should report an int array. The
	 * array is named after the wrapper element, not the inner "int" element. The comparison in
	 * testArrayArgument depends on how Argument defines equality.
	 */
	private final Argument HELLO_WORLD_SOAP_OUT_ARG = new Argument( new ArrayType(new PrimitiveType(int.class)), "methodArrayArgsResult");
			 
				
	
	private static Argument[] STRING_UTIL_ARGS;

	/**
	 * Arguments of a document style message
	 * @throws Exception
	 */
	public void testArguments() throws Exception {
		// Document style with literal bodies. The single message part "parameters" points at the
		// toUpper element, so the arguments come from that element's child sequence (arg1, arg2),
		// not from the message parts.
		Element root = new SoapDOM(
				"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
				+"<definitions name=\"StringUtil\" targetNamespace=\"http://tempuri.org/\""
				+"  xmlns=\"http://schemas.xmlsoap.org/wsdl/\"  xmlns:s0=\"http://tempuri.org/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\">"
				+"  <types xmlns:xsd=\"http://www.w3.org/2000/10/XMLSchema\">"
				+"    <xsd:schema attributeFormDefault=\"qualified\""
				+"      elementFormDefault=\"qualified\" targetNamespace=\"http://tempuri.org/\">"
				+"      <xsd:element name=\"toUpper\">"
				+"        <xsd:complexType>"
				+"          <xsd:sequence>"
				+"            <xsd:element name=\"arg1\" nullable=\"true\" type=\"xsd:string\"/>"
				+"            <xsd:element name=\"arg2\" type=\"xsd:int\"/>"
				+"          </xsd:sequence>"
				+"        </xsd:complexType>"
				+"      </xsd:element>"
				+"      <xsd:element name=\"toUpperResponse\">"
				+"        <xsd:complexType>"
				+"          <xsd:sequence>"
				+"            <xsd:element name=\"return\" nullable=\"true\" type=\"xsd:string\"/>"
				+"          </xsd:sequence>"
				+"        </xsd:complexType>"
				+"      </xsd:element>"
				+"    </xsd:schema>"
				+"  </types>"
				+"  <message name=\"toUpperInput\">"
				+"    <part element=\"s0:toUpper\" name=\"parameters\"/>"
				+"  </message>"
				+"  <message name=\"toUpperOutput\">"
				+"    <part element=\"s0:toUpperResponse\" name=\"parameters\"/>"
				+"  </message>"
				+"  <portType name=\"StringUtilPortType\">"
				+"    <operation name=\"toUpper\">"
				+"      <input message=\"s0:toUpperInput\"/>"
				+"      <output message=\"s0:toUpperOutput\"/>"
				+"    </operation>"
				+"  </portType>"
				+"  <binding name=\"StringUtilBinding\" type=\"s0:StringUtilPortType\">"
				+"    <soap:binding style=\"document\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
				+"    <operation name=\"toUpper\">"
				+"      <soap:operation soapAction=\"http://tempuri.org/toUpper\"/>"
				+"      <input>"
				+"        <soap:body use=\"literal\"/>"
				+"      </input>"
				+"      <output>"
				+"        <soap:body use=\"literal\"/>"
				+"      </output>"
				+"    </operation>"
				+"  </binding>"
				+"  <service name=\"StringUtil\">"
				+"    <port binding=\"s0:StringUtilBinding\" name=\"StringUtilPortType\">"
				+"      <soap:address location=\"http://host1.example:80/rpc/StringUtil\"/>"
				+"    </port>"
				+"  </service>"
				+"</definitions>"
			).getRoot();
		WSDLParser parser  = new WSDLParser( root );
		// The message is looked up by its local name, without the s0 prefix used in the portType
		// references.
		Argument[]  args = parser.getArguments("toUpperInput");
		// Two arguments, one per child of toUpper, even though toUpperInput declares only one
		// part.
		assertEquals( 2, args.length );
		// Arguments are expected in schema sequence order: arg1 (nullable string) first, then arg2
		// (int).
		assertEquals( STRING_UTIL_ARGS[0], args[0]);
		assertEquals( STRING_UTIL_ARGS[1], args[1]);
	}

	/**
	 * Arrays in Messages
	 * @throws Exception
	 */
	public void testArrayArgument() throws Exception {
		// This WSDL also declares an empty input message and an operation with no output. Parsing
		// should tolerate both while the other operation is resolved.
		Element root = new SoapDOM(
				"<?xml version=\"1.0\"?>"
				+"<definitions xmlns:s=\"http://www.w3.org/2000/10/XMLSchema\" xmlns:http=\"http://schemas.xmlsoap.org/wsdl/http/\" xmlns:mime=\"http://schemas.xmlsoap.org/wsdl/mime/\" xmlns:urt=\"http://microsoft.com/urt/wsdl/text/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:s0=\"http://tempuri.org/\" targetNamespace=\"http://tempuri.org/\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\">"
				+"  <types>"
				+"    <s:schema attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\" targetNamespace=\"http://tempuri.org/\">"
				+"      <s:element name=\"methodArrayArgs\">"
				+"        <s:complexType>"
				+"          <s:sequence>"
				+"            <s:element name=\"arg1\" type=\"s:int\"/>"
				+"            <s:element name=\"arg2\" nullable=\"true\">"
				+"              <s:complexType>"
				+"                <s:sequence>"
				+"                  <s:element name=\"int\" type=\"s:int\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>"
				+"                </s:sequence>"
				+"              </s:complexType>"
				+"            </s:element>"
				+"            <s:element name=\"arg3\" nullable=\"true\" type=\"s:string\"/>"
				+"            <s:element name=\"arg4\" nullable=\"true\">"
				+"              <s:complexType>"
				+"                <s:sequence>"
				+"                  <s:element name=\"string\" nullable=\"true\" type=\"s:string\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>"
				+"                </s:sequence>"
				+"              </s:complexType>"
				+"            </s:element>"
				+"            <s:element name=\"arg5\" nullable=\"true\" type=\"s0:MyClass\"/>"
				+"            <s:element name=\"arg6\" nullable=\"true\">"
				+"              <s:complexType>"
				+"                <s:sequence>"
				+"                  <s:element name=\"MyClass\" nullable=\"true\" type=\"s0:MyClass\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>"
				+"                </s:sequence>"
				+"              </s:complexType>"
				+"            </s:element>"
				+"          </s:sequence>"
				+"        </s:complexType>"
				+"      </s:element>"
				+"      <s:complexType name=\"MyClass\">"
				+"        <s:sequence>"
				+"          <s:element name=\"field1\" type=\"s:int\"/>"
				+"          <s:element name=\"field2\" nullable=\"true\" type=\"s:string\"/>"
				+"          <s:element name=\"field3\" nullable=\"true\">"
				+"\t\t\t  <s:complexType>"
				+"\t\t\t    <s:sequence>"
				+"                <s:element name=\"string\" nullable=\"true\" type=\"s:string\"/>"
				+"\t\t\t    </s:sequence>"
				+"\t\t\t  </s:complexType>"
				+"\t\t\t</s:element>"
				+"        </s:sequence>"
				+"      </s:complexType>"
				+"      <s:element name=\"methodArrayArgsResponse\">"
				+"        <s:complexType>"
				+"          <s:sequence>"
				+"            <s:element name=\"methodArrayArgsResult\" nullable=\"true\">"
				+"              <s:complexType>"
				+"                <s:sequence>"
				+"                  <s:element name=\"int\" type=\"s:int\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>"
				+"                </s:sequence>"
				+"              </s:complexType>"
				+"            </s:element>"
				+"          </s:sequence>"
				+"        </s:complexType>"
				+"      </s:element>"
				+"    </s:schema>"
				+"  </types>"
				+"  <message name=\"methodHelloWorldSoapIn\" />"
				+"  <message name=\"methodArrayArgsSoapIn\">"
				+"    <part name=\"parameters\" element=\"s0:methodArrayArgs\"/>"
				+"  </message>"
				+"  <message name=\"methodArrayArgsSoapOut\">"
				+"    <part name=\"parameters\" element=\"s0:methodArrayArgsResponse\"/>"
				+"  </message>"
				+"  <portType name=\"Service1Soap\">"
				+"    <operation name=\"methodArrayArgs\">"
				+"      <input message=\"s0:methodArrayArgsSoapIn\"/>"
				+"      <output message=\"s0:methodArrayArgsSoapOut\"/>"
				+"    </operation>"
				+"    <operation name=\"methodHelloWorld\">"
				+"      <input message=\"s0:methodHelloWorldSoapIn\"/>"
				+"    </operation>"
				+"  </portType>"
				+"  <binding name=\"Service1Soap\" type=\"s0:Service1Soap\">"
				+"    <soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\" style=\"document\"/>"
				+"    <operation name=\"methodArrayArgs\">"
				+"      <soap:operation soapAction=\"http://tempuri.org/methodArrayArgs\" style=\"document\"/>"
				+"      <input>"
				+"        <soap:body use=\"literal\"/>"
				+"      </input>"
				+"      <output>"
				+"        <soap:body use=\"literal\"/>"
				+"      </output>"
				+"    </operation>"
				+"    <operation name=\"methodHelloWorld\">"
				+"      <soap:operation soapAction=\"http://tempuri.org/methodHelloWorld\" style=\"document\"/>"
				+"      <input>"
				+"        <soap:body use=\"literal\"/>"
				+"      </input>"
				+"    </operation>"
				+"  </binding>"
				+"  <service name=\"Service1\">"
				+"    <port name=\"Service1Soap\" binding=\"s0:Service1Soap\">"
				+"      <soap:address location=\"http://host2.example/HelloWorld/service1.asmx\"/>"
				+"    </port>"
				+"  </service>"
				+"</definitions>"
			 ).getRoot();
		WSDLParser parser  = new WSDLParser( root );

		// getReturn takes the output message name. The response element's single child,
		// methodArrayArgsResult, becomes the return argument.
		Argument retarg = parser.getReturn("methodArrayArgsSoapOut");

		assertEquals( HELLO_WORLD_SOAP_OUT_ARG, retarg);

	}

	/**
	 * Arrays in Messages
	 * @throws Exception
	 */
	public void testArrayOfStructArgument() throws Exception {
		// Same WSDL as testArrayArgument, but this test reads the input message. arg6 wraps an
		// unbounded sequence of the named complex type MyClass, which is declared after the
		// element that uses it.
		Element root = new SoapDOM(
				"<?xml version=\"1.0\"?>"
				+"<definitions xmlns:s=\"http://www.w3.org/2000/10/XMLSchema\" xmlns:http=\"http://schemas.xmlsoap.org/wsdl/http/\" xmlns:mime=\"http://schemas.xmlsoap.org/wsdl/mime/\" xmlns:urt=\"http://microsoft.com/urt/wsdl/text/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:s0=\"http://tempuri.org/\" targetNamespace=\"http://tempuri.org/\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\">"
				+"  <types>"
				+"    <s:schema attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\" targetNamespace=\"http://tempuri.org/\">"
				+"      <s:element name=\"methodArrayArgs\">"
				+"        <s:complexType>"
				+"          <s:sequence>"
				+"            <s:element name=\"arg1\" type=\"s:int\"/>"
				+"            <s:element name=\"arg2\" nullable=\"true\">"
				+"              <s:complexType>"
				+"                <s:sequence>"
				+"                  <s:element name=\"int\" type=\"s:int\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>"
				+"                </s:sequence>"
				+"              </s:complexType>"
				+"            </s:element>"
				+"            <s:element name=\"arg3\" nullable=\"true\" type=\"s:string\"/>"
				+"            <s:element name=\"arg4\" nullable=\"true\">"
				+"              <s:complexType>"
				+"                <s:sequence>"
				+"                  <s:element name=\"string\" nullable=\"true\" type=\"s:string\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>"
				+"                </s:sequence>"
				+"              </s:complexType>"
				+"            </s:element>"
				+"            <s:element name=\"arg5\" nullable=\"true\" type=\"s0:MyClass\"/>"
				+"            <s:element name=\"arg6\" nullable=\"true\">"
				+"              <s:complexType>"
				+"                <s:sequence>"
				+"                  <s:element name=\"MyClass\" nullable=\"true\" type=\"s0:MyClass\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>"
				+"                </s:sequence>"
				+"              </s:complexType>"
				+"            </s:element>"
				+"          </s:sequence>"
				+"        </s:complexType>"
				+"      </s:element>"
				+"      <s:complexType name=\"MyClass\">"
				+"        <s:sequence>"
				+"          <s:element name=\"field1\" type=\"s:int\"/>"
				+"          <s:element name=\"field2\" nullable=\"true\" type=\"s:string\"/>"
				+"          <s:element name=\"field3\" nullable=\"true\">"
				+"\t\t\t  <s:complexType>"
				+"\t\t\t    <s:sequence>"
				+"                <s:element name=\"string\" nullable=\"true\" type=\"s:string\"/>"
				+"\t\t\t    </s:sequence>"
				+"\t\t\t  </s:complexType>"
				+"\t\t\t</s:element>"
				+"        </s:sequence>"
				+"      </s:complexType>"
				+"      <s:element name=\"methodArrayArgsResponse\">"
				+"        <s:complexType>"
				+"          <s:sequence>"
				+"            <s:element name=\"methodArrayArgsResult\" nullable=\"true\">"
				+"              <s:complexType>"
				+"                <s:sequence>"
				+"                  <s:element name=\"int\" type=\"s:int\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>"
				+"                </s:sequence>"
				+"              </s:complexType>"
				+"            </s:element>"
				+"          </s:sequence>"
				+"        </s:complexType>"
				+"      </s:element>"
				+"    </s:schema>"
				+"  </types>"
				+"  <message name=\"methodHelloWorldSoapIn\" />"
				+"  <message name=\"methodArrayArgsSoapIn\">"
				+"    <part name=\"parameters\" element=\"s0:methodArrayArgs\"/>"
				+"  </message>"
				+"  <message name=\"methodArrayArgsSoapOut\">"
				+"    <part name=\"parameters\" element=\"s0:methodArrayArgsResponse\"/>"
				+"  </message>"
				+"  <portType name=\"Service1Soap\">"
				+"    <operation name=\"methodArrayArgs\">"
				+"      <input message=\"s0:methodArrayArgsSoapIn\"/>"
				+"      <output message=\"s0:methodArrayArgsSoapOut\"/>"
				+"    </operation>"
				+"    <operation name=\"methodHelloWorld\">"
				+"      <input message=\"s0:methodHelloWorldSoapIn\"/>"
				+"    </operation>"
				+"  </portType>"
				+"  <binding name=\"Service1Soap\" type=\"s0:Service1Soap\">"
				+"    <soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\" style=\"document\"/>"
				+"    <operation name=\"methodArrayArgs\">"
				+"      <soap:operation soapAction=\"http://tempuri.org/methodArrayArgs\" style=\"document\"/>"
				+"      <input>"
				+"        <soap:body use=\"literal\"/>"
				+"      </input>"
				+"      <output>"
				+"        <soap:body use=\"literal\"/>"
				+"      </output>"
				+"    </operation>"
				+"    <operation name=\"methodHelloWorld\">"
				+"      <soap:operation soapAction=\"http://tempuri.org/methodHelloWorld\" style=\"document\"/>"
				+"      <input>"
				+"        <soap:body use=\"literal\"/>"
				+"      </input>"
				+"    </operation>"
				+"  </binding>"
				+"  <service name=\"Service1\">"
				+"    <port name=\"Service1Soap\" binding=\"s0:Service1Soap\">"
				+"      <soap:address location=\"http://host2.example/HelloWorld/service1.asmx\"/>"
				+"    </port>"
				+"  </service>"
				+"</definitions>"
			).getRoot();
		WSDLParser parser  = new WSDLParser( root );
		Argument[] args = parser.getArguments("methodArrayArgsSoapIn");
		// Index 5 is arg6, the sixth child of the methodArrayArgs sequence. This relies on the
		// parser keeping document order and turning every child into exactly one argument.
		Argument myclassarg = args[5];
		assertEquals( HELLO_WORLD_MYCLASS_ARG6, myclassarg );
	}

	/**
	 * Test that we get exceptions from the parser on wonky data
	 */
	public void testBadArguments() throws Exception {
		// RPC-style WSDL whose parts use type instead of element. No message here is named
		// "wibble".
		Element root = new SoapDOM(
				"<?xml version=\"1.0\"?>"+
				"<definitions name=\"StockQuote\""+
				"          targetNamespace=\"http://example.com/stockquote.wsdl\""+
				"          xmlns:tns=\"http://example.com/stockquote.wsdl\""+
				"          xmlns:xsd1=\"http://example.com/stockquote.xsd\""+
				"          xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\""+
				"          xmlns=\"http://schemas.xmlsoap.org/wsdl/\">"+
				"    <message name=\"GetLastTradePriceRequest\">"+
				"        <part name=\"tickerSymbol\" type=\"xsd:string\"/>"+
				"        <part name=\"time\" type=\"xsd:timeInstant\"/>"+
				"    </message>"+
				"    <message name=\"GetLastTradePriceResponse\">"+
				"        <part name=\"result\" type=\"xsd:float\"/>"+
				"    </message>"+
				"    <portType name=\"StockQuotePortType\">"+
				"        <operation name=\"GetLastTradePrice\">"+
				"           <input message=\"tns:GetLastTradePriceRequest\"/>"+
				"           <output message=\"tns:GetLastTradePriceResponse\"/>"+
				"        </operation>"+
				"    </portType>"+
				"    <binding name=\"StockQuoteSoapBinding\" type=\"tns:StockQuotePortType\">"+
				"        <soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>"+
				"        <operation name=\"GetLastTradePrice\">"+
				"           <soap:operation soapAction=\"http://example.com/GetLastTradePrice\"/>"+
				"           <input>"+
				"               <soap:body use=\"encoded\" namespace=\"http://example.com/stockquote\""+
				"                          encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>"+
				"           </input>"+
				"           <output>"+
				"               <soap:body use=\"encoded\" namespace=\"http://example.com/stockquote\""+
				"                          encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>"+
				"           </output>"+
				"        </operation>"+
				"    </binding>"+
				"    <service name=\"StockQuoteService\">"+
				"        <documentation>My first service</documentation>"+
				"        <port name=\"StockQuotePort\" binding=\"tns:StockQuoteSoapBinding\">"+
				"           <soap:address location=\"http://example.com/stockquote\"/>"+
				"        </port>"+
				"    </service>"+
				"</definitions>"
			 ).getRoot();
		WSDLParser parser  = new WSDLParser( root );
		try {
			// Reached only if getArguments returned without throwing for a message name that does
			// not exist.
			parser.getArguments("wibble");
            assertMissingException();
		} catch( JavaSourceGenerationException j ) {
            // Exact match on toString: the exception's class name, ": ", then the message with the
            // requested name appended. Changing the message wording or the exception class breaks
            // this assertion.
            assertEquals(JavaSourceGenerationException.class.getName() + ": Cannot find referenced message wibble", j.toString());
		}
	}


	/**
	 * Test that we get exceptions from the parser on wonky data
	 */
	public void testBadInput() throws Exception {
		// The portType input points at tns:BADReferenceToMessage, which no message element
		// declares. The output reference is valid.
		Element root = new SoapDOM(
				"<?xml version=\"1.0\"?>"+
				"<definitions name=\"StockQuote\""+
				"          targetNamespace=\"http://example.com/stockquote.wsdl\""+
				"          xmlns:tns=\"http://example.com/stockquote.wsdl\""+
				"          xmlns:xsd1=\"http://example.com/stockquote.xsd\""+
				"          xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\""+
				"          xmlns=\"http://schemas.xmlsoap.org/wsdl/\">"+
				"    <message name=\"GetLastTradePriceRequest\">"+
				"        <part name=\"tickerSymbol\" type=\"xsd:string\"/>"+
				"        <part name=\"time\" type=\"xsd:timeInstant\"/>"+
				"    </message>"+
				"    <message name=\"GetLastTradePriceResponse\">"+
				"        <part name=\"result\" type=\"xsd:float\"/>"+
				"    </message>"+
				"    <portType name=\"StockQuotePortType\">"+
				"        <operation name=\"GetLastTradePrice\">"+
				"           <input message=\"tns:BADReferenceToMessage\"/>"+
				"           <output message=\"tns:GetLastTradePriceResponse\"/>"+
				"        </operation>"+
				"    </portType>"+
				"    <binding name=\"StockQuoteSoapBinding\" type=\"tns:StockQuotePortType\">"+
				"        <soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>"+
				"        <operation name=\"GetLastTradePrice\">"+
				"           <soap:operation soapAction=\"http://example.com/GetLastTradePrice\"/>"+
				"           <input>"+
				"               <soap:body use=\"encoded\" namespace=\"http://example.com/stockquote\""+
				"                          encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>"+
				"           </input>"+
				"           <output>"+
				"               <soap:body use=\"encoded\" namespace=\"http://example.com/stockquote\""+
				"                          encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>"+
				"           </output>"+
				"        </operation>"+
				"    </binding>"+
				"    <service name=\"StockQuoteService\">"+
				"        <documentation>My first service</documentation>"+
				"        <port name=\"StockQuotePort\" binding=\"tns:StockQuoteSoapBinding\">"+
				"           <soap:address location=\"http://example.com/stockquote\"/>"+
				"        </port>"+
				"    </service>"+
				"</definitions>"
			 ).getRoot();
		WSDLParser parser  = new WSDLParser( root );
		// The broken input reference must not stop getMethods. The single operation is still
		// listed, and the error is expected only when its arguments are resolved.
		Vector methods = parser.getMethods();
		assertEquals( 1, methods.size() );
		Operation method = (Operation) methods.elementAt(0);
		try {
			// The name passed here is whatever the operation recorded from its input message
			// attribute, so the lookup targets the undeclared message.
			parser.getArguments(method.getRequestMessageName());
			assertMissingException();
		} catch( JavaSourceGenerationException j ) {
            // Only a substring check, unlike testBadArguments, so the expected text holds however
            // the message name is appended after it.
            assertString1InString2("Cannot find referenced message", j.toString());
		}
	}
}
