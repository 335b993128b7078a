package com.hp.soap.sourcegen;

import com.hp.soap.type.StructType;
import com.hp.soap.xml.SoapDOM;
import com.hp.soap.xml.XMLUtil;

import junit.framework.Assert;

import org.w3c.dom.Element;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

/**
 * Tests for WSDLParser and ProxyGen, each driven by a WSDL document held inline as a string and
 * parsed before the call under test.
 */
public class WSDLParserTest extends SoapTestCase {
	private static Argument STRING_UTIL_RETURN;
	/**
	 * Expected source of the generated struct class. It is compared with whitespace ignored, so
	 * indentation and line breaks may differ, but the tokens and the field order varString,
	 * varInt, varFloat must match exactly.
	 */
	private String HP_SOAP_NEW_ECHO_SERVICE_JAVA_SOURCE_STRUCT =
		"package com.bluestone.soap;\n" +
		"\n" +
		"public class SOAPStruct {\n" +
		"    public String varString;\n" +
		"    public int varInt;\n" +
		"    public float varFloat;\n" +
		"}\n";
	private Argument HELLO_WORLD_MYCLASS_ARG5;

    /**
     * The array type here is declared only as a restriction of SOAP-ENC:Array carrying a
     * wsdl:arrayType attribute of 'float[]', with no sequence inside. The generator must take the
     * element type from that attribute alone.
     */
    public void testProxyGenWithArrayNoSequenceWSDL() throws Exception {
		Element wsdl = XMLUtil.stringToElement(
			"<?xml version='1.0' encoding='UTF-8' ?> " +
			"<definitions  name ='Interop' " +
			"  targetNamespace = 'http://tempuri.org/wsdl/'" +
			"\t xmlns:wsdlns='http://tempuri.org/wsdl/' " +
			"\t xmlns:typens='http://soapinterop.org/xsd' " +
			"\t xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/' " +
			"\t xmlns:xsd='http://www.w3.org/2001/XMLSchema' " +
			"\t xmlns:stk='http://schemas.microsoft.com/soap-toolkit/wsdl-extension'" +
			"\t xmlns='http://schemas.xmlsoap.org/wsdl/'> " +
			"  <types> " +
			"   <schema targetNamespace='http://soapinterop.org/xsd' " +
			"     xmlns='http://www.w3.org/2001/XMLSchema' " +
			"     xmlns:SOAP-ENC='http://schemas.xmlsoap.org/soap/encoding/' " +
			"     xmlns:wsdl='http://schemas.xmlsoap.org/wsdl/' " +
			"     elementFormDefault='qualified'> " +
			"     <complexType  name ='ArrayOffloat'> " +
			"       <complexContent> " +
			"         <restriction base='SOAP-ENC:Array'> " +
			"           <attribute ref='SOAP-ENC:arrayType' wsdl:arrayType='float[]'/> " +
			"         </restriction> " +
			"       </complexContent> " +
			"     </complexType> " +
			"   </schema> " +
			" </types> " +
			" <message name='Server.echoFloatArray'> " +
			"   <part name='inputFloatArray' type='typens:ArrayOffloat'/> " +
			" </message> " +
			" <message name='Server.echoFloatArrayResponse'> " +
			"   <part name='Result' type='typens:ArrayOffloat'/> " +
			" </message> " +
			" <portType name='SoapPort'> " +
			"   <operation name='echoFloatArray' parameterOrder='inputFloatArray'> " +
			"     <input message='wsdlns:Server.echoFloatArray' /> " +
			"     <output message='wsdlns:Server.echoFloatArrayResponse' /> " +
			"   </operation> " +
			" </portType> " +
			" <binding name='SoapBinding' type='wsdlns:SoapPort' > " +
			"   <stk:binding preferredEncoding='UTF-8'/> " +
			"   <soap:binding style='rpc' transport='http://schemas.xmlsoap.org/soap/http' /> " +
			"   <operation name='echoFloatArray' > " +
			"     <soap:operation soapAction='urn:soapinterop' /> " +
			"     <input> " +
			"       <soap:body use='encoded' namespace='http://soapinterop.org/'" +
			"\t\t  encodingStyle='http://schemas.xmlsoap.org/soap/encoding/' /> " +
			"     </input> " +
			"     <output> " +
			"       <soap:body use='encoded' namespace='http://soapinterop.org/'" +
			"\t\t  encodingStyle='http://schemas.xmlsoap.org/soap/encoding/' /> " +
			"     </output> " +
			"   </operation> " +
			" </binding> " +
			" <service name='Interop' > " +
			"   <port name='SoapPort' binding='wsdlns:SoapBinding' > " +
			"     <soap:address location='http://mssoapinterop.org/stk/Interop.wsdl' /> " +
			"   </port> " +
			" </service>" +
			"</definitions>"
			);
		ProxyGen wsdl2Proxy = new ProxyGen(wsdl);
		// All generated sources are taken as one string, so the assertions below check for
		// substrings rather than comparing whole files.
		String javaSource = wsdl2Proxy.generateJavaSources().toString();
        // The expected method fixes several mappings. ArrayOffloat becomes float[] for both the
        // parameter and the return. The parameter name comes from the part name 'inputFloatArray'.
        // The last argument comes from the binding's soapAction 'urn:soapinterop'.
        ExtendedTestCase.assertContainsWithoutWhitespace(
            "    public float[] echoFloatArray(float[] inputFloatArray)\n" +
            "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException\n" +
            "    {\n" +
            "        return (float[])invokeRemoteMethod(float[].class, \"echoFloatArray\", new Class[] { float[].class }, new String[] { \"inputFloatArray\" }, new Object[] { inputFloatArray }, \"urn:soapinterop\" );\n" +
            "    }\n", javaSource);
	}

