/*
 * Checks that ProxyGen turns an rpc/encoded WSDL for a bid-and-buy service into the expected Java
 * client sources. The WSDL text is parsed into a DOM element with XMLUtil.stringToElement and
 * handed to ProxyGen. The result of generateJavaSources() is then rendered to one string. That
 * single string must contain four expected fragments: the proxy class and the three struct classes
 * built from the schema's complex types. The fields hold the input document and the expected
 * outputs, and only the test method reads them, so editing a field changes what the test demands
 * of the generator.
 */
package com.hp.soap.sourcegen;

import com.hp.soap.xml.XMLUtil;

import test.tool.ExtendedTestCase;

/**
 * Extends ExtendedTestCase, which supplies the assertContainsWithoutWhitespace helper called
 * unqualified in the test method.
 */
public class WSDLParserTest_BidBuy extends ExtendedTestCase
{
    /**
     * Input WSDL with four complex types: ArrayOfLineItem restricts soapenc:Array with arrayType
     * LineItem[], and PurchaseOrder uses Address and that array. It has eight messages whose parts
     * carry a type attribute rather than an element. Four portType operations are each bound with
     * style rpc, use encoded and a soapAction, and one service port gives the endpoint. Every
     * expected string below is derived from pieces of this text, so a renamed part, type or body
     * namespace here must be mirrored there. The global double and string elements are referenced
     * by no message part.
     */
    private String BID_BUY_HP_WSDL = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                                   + "<definitions xmlns:s=\"http://www.w3.org/2001/XMLSchema\"\n"
                                   + "    xmlns:http=\"http://schemas.xmlsoap.org/wsdl/http/\" \n"
                                   + "    xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\"\n"
                                   + "    xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\"\n"
                                   + "    xmlns:s0=\"http://www.soapinterop.org/Bid\"\n"
                                   + "    targetNamespace=\"http://www.soapinterop.org/Bid\"\n"
                                   + "    xmlns=\"http://schemas.xmlsoap.org/wsdl/\">\n"
                                   + "  <types>\n"
                                   + "    <s:schema targetNamespace=\"http://www.soapinterop.org/Bid\">\n"
                                   + "      <s:complexType name=\"PurchaseOrder\">\n"
                                   + "        <s:sequence>\n"
                                   + "          <s:element minOccurs=\"1\" maxOccurs=\"1\" name=\"poID\" type=\"s:string\" />\n"
                                   + "          <s:element minOccurs=\"1\" maxOccurs=\"1\" name=\"createDate\" type=\"s:dateTime\" />\n"
                                   + "          <s:element minOccurs=\"1\" maxOccurs=\"1\" name=\"shipTo\" type=\"s0:Address\" />\n"
                                   + "          <s:element minOccurs=\"1\" maxOccurs=\"1\" name=\"billTo\" type=\"s0:Address\" />\n"
                                   + "          <s:element minOccurs=\"1\" maxOccurs=\"1\" name=\"items\" type=\"s0:ArrayOfLineItem\" />\n"
                                   + "        </s:sequence>\n"
                                   + "      </s:complexType>\n"
                                   + "      <s:complexType name=\"Address\">\n"
                                   + "        <s:sequence>\n"
                                   + "          <s:element minOccurs=\"1\" maxOccurs=\"1\" name=\"name\" type=\"s:string\" />\n"
                                   + "          <s:element minOccurs=\"1\" maxOccurs=\"1\" name=\"address\" type=\"s:string\" />\n"
                                   + "          <s:element minOccurs=\"1\" maxOccurs=\"1\" name=\"city\" type=\"s:string\" />\n"
                                   + "          <s:element minOccurs=\"1\" maxOccurs=\"1\" name=\"state\" type=\"s:string\" />\n"
                                   + "          <s:element minOccurs=\"1\" maxOccurs=\"1\" name=\"zipCode\" type=\"s:string\" />\n"
                                   + "        </s:sequence>\n"
                                   + "      </s:complexType>\n"
                                   + "      <s:complexType name=\"LineItem\">\n"
                                   + "        <s:sequence>\n"
                                   + "          <s:element minOccurs=\"1\" maxOccurs=\"1\" name=\"name\" type=\"s:string\" />\n"
                                   + "          <s:element minOccurs=\"1\" maxOccurs=\"1\" name=\"quantity\" type=\"s:int\" />\n"
                                   + "          <s:element minOccurs=\"1\" maxOccurs=\"1\" name=\"price\" type=\"s:decimal\" />\n"
                                   + "        </s:sequence>\n"
                                   + "      </s:complexType>\n"
                                   + "      <s:complexType name=\"ArrayOfLineItem\">\n"
                                   + "        <s:complexContent mixed=\"false\">\n"
                                   + "          <s:restriction base=\"soapenc:Array\">\n"
                                   + "            <s:attribute n1:arrayType=\"s0:LineItem[]\" ref=\"soapenc:arrayType\" xmlns:n1=\"http://schemas.xmlsoap.org/wsdl/\" />\n"
                                   + "          </s:restriction>\n"
                                   + "        </s:complexContent>\n"
                                   + "      </s:complexType>\n"
                                   + "      <s:element name=\"double\" type=\"s:double\" />\n"
                                   + "      <s:element name=\"string\" nillable=\"true\" type=\"s:string\" />\n"
                                   + "    </s:schema>\n"
                                   + "  </types>\n"
                                   + "  <message name=\"RequestForQuoteSoapIn\">\n"
                                   + "    <part name=\"ProductName\" type=\"s:string\" />\n"
                                   + "    <part name=\"Quantity\" type=\"s:int\" />\n"
                                   + "  </message>\n"
                                   + "  <message name=\"RequestForQuoteSoapOut\">\n"
                                   + "    <part name=\"RequestForQuoteResult\" type=\"s:double\" />\n"
                                   + "  </message>\n"
                                   + "  <message name=\"SimpleBuySoapIn\">\n"
                                   + "    <part name=\"Address\" type=\"s:string\" />\n"
                                   + "    <part name=\"ProductName\" type=\"s:string\" />\n"
                                   + "    <part name=\"Quantity\" type=\"s:int\" />\n"
                                   + "  </message>\n"
                                   + "  <message name=\"SimpleBuySoapOut\">\n"
                                   + "    <part name=\"SimpleBuyResult\" type=\"s:string\" />\n"
                                   + "  </message>\n"
                                   + "  <message name=\"BuySoapIn\">\n"
                                   + "    <part name=\"PO\" type=\"s0:PurchaseOrder\" />\n"
                                   + "  </message>\n"
                                   + "  <message name=\"BuySoapOut\">\n"
                                   + "    <part name=\"BuyResult\" type=\"s:string\" />\n"
                                   + "  </message>\n"
                                   + "  <message name=\"PingSoapIn\" />\n"
                                   + "  <message name=\"PingSoapOut\" />\n"
                                   + "  <portType name=\"BidBuySoap\">\n"
                                   + "    <operation name=\"RequestForQuote\">\n"
                                   + "      <input message=\"s0:RequestForQuoteSoapIn\" />\n"
                                   + "      <output message=\"s0:RequestForQuoteSoapOut\" />\n"
                                   + "    </operation>\n"
                                   + "    <operation name=\"SimpleBuy\">\n"
                                   + "      <input message=\"s0:SimpleBuySoapIn\" />\n"
                                   + "      <output message=\"s0:SimpleBuySoapOut\" />\n"
                                   + "    </operation>\n"
                                   + "    <operation name=\"Buy\">\n"
                                   + "      <input message=\"s0:BuySoapIn\" />\n"
                                   + "      <output message=\"s0:BuySoapOut\" />\n"
                                   + "    </operation>\n"
                                   + "    <operation name=\"Ping\">\n"
                                   + "      <input message=\"s0:PingSoapIn\" />\n"
                                   + "      <output message=\"s0:PingSoapOut\" />\n"
                                   + "    </operation>\n"
                                   + "  </portType>\n"
                                   + "  <binding name=\"BidBuySoap\" type=\"s0:BidBuySoap\">\n"
                                   + "    <soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\" style=\"rpc\" />\n"
                                   + "    <operation name=\"RequestForQuote\">\n"
                                   + "      <soap:operation soapAction=\"http://www.soapinterop.org/RequestForQuote\" style=\"rpc\" />\n"
                                   + "      <input>\n"
                                   + "        <soap:body use=\"encoded\" namespace=\"http://www.soapinterop.org/Bid\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n"
                                   + "      </input>\n"
                                   + "      <output>\n"
                                   + "        <soap:body use=\"encoded\" namespace=\"http://www.soapinterop.org/Bid\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n"
                                   + "      </output>\n"
                                   + "    </operation>\n"
                                   + "    <operation name=\"SimpleBuy\">\n"
                                   + "      <soap:operation soapAction=\"http://www.soapinterop.org/SimpleBuy\" style=\"rpc\" />\n"
                                   + "      <input>\n"
                                   + "        <soap:body use=\"encoded\" namespace=\"http://www.soapinterop.org/Bid\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n"
                                   + "      </input>\n"
                                   + "      <output>\n"
                                   + "        <soap:body use=\"encoded\" namespace=\"http://www.soapinterop.org/Bid\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n"
                                   + "      </output>\n"
                                   + "    </operation>\n"
                                   + "    <operation name=\"Buy\">\n"
                                   + "      <soap:operation soapAction=\"http://www.soapinterop.org/Buy\" style=\"rpc\" />\n"
                                   + "      <input>\n"
                                   + "        <soap:body use=\"encoded\" namespace=\"http://www.soapinterop.org/Bid\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n"
                                   + "      </input>\n"
                                   + "      <output>\n"
                                   + "        <soap:body use=\"encoded\" namespace=\"http://www.soapinterop.org/Bid\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n"
                                   + "      </output>\n"
                                   + "    </operation>\n"
                                   + "    <operation name=\"Ping\">\n"
                                   + "      <soap:operation soapAction=\"http://www.soapinterop.org/Ping\" style=\"rpc\" />\n"
                                   + "      <input>\n"
                                   + "        <soap:body use=\"encoded\" namespace=\"http://www.soapinterop.org/Bid\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n"
                                   + "      </input>\n"
                                   + "      <output>\n"
                                   + "        <soap:body use=\"encoded\" namespace=\"http://www.soapinterop.org/Bid\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n"
                                   + "      </output>\n"
                                   + "    </operation>\n"
                                   + "  </binding>\n"
                                   + "  <service name=\"BidBuy\">\n"
                                   + "    <port name=\"BidBuySoap\" binding=\"s0:BidBuySoap\">\n"
                                   + "      <soap:address\n"
                                   + "      location=\"http://soap.vendor.example/scripts/SaISAPI.dll/SaServletEngine.class/hp-soap/soap/rpc/interop/BidBuy\" />\n"
                                   + "    </port>\n"
                                   + "  </service>\n"
                                   + "</definitions>\n"
                                   + "\n"; // don't remove the added empty line above !!!

