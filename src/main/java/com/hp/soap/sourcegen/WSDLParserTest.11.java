package com.hp.soap.sourcegen;
import com.hp.soap.xml.SoapDOM;
import com.hp.soap.xml.XMLUtil;
import java.util.Vector;

import junit.framework.Assert;

import org.w3c.dom.Element;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

public class WSDLParserTest extends SoapTestCase  {
	
	private Operation stock_quote_method;
	
	/**
	 * Builds a document/literal WSDL whose message parts refer to schema elements through element=
	 * rather than type=. It then removes <types> so that resolving such a part has no schema to
	 * search and must fail.
	 */
	public void testBadSchemaNoTypes() throws Exception {
		// The schema content is never consulted, since <types> is removed before parsing. It is
		// only there so that the document is otherwise a complete WSDL.
		Element root = new SoapDOM(
				"<?xml version=\"1.0\"?><definitions xmlns:s=\"http://www.w3.org/2000/10/XMLSchema\" xmlns:http=\"http://schemas.xmlsoap.org/wsdl/http/\" xmlns:mime=\"http://schemas.xmlsoap.org/wsdl/mime/\" xmlns:urt=\"http://microsoft.com/urt/wsdl/text/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:s0=\"http://tempuri.org/\" targetNamespace=\"http://tempuri.org/\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\">" +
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
				"\t\t\t  <s:complexType>" +
				"\t\t\t    <s:sequence>" +
				"                <s:element name=\"string\" nullable=\"true\" type=\"s:string\"/>" +
				"\t\t\t    </s:sequence>" +
				"\t\t\t  </s:complexType>" +
				"\t\t\t</s:element>" +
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

		// Remove the <types> element so that no schema is available
		Element types = XMLUtil.getChild(root, "types");
		// The removal happens on the DOM before WSDLParser is built, so the parser never sees any
		// schema.
		root.removeChild(types);
		
		// Construction sits outside the try block. Building a parser over a WSDL without <types>
		// must succeed, and the error may appear only when a part is resolved.
		WSDLParser parser = new WSDLParser(root);

		try {
			// The argument is a message name. This message's single part points at
			// s0:methodArrayArgs, which can only be resolved through the schema.
			parser.getReturn("methodArrayArgsSoapIn");
			// Reached only if getReturn returned normally, which fails the test.
			ExtendedTestCase.assertMissingException();
		} catch (JavaSourceGenerationException e) {
			// A substring match on toString(), so the exception class name or a message prefix can
			// change without breaking the test.
			ExtendedTestCase.assertString1InString2("types element not found",e.toString());
		}
	}	
	
	/**
	 * The soap:body namespace in the binding carries the same URL as the port's soap:address
	 * location. So the expected value alone does not show which of the two the parser read.
	 */
	public void testEndpoint() throws Exception {
		Element root 	= new SoapDOM(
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
                "" +  
				"    <message name=\"GetLastTradePriceResponse\">" +
				"        <part name=\"result\" type=\"xsd:float\"/>" +
				"    </message>" +
                "" +
				"    <portType name=\"StockQuotePortType\">" +
				"        <operation name=\"GetLastTradePrice\">" +
				"           <input message=\"tns:GetLastTradePriceRequest\"/>" +
				"           <output message=\"tns:GetLastTradePriceResponse\"/>" +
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
				"</definitions>").getRoot();


		WSDLParser parser = new WSDLParser(root);
		// The expected endpoint is the location attribute of soap:address under the service's only
		// port.
		ExtendedTestCase.assertEquals("http://example.com/stockquote",parser.getEndpoint());
	}

	/**
	 * The same StockQuote WSDL as in testEndpoint, with a definitions root. The factory must
	 * choose WSDLParser for it.
	 */
	public void testFactory ( ) throws Exception {
		Element root 	= new SoapDOM(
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
                "" +  
				"    <message name=\"GetLastTradePriceResponse\">" +
				"        <part name=\"result\" type=\"xsd:float\"/>" +
				"    </message>" +
                "" +
				"    <portType name=\"StockQuotePortType\">" +
				"        <operation name=\"GetLastTradePrice\">" +
				"           <input message=\"tns:GetLastTradePriceRequest\"/>" +
				"           <output message=\"tns:GetLastTradePriceResponse\"/>" +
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
				"</definitions>").getRoot();


		WSDLParser parser = ServiceParserFactory.makeParser(root);
		// This compares exact classes, not instanceof, so a subclass of WSDLParser returned by the
		// factory would fail.
		ExtendedTestCase.assertEquals(WSDLParser.class,parser.getClass());
	}		
	
	/**
	 * The WSDL has two broken references: the input message tns:BADReferenceToMessage, and the
	 * binding type tns:BADStockQuotePortType. No message elements are declared at all. The
	 * expected text names only the portType, so the binding-to-portType lookup must be the error
	 * that gets reported.
	 */
	public void testGetErrorMessage() {
		ProxyGen proxygen = new ProxyGen();
		// The argument after "-wsdl" is the WSDL document text itself, passed in the same array
		// slot a command line would use.
		int rc = proxygen.commandLine(new String[] {
				"-wsdl",
				"<?xml version=\"1.0\"?>" +
				"<definitions name=\"StockQuote\"" +
				"          targetNamespace=\"http://example.com/stockquote.wsdl\"" +
				"          xmlns:tns=\"http://example.com/stockquote.wsdl\"" +
				"          xmlns:xsd1=\"http://example.com/stockquote.xsd\"" +
				"          xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\"" +
				"          xmlns=\"http://schemas.xmlsoap.org/wsdl/\">" +
				
				"    <portType name=\"StockQuotePortType\">" +
				"        <operation name=\"GetLastTradePrice\">" +
				"           <input message=\"tns:BADReferenceToMessage\"/>" +
				"           <output message=\"tns:GetLastTradePriceResponse\"/>" +
				"        </operation>" +
				"    </portType>" +
				"" +
				"    <binding name=\"StockQuoteSoapBinding\" type=\"tns:BADStockQuotePortType\">" +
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
		"</definitions>"});
		// A return code of 1 is the failure result expected when the WSDL cannot be turned into a
		// proxy.
		Assert.assertTrue(1 == rc);
		
		// This is an exact match: the "Error generating proxy: " prefix and the portType's local
		// name without the tns: prefix are both part of the expected text.
		ExtendedTestCase.assertEquals("Error generating proxy: WSDL missing portType: "
				+ "BADStockQuotePortType",proxygen.getErrorMessage());
		
	}
	
	/**
	 * The portType declares exactly one operation, GetLastTradePrice, so exactly one method is
	 * expected.
	 */
	public void testGetMethods() throws Exception 
	{
		Element root 	= new SoapDOM(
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
                "" +  
				"    <message name=\"GetLastTradePriceResponse\">" +
				"        <part name=\"result\" type=\"xsd:float\"/>" +
				"    </message>" +
                "" +
				"    <portType name=\"StockQuotePortType\">" +
				"        <operation name=\"GetLastTradePrice\">" +
				"           <input message=\"tns:GetLastTradePriceRequest\"/>" +
				"           <output message=\"tns:GetLastTradePriceResponse\"/>" +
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
				"</definitions>").getRoot();

		WSDLParser parser = new WSDLParser(root);

		Vector methods = parser.getMethods();

		// The int from size() widens to long, so the assertEquals(long, long) overload is used.
		Assert.assertEquals(1L, methods.size());
		ExtendedTestCase.assertEquals(stock_quote_method, methods.elementAt(0));
	}
	
	/**
	 * ArrayOfInt is defined twice here: as a soapenc:Array restriction in the encodedTypes schema,
	 * and as a plain sequence in the soapinterop.org/ schema, which also has an element of that
	 * name. Looking it up by bare name must pick the encodedTypes definition.
	 */
	public void testGetSchema() throws Exception {
		String typeName = "ArrayOfInt";
		// Parsed with XMLUtil.stringToElement instead of SoapDOM. The text starts with an XML
		// declaration carrying an encoding, and has newlines between elements.
		WSDLParser parser = new WSDLParser(XMLUtil.stringToElement (
			"<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
			"<definitions xmlns:s=\"http://www.w3.org/2001/XMLSchema\" xmlns:http=\"http://schemas.xmlsoap.org/wsdl/http/\" xmlns:mime=\"http://schemas.xmlsoap.org/wsdl/mime/\" xmlns:tm=\"http://microsoft.com/wsdl/mime/textMatching/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:s0=\"http://soapinterop.org/xsd\" xmlns:s1=\"http://soapinterop.org/encodedTypes\" xmlns:s2=\"http://soapinterop.org/\" xmlns:s3=\"http://soapinterop.org/AbstractTypes\" targetNamespace=\"http://soapinterop.org/\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\">\n" +
			"  <types>\n" +
			"    <s:schema targetNamespace=\"http://soapinterop.org/xsd\">\n" +
			"      <s:complexType name=\"SOAPStruct\">\n" +
			"        <s:sequence>\n" +
			"          <s:element minOccurs=\"1\" maxOccurs=\"1\" name=\"varInt\" type=\"s:int\" />\n" +
			"          <s:element minOccurs=\"1\" maxOccurs=\"1\" name=\"varString\" type=\"s:string\" />\n" +
			"          <s:element minOccurs=\"1\" maxOccurs=\"1\" name=\"varFloat\" type=\"s:float\" />\n" +
			"        </s:sequence>\n" +
			"      </s:complexType>\n" +
			"      <s:complexType name=\"ArrayOfSOAPStruct\">\n" +
			"        <s:complexContent mixed=\"false\">\n" +
			"          <s:restriction base=\"soapenc:Array\">\n" +
			"            <s:attribute n1:arrayType=\"s0:SOAPStruct[]\" ref=\"soapenc:arrayType\" xmlns:n1=\"http://schemas.xmlsoap.org/wsdl/\" />\n" +
			"          </s:restriction>\n" +
			"        </s:complexContent>\n" +
			"      </s:complexType>\n" +
			"    </s:schema>\n" +
			"    <s:schema targetNamespace=\"http://soapinterop.org/encodedTypes\">\n" +
			"      <s:complexType name=\"ArrayOfInt\">\n" +
			"        <s:complexContent mixed=\"false\">\n" +
			"          <s:restriction base=\"soapenc:Array\">\n" +
			"            <s:attribute n1:arrayType=\"s:int[]\" ref=\"soapenc:arrayType\" xmlns:n1=\"http://schemas.xmlsoap.org/wsdl/\" />\n" +
			"          </s:restriction>\n" +
			"        </s:complexContent>\n" +
			"      </s:complexType>\n" +
			"      <s:complexType name=\"ArrayOfFloat\">\n" +
			"        <s:complexContent mixed=\"false\">\n" +
			"          <s:restriction base=\"soapenc:Array\">\n" +
			"            <s:attribute n1:arrayType=\"s:float[]\" ref=\"soapenc:arrayType\" xmlns:n1=\"http://schemas.xmlsoap.org/wsdl/\" />\n" +
			"          </s:restriction>\n" +
			"        </s:complexContent>\n" +
			"      </s:complexType>\n" +
			"      <s:complexType name=\"ArrayOfString\">\n" +
			"        <s:complexContent mixed=\"false\">\n" +
			"          <s:restriction base=\"soapenc:Array\">\n" +
			"            <s:attribute n1:arrayType=\"s:string[]\" ref=\"soapenc:arrayType\" xmlns:n1=\"http://schemas.xmlsoap.org/wsdl/\" />\n" +
			"          </s:restriction>\n" +
			"        </s:complexContent>\n" +
			"      </s:complexType>\n" +
			"    </s:schema>\n" +
			"    <s:schema attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\" targetNamespace=\"http://soapinterop.org/\">\n" +
            "      <s:element name=\"int\" type=\"s:int\" />\n" +
            "      <s:element name=\"float\" type=\"s:float\" />\n" +
			"      <s:element name=\"string\" nillable=\"true\" type=\"s:string\" />\n" +
			"      <s:element name=\"dateTime\" type=\"s:dateTime\" />\n" +
			"      <s:element name=\"ArrayOfInt\" nillable=\"true\" type=\"s2:ArrayOfInt\" />\n" +
			"      <s:complexType name=\"ArrayOfInt\">\n" +
			"        <s:sequence>\n" +
			"          <s:element minOccurs=\"0\" maxOccurs=\"unbounded\" name=\"int\" type=\"s:int\" />\n" +
			"        </s:sequence>\n" +
			"      </s:complexType>\n" +
			"      <s:element name=\"ArrayOfFloat\" nillable=\"true\" type=\"s2:ArrayOfFloat\" />\n" +
			"      <s:complexType name=\"ArrayOfFloat\">\n" +
			"        <s:sequence>\n" +
			"          <s:element minOccurs=\"0\" maxOccurs=\"unbounded\" name=\"float\" type=\"s:float\" />\n" +
			"        </s:sequence>\n" +
			"      </s:complexType>\n" +
			"      <s:element name=\"ArrayOfString\" nillable=\"true\" type=\"s2:ArrayOfString\" />\n" +
			"      <s:complexType name=\"ArrayOfString\">\n" +
			"        <s:sequence>\n" +
			"          <s:element minOccurs=\"0\" maxOccurs=\"unbounded\" name=\"string\" nillable=\"true\" type=\"s:string\" />\n" +
			"        </s:sequence>\n" +
			"      </s:complexType>\n" +
			"    </s:schema>\n" +
			"    <s:schema targetNamespace=\"http://soapinterop.org/AbstractTypes\">\n" +
            "      <s:complexType name=\"StringArray\">\n" +
            "        <s:complexContent mixed=\"false\">\n" +
            "          <s:restriction base=\"soapenc:Array\">\n" +
			"            <s:sequence>\n" +
            "              <s:element minOccurs=\"0\" maxOccurs=\"unbounded\" name=\"String\" type=\"s:string\" />\n" +
            "            </s:sequence>\n" +
            "          </s:restriction>\n" +
            "        </s:complexContent>\n" +
            "      </s:complexType>\n" +
			"    </s:schema>\n" +
			"  </types>\n" +
			" </definitions>\n"
			));
		Element schemaElement = parser.getSchema(typeName);
		Assert.assertNotNull(schemaElement);
		// The checks below run on the serialized text, so changes in whitespace or prefixes in the
		// output do not affect them.
		String schemaString = XMLUtil.elementToString(schemaElement);
		ExtendedTestCase.assertString1InString2(typeName,schemaString);
		// Only the encodedTypes ArrayOfInt contains "restriction", so this check rules out the
		// sequence form in the third schema. If the lookup ever prefers that schema, this assert
		// fails while the two before it still pass.
		ExtendedTestCase.assertString1InString2("restriction",schemaString);
	}

}