	public void testProxyGenWithNewHPEchoServiceWSDL() throws Exception {
		// The WSDL is parsed through SoapDOM and only its root element is handed to ProxyGen.
		ProxyGen wsdl2Proxy = new ProxyGen(new SoapDOM(HP_SOAP_NEW_ECHO_SERVICE_WSDL).getRoot());
		String javaSource = wsdl2Proxy.generateJavaSources().toString();
        // The expected proxy source holds a "[SERVER_URL]" placeholder, and this URL replaces it
        // before the comparison. The generated proxy must therefore embed exactly this endpoint
        // string.
        String SERVER_URL =
            "http://soap.vendor.example/scripts/SaISAPI.dll/SaServletEngine.class/" +
            "hp-soap/soap/rpc/interop/EchoService";
		// The struct class and the proxy class are checked separately. Each only has to appear
		// somewhere in the combined output, so their relative order does not matter.
		ExtendedTestCase.assertContainsWithoutWhitespace(HP_SOAP_NEW_ECHO_SERVICE_JAVA_SOURCE_STRUCT, javaSource);
		String expected = replaceAll(HP_SOAP_NEW_ECHO_SERVICE_JAVA_SOURCE, "[SERVER_URL]", SERVER_URL);
		ExtendedTestCase.assertContainsWithoutWhitespace(expected, javaSource);
	}