    /**
     * Expected proxy class, traced from the WSDL. The super call takes the soap:body namespace and
     * the soap:address location. One setStructNamespace call appears per struct type, and the
     * block is matched whole, so their order, PurchaseOrder, LineItem, Address, which is not
     * schema order, is part of the expectation. Each operation becomes a method whose parameters
     * follow its input parts in order. SimpleBuy's Address part is s:string, so it stays a String
     * despite the struct of that name. The s:double result is cast to Double and unboxed, s:int
     * arguments are boxed with new Integer, and Ping's empty messages give a void method with
     * empty arrays. The last argument is the soapAction.
     */
    private String BID_BUY_HP_JAVA_SOURCE = "package example.vendor.soap;\n"
                                          + "\n"
                                          + "import java.net.*;\n"
                                          + "import com.hp.soap.client.*;\n"
                                          + "\n"
                                          + "public class BidBuy extends WebServiceProxy\n"
                                          + "{\n"
                                          + "    public BidBuy()\n"
                                          + "        throws MalformedURLException\n"
                                          + "    {\n"
                                          + "        this(null);\n"
                                          + "    }\n"
                                          + "\n"
                                          + "    public BidBuy(URL proxyURL)\n"
                                          + "        throws MalformedURLException\n"
                                          + "    {\n"
                                          + "        super( \"http://www.soapinterop.org/Bid\", new URL(\"http://soap.vendor.example/scripts/SaISAPI.dll/SaServletEngine.class/hp-soap/soap/rpc/interop/BidBuy\"), proxyURL );\n"
                                          + "        setStructNamespace(PurchaseOrder.class, \"http://www.soapinterop.org/Bid\");\n"
                                          + "        setStructNamespace(LineItem.class, \"http://www.soapinterop.org/Bid\");\n"
                                          + "        setStructNamespace(Address.class, \"http://www.soapinterop.org/Bid\");\n"
                                          + "    }\n"
                                          + "\n"
                                          + "    public double RequestForQuote(String ProductName, int Quantity)\n"
                                          + "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException\n"
                                          + "    {\n"
                                          + "        return ((Double)invokeRemoteMethod(double.class, \"RequestForQuote\", new Class[] { String.class, int.class }, new String[] { \"ProductName\", \"Quantity\" }, new Object[] { ProductName, new Integer(Quantity) }, \"http://www.soapinterop.org/RequestForQuote\" )).doubleValue();\n"
                                          + "    }\n"
                                          + "\n"
                                          + "    public String SimpleBuy(String Address, String ProductName, int Quantity)\n"
                                          + "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException\n"
                                          + "    {\n"
                                          + "        return (String)invokeRemoteMethod(String.class, \"SimpleBuy\", new Class[] { String.class, String.class, int.class }, new String[] { \"Address\", \"ProductName\", \"Quantity\" }, new Object[] { Address, ProductName, new Integer(Quantity) }, \"http://www.soapinterop.org/SimpleBuy\" );\n"
                                          + "    }\n"
                                          + "\n"
                                          + "    public String Buy(PurchaseOrder PO)\n"
                                          + "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException\n"
                                          + "    {\n"
                                          + "        return (String)invokeRemoteMethod(String.class, \"Buy\", new Class[] { PurchaseOrder.class }, new String[] { \"PO\" }, new Object[] { PO }, \"http://www.soapinterop.org/Buy\" );\n"
                                          + "    }\n"
                                          + "\n"
                                          + "    public void Ping()\n"
                                          + "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException\n"
                                          + "    {\n"
                                          + "        invokeRemoteMethod(void.class, \"Ping\", new Class[] {  }, new String[] {  }, new Object[] {  }, \"http://www.soapinterop.org/Ping\" );\n"
                                          + "    }\n"
                                          + "\n"
                                          + "} // BidBuy\n";

    /**
     * Expected struct for the Address complex type: each sequence element becomes a public field
     * of the same name in schema order, and every s:string maps to String.
     */
    private String BID_BUY_HP_JAVA_SOURCE_ADDRESS = "package example.vendor.soap;\n"
                                          + "\n"
                                          + "public class Address {\n"
                                          + "    public String name;\n"
                                          + "    public String address;\n"
                                          + "    public String city;\n"
                                          + "    public String state;\n"
                                          + "    public String zipCode;\n"
                                          + "}";

    /**
     * Expected struct for LineItem, which adds two type mappings: s:int becomes the primitive int,
     * not Integer, and s:decimal becomes java.math.BigDecimal. BigDecimal is written fully
     * qualified because the fragment has no import for it.
     */
    private String BID_BUY_HP_JAVA_SOURCE_LINE_ITEM = "package example.vendor.soap;\n"
                                          + "\n"
                                          + "public class LineItem {\n"
                                          + "    public String name;\n"
                                          + "    public int quantity;\n"
                                          + "    public java.math.BigDecimal price;\n"
                                          + "}\n";

    /**
     * Expected struct for PurchaseOrder. Here s:dateTime maps to java.util.Date, and references to
     * s0:Address become Address fields. The reference to s0:ArrayOfLineItem, a soapenc:Array
     * restriction whose arrayType is s0:LineItem[], becomes the Java array LineItem[] rather than
     * a class of its own. None of the four fragments is an ArrayOfLineItem class, though the test
     * does not check that one is absent.
     */
    private String BID_BUY_HP_JAVA_SOURCE_PURCHASE_ORDER = "package example.vendor.soap;\n"
                                          + "\n"
                                          + "public class PurchaseOrder {\n"
                                          + "    public String poID;\n"
                                          + "    public java.util.Date createDate;\n"
                                          + "    public Address shipTo;\n"
                                          + "    public Address billTo;\n"
                                          + "    public LineItem[] items;\n"
                                          + "}\n";