	public void testReturnArgument() throws Exception {
		Element root = new SoapDOM(
			"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
			"<definitions name=\"StringUtil\" targetNamespace=\"http://tempuri.org/\"" +
			"  xmlns=\"http://schemas.xmlsoap.org/wsdl/\"" +
			"  xmlns:s0=\"http://tempuri.org/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\">" +
			"  <types xmlns:xsd=\"http://www.w3.org/2000/10/XMLSchema\">" +
			"    <xsd:schema attributeFormDefault=\"qualified\"" +
			"      elementFormDefault=\"qualified\" targetNamespace=\"http://tempuri.org/\">" +
			"      <xsd:element name=\"toUpper\">" +
			"        <xsd:complexType>" +
			"          <xsd:sequence>" +
			"            <xsd:element name=\"arg1\" nullable=\"true\" type=\"xsd:string\"/>" +
			"            <xsd:element name=\"arg2\" type=\"xsd:int\"/>" +
			"          </xsd:sequence>" +
			"        </xsd:complexType>" +
			"      </xsd:element>" +
			"      <xsd:element name=\"toUpperResponse\">" +
			"        <xsd:complexType>" +
			"          <xsd:sequence>" +
			"            <xsd:element name=\"return\" nullable=\"true\" type=\"xsd:string\"/>" +
			"          </xsd:sequence>" +
			"        </xsd:complexType>" +
			"      </xsd:element>" +
			"    </xsd:schema>" +
			"  </types>" +
			"  <message name=\"toUpperInput\">" +
			"    <part element=\"s0:toUpper\" name=\"parameters\"/>" +
			"  </message>" +
			"  <message name=\"toUpperOutput\">" +
			"    <part element=\"s0:toUpperResponse\" name=\"parameters\"/>" +
			"  </message>" +
			"  <portType name=\"StringUtilPortType\">" +
			"    <operation name=\"toUpper\">" +
			"      <input message=\"s0:toUpperInput\"/>" +
			"      <output message=\"s0:toUpperOutput\"/>" +
			"    </operation>" +
			"  </portType>" +
			"  <binding name=\"StringUtilBinding\" type=\"s0:StringUtilPortType\">" +
			"    <soap:binding style=\"document\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>" +
			"    <operation name=\"toUpper\">" +
			"      <soap:operation soapAction=\"http://tempuri.org/toUpper\"/>" +
			"      <input>" +
			"        <soap:body use=\"literal\"/>" +
			"      </input>" +
			"      <output>" +
			"        <soap:body use=\"literal\"/>" +
			"      </output>" +
			"    </operation>" +
			"  </binding>" +
			"  <service name=\"StringUtil\">" +
			"    <port binding=\"s0:StringUtilBinding\" name=\"StringUtilPortType\">" +
			"      <soap:address location=\"http://soap-host.example:80/rpc/StringUtil\"/>" +
			"    </port>" +
			"  </service>" +
			"</definitions>").getRoot();
		WSDLParser parser = new WSDLParser(root);
		// getReturn is keyed by the output message name, not the operation name. In this
		// document/literal WSDL, the message's single part points at the toUpperResponse element,
		// and the return value is that element's only child, 'return'. The schema uses the 2000/10
		// XMLSchema namespace, not the 2001 one.
		Argument ret = parser.getReturn("toUpperOutput");
		ExtendedTestCase.assertEquals(STRING_UTIL_RETURN, ret);
	}

	/**
	 * Checks that a named complexType whose sequence is empty still yields a struct type rather
	 * than being dropped or treated as a simple type.
	 */
	public void testSchemaNoElementsInStruct() throws Exception {
		Element root = new SoapDOM(
			"<?xml version=\"1.0\"?>" +
			"<definitions" +
			" xmlns:s=\"http://www.w3.org/2000/10/XMLSchema\"" +
			" xmlns:http=\"http://schemas.xmlsoap.org/wsdl/http/\"" +
			" xmlns:mime=\"http://schemas.xmlsoap.org/wsdl/mime/\"" +
			" xmlns:urt=\"http://microsoft.com/urt/wsdl/text/\"" +
			" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\"" +
			" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\"" +
			" xmlns:s0=\"http://tempuri.org/\"" +
			" targetNamespace=\"http://tempuri.org/\"" +
			" xmlns=\"http://schemas.xmlsoap.org/wsdl/\">" +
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
			"      <soap:address location=\"http://iis-host.example/HelloWorld/service1.asmx\"/>" +
			"    </port>" +
			"  </service>" +
			"</definitions>").getRoot();
		// These steps edit the DOM in place before the parser is built. They empty MyClass's
		// sequence, leaving MyClass a complexType with no field elements. The parser must be
		// created after this edit, or it would see the three original fields.
		Element schema = XMLUtil.getDescendant(root, new String[] { "types", "schema" });
		Element myClass = XMLUtil.getChild(schema, "complexType", "name", "MyClass");
		Element sequence = XMLUtil.getChild(myClass, "sequence");
		XMLUtil.removeChildren(sequence);

		WSDLParser parser = new WSDLParser(root);
		// The input message has a single part, 'parameters', that references the methodArrayArgs
		// element. The arguments therefore come from that element's sequence children in document
		// order. Index 4 is arg5 (arg1 is index 0), the one typed s0:MyClass.
		Argument arg = parser.getArguments("methodArrayArgsSoapIn")[4];
		Assert.assertTrue("is struct", arg.getType() instanceof StructType);
		// 0L rather than 3 confirms that the emptied sequence was read, not some cached or default
		// field list.
		Assert.assertEquals(0L, ((StructType)arg.getType()).getFieldCount());
	}