    /**
     * Passes the test name straight to ExtendedTestCase. No per-test setup is needed, since every
     * fixture is a field initializer.
     */
    public WSDLParserTest_BidBuy( String name ) {
        super( name );
    }

    private static final String THROWS_EXCEPTIONS = "throws"
                                                  + " SoapException"
                                                  + ", SoapClientException"
                                                  + ", com.hp.soap.handlerAPI.SerializationException"
                                                  + ", java.io.IOException";

    /**
     * Runs the generator once and checks its output against all four expected fragments. The
     * assertions run in sequence, so the first fragment not found ends the test and later
     * fragments go unchecked in that run.
     */
    public void testProxyGenWithBidBuyHP() throws Exception
    {
        // Parsing happens before ProxyGen sees anything. Any exception from parsing the WSDL text
        // or from building ProxyGen propagates out through the method's throws Exception clause
        // instead of surfacing as an assertion.
        ProxyGen wsdl2Proxy = new ProxyGen( XMLUtil.stringToElement( BID_BUY_HP_WSDL ) );
        // All generated classes are rendered into this one string, which is why fragments for four
        // different classes can each be searched for within it.
        String javaSource = wsdl2Proxy.generateJavaSources().toString();

        // The proxy fragment is the strictest check. It fixes the constructor pair, the
        // setStructNamespace sequence and every method signature and body at once, so most
        // generator changes show up here first.
        assertContainsWithoutWhitespace( BID_BUY_HP_JAVA_SOURCE, javaSource );
        // Containment is checked per fragment, so the relative order in which the struct classes
        // appear in the generated string does not matter.
        assertContainsWithoutWhitespace( BID_BUY_HP_JAVA_SOURCE_ADDRESS, javaSource );
        // Fails if the generator maps s:decimal or s:int differently from BigDecimal and int.
        assertContainsWithoutWhitespace( BID_BUY_HP_JAVA_SOURCE_LINE_ITEM, javaSource );
        // Fails if the soapenc array reference is not turned into LineItem[] or the dateTime field
        // into java.util.Date.
        assertContainsWithoutWhitespace( BID_BUY_HP_JAVA_SOURCE_PURCHASE_ORDER, javaSource );
    }
}