	/**
	 * MyClass is declared at schema level after the methodArrayArgs element that refers to it.
	 * Resolving arg5 therefore requires looking up type references regardless of declaration
	 * order.
	 */
	public void testStructArgument() throws Exception {
		Element root = new SoapDOM(
			"<?xml version=\"1.0\"?>" +
			"<definitions" +
			" xmlns:s=\"http://www.w3.org/2000/10/XMLSchema\"" +
			" xmlns:http=\"http://schemas.xmlsoap.org/wsdl/http/\"" +
			" xmlns:mime=\"http://schemas.xmlsoap.org/wsdl/mime/\"" +
			" xmlns:urt=\"http://microsoft.com/urt/wsdl/text/\"" +
			" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\"" +
			" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\"" +
			" xmlns:s0=\"http://tempuri.org/\"" +
			" targetNamespace=\"http://tempuri.org/\"" +
			" xmlns=\"http://schemas.xmlsoap.org/wsdl/\">" +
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
			"      <soap:address location=\"http://iis-host.example/HelloWorld/service1.asmx\"/>" +
			"    </port>" +
			"  </service>" +
			"</definitions>").getRoot();
		WSDLParser parser = new WSDLParser(root);
		Argument[] args = parser.getArguments("methodArrayArgsSoapIn");
		// Index 4 is arg5, the argument whose type is the named complexType MyClass. The other
		// arguments use built-in types or anonymous inline complexTypes.
		Argument myclassarg = args[4];
		ExtendedTestCase.assertEquals(HELLO_WORLD_MYCLASS_ARG5, myclassarg);
	}

	/**
	 * The expected value is the targetNamespace attribute of the definitions root, taken verbatim.
	 * It is not the xsd1 schema namespace, which differs only in its suffix, and not the soap:body
	 * namespace in the binding.
	 */
	public void testTargetNamespace() throws Exception {
		Element root = new SoapDOM(
			"<?xml version=\"1.0\"?><definitions name=\"StockQuote\"" +
			"          targetNamespace=\"http://example.com/stockquote.wsdl\"" +
			"          xmlns:tns=\"http://example.com/stockquote.wsdl\"" +
			"          xmlns:xsd1=\"http://example.com/stockquote.xsd\"" +
			"          xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\"" +
			"          xmlns=\"http://schemas.xmlsoap.org/wsdl/\">" +
			"    <message name=\"GetLastTradePriceRequest\">" +
			"        <part name=\"tickerSymbol\" type=\"xsd:string\"/>" +
			"        <part name=\"time\" type=\"xsd:timeInstant\"/>" +
			"    </message>" +
			"    <message name=\"GetLastTradePriceResponse\">" +
			"        <part name=\"result\" type=\"xsd:float\"/>" +
			"    </message>" +
			"    <portType name=\"StockQuotePortType\">" +
			"        <operation name=\"GetLastTradePrice\">" +
			"           <input message=\"tns:GetLastTradePriceRequest\"/>" +
			"           <output message=\"tns:GetLastTradePriceResponse\"/>" +
			"        </operation>" +
			"    </portType>" +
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
			"    <service name=\"StockQuoteService\">" +
			"        <documentation>My first service</documentation>" +
			"        <port name=\"StockQuotePort\" binding=\"tns:StockQuoteSoapBinding\">" +
			"           <soap:address location=\"http://example.com/stockquote\"/>" +
			"        </port>" +
			"    </service>" +
			"</definitions>").getRoot();
		WSDLParser parser = new WSDLParser(root);
		String namespace = parser.getTargetNamespace();
		ExtendedTestCase.assertEquals("http://example.com/stockquote.wsdl", namespace);
	}
}
