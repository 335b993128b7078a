/*
 * Tests for the WSDL parser and the proxy generator. Each test builds a WSDL document from a
 * string and parses it into a DOM with SoapDOM or XMLUtil. It then either asks a WSDLParser for
 * operations, arguments, return values, endpoint, target namespace or schema, or runs ProxyGen and
 * searches the generated Java text for expected source. The expected Argument and type values are
 * rebuilt in setUp before every test and compared with the parser's results by equality, so their
 * names, field order and type shapes must match what the parser derives. The negative tests break
 * an otherwise valid document, sometimes by editing the DOM after parsing, and check that
 * JavaSourceGenerationException carries a specific message.
 */
package com.hp.soap.sourcegen;
import com.hp.soap.common.ElementWrapper;
import com.hp.soap.type.ArrayType;
import com.hp.soap.type.PrimitiveType;
import com.hp.soap.type.StructType;
import com.hp.soap.type.TypeBase;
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

// Fixtures for WSDL parsing tests: sample WSDL documents, expected generated proxy sources and
// shared constants.
public class WSDLParserTest extends SoapTestCase
{
    /**
     * Platform line separator, read once when the class loads and shared by every expected-source
     * string built with it. Those expectations assume the generator ends its lines the same way.
     * Where an expected text is searched for as written, as in testProxyGenForArray, a generator
     * that wrote a different line end than NL would make the same check pass on one platform and
     * fail on another, so keep NL wherever the expected text relies on line breaks.
     */
    private static final String NL = System.getProperties().getProperty( "line.separator" );

    /**
     * The throws clause each generated proxy method is expected to declare. Only
     * HELLO_WORLD_WEB_PROXY_SOURCE splices this constant in. The stock quote, echo service, array
     * and struct expectations repeat the same text as string literals. Changing the exception list
     * the generator writes therefore means editing this constant and every one of those literal
     * copies, or the searches for expected method text stop matching.
     */
    private static final String THROWS_EXCEPTIONS = "throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException";
        

    private String HELLO_WORLD_NO_ARGS;

    private String HELLO_WORLD_NO_ARGS_IN;
    private String HELLO_WORLD_SOAP_IN;
    /**
     * Expected fifth and sixth arguments of the methodArrayArgs wrapper: a MyClass struct and an
     * array of that same struct. setUp assigns both before every test from one shared StructType
     * instance. testStructArgument compares the first against args[4] and
     * testArrayOfStructArgument compares the second against args[5], both by equality, so the
     * argument names arg5 and arg6 are part of what must match.
     */
    private Argument HELLO_WORLD_MYCLASS_ARG5, HELLO_WORLD_MYCLASS_ARG6;

    private String HELLO_WORLD_SOAP_OUT;
    /**
     * Expected return of methodArrayArgsSoapOut, built once per instance in the field initializer
     * rather than in setUp. The response wrapper holds one element, methodArrayArgsResult, whose
     * anonymous complexType has a single int element with maxOccurs unbounded. The parser is
     * expected to turn that into an ArrayType over primitive int. It is also expected to name the
     * argument after the outer element, methodArrayArgsResult, and not after the inner one, which
     * is called int.
     */
    private final Argument HELLO_WORLD_SOAP_OUT_ARG = new Argument( new ArrayType( new PrimitiveType( int.class ) ), "methodArrayArgsResult" );
    
    /**
     * WSDL with four schemas under one types element, each with its own targetNamespace.
     * ArrayOfInt, ArrayOfFloat and ArrayOfString are each declared twice. One declaration is a
     * soapenc:Array restriction that carries only an arrayType attribute. The other is a plain
     * sequence of unbounded elements in another schema. A type name alone therefore does not pick
     * a unique schema. testGetSchema parses an identical inline copy to check which schema
     * getSchema returns in that case.
     */
    private static final String MS_MULTIPLE_SCHEMA = 
        "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
        "<definitions xmlns:s=\"http://www.w3.org/2001/XMLSchema\" xmlns:http=\"http://schemas.xmlsoap.org/wsdl/http/\" " +
            "xmlns:mime=\"http://schemas.xmlsoap.org/wsdl/mime/\" xmlns:tm=\"http://microsoft.com/wsdl/mime/textMatching/\" " +
            "xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
            "xmlns:s0=\"http://soapinterop.org/xsd\" xmlns:s1=\"http://soapinterop.org/encodedTypes\" xmlns:s2=\"http://soapinterop.org/\" " +
            "xmlns:s3=\"http://soapinterop.org/AbstractTypes\" targetNamespace=\"http://soapinterop.org/\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\">\n" +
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
        " </definitions>\n";
        
    private String HELLO_WORLD_XML, HELLO_WORLD_PARAMS;

    /**
     * Expected full proxy class for the six-argument document/literal WSDL used in
     * testProxyGenForWSDL. It has a no-argument constructor that delegates with a null proxy URL,
     * and a constructor that passes the target namespace, endpoint and proxy URL to
     * WebServiceProxy and registers MyClass with setStructNamespace. The int argument is boxed
     * with new Integer while arrays and objects pass through unchanged. Argument names carry an m:
     * prefix. The one-way methodHelloWorld becomes a void method with empty Class, name and value
     * arrays.
     */
    private final String HELLO_WORLD_WEB_PROXY_SOURCE  = new StringBuffer( "package dotnet;" ).append( NL ).append( "" ).append( NL ).append( "import java.net.*;" ).append( NL ).append( "import com.hp.soap.client.*;" ).append( NL ).append( "" ).append( NL ).append( "public class service1 extends WebServiceProxy" ).append( NL ).append( "{" ).append( NL ).append( "    public service1()" ).append( NL ).append( "        throws MalformedURLException" ).append( NL ).append( "    {" ).append( NL ).append( "        this(null);" ).append( NL ).append( "    }" ).append( NL ).append( "" ).append( NL ).append( "    public service1(URL proxyURL)" ).append( NL ).append( "        throws MalformedURLException" ).append( NL ).append( "    {" ).append( NL ).append( "        super( \"http://tempuri.org/\", new URL(\"http://dotnet/HelloWorld/service1.asmx\"), proxyURL );" ).append( NL ).append( "        setStructNamespace(MyClass.class, \"http://tempuri.org/\");\n" ).append( "    }" ).append( NL ).append( "" ).append( NL ).append( "    public int[] methodArrayArgs(int arg1, int[] arg2, String arg3, String[] arg4, MyClass arg5, MyClass[] arg6)" ).append( NL ).append( "        " ).append(THROWS_EXCEPTIONS).append(NL ).append( "    {" ).append( NL ).append( "        return (int[])invokeRemoteMethod(int[].class, \"methodArrayArgs\", new Class[] { int.class, int[].class, String.class, String[].class, MyClass.class, MyClass[].class }, new String[] { " ).append( "\"m:arg1\", \"m:arg2\", \"m:arg3\", \"m:arg4\", \"m:arg5\", \"m:arg6\"" ).append( " }, new Object[] { new Integer(arg1), arg2, arg3, arg4, arg5, arg6 }, \"http://tempuri.org/methodArrayArgs\" );" ).append( NL ).append( "    }" ).append( NL ).append( "" ).append( NL ).append( "    public void methodHelloWorld()" ).append( NL ).append( "        " ).append(THROWS_EXCEPTIONS).append( NL ).append( "    {" ).append( NL ).append( "        invokeRemoteMethod(void.class, \"methodHelloWorld\", new Class[] {  }, new String[] {  }, new Object[] {  }, \"http://tempuri.org/methodHelloWorld\" );" ).append( NL ).append( "    }" ).append( NL ).append( "" ).append( NL ).append( "} // service1" ).append( NL ).toString();    
    /**
     * Expected generated class for the MyClass complexType: public fields in the order of the
     * schema sequence. field3 is expected as String[] although its inner string element has no
     * maxOccurs, so the fixtures treat an anonymous complexType wrapping one element as an array
     * of that element's type. The text ends at the closing brace with no line break, so the search
     * does not depend on what the generator writes after the class.
     */
    private final String HELLO_WORLD_WEB_PROXY_SOURCE_STRUCT  = new StringBuffer( "package dotnet;" ).append( NL ).append( "" ).append( NL ).append( "public class MyClass {" ).append( NL ).append( "    public int field1;" ).append( NL ).append( "    public String field2;" ).append( NL ).append( "    public String[] field3;" ).append( NL ).append( "}" ).toString();

    /**
     * Endpoint of the stock quote WSDL, the same text as the location attribute of its
     * soap:address. testEndpoint checks getEndpoint against a literal copy of this value, so
     * editing one of the two does not update the other.
     */
    private static final String STOCK_QUOTE_ENDPOINT = "http://example.com/stockquote";
    /**
     * Expected Operation for the stock quote portType. The constructor builds it once per test
     * instance. testGetMethods compares it by equality with the single entry getMethods returns,
     * so the operation name, soapAction and both message names must all agree with what the parser
     * derives from the binding and the portType.
     */
    private Operation stock_quote_method;
    /**
     * Target namespace of the stock quote definitions element. testTargetNamespace expects
     * getTargetNamespace to return this value (it writes it there as a literal), and
     * STOCK_QUOTE_WEB_PROXY_SOURCE passes it as the first argument of the super call.
     */
    private static final String STOCK_QUOTE_NAMESPACE = "http://example.com/stockquote.wsdl";
    /**
     * Request message name of GetLastTradePrice. The portType writes it as
     * tns:GetLastTradePriceRequest; the stored and expected form drops the prefix, as the
     * Operation built in the constructor does.
     */
    private static final String STOCK_QUOTE_INPUT = "GetLastTradePriceRequest";
    /**
     * Response message name of GetLastTradePrice, also without the tns prefix the portType's
     * output attribute uses.
     */
    private static final String STOCK_QUOTE_OUTPUT = "GetLastTradePriceResponse";
    /**
     * Expected rpc arguments of the stock quote request message, one per part in part order:
     * tickerSymbol as String, then time as java.util.Date. The field is static but setUp reassigns
     * it before every test, so a test that changed its contents would not leak those changes into
     * the next test.
     */
    private static Argument[] STOCK_QUOTE_ARGS; 
    /**
     * Expected return of the stock quote response message. The single part, result, is xsd:float
     * and is expected as the primitive float through Float.TYPE, not the Float wrapper class. This
     * matches the float return type and the floatValue unboxing in STOCK_QUOTE_WEB_PROXY_SOURCE.
     */
    private static Argument STOCK_QUOTE_RETURN;
    /**
     * Stock quote WSDL in rpc/encoded style with no types section. Both messages declare their
     * parts with type attributes under the xsd prefix, so every argument resolves from built-in
     * types alone, with no schema lookup. xsd:timeInstant is the type that is expected to become
     * java.util.Date. The binding's soap:operation carries the soapAction that ends up in the
     * Operation and in the generated invokeRemoteMethod call.
     */
    private static final String STOCK_QUOTE_XML  = "<?xml version=\"1.0\"?><definitions name=\"StockQuote\"          targetNamespace=\"http://example.com/stockquote.wsdl\"          xmlns:tns=\"http://example.com/stockquote.wsdl\"          xmlns:xsd1=\"http://example.com/stockquote.xsd\"          xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\"          xmlns=\"http://schemas.xmlsoap.org/wsdl/\">    <message name=\"GetLastTradePriceRequest\">        <part name=\"tickerSymbol\" type=\"xsd:string\"/>        <part name=\"time\" type=\"xsd:timeInstant\"/>    </message>    <message name=\"GetLastTradePriceResponse\">        <part name=\"result\" type=\"xsd:float\"/>    </message>    <portType name=\"StockQuotePortType\">        <operation name=\"GetLastTradePrice\">           <input message=\"tns:GetLastTradePriceRequest\"/>           <output message=\"tns:GetLastTradePriceResponse\"/>        </operation>    </portType>    <binding name=\"StockQuoteSoapBinding\" type=\"tns:StockQuotePortType\">        <soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>        <operation name=\"GetLastTradePrice\">           <soap:operation soapAction=\"http://example.com/GetLastTradePrice\"/>           <input>               <soap:body use=\"encoded\" namespace=\"http://example.com/stockquote\"                          encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>           </input>           <output>               <soap:body use=\"encoded\" namespace=\"http://example.com/stockquote\"                          encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>           </output>        </operation>    </binding>    <service name=\"StockQuoteService\">        <documentation>My first service</documentation>        <port name=\"StockQuotePort\" binding=\"tns:StockQuoteSoapBinding\">           <soap:address location=\"http://example.com/stockquote\"/>        </port>    </service></definitions>";
    /**
     * Expected proxy source for STOCK_QUOTE_XML. Compared with the document/literal proxies, the
     * parameter names appear without any m: prefix, and the float result is unboxed with a Float
     * cast followed by floatValue, while the Class passed as return type is float.class.
     * xsd:timeInstant shows up here as java.util.Date in both the signature and the Class array.
     * The final argument of invokeRemoteMethod is the soapAction taken from the binding.
     */
    private static final String STOCK_QUOTE_WEB_PROXY_SOURCE = "package com.example;import java.net.*;import com.hp.soap.client.*;public class stockquote extends WebServiceProxy{    public stockquote()        throws MalformedURLException    {        this(null);\n    }    public stockquote(URL proxyURL)        throws MalformedURLException    {        super( \"http://example.com/stockquote.wsdl\", new URL(\"http://example.com/stockquote\"), proxyURL );    }    public float GetLastTradePrice(String tickerSymbol, java.util.Date time)        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException    {        return ((Float)invokeRemoteMethod(float.class, \"GetLastTradePrice\", new Class[] { String.class, java.util.Date.class }, new String[] { \"tickerSymbol\", \"time\" }, new Object[] { tickerSymbol, time }, \"http://example.com/GetLastTradePrice\" )).floatValue();    }} // stockquote";

    /**
     * Name of the response message of getDictionaryNameList. Its single part, named return, refers
     * to tns:ArrayOfString.
     */
    private static final String FORTUNE_GET_DICT_LIST_RESPONSE = "getDictionaryNameListResponse";
    /**
     * Expected return for FORTUNE_GET_DICT_LIST_RESPONSE: an argument named return whose type is a
     * PrimitiveType over the String[] class rather than an ArrayType over String. This is the same
     * representation setUp uses for MyClass.field3, and it differs from the ArrayType used for
     * HELLO_WORLD_SOAP_OUT_ARG.
     */
    private static Argument FORTUNE_GET_DICT_LIST_RETURN;
    /**
     * Three-operation rpc/encoded WSDL whose schema uses the older 1999 XML Schema namespace as
     * its default namespace. It declares ArrayOfString with a base attribute and an all group
     * instead of a complexContent restriction. Two of the three request messages have no parts at
     * all, the case that yields methods without parameters. Every binding operation has an empty
     * soap:operation element, so no soapAction attribute is available.
     */
    private static final String FORTUNE_XML = "<?xml version = \"1.0\"?><definitions name = \"FortuneService\" targetNamespace = \"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.wsdl\" xmlns:tns=\"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.wsdl\" xmlns:xsd = \"http://www.w3.org/1999/XMLSchema\" xmlns:soap = \"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns = \"http://schemas.xmlsoap.org/wsdl/\">    <types>    <schema targetNamespace = \"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.xsd\" xmlns = \"http://www.w3.org/1999/XMLSchema\">        <complexType name = \"ArrayOfString\" base = \"soap:Array\">\t    <all>\t\t<element name = \"item\" type = \"xsd:string\"/>\t    </all>        </complexType>    </schema>    </types>    <message name = \"getAnyFortuneRequest\"/>    <message name = \"getAnyFortuneResponse\">        <part name = \"return\" type = \"xsd:string\"/>    </message>    <message name = \"getDictionaryNameListRequest\"/>    <message name = \"getDictionaryNameListResponse\">        <part name = \"return\" type = \"tns:ArrayOfString\"/>    </message>    <message name = \"getFortuneByDictionaryRequest\">        <part name = \"dictionaryName\" type=\"xsd:string\"/>    </message>    <message name = \"getFortuneByDictionaryResponse\">        <part name = \"return\" type=\"xsd:string\"/>    </message>    <portType name = \"FortunePortType\">        <operation name = \"getAnyFortune\">            <input message = \"tns:getAnyFortuneRequest\" name=\"getAnyFortune\"/>            <output message = \"tns:getAnyFortuneResponse\" name=\"getAnyFortuneResponse\"/>        </operation>        <operation name = \"getDictionaryNameList\">            <input message = \"tns:getDictionaryNameListRequest\" name=\"getDictionaryNameList\"/>            <output message = \"tns:getDictionaryNameListResponse\" name=\"getDictionaryNameListResponse\"/>        </operation>        <operation name = \"getFortuneByDictionary\">            <input message = \"tns:getFortuneByDictionaryRequest\" name=\"getFortuneByDictionary\"/>            <output message = \"tns:getFortuneByDictionaryResponse\" name=\"getFortuneByDictionaryResponse\" />        </operation>    </portType>    <binding name = \"FortuneBinding\" type = \"tns:FortunePortType\">        <soap:binding style = \"rpc\" transport = \"http://schemas.xmlsoap.org/soap/http\"/>        <operation name = \"getAnyFortune\">            <soap:operation/>            <input>                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>            </input>            <output>                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>            </output>        </operation>        <operation name = \"getDictionaryNameList\">            <soap:operation/>            <input>                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>            </input>            <output>                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>            </output>        </operation>        <operation name = \"getFortuneByDictionary\">            <soap:operation/>            <input>                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>            </input>            <output>                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>            </output>        </operation>    </binding>    <service name = \"FortuneService\">        <documentation>Returns XML-formatted fortunes</documentation>        <port name = \"FortunePort\" binding = \"tns:FortuneBinding\">            <soap:address location = \"http://www.lemurlabs.com:80/rpcrouter\"/>        </port>    </service></definitions>";

    /**
     * Name of the response message of getSOAPService. Despite the constant's name it is a message
     * name, the one whose part points at the SOAPService element.
     */
    private static final String XMETHODS_METHOD = "getSoapServiceResponse";

    /**
     * Expected return for XMETHODS_METHOD: a SOAPService struct with twelve String fields, built
     * in setUp before every test.
     */
    private static Argument XMETHODS_RETURN;

    /**
     * rpc/encoded WSDL whose message parts use element attributes instead of types. The
     * SOAPService element's sequence holds a single element, return, and that element's anonymous
     * complexType carries the twelve string fields. XMETHODS_RETURN names the argument return and
     * lists those fields, so the parser is expected to look through the outer element to the inner
     * struct. The field types are written as an unprefixed string, resolved against the schema's
     * default 1999 XML Schema namespace.
     */
    private static final String XMETHODS_XML = "<?xml version = \"1.0\"?>"
            + "<definitions name = \"XMethodsListingsService\" "
            + "xmlns:xsd = \"http://www.w3.org/1999/XMLSchema\" "
            + "xmlns:soap = \"http://schemas.xmlsoap.org/wsdl/soap/\" "
            + "targetNamespace = \"http://www.xmethods.net/sd/services/XMethodsListingsService.wsdl\" "
            + "xmlns:tns=\"http://www.xmethods.net/sd/services/XMethodsListingsService.wsdl\" "
            + "xmlns = \"http://schemas.xmlsoap.org/wsdl/\" "
            + "xmlns:xsdl = \"http://www.xmethods.net/XMethodsListingsService.xsd\">"
            + "    <types>"
            + "        <schema targetNamespace = \"http://www.xmethods.net/XMethodsListingsService.xsd\" "
            + "xmlns = \"http://www.w3.org/1999/XMLSchema\">"
            + "            <element name = \"SOAPServiceRequest\">"
            + "                <complexType/>"
            + "\t\t\t  </element>"
            + "            <element name = \"SOAPService\">"
            + "                <complexType>"
            + "                    <sequence>"
            + "\t\t\t\t\t      <element name=\"return\" nullable=\"true\">"
            + "                <complexType>"
            + "                    <sequence>"
            + "                        <element name = \"name\" type = \"string\"/>"
            + "                        <element name = \"owner\" type = \"string\"/>"
            + "                        <element name = \"description\" type = \"string\"/>"
            + "                        <element name = \"homepageURL\" type = \"string\"/>"
            + "                        <element name = \"endpoint\" type = \"string\"/>"
            + "                        <element name = \"SOAPAction\" type = \"string\"/>"
            + "                        <element name = \"methodNamespaceURI\" type = \"string\"/>"
            + "                        <element name = \"methodName\" type = \"string\"/>"
            + "                        <element name = \"wsdlURL\" type = \"string\"/>"
            + "                        <element name = \"instructions\" type = \"string\"/>"
            + "                        <element name = \"contact_email\" type = \"string\"/>"
            + "                        <element name = \"serverImplementation\" type = \"string\"/>"
            + "                    </sequence>"
            + "                </complexType>"
            + "                        </element>"
            + "                    </sequence>"
            + "                </complexType>"
            + "            </element>"
            + "        </schema>"
            + "    </types>"
            + "    <message name = \"getSOAPServiceRequest\">"
            + "        <part name=\"parameters\" element=\"xsdl:SOAPServiceRequest\"/>"
            + "    </message>"
            + "    <message name = \"getSoapServiceResponse\">"
            + "        <part name=\"parameters\" element=\"xsdl:SOAPService\"/>"
            + "    </message>"
            + "    <portType name = \"XMethodsListingsPortType\">"
            + "        <operation name = \"getSOAPService\">"
            + "            <input message = \"tns:getSOAPServiceRequest\" name = \"getSOAPService\"/>"
            + "            <output message = \"tns:getSoapServiceResponse\" name = \"getSoapServiceResponse\"/>"
            + "        </operation>"
            + "    </portType>"
            + "    <binding name = \"XMethodsListingsBinding\" type = \"tns:XMethodsListingsPortType\">"
            + "        <soap:binding style = \"rpc\" transport = \"http://schemas.xmlsoap.org/soap/http\"/>"
            + "        <operation name = \"getSOAPService\">"
            + "            <soap:operation soapAction=\"\"/>"
            + "            <input>"
            + "                <soap:body use = \"encoded\" namespace = \"urn:xmethodsServicesManager\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding\"/>"
            + "            </input>"
            + "            <output>"
            + "                <soap:body use = \"encoded\" namespace = \"urn:xmethodsServicesManager\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding\"/>"
            + "            </output>"
            + "        </operation>"
            + "    </binding>"
            + "    <service name = \"XMethodsListingsService\">"
            + "        <documentation>Provides service listings from XMethods directory</documentation>"
            + "        <port name = \"XMethodsListingsPort\" binding = \"tns:XMethodsListingsBinding\">"
            + "            <soap:address location = \"http://www.xmethods.net:80/soap/servlet/rpcrouter\"/>"
            + "        </port>"
            + "    </service>"
            + "</definitions>";

    /**
     * Stock quote WSDL broken in two ways. It has no message elements, and the binding's type
     * names BADStockQuotePortType, which is not declared. Resolving operations fails on the
     * portType before any message is looked at. testBadPortType and testGetErrorMessage parse the
     * same text inline, and the full error in testGetErrorMessage ends with the portType name with
     * its tns prefix removed.
     */
    private static final String BAD_PORT_TYPE_STOCK_QUOTE_XML =
            "<?xml version=\"1.0\"?>"
            + "<definitions name=\"StockQuote\""
            + "          targetNamespace=\"http://example.com/stockquote.wsdl\""
            + "          xmlns:tns=\"http://example.com/stockquote.wsdl\""
            + "          xmlns:xsd1=\"http://example.com/stockquote.xsd\""
            + "          xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\""
            + "          xmlns=\"http://schemas.xmlsoap.org/wsdl/\">"
            + "    <portType name=\"StockQuotePortType\">"
            + "        <operation name=\"GetLastTradePrice\">"
            + "           <input message=\"tns:BADReferenceToMessage\"/>"
            + "           <output message=\"tns:GetLastTradePriceResponse\"/>"
            + "        </operation>"
            + "    </portType>"
            + "    <binding name=\"StockQuoteSoapBinding\" type=\"tns:BADStockQuotePortType\">"
            + "        <soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
            + "        <operation name=\"GetLastTradePrice\">"
            + "           <soap:operation soapAction=\"http://example.com/GetLastTradePrice\"/>"
            + "           <input>"
            + "               <soap:body use=\"encoded\" namespace=\"http://example.com/stockquote\""
            + "                          encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>"
            + "           </input>"
            + "           <output>"
            + "               <soap:body use=\"encoded\" namespace=\"http://example.com/stockquote\""
            + "                          encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>"
            + "           </output>"
            + "        </operation>"
            + "    </binding>"
            + "    <service name=\"StockQuoteService\">"
            + "        <documentation>My first service</documentation>"
            + "        <port name=\"StockQuotePort\" binding=\"tns:StockQuoteSoapBinding\">"
            + "           <soap:address location=\"http://example.com/stockquote\"/>"
            + "        </port>"
            + "    </service>"
            + "</definitions>";

    /**
     * Stock quote WSDL that is valid except for the portType input, which names
     * BADReferenceToMessage, a message that is not declared. Operations still resolve because the
     * binding finds its portType. The failure appears only when the request message's arguments
     * are asked for, which is what testBadInput does with an inline copy of this text.
     */
    private static final String BAD_INPUT_STOCK_QUOTE_XML =
            "<?xml version=\"1.0\"?>"
            + "<definitions name=\"StockQuote\""
            + "          targetNamespace=\"http://example.com/stockquote.wsdl\""
            + "          xmlns:tns=\"http://example.com/stockquote.wsdl\""
            + "          xmlns:xsd1=\"http://example.com/stockquote.xsd\""
            + "          xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\""
            + "          xmlns=\"http://schemas.xmlsoap.org/wsdl/\">"
            + "    <message name=\"GetLastTradePriceRequest\">"
            + "        <part name=\"tickerSymbol\" type=\"xsd:string\"/>"
            + "        <part name=\"time\" type=\"xsd:timeInstant\"/>"
            + "    </message>"
            + "    <message name=\"GetLastTradePriceResponse\">"
            + "        <part name=\"result\" type=\"xsd:float\"/>"
            + "    </message>"
            + "    <portType name=\"StockQuotePortType\">"
            + "        <operation name=\"GetLastTradePrice\">"
            + "           <input message=\"tns:BADReferenceToMessage\"/>"
            + "           <output message=\"tns:GetLastTradePriceResponse\"/>"
            + "        </operation>"
            + "    </portType>"
            + "    <binding name=\"StockQuoteSoapBinding\" type=\"tns:StockQuotePortType\">"
            + "        <soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
            + "        <operation name=\"GetLastTradePrice\">"
            + "           <soap:operation soapAction=\"http://example.com/GetLastTradePrice\"/>"
            + "           <input>"
            + "               <soap:body use=\"encoded\" namespace=\"http://example.com/stockquote\""
            + "                          encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>"
            + "           </input>"
            + "           <output>"
            + "               <soap:body use=\"encoded\" namespace=\"http://example.com/stockquote\""
            + "                          encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>"
            + "           </output>"
            + "        </operation>"
            + "    </binding>"
            + "    <service name=\"StockQuoteService\">"
            + "        <documentation>My first service</documentation>"
            + "        <port name=\"StockQuotePort\" binding=\"tns:StockQuoteSoapBinding\">"
            + "           <soap:address location=\"http://example.com/stockquote\"/>"
            + "        </port>"
            + "    </service>"
            + "</definitions>";

    /**
     * Stock quote WSDL whose portType swaps input and output and whose output names an undeclared
     * message. The request side therefore resolves to the existing response message and only the
     * response side fails. testBadOutput parses the same text inline and queries the response
     * message name.
     */
    private static final String BAD_OUTPUT_STOCK_QUOTE_XML =
            "<?xml version=\"1.0\"?>"
            + "<definitions name=\"StockQuote\""
            + "          targetNamespace=\"http://example.com/stockquote.wsdl\""
            + "          xmlns:tns=\"http://example.com/stockquote.wsdl\""
            + "          xmlns:xsd1=\"http://example.com/stockquote.xsd\""
            + "          xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\""
            + "          xmlns=\"http://schemas.xmlsoap.org/wsdl/\">"
            + "    <message name=\"GetLastTradePriceRequest\">"
            + "        <part name=\"tickerSymbol\" type=\"xsd:string\"/>"
            + "        <part name=\"time\" type=\"xsd:timeInstant\"/>"
            + "    </message>"
            + "    <message name=\"GetLastTradePriceResponse\">"
            + "        <part name=\"result\" type=\"xsd:float\"/>"
            + "    </message>"
            + "    <portType name=\"StockQuotePortType\">"
            + "        <operation name=\"GetLastTradePrice\">"
            + "           <input message=\"tns:GetLastTradePriceResponse\"/>"
            + "           <output message=\"tns:BadReferenceToMessage\"/>"
            + "        </operation>"
            + "    </portType>"
            + "    <binding name=\"StockQuoteSoapBinding\" type=\"tns:StockQuotePortType\">"
            + "        <soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
            + "        <operation name=\"GetLastTradePrice\">"
            + "           <soap:operation soapAction=\"http://example.com/GetLastTradePrice\"/>"
            + "           <input>"
            + "               <soap:body use=\"encoded\" namespace=\"http://example.com/stockquote\""
            + "                          encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>"
            + "           </input>"
            + "           <output>"
            + "               <soap:body use=\"encoded\" namespace=\"http://example.com/stockquote\""
            + "                          encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>"
            + "           </output>"
            + "        </operation>"
            + "    </binding>"
            + "    <service name=\"StockQuoteService\">"
            + "        <documentation>My first service</documentation>"
            + "        <port name=\"StockQuotePort\" binding=\"tns:StockQuoteSoapBinding\">"
            + "           <soap:address location=\"http://example.com/stockquote\"/>"
            + "        </port>"
            + "    </service>"
            + "</definitions>";

    /**
     * Everything after the types section of the fortune WSDL, up to and including the closing
     * definitions tag. Prepending only a definitions start tag, as BAD_SCHEMA_NO_TYPES_FORTUNE_XML
     * does, gives a document whose tns:ArrayOfString part has no types element to resolve against.
     */
    private static final String BAD_FORTUNE_XML_FOOTER =
            "    <message name = \"getAnyFortuneRequest\"/>"
            + "    <message name = \"getAnyFortuneResponse\">"
            + "        <part name = \"return\" type = \"xsd:string\"/>"
            + "    </message>"
            + "    <message name = \"getDictionaryNameListRequest\"/>"
            + "    <message name = \"getDictionaryNameListResponse\">"
            + "        <part name = \"return\" type = \"tns:ArrayOfString\"/>"
            + "    </message>"
            + "    <message name = \"getFortuneByDictionaryRequest\">"
            + "        <part name = \"dictionaryName\" type=\"xsd:string\"/>"
            + "    </message>"
            + "    <message name = \"getFortuneByDictionaryResponse\">"
            + "        <part name = \"return\" type=\"xsd:string\"/>"
            + "    </message>"
            + "    <portType name = \"FortunePortType\">"
            + "        <operation name = \"getAnyFortune\">"
            + "            <input message = \"tns:getAnyFortuneRequest\" name=\"getAnyFortune\"/>"
            + "            <output message = \"tns:getAnyFortuneResponse\" name=\"getAnyFortuneResponse\"/>"
            + "        </operation>"
            + "        <operation name = \"getDictionaryNameList\">"
            + "            <input message = \"tns:getDictionaryNameListRequest\" name=\"getDictionaryNameList\"/>"
            + "            <output message = \"tns:getDictionaryNameListResponse\" name=\"getDictionaryNameListResponse\"/>"
            + "        </operation>"
            + "        <operation name = \"getFortuneByDictionary\">"
            + "            <input message = \"tns:getFortuneByDictionaryRequest\" name=\"getFortuneByDictionary\"/>"
            + "            <output message = \"tns:getFortuneByDictionaryResponse\" name=\"getFortuneByDictionaryResponse\" />"
            + "        </operation>"
            + "    </portType>"
            + "    <binding name = \"FortuneBinding\" type = \"tns:FortunePortType\">"
            + "        <soap:binding style = \"rpc\" transport = \"http://schemas.xmlsoap.org/soap/http\"/>"
            + "        <operation name = \"getAnyFortune\">"
            + "            <soap:operation/>"
            + "            <input>"
            + "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>"
            + "            </input>"
            + "            <output>"
            + "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>"
            + "            </output>"
            + "        </operation>"
            + "        <operation name = \"getDictionaryNameList\">"
            + "            <soap:operation/>"
            + "            <input>"
            + "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>"
            + "            </input>"
            + "            <output>"
            + "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>"
            + "            </output>"
            + "        </operation>"
            + "        <operation name = \"getFortuneByDictionary\">"
            + "            <soap:operation/>"
            + "            <input>"
            + "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>"
            + "            </input>"
            + "            <output>"
            + "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>"
            + "            </output>"
            + "        </operation>"
            + "    </binding>"
            + "    <service name = \"FortuneService\">"
            + "        <documentation>Returns XML-formatted fortunes</documentation>"
            + "        <port name = \"FortunePort\" binding = \"tns:FortuneBinding\">"
            + "            <soap:address location = \"http://www.lemurlabs.com:80/rpcrouter\"/>"
            + "        </port>"
            + "    </service>"
            + "</definitions>";

    /**
     * Fortune WSDL without any types element, made by joining a definitions start tag with
     * BAD_FORTUNE_XML_FOOTER. Both operands are compile-time constants, so the compiler folds them
     * into one literal and the concatenation does not depend on class initialization order.
     */
    private static final String BAD_SCHEMA_NO_TYPES_FORTUNE_XML =
            "<?xml version = \"1.0\"?>"
            + "<definitions name = \"FortuneService\" "
            + "targetNamespace = \"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.wsdl\" "
            + "xmlns:tns=\"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.wsdl\" "
            + "xmlns:xsd = \"http://www.w3.org/1999/XMLSchema\" "
            + "xmlns:soap = \"http://schemas.xmlsoap.org/wsdl/soap/\" "
            + "xmlns = \"http://schemas.xmlsoap.org/wsdl/\">"
            + BAD_FORTUNE_XML_FOOTER;

    //----------------------------------------------------------------------------

    // kind of pathological test case I know. :)
    private static final String BAD_SCHEMA_NO_SCHEMA_FORTUNE_XML =
        "<?xml version = \"1.0\"?>" +
        "<definitions name = \"FortuneService\" " +
        "targetNamespace = \"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.wsdl\" " +
        "xmlns:tns=\"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.wsdl\" " +
        "xmlns:xsd = \"http://www.w3.org/1999/XMLSchema\" " +
        "xmlns:soap = \"http://schemas.xmlsoap.org/wsdl/soap/\" " +
        "xmlns = \"http://schemas.xmlsoap.org/wsdl/\">" +

        // types
        "    <types>" +
        "    </types>" + 

        // getAnyFortune messages
        "    <message name = \"getAnyFortuneRequest\"/>" +
        "    <message name = \"getAnyFortuneResponse\">" +
        "        <part name = \"return\" type = \"xsd:string\"/>" +
        "    </message>" +

        // getDictionaryNameList messages
        "    <message name = \"getDictionaryNameListRequest\"/>" +
        "    <message name = \"getDictionaryNameListResponse\">" +
        "        <part name = \"return\" type = \"tns:ArrayOfString\"/>" +
        "    </message>" +

        // getFortuneByDictionary messages
        "    <message name = \"getFortuneByDictionaryRequest\">" +
        "        <part name = \"dictionaryName\" type=\"xsd:string\"/>" +
        "    </message>" +

        "    <message name = \"getFortuneByDictionaryResponse\">" +
        "        <part name = \"return\" type=\"xsd:string\"/>" +
        "    </message>" +

        // port
        "    <portType name = \"FortunePortType\">" +

        // getAnyFortune operation
        "        <operation name = \"getAnyFortune\">" +
        "            <input message = \"tns:getAnyFortuneRequest\" name=\"getAnyFortune\"/>" +
        "            <output message = \"tns:getAnyFortuneResponse\" name=\"getAnyFortuneResponse\"/>" +
        "        </operation>" +

        // getDictionaryNameList operation
        "        <operation name = \"getDictionaryNameList\">" +
        "            <input message = \"tns:getDictionaryNameListRequest\" name=\"getDictionaryNameList\"/>" +
        "            <output message = \"tns:getDictionaryNameListResponse\" name=\"getDictionaryNameListResponse\"/>" +
        "        </operation>" +

        // getFortuneByDictionary operation
        "        <operation name = \"getFortuneByDictionary\">" +
        "            <input message = \"tns:getFortuneByDictionaryRequest\" name=\"getFortuneByDictionary\"/>" +
        "            <output message = \"tns:getFortuneByDictionaryResponse\" name=\"getFortuneByDictionaryResponse\" />" +
        "        </operation>" +

        "    </portType>" +

        // soap binding
        "    <binding name = \"FortuneBinding\" type = \"tns:FortunePortType\">" +

        "        <soap:binding style = \"rpc\" transport = \"http://schemas.xmlsoap.org/soap/http\"/>" +

        // getAnyFortune operation
        "        <operation name = \"getAnyFortune\">" +
        "            <soap:operation/>" +
        "            <input>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </input>" +
        "            <output>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </output>" +
        "        </operation>" +

        // getDictionaryNameList operation
        "        <operation name = \"getDictionaryNameList\">" +
        "            <soap:operation/>" +
        "            <input>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </input>" +
        "            <output>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </output>" +
        "        </operation>" +

        // getFortuneByDictionary operation
        "        <operation name = \"getFortuneByDictionary\">" +
        "            <soap:operation/>" +
        "            <input>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </input>" +
        "            <output>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </output>" +
        "        </operation>" +

        "    </binding>" +

        "    <service name = \"FortuneService\">" +
        "        <documentation>Returns XML-formatted fortunes</documentation>" +
        "        <port name = \"FortunePort\" binding = \"tns:FortuneBinding\">" +
        "            <soap:address location = \"http://www.lemurlabs.com:80/rpcrouter\"/>" +
        "        </port>" +
        "    </service>" + 
        "</definitions>";

    //----------------------------------------------------------------------------

    private static final String BAD_SCHEMA_NO_COMPLEX_TYPE_FORTUNE_XML = 
        "<?xml version = \"1.0\"?>" +
        "<definitions name = \"FortuneService\" " +
        "targetNamespace = \"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.wsdl\" " +
        "xmlns:tns=\"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.wsdl\" " +
        "xmlns:xsd = \"http://www.w3.org/1999/XMLSchema\" " +
        "xmlns:soap = \"http://schemas.xmlsoap.org/wsdl/soap/\" " +
        "xmlns = \"http://schemas.xmlsoap.org/wsdl/\">" +

        // types
        "    <types>" +
        "    <schema targetNamespace = \"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.xsd\" " +
        "xmlns = \"http://www.w3.org/1999/XMLSchema\">" +
        "    </schema>" +
        "    </types>" + 

        // getAnyFortune messages
        "    <message name = \"getAnyFortuneRequest\"/>" +
        "    <message name = \"getAnyFortuneResponse\">" +
        "        <part name = \"return\" type = \"xsd:string\"/>" +
        "    </message>" +

        // getDictionaryNameList messages
        "    <message name = \"getDictionaryNameListRequest\"/>" +
        "    <message name = \"getDictionaryNameListResponse\">" +
        "        <part name = \"return\" type = \"tns:ArrayOfString\"/>" +
        "    </message>" +

        // getFortuneByDictionary messages
        "    <message name = \"getFortuneByDictionaryRequest\">" +
        "        <part name = \"dictionaryName\" type=\"xsd:string\"/>" +
        "    </message>" +

        "    <message name = \"getFortuneByDictionaryResponse\">" +
        "        <part name = \"return\" type=\"xsd:string\"/>" +
        "    </message>" +

        // port
        "    <portType name = \"FortunePortType\">" +

        // getAnyFortune operation
        "        <operation name = \"getAnyFortune\">" +
        "            <input message = \"tns:getAnyFortuneRequest\" name=\"getAnyFortune\"/>" +
        "            <output message = \"tns:getAnyFortuneResponse\" name=\"getAnyFortuneResponse\"/>" +
        "        </operation>" +

        // getDictionaryNameList operation
        "        <operation name = \"getDictionaryNameList\">" +
        "            <input message = \"tns:getDictionaryNameListRequest\" name=\"getDictionaryNameList\"/>" +
        "            <output message = \"tns:getDictionaryNameListResponse\" name=\"getDictionaryNameListResponse\"/>" +
        "        </operation>" +

        // getFortuneByDictionary operation
        "        <operation name = \"getFortuneByDictionary\">" +
        "            <input message = \"tns:getFortuneByDictionaryRequest\" name=\"getFortuneByDictionary\"/>" +
        "            <output message = \"tns:getFortuneByDictionaryResponse\" name=\"getFortuneByDictionaryResponse\" />" +
        "        </operation>" +

        "    </portType>" +

        // soap binding
        "    <binding name = \"FortuneBinding\" type = \"tns:FortunePortType\">" +

        "        <soap:binding style = \"rpc\" transport = \"http://schemas.xmlsoap.org/soap/http\"/>" +

        // getAnyFortune operation
        "        <operation name = \"getAnyFortune\">" +
        "            <soap:operation/>" +
        "            <input>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </input>" +
        "            <output>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </output>" +
        "        </operation>" +

        // getDictionaryNameList operation
        "        <operation name = \"getDictionaryNameList\">" +
        "            <soap:operation/>" +
        "            <input>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </input>" +
        "            <output>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </output>" +
        "        </operation>" +

        // getFortuneByDictionary operation
        "        <operation name = \"getFortuneByDictionary\">" +
        "            <soap:operation/>" +
        "            <input>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </input>" +
        "            <output>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </output>" +
        "        </operation>" +

        "    </binding>" +

        "    <service name = \"FortuneService\">" +
        "        <documentation>Returns XML-formatted fortunes</documentation>" +
        "        <port name = \"FortunePort\" binding = \"tns:FortuneBinding\">" +
        "            <soap:address location = \"http://www.lemurlabs.com:80/rpcrouter\"/>" +
        "        </port>" +
        "    </service>" + 
        "</definitions>";

    //----------------------------------------------------------------------------

    private static final String BAD_SCHEMA_NO_SEQUENCE_FORTUNE_XML = 
        "<?xml version = \"1.0\"?>" +
        "<definitions name = \"FortuneService\" " +
        "targetNamespace = \"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.wsdl\" " +
        "xmlns:tns=\"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.wsdl\" " +
        "xmlns:xsd = \"http://www.w3.org/1999/XMLSchema\" " +
        "xmlns:soap = \"http://schemas.xmlsoap.org/wsdl/soap/\" " +
        "xmlns = \"http://schemas.xmlsoap.org/wsdl/\">" +

        // types
        "    <types>" +
        "    <schema targetNamespace = \"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.xsd\" " +
        "xmlns = \"http://www.w3.org/1999/XMLSchema\">" +

        "        <complexType name = \"ArrayOfString\" base = \"soap:Array\">" +
        "\t    <notSequence>" +
        "\t\t<element name = \"item\" type = \"xsd:string\"/>" +
        "\t    </notSequence>" +
        "        </complexType>" +

        "        </schema>" +
        "    </types>" + 

        // getAnyFortune messages
        "    <message name = \"getAnyFortuneRequest\"/>" +
        "    <message name = \"getAnyFortuneResponse\">" +
        "        <part name = \"return\" type = \"xsd:string\"/>" +
        "    </message>" +

        // getDictionaryNameList messages
        "    <message name = \"getDictionaryNameListRequest\"/>" +
        "    <message name = \"getDictionaryNameListResponse\">" +
        "        <part name = \"return\" type = \"tns:ArrayOfString\"/>" +
        "    </message>" +

        // getFortuneByDictionary messages
        "    <message name = \"getFortuneByDictionaryRequest\">" +
        "        <part name = \"dictionaryName\" type=\"xsd:string\"/>" +
        "    </message>" +

        "    <message name = \"getFortuneByDictionaryResponse\">" +
        "        <part name = \"return\" type=\"xsd:string\"/>" +
        "    </message>" +

        // port
        "    <portType name = \"FortunePortType\">" +

        // getAnyFortune operation
        "        <operation name = \"getAnyFortune\">" +
        "            <input message = \"tns:getAnyFortuneRequest\" name=\"getAnyFortune\"/>" +
        "            <output message = \"tns:getAnyFortuneResponse\" name=\"getAnyFortuneResponse\"/>" +
        "        </operation>" +

        // getDictionaryNameList operation
        "        <operation name = \"getDictionaryNameList\">" +
        "            <input message = \"tns:getDictionaryNameListRequest\" name=\"getDictionaryNameList\"/>" +
        "            <output message = \"tns:getDictionaryNameListResponse\" name=\"getDictionaryNameListResponse\"/>" +
        "        </operation>" +

        // getFortuneByDictionary operation
        "        <operation name = \"getFortuneByDictionary\">" +
        "            <input message = \"tns:getFortuneByDictionaryRequest\" name=\"getFortuneByDictionary\"/>" +
        "            <output message = \"tns:getFortuneByDictionaryResponse\" name=\"getFortuneByDictionaryResponse\" />" +
        "        </operation>" +

        "    </portType>" +

        // soap binding
        "    <binding name = \"FortuneBinding\" type = \"tns:FortunePortType\">" +

        "        <soap:binding style = \"rpc\" transport = \"http://schemas.xmlsoap.org/soap/http\"/>" +

        // getAnyFortune operation
        "        <operation name = \"getAnyFortune\">" +
        "            <soap:operation/>" +
        "            <input>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </input>" +
        "            <output>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </output>" +
        "        </operation>" +

        // getDictionaryNameList operation
        "        <operation name = \"getDictionaryNameList\">" +
        "            <soap:operation/>" +
        "            <input>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </input>" +
        "            <output>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </output>" +
        "        </operation>" +

        // getFortuneByDictionary operation
        "        <operation name = \"getFortuneByDictionary\">" +
        "            <soap:operation/>" +
        "            <input>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </input>" +
        "            <output>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </output>" +
        "        </operation>" +

        "    </binding>" +

        "    <service name = \"FortuneService\">" +
        "        <documentation>Returns XML-formatted fortunes</documentation>" +
        "        <port name = \"FortunePort\" binding = \"tns:FortuneBinding\">" +
        "            <soap:address location = \"http://www.lemurlabs.com:80/rpcrouter\"/>" +
        "        </port>" +
        "    </service>" + 
        "</definitions>";

    //----------------------------------------------------------------------------

    private static final String BAD_SCHEMA_NO_ELEMENT_FORTUNE_XML = 
        "<?xml version = \"1.0\"?>" +
        "<definitions name = \"FortuneService\" " +
        "targetNamespace = \"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.wsdl\" " +
        "xmlns:tns=\"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.wsdl\" " +
        "xmlns:xsd = \"http://www.w3.org/1999/XMLSchema\" " +
        "xmlns:soap = \"http://schemas.xmlsoap.org/wsdl/soap/\" " +
        "xmlns = \"http://schemas.xmlsoap.org/wsdl/\">" +

        // types
        "    <types>" +
        "    <schema targetNamespace = \"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.xsd\" " +
        "xmlns = \"http://www.w3.org/1999/XMLSchema\">" +

        "        <complexType name = \"ArrayOfString\" base = \"soap:Array\">" +
        "\t    <all>" +
        "\t    </all>" +
        "        </complexType>" +

        "        </schema>" +
        "    </types>" + 

        // getAnyFortune messages
        "    <message name = \"getAnyFortuneRequest\"/>" +
        "    <message name = \"getAnyFortuneResponse\">" +
        "        <part name = \"return\" type = \"xsd:string\"/>" +
        "    </message>" +

        // getDictionaryNameList messages
        "    <message name = \"getDictionaryNameListRequest\"/>" +
        "    <message name = \"getDictionaryNameListResponse\">" +
        "        <part name = \"return\" type = \"tns:ArrayOfString\"/>" +
        "    </message>" +

        // getFortuneByDictionary messages
        "    <message name = \"getFortuneByDictionaryRequest\">" +
        "        <part name = \"dictionaryName\" type=\"xsd:string\"/>" +
        "    </message>" +

        "    <message name = \"getFortuneByDictionaryResponse\">" +
        "        <part name = \"return\" type=\"xsd:string\"/>" +
        "    </message>" +

        // port
        "    <portType name = \"FortunePortType\">" +

        // getAnyFortune operation
        "        <operation name = \"getAnyFortune\">" +
        "            <input message = \"tns:getAnyFortuneRequest\" name=\"getAnyFortune\"/>" +
        "            <output message = \"tns:getAnyFortuneResponse\" name=\"getAnyFortuneResponse\"/>" +
        "        </operation>" +

        // getDictionaryNameList operation
        "        <operation name = \"getDictionaryNameList\">" +
        "            <input message = \"tns:getDictionaryNameListRequest\" name=\"getDictionaryNameList\"/>" +
        "            <output message = \"tns:getDictionaryNameListResponse\" name=\"getDictionaryNameListResponse\"/>" +
        "        </operation>" +

        // getFortuneByDictionary operation
        "        <operation name = \"getFortuneByDictionary\">" +
        "            <input message = \"tns:getFortuneByDictionaryRequest\" name=\"getFortuneByDictionary\"/>" +
        "            <output message = \"tns:getFortuneByDictionaryResponse\" name=\"getFortuneByDictionaryResponse\" />" +
        "        </operation>" +

        "    </portType>" +

        // soap binding
        "    <binding name = \"FortuneBinding\" type = \"tns:FortunePortType\">" +

        "        <soap:binding style = \"rpc\" transport = \"http://schemas.xmlsoap.org/soap/http\"/>" +

        // getAnyFortune operation
        "        <operation name = \"getAnyFortune\">" +
        "            <soap:operation/>" +
        "            <input>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </input>" +
        "            <output>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </output>" +
        "        </operation>" +

        // getDictionaryNameList operation
        "        <operation name = \"getDictionaryNameList\">" +
        "            <soap:operation/>" +
        "            <input>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </input>" +
        "            <output>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </output>" +
        "        </operation>" +

        // getFortuneByDictionary operation
        "        <operation name = \"getFortuneByDictionary\">" +
        "            <soap:operation/>" +
        "            <input>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </input>" +
        "            <output>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
        "            </output>" +
        "        </operation>" +

        "    </binding>" +

        "    <service name = \"FortuneService\">" +
        "        <documentation>Returns XML-formatted fortunes</documentation>" +
        "        <port name = \"FortunePort\" binding = \"tns:FortuneBinding\">" +
        "            <soap:address location = \"http://www.lemurlabs.com:80/rpcrouter\"/>" +
        "        </port>" +
        "    </service>" + 
        "</definitions>";

    //----------------------------------------------------------------------------

    private static final String BAD_XMETHODS_FOOTER = 
        "    <message name = \"getAllSOAPServicesRequest\"/>" +
        "    <message name = \"getAllSOAPServicesResponse\">" +
        "        <part name = \"return\" element = \"xsdl:itemArray\"/>" +
        "    </message>" +

        "    <message name = \"getSOAPServiceRequest\"/>" +
        "    <message name = \"getSoapServiceResponse\">" +
        "        <part name = \"return\" element = \"xsdl:SOAPService\"/>" +
        "    </message>" +

        "    <portType name = \"XMethodsListingsPortType\">" +
        "        <operation name = \"getAllSOAPServices\">" +
        "            <input message = \"tns:getAllSOAPServicesRequest\" name = \"getAllSOAPServices\"/>" +
        "            <output message = \"tns:getAllSOAPServicesResponse\" name = \"getAllSOAPServicesResponse\"/>" +
        "        </operation>" +

        "        <operation name = \"getSOAPService\">" +
        "            <input message = \"tns:getSOAPServiceRequest\" name = \"getSOAPService\"/>" +
        "            <output message = \"tns:getSoapServiceResponse\" name = \"getSoapServiceResponse\"/>" +
        "        </operation>" +
        "    </portType>" +

        "    <binding name = \"XMethodsListingsBinding\" type = \"tns:XMethodsListingsPortType\">" +
        "        <soap:binding style = \"rpc\" transport = \"http://schemas.xmlsoap.org/soap/http\"/>" +
        "        <operation name = \"getAllSOAPServices\">" +
        "            <soap:operation soapAction=\"\"/>" +
        "            <input>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:xmethodsServicesManager\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding\"/>" +
        "            </input>" +
        "            <output>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:xmethodsServicesManager\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding\"/>" +
        "            </output>" +
        "        </operation>" +

        "        <operation name = \"getSOAPService\">" +
        "            <soap:operation soapAction=\"\"/>" +
        "            <input>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:xmethodsServicesManager\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding\"/>" +
        "            </input>" +
        "            <output>" +
        "                <soap:body use = \"encoded\" namespace = \"urn:xmethodsServicesManager\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding\"/>" +
        "            </output>" +
        "        </operation>" +
        "    </binding>" +

        "    <service name = \"XMethodsListingsService\">" +
        "        <documentation>Provides service listings from XMethods directory</documentation>" +

        "        <port name = \"XMethodsListingsPort\" binding = \"tns:XMethodsListingsBinding\">" +
        "            <soap:address location = \"http://www.xmethods.net:80/soap/servlet/rpcrouter\"/>" +
        "        </port>" +
        "    </service>" + 
        "</definitions>";

    /**
     * Listing-service WSDL whose SOAPService complexType wraps its twelve fields in a NotSequence
     * element instead of sequence, so a lookup for a sequence under that complexType finds none.
     * The itemArray element refers to SOAPService as its item type, so the responses of both
     * operations lead to the broken struct, directly or through the array.
     */
    private static final String BAD_SCHEMA_NO_SEQUENCE_XMETHODS_XML =
	"<?xml version = \"1.0\"?>" +
	"<definitions name = \"XMethodsListingsService\" " +
	   	"xmlns:xsd = \"http://www.w3.org/1999/XMLSchema\" " +
	   	"xmlns:soap = \"http://schemas.xmlsoap.org/wsdl/soap/\" " +
	   	"targetNamespace = \"http://www.xmethods.net/sd/services/XMethodsListingsService.wsdl\" " +
		"xmlns:tns=\"http://www.xmethods.net/sd/services/XMethodsListingsService.wsdl\" " +
	   	"xmlns = \"http://schemas.xmlsoap.org/wsdl/\" " +
	   	"xmlns:xsdl = \"http://www.xmethods.net/XMethodsListingsService.xsd\">" +
	"    <types>" +
	"        <schema targetNamespace = \"http://www.xmethods.net/XMethodsListingsService.xsd\" " +
	   	"xmlns = \"http://www.w3.org/1999/XMLSchema\">" +
	"            <element name = \"SOAPService\">" +
	"                <complexType>" +
	"                    <NotSequence>" +
	"                        <element name = \"name\" type = \"string\"/>" +
	"                        <element name = \"owner\" type = \"string\"/>" +
	"                        <element name = \"description\" type = \"string\"/>" +
	"                        <element name = \"homepageURL\" type = \"string\"/>" +
	"                        <element name = \"endpoint\" type = \"string\"/>" +
	"                        <element name = \"SOAPAction\" type = \"string\"/>" +
	"                        <element name = \"methodNamespaceURI\" type = \"string\"/>" +
	"                        <element name = \"methodName\" type = \"string\"/>" +
	"                        <element name = \"wsdlURL\" type = \"string\"/>" +
	"                        <element name = \"instructions\" type = \"string\"/>" +
	"                        <element name = \"contact_email\" type = \"string\"/>" +
	"                        <element name = \"serverImplementation\" type = \"string\"/>" +
	"                    </NotSequence>" +
	"                </complexType>" +
	"            </element>" +
	"            <element name = \"itemArray\">" +
	"                <complexType name = \"ArrayOfSOAPService\" base = \"soap:Array\">" +
	"                    <sequence>" +
	"                        <element name = \"item\" type = \"xsdl:SOAPService\"/>" +
	"                    </sequence>" +
	"                </complexType>" +
	"            </element>" +
	"        </schema>" +
	"    </types>" +
	"    <message name = \"getAllSOAPServicesRequest\"/>" +
	"    <message name = \"getAllSOAPServicesResponse\">" +
	"        <part name = \"return\" element = \"xsdl:itemArray\"/>" +
	"    </message>" +
	"    <message name = \"getSOAPServiceRequest\"/>" +
	"    <message name = \"getSoapServiceResponse\">" +
	"        <part name = \"return\" element = \"xsdl:SOAPService\"/>" +
	"    </message>" +
	"    <portType name = \"XMethodsListingsPortType\">" +
	"        <operation name = \"getAllSOAPServices\">" +
	"            <input message = \"tns:getAllSOAPServicesRequest\" name = \"getAllSOAPServices\"/>" +
	"            <output message = \"tns:getAllSOAPServicesResponse\" " +
		"name = \"getAllSOAPServicesResponse\"/>" +
	"        </operation>" +
	"        <operation name = \"getSOAPService\">" +
	"            <input message = \"tns:getSOAPServiceRequest\" name = \"getSOAPService\"/>" +
	"            <output message = \"tns:getSoapServiceResponse\" name = \"getSoapServiceResponse\"/>" +
	"        </operation>" +
	"    </portType>" +
	"    <binding name = \"XMethodsListingsBinding\" type = \"tns:XMethodsListingsPortType\">" +
	"        <soap:binding style = \"rpc\" transport = \"http://schemas.xmlsoap.org/soap/http\"/>" +
	"        <operation name = \"getAllSOAPServices\">" +
	"            <soap:operation soapAction=\"\"/>" +
	"            <input>" +
	"                <soap:body " +
	"use = \"encoded\" namespace = \"urn:xmethodsServicesManager\" " +
	"encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding\"/>" +
	"            </input>" +
	"            <output>" +
	"                <soap:body " +
	"use = \"encoded\" namespace = \"urn:xmethodsServicesManager\" " +
	"encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding\"/>" +
	"            </output>" +
	"        </operation>" +
	"        <operation name = \"getSOAPService\">" +
	"            <soap:operation soapAction=\"\"/>" +
	"            <input>" +
	"                <soap:body " +
	"use = \"encoded\" " +
	"namespace = \"urn:xmethodsServicesManager\" " +
	"encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding\"/>" +
	"            </input>" +
	"            <output>" +
	"                <soap:body " +
	"use = \"encoded\" namespace = \"urn:xmethodsServicesManager\" " +
	"encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding\"/>" +
	"            </output>" +
	"        </operation>" +
	"    </binding>" +
	"    <service name = \"XMethodsListingsService\">" +
	"        <documentation>Provides service listings from XMethods directory</documentation>" +
	"        <port name = \"XMethodsListingsPort\" binding = \"tns:XMethodsListingsBinding\">" +
	"            <soap:address " +
	"location = \"http://www.xmethods.net:80/soap/servlet/rpcrouter\"/>" +
	"        </port>" +
	"    </service>" +
	"</definitions>";

    /**
     * Listing-service WSDL with the SOAPService sequence present but empty. It covers the case
     * where the container exists and holds zero elements, as opposed to a missing container.
     * testSchemaNoElementsInStruct shows the result expected for the MyClass version of this case:
     * a struct with no fields, not an exception.
     */
    private static final String BAD_SCHEMA_NO_ELEMENTS_XMETHODS_XML =
	"<?xml version = \"1.0\"?>" +
	"<definitions name = \"XMethodsListingsService\" " +
	   	"xmlns:xsd = \"http://www.w3.org/1999/XMLSchema\" " +
	   	"xmlns:soap = \"http://schemas.xmlsoap.org/wsdl/soap/\" " +
	   	"targetNamespace = \"http://www.xmethods.net/sd/services/XMethodsListingsService.wsdl\" " +
		"xmlns:tns=\"http://www.xmethods.net/sd/services/XMethodsListingsService.wsdl\" " +
	   	"xmlns = \"http://schemas.xmlsoap.org/wsdl/\" " +
	   	"xmlns:xsdl = \"http://www.xmethods.net/XMethodsListingsService.xsd\">" +
	"    <types>" +
	"        <schema targetNamespace = \"http://www.xmethods.net/XMethodsListingsService.xsd\" " +
	   	"xmlns = \"http://www.w3.org/1999/XMLSchema\">" +
	"            <element name = \"SOAPService\">" +
	"                <complexType>" +
	"                    <sequence>" +
	"                    </sequence>" +
	"                </complexType>" +
	"            </element>" +
	"            <element name = \"itemArray\">" +
	"                <complexType name = \"ArrayOfSOAPService\" base = \"soap:Array\">" +
	"                    <sequence>" +
	"                        <element name = \"item\" type = \"xsdl:SOAPService\"/>" +
	"                    </sequence>" +
	"                </complexType>" +
	"            </element>" +
	"        </schema>" +
	"    </types>" +
	"    <message name = \"getAllSOAPServicesRequest\"/>" +
	"    <message name = \"getAllSOAPServicesResponse\">" +
	"        <part name = \"return\" element = \"xsdl:itemArray\"/>" +
	"    </message>" +
	"    <message name = \"getSOAPServiceRequest\"/>" +
	"    <message name = \"getSoapServiceResponse\">" +
	"        <part name = \"return\" element = \"xsdl:SOAPService\"/>" +
	"    </message>" +
	"    <portType name = \"XMethodsListingsPortType\">" +
	"        <operation name = \"getAllSOAPServices\">" +
	"            <input message = \"tns:getAllSOAPServicesRequest\" name = \"getAllSOAPServices\"/>" +
	"            <output message = \"tns:getAllSOAPServicesResponse\" " +
		"name = \"getAllSOAPServicesResponse\"/>" +
	"        </operation>" +
	"        <operation name = \"getSOAPService\">" +
	"            <input message = \"tns:getSOAPServiceRequest\" name = \"getSOAPService\"/>" +
	"            <output message = \"tns:getSoapServiceResponse\" name = \"getSoapServiceResponse\"/>" +
	"        </operation>" +
	"    </portType>" +
	"    <binding name = \"XMethodsListingsBinding\" type = \"tns:XMethodsListingsPortType\">" +
	"        <soap:binding style = \"rpc\" transport = \"http://schemas.xmlsoap.org/soap/http\"/>" +
	"        <operation name = \"getAllSOAPServices\">" +
	"            <soap:operation soapAction=\"\"/>" +
	"            <input>" +
	"                <soap:body " +
	"use = \"encoded\" namespace = \"urn:xmethodsServicesManager\" " +
	"encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding\"/>" +
	"            </input>" +
	"            <output>" +
	"                <soap:body " +
	"use = \"encoded\" namespace = \"urn:xmethodsServicesManager\" " +
	"encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding\"/>" +
	"            </output>" +
	"        </operation>" +
	"        <operation name = \"getSOAPService\">" +
	"            <soap:operation soapAction=\"\"/>" +
	"            <input>" +
	"                <soap:body " +
	"use = \"encoded\" " +
	"namespace = \"urn:xmethodsServicesManager\" " +
	"encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding\"/>" +
	"            </input>" +
	"            <output>" +
	"                <soap:body " +
	"use = \"encoded\" namespace = \"urn:xmethodsServicesManager\" " +
	"encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding\"/>" +
	"            </output>" +
	"        </operation>" +
	"    </binding>" +
	"    <service name = \"XMethodsListingsService\">" +
	"        <documentation>Provides service listings from XMethods directory</documentation>" +
	"        <port name = \"XMethodsListingsPort\" binding = \"tns:XMethodsListingsBinding\">" +
	"            <soap:address " +
	"location = \"http://www.xmethods.net:80/soap/servlet/rpcrouter\"/>" +
	"        </port>" +
	"    </service>" +
	"</definitions>";

    /**
     * Fortune WSDL with two schemas. The SOAPService struct's first field, tempArray, has the
     * unprefixed type ArrayOfString, which is declared in the other schema. getFortuneByDictionary
     * returns that struct, so resolving its fields means following a type reference from one
     * schema to another. getDictionaryNameList returns tns:ArrayOfString directly.
     */
    private static final String ARRAY_IN_STRUCT_SCHEMA_FORTUNE_XML =
	"<?xml version = \"1.0\"?>" +
	"<definitions name = \"FortuneService\" " +
	    "targetNamespace = \"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.wsdl\" " +
	    "xmlns:tns=\"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.wsdl\" " +
	    "xmlns:xsd = \"http://www.w3.org/1999/XMLSchema\" " +
	    "xmlns:soap = \"http://schemas.xmlsoap.org/wsdl/soap/\" " +
	    "xmlns = \"http://schemas.xmlsoap.org/wsdl/\">" +
	"    <types>" +
	"    <schema targetNamespace = \"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.xsd\" " +
		"xmlns = \"http://www.w3.org/1999/XMLSchema\">" +
	"        <complexType name = \"ArrayOfString\" base = \"soap:Array\">" +
	"\t    <all>" +
	"\t\t<element name = \"item\" type = \"xsd:string\"/>" +
	"\t    </all>" +
	"        </complexType>" +
	"        </schema>" +
	"    <schema targetNamespace = \"http://www.xmethods.net/XMethodsListingsService.xsd\" " +
		"xmlns = \"http://www.w3.org/1999/XMLSchema\">" +
	"            <element name = \"SOAPService\">" +
	"                <complexType>" +
	"                    <sequence>" +
	"                        <element name = \"tempArray\" type = \"ArrayOfString\"/>" +
	"                        <element name = \"name\" type = \"string\"/>" +
	"                        <element name = \"owner\" type = \"string\"/>" +
	"                        <element name = \"description\" type = \"string\"/>" +
	"                        <element name = \"homepageURL\" type = \"string\"/>" +
	"                        <element name = \"endpoint\" type = \"string\"/>" +
	"                        <element name = \"SOAPAction\" type = \"string\"/>" +
	"                        <element name = \"methodNamespaceURI\" type = \"string\"/>" +
	"                        <element name = \"methodName\" type = \"string\"/>" +
	"                        <element name = \"wsdlURL\" type = \"string\"/>" +
	"                        <element name = \"instructions\" type = \"string\"/>" +
	"                        <element name = \"contact_email\" type = \"string\"/>" +
	"                        <element name = \"serverImplementation\" type = \"string\"/>" +
	"                    </sequence>" +
	"                </complexType>" +
	"            </element>" +
	"    </schema>" +
	"    </types>" +
	"    <message name = \"getAnyFortuneRequest\"/>" +
	"    <message name = \"getAnyFortuneResponse\">" +
	"        <part name = \"return\" type = \"xsd:string\"/>" +
	"    </message>" +
	"    <message name = \"getDictionaryNameListRequest\"/>" +
	"    <message name = \"getDictionaryNameListResponse\">" +
	"        <part name = \"return\" type = \"tns:ArrayOfString\"/>" +
	"    </message>" +
	"    <message name = \"getFortuneByDictionaryRequest\">" +
	"        <part name = \"dictionaryName\" type=\"xsd:string\"/>" +
	"    </message>" +
	"    <message name = \"getFortuneByDictionaryResponse\">" +
	"        <part name = \"return\" type=\"xsdl:SOAPService\"/>" +
	"    </message>" +
	"    <portType name = \"FortunePortType\">" +
	"        <operation name = \"getAnyFortune\">" +
	"            <input message = \"tns:getAnyFortuneRequest\" name=\"getAnyFortune\"/>" +
	"            <output message = \"tns:getAnyFortuneResponse\" name=\"getAnyFortuneResponse\"/>" +
	"        </operation>" +
	"        <operation name = \"getDictionaryNameList\">" +
	"            <input message = \"tns:getDictionaryNameListRequest\" name=\"getDictionaryNameList\"/>" +
	"            <output message = \"tns:getDictionaryNameListResponse\" " +
		"name=\"getDictionaryNameListResponse\"/>" +
	"        </operation>" +
	"        <operation name = \"getFortuneByDictionary\">" +
	"            <input message = \"tns:getFortuneByDictionaryRequest\" name=\"getFortuneByDictionary\"/>" +
	"            <output message = \"tns:getFortuneByDictionaryResponse\" " +
		"name=\"getFortuneByDictionaryResponse\" />" +
	"        </operation>" +
	"    </portType>" +
	"    <binding name = \"FortuneBinding\" type = \"tns:FortunePortType\">" +
	"        <soap:binding style = \"rpc\" transport = \"http://schemas.xmlsoap.org/soap/http\"/>" +
	"        <operation name = \"getAnyFortune\">" +
	"            <soap:operation/>" +
	"            <input>" +
	"                <soap:body use = \"encoded\" " +
	"namespace = \"urn:lemurlabs-Fortune\" " +
	"encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
	"            </input>" +
	"            <output>" +
	"                <soap:body use = \"encoded\" " +
	"namespace = \"urn:lemurlabs-Fortune\" " +
	"encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
	"            </output>" +
	"        </operation>" +
	"        <operation name = \"getDictionaryNameList\">" +
	"            <soap:operation/>" +
	"            <input>" +
	"                <soap:body use = \"encoded\" " +
	"namespace = \"urn:lemurlabs-Fortune\" " +
	"encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
	"            </input>" +
	"            <output>" +
	"                <soap:body use = \"encoded\" " +
	"namespace = \"urn:lemurlabs-Fortune\" " +
	"encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
	"            </output>" +
	"        </operation>" +
	"        <operation name = \"getFortuneByDictionary\">" +
	"            <soap:operation/>" +
	"            <input>" +
	"                <soap:body use = \"encoded\" " +
	"namespace = \"urn:lemurlabs-Fortune\" " +
	"encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
	"            </input>" +
	"            <output>" +
	"                <soap:body use = \"encoded\" " +
	"namespace = \"urn:lemurlabs-Fortune\" " +
	"encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>" +
	"            </output>" +
	"        </operation>" +
	"    </binding>" +
	"    <service name = \"FortuneService\">" +
	"        <documentation>Returns XML-formatted fortunes</documentation>" +
	"        <port name = \"FortunePort\" binding = \"tns:FortuneBinding\">" +
	"            <soap:address location = \"http://www.lemurlabs.com:80/rpcrouter\"/>" +
	"        </port>" +
	"    </service>" +
	"</definitions>";

    /**
     * Output message name of the toUpper operation, the form getReturn takes; the portType writes
     * it with the s0 prefix.
     */
    public static final String STRING_UTIL_OUTPUT = "toUpperOutput";
    /**
     * Input message name of the toUpper operation, the key getArguments looks up among the message
     * elements.
     */
    public static final String STRING_UTIL_INPUT = "toUpperInput";

    /**
     * Expected arguments of toUpperInput: the children of the toUpper wrapper element in sequence
     * order, arg1 as String and arg2 as primitive int. The nullable attribute on arg1 does not
     * change its mapping. setUp reassigns the array before every test, and testArguments compares
     * each slot by equality.
     */
    private static Argument[] STRING_UTIL_ARGS;
    /**
     * Expected return of toUpperOutput: the single return child of the toUpperResponse wrapper, as
     * String. testReturnArgument compares against it.
     */
    private static Argument STRING_UTIL_RETURN;

    /**
     * Document/literal WSDL in which each message has one part named parameters that points at a
     * wrapper element, and the operation's real arguments are that element's sequence children.
     * The schema uses an older XML Schema namespace under the xsd prefix, declared on the types
     * element rather than on definitions. testArguments and testReturnArgument parse inline copies
     * that differ only in the soap:address host.
     */
    public static final String STRING_UTIL_XML =
"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
"<definitions name=\"StringUtil\" targetNamespace=\"http://tempuri.org/\" " +
" xmlns=\"http://schemas.xmlsoap.org/wsdl/\" " +
" xmlns:s0=\"http://tempuri.org/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\">" +
"  <types xmlns:xsd=\"http://www.w3.org/2000/10/XMLSchema\">" +
"    <xsd:schema attributeFormDefault=\"qualified\" " +
"     elementFormDefault=\"qualified\" targetNamespace=\"http://tempuri.org/\">" +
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
"      <soap:address location=\"http://soaphost.example:80/rpc/StringUtil\"/>" +
"    </port>" +
"  </service>" +
"</definitions>";
    
    /**
     * rpc/encoded echo-service WSDL in which the binding comes before the portType and the
     * portType before the messages, so resolving references has to work by name regardless of
     * document order. The array types are SOAP-ENC:Array restrictions that carry both a sequence
     * of item elements and an arrayType attribute. SOAPStruct uses an all group that lists
     * varString first. echoVoid has empty request and response messages, and every operation
     * shares one soapAction.
     */
    private String HP_SOAP_NEW_ECHO_SERVICE_WSDL = 
      "<?xml version=\"1.0\"?>\n" +
      "<definitions name=\"InteropTest\" targetNamespace=\"http://soapinterop.org/\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:tns=\"http://soapinterop.org/\" xmlns:s=\"http://soapinterop.org/xsd\" xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\">\n" +
      "    <types>\n" +
      "        <schema xmlns=\"http://www.w3.org/2001/XMLSchema\" targetNamespace=\"http://soapinterop.org/xsd\">\n" +

      "            <complexType name=\"ArrayOfstring\">\n" +
      "                <complexContent>\n" +
      "                    <restriction base=\"SOAP-ENC:Array\">\n" +
      "                        <sequence>\n" +
      "                            <element name=\"item\" type=\"string\" maxOccurs=\"unbounded\"/>\n" +
      "                        </sequence>\n"+
      "                        <attribute ref=\"SOAP-ENC:arrayType\" wsdl:arrayType=\"string[]\"/>\n"+
      "                    </restriction>\n"+
      "                </complexContent>\n"+
      "            </complexType>\n" +

      "            <complexType name=\"ArrayOfint\">\n" +
      "                <complexContent>\n" +
      "                    <restriction base=\"SOAP-ENC:Array\">\n" +
      "                        <sequence>\n" +
      "                            <element name=\"item\" type=\"int\" maxOccurs=\"unbounded\"/>\n" +
      "                        </sequence>\n"+
      "                        <attribute ref=\"SOAP-ENC:arrayType\" wsdl:arrayType=\"int[]\"/>\n"+
      "                    </restriction>\n"+
      "                </complexContent>\n"+
      "            </complexType>\n" +

      "            <complexType name=\"ArrayOffloat\">\n" +
      "                <complexContent>\n" +
      "                    <restriction base=\"SOAP-ENC:Array\">\n" +
      "                        <sequence>\n" +
      "                            <element name=\"item\" type=\"float\" maxOccurs=\"unbounded\"/>\n" +
      "                        </sequence>\n"+
      "                        <attribute ref=\"SOAP-ENC:arrayType\" wsdl:arrayType=\"float[]\"/>\n"+
      "                    </restriction>\n"+
      "                </complexContent>\n"+
      "            </complexType>\n" +
    
      "            <complexType name=\"ArrayOfSOAPStruct\">\n" +
      "                <complexContent>\n" +
      "                    <restriction base=\"SOAP-ENC:Array\">\n" +
      "                        <sequence>\n" +
      "                            <element name=\"item\" type=\"s:SOAPStruct\" maxOccurs=\"unbounded\"/>\n" +
      "                        </sequence>\n"+
      "                        <attribute ref=\"SOAP-ENC:arrayType\" wsdl:arrayType=\"s:SOAPStruct[]\"/>\n"+
      "                    </restriction>\n"+
      "                </complexContent>\n"+
      "            </complexType>\n" +
    
      "            <complexType name=\"SOAPStruct\">\n" +
      "                <all>\n" +
      "                    <element name=\"varString\" type=\"string\"/>\n" +
      "                    <element name=\"varInt\" type=\"int\"/>\n" +
      "                    <element name=\"varFloat\" type=\"float\"/>\n" +
      "                </all>\n" +
      "            </complexType>\n" +

      "        </schema>\n" +
      "    </types>\n\n" +
    
      "    <binding name=\"InteropTestSoapBinding\" type=\"tns:InteropTestPortType\">\n" +
      "        <soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>\n" +
      "        <operation name=\"echoString\">\n" +
      "            <soap:operation soapAction=\"http://soapinterop.org/\"/>\n"+
      "            <input>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </input>\n"+
      "            <output>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </output>\n"+
      "        </operation>\n"+
      "        <operation name=\"echoStringArray\">\n" +
      "            <soap:operation soapAction=\"http://soapinterop.org/\"/>\n"+
      "            <input>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </input>\n"+
      "            <output>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </output>\n"+
      "        </operation>\n" +
      "        <operation name=\"echoInteger\">\n" +
      "            <soap:operation soapAction=\"http://soapinterop.org/\"/>\n"+
      "            <input>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </input>\n"+
      "            <output>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </output>\n"+
      "        </operation>\n" +
      "        <operation name=\"echoIntegerArray\">\n" +
      "            <soap:operation soapAction=\"http://soapinterop.org/\"/>\n"+
      "            <input>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </input>\n"+
      "            <output>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </output>\n"+
      "        </operation>\n" +
      "        <operation name=\"echoFloat\">\n" +
      "            <soap:operation soapAction=\"http://soapinterop.org/\"/>\n"+
      "            <input>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </input>\n"+
      "            <output>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </output>\n"+
      "        </operation>\n" +
      "        <operation name=\"echoFloatArray\">\n" +
      "            <soap:operation soapAction=\"http://soapinterop.org/\"/>\n"+
      "            <input>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </input>\n"+
      "            <output>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </output>\n"+
      "        </operation>\n" +                
      "        <operation name=\"echoStruct\">\n" +
      "            <soap:operation soapAction=\"http://soapinterop.org/\"/>\n"+
      "            <input>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </input>\n"+
      "            <output>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </output>\n"+
      "        </operation>\n" +
      "        <operation name=\"echoStructArray\">\n" +
      "            <soap:operation soapAction=\"http://soapinterop.org/\"/>\n"+
      "            <input>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </input>\n"+
      "            <output>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </output>\n"+
      "        </operation>\n" +
      "        <operation name=\"echoVoid\">\n" +
      "            <soap:operation soapAction=\"http://soapinterop.org/\"/>\n"+
      "            <input>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </input>\n"+
      "            <output>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </output>\n"+
      "        </operation>\n" +
      "        <operation name=\"echoBase64\">\n" +
      "            <soap:operation soapAction=\"http://soapinterop.org/\"/>\n"+
      "            <input>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </input>\n"+
      "            <output>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </output>\n"+
      "        </operation>\n" +
      "        <operation name=\"echoDate\">\n" +
      "            <soap:operation soapAction=\"http://soapinterop.org/\"/>\n"+
      "            <input>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </input>\n"+
      "            <output>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </output>\n"+
      "        </operation>\n" +
      "        <operation name=\"echoDecimal\">\n" +
      "            <soap:operation soapAction=\"http://soapinterop.org/\"/>\n"+
      "            <input>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </input>\n"+
      "            <output>\n"+
      "                <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n"+
      "            </output>\n"+
      "        </operation>\n" +
      "    </binding>\n\n"+
    
      "    <portType name=\"InteropTestPortType\">\n" +
      "        <operation name=\"echoString\" parameterOrder=\"inputString\">\n" +
      "            <input message=\"tns:echoStringRequest\" name=\"echoString\"/>\n"+
      "            <output message=\"tns:echoStringResponse\" name=\"echoStringResponse\"/>\n"+
      "        </operation>\n"+
      "        <operation name=\"echoStringArray\" parameterOrder=\"inputStringArray\">\n" +
      "            <input message=\"tns:echoStringArrayRequest\" name=\"echoStringArray\"/>\n"+
      "            <output message=\"tns:echoStringArrayResponse\" name=\"echoStringArrayResponse\"/>\n"+
      "        </operation>\n"+
      "        <operation name=\"echoInteger\" parameterOrder=\"inputInteger\">\n" +
      "            <input message=\"tns:echoIntegerRequest\" name=\"echoInteger\"/>\n"+
      "            <output message=\"tns:echoIntegerResponse\" name=\"echoIntegerResponse\"/>\n"+
      "        </operation>\n"+
      "        <operation name=\"echoIntegerArray\" parameterOrder=\"inputIntegerArray\">\n" +
      "            <input message=\"tns:echoIntegerArrayRequest\" name=\"echoIntegerArray\"/>\n"+
      "            <output message=\"tns:echoIntegerArrayResponse\" name=\"echoIntegerArrayResponse\"/>\n"+
      "        </operation>\n"+
      "        <operation name=\"echoFloat\" parameterOrder=\"inputFloat\">\n" +
      "            <input message=\"tns:echoFloatRequest\" name=\"echoFloat\"/>\n"+
      "            <output message=\"tns:echoFloatResponse\" name=\"echoFloatResponse\"/>\n"+
      "        </operation>\n"+
      "        <operation name=\"echoFloatArray\" parameterOrder=\"inputFloatArray\">\n" +
      "            <input message=\"tns:echoFloatArrayRequest\" name=\"echoFloatArray\"/>\n"+
      "            <output message=\"tns:echoFloatArrayResponse\" name=\"echoFloatArrayResponse\"/>\n"+
      "        </operation>\n"+
      "        <operation name=\"echoStruct\" parameterOrder=\"inputStruct\">\n" +
      "            <input message=\"tns:echoStructRequest\" name=\"echoStruct\"/>\n"+
      "            <output message=\"tns:echoStructResponse\" name=\"echoStructResponse\"/>\n"+
      "        </operation>\n"+
      "        <operation name=\"echoStructArray\" parameterOrder=\"inputStructArray\">\n" +
      "            <input message=\"tns:echoStructArrayRequest\" name=\"echoStructArray\"/>\n"+
      "            <output message=\"tns:echoStructArrayResponse\" name=\"echoStructArrayResponse\"/>\n"+
      "        </operation>\n"+
      "        <operation name=\"echoVoid\">\n" +
      "            <input message=\"tns:echoVoidRequest\" name=\"echoVoid\"/>\n"+
      "            <output message=\"tns:echoVoidResponse\" name=\"echoVoidResponse\"/>\n"+
      "        </operation>\n"+
      "        <operation name=\"echoBase64\">\n" +
      "            <input message=\"tns:echoBase64Request\" name=\"echoBase64\"/>\n"+
      "            <output message=\"tns:echoBase64Response\" name=\"echoBase64Response\"/>\n"+
      "        </operation>\n"+
      "        <operation name=\"echoDate\">\n" +
      "            <input message=\"tns:echoDateRequest\" name=\"echoDate\"/>\n"+
      "            <output message=\"tns:echoDateResponse\" name=\"echoDateResponse\"/>\n"+
      "        </operation>\n"+
      "        <operation name=\"echoDecimal\">\n" +
      "            <input message=\"tns:echoDecimalRequest\" name=\"echoDecimal\"/>\n"+
      "            <output message=\"tns:echoDecimalResponse\" name=\"echoDecimalResponse\"/>\n"+
      "        </operation>\n"+
      "    </portType>\n\n"+
    
      "    <message name=\"echoStringRequest\">\n"+
      "        <part name=\"inputString\" type=\"xsd:string\"/>\n"+
      "    </message>\n"+
      "    <message name=\"echoStringResponse\">\n"+
      "        <part name=\"return\" type=\"xsd:string\"/>\n"+
      "    </message>\n"+

      "    <message name=\"echoStringArrayRequest\">\n"+
      "        <part name=\"inputStringArray\" type=\"s:ArrayOfstring\"/>\n"+
      "    </message>\n"+
      "    <message name=\"echoStringArrayResponse\">\n"+
      "        <part name=\"return\" type=\"s:ArrayOfstring\"/>\n"+
      "    </message>\n"+

      "    <message name=\"echoIntegerRequest\">\n"+
      "        <part name=\"inputInteger\" type=\"xsd:int\"/>\n"+
      "    </message>\n"+
      "    <message name=\"echoIntegerResponse\">\n"+
      "        <part name=\"return\" type=\"xsd:int\"/>\n"+
      "    </message>\n"+

      "    <message name=\"echoIntegerArrayRequest\">\n"+
      "        <part name=\"inputIntegerArray\" type=\"s:ArrayOfint\"/>\n"+
      "    </message>\n"+
      "    <message name=\"echoIntegerArrayResponse\">\n"+
      "        <part name=\"return\" type=\"s:ArrayOfint\"/>\n"+
      "    </message>\n"+

      "    <message name=\"echoFloatRequest\">\n"+
      "        <part name=\"inputFloat\" type=\"xsd:float\"/>\n"+
      "    </message>\n"+
      "    <message name=\"echoFloatResponse\">\n"+
      "        <part name=\"return\" type=\"xsd:float\"/>\n"+
      "    </message>\n"+

      "    <message name=\"echoFloatArrayRequest\">\n"+
      "        <part name=\"inputFloatArray\" type=\"s:ArrayOffloat\"/>\n"+
      "    </message>\n"+
      "    <message name=\"echoFloatArrayResponse\">\n"+
      "        <part name=\"return\" type=\"s:ArrayOffloat\"/>\n"+
      "    </message>\n"+

      "    <message name=\"echoStructRequest\">\n"+
      "        <part name=\"inputStruct\" type=\"s:SOAPStruct\"/>\n"+
      "    </message>\n"+
      "    <message name=\"echoStructResponse\">\n"+
      "        <part name=\"return\" type=\"s:SOAPStruct\"/>\n"+
      "    </message>\n"+
    
      "    <message name=\"echoStructArrayRequest\">\n"+
      "        <part name=\"inputStructArray\" type=\"s:ArrayOfSOAPStruct\"/>\n"+
      "    </message>\n"+
      "    <message name=\"echoStructArrayResponse\">\n"+
      "        <part name=\"return\" type=\"s:ArrayOfSOAPStruct\"/>\n"+
      "    </message>\n"+

      "    <message name=\"echoVoidRequest\"/>\n"+
      "    <message name=\"echoVoidResponse\"/>\n"+
    
      "    <message name=\"echoBase64Request\">\n"+
      "        <part name=\"inputBase64\" type=\"xsd:base64Binary\"/>\n"+
      "    </message>\n"+
      "    <message name=\"echoBase64Response\">\n"+
      "        <part name=\"return\" type=\"xsd:base64Binary\"/>\n"+
      "    </message>\n"+
    
      "    <message name=\"echoDateRequest\">\n"+
      "        <part name=\"inputDate\" type=\"xsd:dateTime\"/>\n"+
      "    </message>\n"+
      "    <message name=\"echoDateResponse\">\n"+
      "        <part name=\"return\" type=\"xsd:dateTime\"/>\n"+
      "    </message>\n"+
    
      "    <message name=\"echoDecimalRequest\">\n"+
      "        <part name=\"inputDecimal\" type=\"xsd:decimal\"/>\n"+
      "    </message>\n"+
      "    <message name=\"echoDecimalResponse\">\n"+
      "        <part name=\"return\" type=\"xsd:decimal\"/>\n"+
      "    </message>\n\n"+
    
      "    <service name=\"EchoService\">\n"+
      "      <port name=\"interopTestPort\" binding=\"tns:InteropTestSoapBinding\">\n"+
      "        <soap:address location=\"http://soap.vendor.example/scripts/SaISAPI.dll/SaServletEngine.class/hp-soap/soap/rpc/interop/EchoService\"/>\n"+
      "      </port>\n"+
      "    </service>\n"+
    
      "</definitions>\n\n" ;

    /**
     * Document/literal WSDL of the old-style echo service, used as parser input.
     */
    private String HP_SOAP_OLD_ECHO_SERVICE_WSDL =
        "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
        "<definitions name=\"EchoService\"\n" +
        "targetNamespace=\"http://tempuri.org/\"\n" +
        "xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:s0=\"http://tempuri.org/\"\n" +
        "xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\">" +
        "<types\n" +
        "xmlns:xsd=\"http://www.w3.org/2000/10/XMLSchema\">" +
        "<xsd:schema\n" +
        "attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\"\n" +
        "targetNamespace=\"http://tempuri.org/\">" +
        "<xsd:element\n" +
        "name=\"echoString\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "name=\"arg1\" nullable=\"true\"\n" +
        "type=\"xsd:string\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoStringResponse\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "name=\"return\" nullable=\"true\"\n" +
        "type=\"xsd:string\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoStringArray\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "name=\"arg1\" nullable=\"true\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "maxOccurs=\"unbounded\" minOccurs=\"0\" name=\"arrayElement\" nullable=\"true\"\n" +
        "type=\"xsd:string\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoStringArrayResponse\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "name=\"return\"\n" +
        "nullable=\"true\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "maxOccurs=\"unbounded\" minOccurs=\"0\" name=\"arrayElement\" nullable=\"true\"\n" +
        "type=\"xsd:string\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoInteger\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "name=\"arg1\"\n" +
        "type=\"xsd:int\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoIntegerResponse\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "name=\"return\"\n" +
        "type=\"xsd:int\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoIntegerArray\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "name=\"arg1\" nullable=\"true\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "maxOccurs=\"unbounded\" minOccurs=\"0\" name=\"arrayElement\"\n" +
        "type=\"xsd:int\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoIntegerArrayResponse\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "name=\"return\"\n" +
        "nullable=\"true\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "maxOccurs=\"unbounded\" minOccurs=\"0\" name=\"arrayElement\"\n" +
        "type=\"xsd:int\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoFloat\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element name=\"arg1\"\n" +
        "type=\"xsd:float\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoFloatResponse\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "name=\"return\"\n" +
        "type=\"xsd:float\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoFloatArray\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "name=\"arg1\" nullable=\"true\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "maxOccurs=\"unbounded\" minOccurs=\"0\" name=\"arrayElement\"\n" +
        "type=\"xsd:float\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoFloatArrayResponse\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "name=\"return\"\n" +
        "nullable=\"true\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "maxOccurs=\"unbounded\" minOccurs=\"0\" name=\"arrayElement\"\n" +
        "type=\"xsd:float\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoStruct\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "name=\"arg1\" nullable=\"true\"\n" +
        "type=\"s0:SOAPStruct\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoStructResponse\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "name=\"return\" nullable=\"true\"\n" +
        "type=\"s0:SOAPStruct\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoStructArray\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "name=\"arg1\" nullable=\"true\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "maxOccurs=\"unbounded\" minOccurs=\"0\" name=\"arrayElement\" nullable=\"true\"\n" +
        "type=\"s0:SOAPStruct\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoStructArrayResponse\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "name=\"return\"\n" +
        "nullable=\"true\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "maxOccurs=\"unbounded\" minOccurs=\"0\" name=\"arrayElement\" nullable=\"true\"\n" +
        "type=\"s0:SOAPStruct\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoVoid\">" +
        "<xsd:complexType/>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoVoidResponse\">" +
        "<xsd:complexType/>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoBase64\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "name=\"arg1\" nullable=\"true\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "maxOccurs=\"unbounded\" minOccurs=\"0\" name=\"arrayElement\"\n" +
        "type=\"xsd:byte\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoBase64Response\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "name=\"return\"\n" +
        "nullable=\"true\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "maxOccurs=\"unbounded\" minOccurs=\"0\" name=\"arrayElement\"\n" +
        "type=\"xsd:byte\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoDate\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element name=\"arg1\"\n" +
        "nullable=\"true\"\n" +
        "type=\"xsd:dateTime\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoDateResponse\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "name=\"return\" nullable=\"true\"\n" +
        "type=\"xsd:dateTime\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoDecimal\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "name=\"arg1\" nullable=\"true\"\n" +
        "type=\"xsd:decimal\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:element\n" +
        "name=\"echoDecimalResponse\">" +
        "<xsd:complexType>" +
        "<xsd:sequence>" +
        "<xsd:element\n" +
        "name=\"return\" nullable=\"true\"\n" +
        "type=\"xsd:decimal\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:element>" +
        "<xsd:complexType\n" +
        "name=\"SOAPStruct\">" +
        "<xsd:sequence>" +
        "<xsd:element name=\"varInt\"\n" +
        "type=\"xsd:int\"/>" +
        "<xsd:element name=\"varString\" nullable=\"true\"\n" +
        "type=\"xsd:string\"/>" +
        "<xsd:element name=\"varFloat\"\n" +
        "type=\"xsd:float\"/>" +
        "</xsd:sequence>" +
        "</xsd:complexType>" +
        "</xsd:schema>" +
        "</types>" +
        "<message\n" +
        "name=\"echoStringInput\">" +
        "<part element=\"s0:echoString\"\n" +
        "name=\"parameters\"/>" +
        "</message>" +
        "<message name=\"echoStringOutput\">" +
        "<part\n" +
        "element=\"s0:echoStringResponse\" name=\"parameters\"/>" +
        "</message>" +
        "<message\n" +
        "name=\"echoStringArrayInput\">" +
        "<part element=\"s0:echoStringArray\"\n" +
        "name=\"parameters\"/>" +
        "</message>" +
        "<message name=\"echoStringArrayOutput\">" +
        "<part\n" +
        "element=\"s0:echoStringArrayResponse\"\n" +
        "name=\"parameters\"/>" +
        "</message>" +
        "<message name=\"echoIntegerInput\">" +
        "<part\n" +
        "element=\"s0:echoInteger\" name=\"parameters\"/>" +
        "</message>" +
        "<message\n" +
        "name=\"echoIntegerOutput\">" +
        "<part element=\"s0:echoIntegerResponse\"\n" +
        "name=\"parameters\"/>" +
        "</message>" +
        "<message name=\"echoIntegerArrayInput\">" +
        "<part\n" +
        "element=\"s0:echoIntegerArray\" name=\"parameters\"/>" +
        "</message>" +
        "<message\n" +
        "name=\"echoIntegerArrayOutput\">" +
        "<part\n" +
        "element=\"s0:echoIntegerArrayResponse\"\n" +
        "name=\"parameters\"/>" +
        "</message>" +
        "<message name=\"echoFloatInput\">" +
        "<part\n" +
        "element=\"s0:echoFloat\" name=\"parameters\"/>" +
        "</message>" +
        "<message\n" +
        "name=\"echoFloatOutput\">" +
        "<part element=\"s0:echoFloatResponse\"\n" +
        "name=\"parameters\"/>" +
        "</message>" +
        "<message name=\"echoFloatArrayInput\">" +
        "<part\n" +
        "element=\"s0:echoFloatArray\" name=\"parameters\"/>" +
        "</message>" +
        "<message\n" +
        "name=\"echoFloatArrayOutput\">" +
        "<part element=\"s0:echoFloatArrayResponse\"\n" +
        "name=\"parameters\"/>" +
        "</message>" +
        "<message name=\"echoStructInput\">" +
        "<part\n" +
        "element=\"s0:echoStruct\" name=\"parameters\"/>" +
        "</message>" +
        "<message\n" +
        "name=\"echoStructOutput\">" +
        "<part element=\"s0:echoStructResponse\"\n" +
        "name=\"parameters\"/>" +
        "</message>" +
        "<message name=\"echoStructArrayInput\">" +
        "<part\n" +
        "element=\"s0:echoStructArray\" name=\"parameters\"/>" +
        "</message>" +
        "<message\n" +
        "name=\"echoStructArrayOutput\">" +
        "<part element=\"s0:echoStructArrayResponse\"\n" +
        "name=\"parameters\"/>" +
        "</message>" +
        "<message name=\"echoVoidInput\">" +
        "<part\n" +
        "element=\"s0:echoVoid\" name=\"parameters\"/>" +
        "</message>" +
        "<message\n" +
        "name=\"echoVoidOutput\">" +
        "<part element=\"s0:echoVoidResponse\"\n" +
        "name=\"parameters\"/>" +
        "</message>" +
        "<message name=\"echoBase64Input\">" +
        "<part\n" +
        "element=\"s0:echoBase64\" name=\"parameters\"/>" +
        "</message>" +
        "<message\n" +
        "name=\"echoBase64Output\">" +
        "<part element=\"s0:echoBase64Response\"\n" +
        "name=\"parameters\"/>" +
        "</message>" +
        "<message name=\"echoDateInput\">" +
        "<part\n" +
        "element=\"s0:echoDate\" name=\"parameters\"/>" +
        "</message>" +
        "<message\n" +
        "name=\"echoDateOutput\">" +
        "<part element=\"s0:echoDateResponse\"\n" +
        "name=\"parameters\"/>" +
        "</message>" +
        "<message name=\"echoDecimalInput\">" +
        "<part\n" +
        "element=\"s0:echoDecimal\" name=\"parameters\"/>" +
        "</message>" +
        "<message\n" +
        "name=\"echoDecimalOutput\">" +
        "<part element=\"s0:echoDecimalResponse\"\n" +
        "name=\"parameters\"/>" +
        "</message>" +
        "<portType\n" +
        "name=\"EchoServicePortType\">" +
        "<operation name=\"echoString\">" +
        "<input\n" +
        "message=\"s0:echoStringInput\"/>" +
        "<output\n" +
        "message=\"s0:echoStringOutput\"/>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoStringArray\">" +
        "<input message=\"s0:echoStringArrayInput\"/>" +
        "<output\n" +
        "message=\"s0:echoStringArrayOutput\"/>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoInteger\">" +
        "<input message=\"s0:echoIntegerInput\"/>" +
        "<output\n" +
        "message=\"s0:echoIntegerOutput\"/>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoIntegerArray\">" +
        "<input\n" +
        "message=\"s0:echoIntegerArrayInput\"/>" +
        "<output\n" +
        "message=\"s0:echoIntegerArrayOutput\"/>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoFloat\">" +
        "<input message=\"s0:echoFloatInput\"/>" +
        "<output\n" +
        "message=\"s0:echoFloatOutput\"/>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoFloatArray\">" +
        "<input message=\"s0:echoFloatArrayInput\"/>" +
        "<output\n" +
        "message=\"s0:echoFloatArrayOutput\"/>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoStruct\">" +
        "<input message=\"s0:echoStructInput\"/>" +
        "<output\n" +
        "message=\"s0:echoStructOutput\"/>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoStructArray\">" +
        "<input message=\"s0:echoStructArrayInput\"/>" +
        "<output\n" +
        "message=\"s0:echoStructArrayOutput\"/>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoVoid\">" +
        "<input\n" +
        "message=\"s0:echoVoidInput\"/>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoBase64\">" +
        "<input message=\"s0:echoBase64Input\"/>" +
        "<output\n" +
        "message=\"s0:echoBase64Output\"/>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoDate\">" +
        "<input message=\"s0:echoDateInput\"/>" +
        "<output\n" +
        "message=\"s0:echoDateOutput\"/>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoDecimal\">" +
        "<input message=\"s0:echoDecimalInput\"/>" +
        "<output\n" +
        "message=\"s0:echoDecimalOutput\"/>" +
        "</operation>" +
        "</portType>" +
        "<binding\n" +
        "name=\"EchoServiceBinding\" type=\"s0:EchoServicePortType\">" +
        "<soap:binding\n" +
        "style=\"document\"\n" +
        "transport=\"http://schemas.xmlsoap.org/soap/http\"/>" +
        "<operation\n" +
        "name=\"echoString\">" +
        "<soap:operation\n" +
        "soapAction=\"http://tempuri.org/echoString\"/>" +
        "<input><soap:body\n" +
        "use=\"literal\"/></input>" +
        "<output><soap:body\n" +
        "use=\"literal\"/></output>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoStringArray\">" +
        "<soap:operation\n" +
        "soapAction=\"http://tempuri.org/echoStringArray\"/>" +
        "<input><soap:body\n" +
        "use=\"literal\"/></input>" +
        "<output><soap:body\n" +
        "use=\"literal\"/></output>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoInteger\">" +
        "<soap:operation\n" +
        "soapAction=\"http://tempuri.org/echoInteger\"/>" +
        "<input><soap:body\n" +
        "use=\"literal\"/></input>" +
        "<output><soap:body\n" +
        "use=\"literal\"/></output>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoIntegerArray\">" +
        "<soap:operation\n" +
        "soapAction=\"http://tempuri.org/echoIntegerArray\"/>" +
        "<input><soap:body\n" +
        "use=\"literal\"/></input>" +
        "<output><soap:body\n" +
        "use=\"literal\"/></output>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoFloat\">" +
        "<soap:operation\n" +
        "soapAction=\"http://tempuri.org/echoFloat\"/>" +
        "<input><soap:body\n" +
        "use=\"literal\"/></input>" +
        "<output><soap:body\n" +
        "use=\"literal\"/></output>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoFloatArray\">" +
        "<soap:operation\n" +
        "soapAction=\"http://tempuri.org/echoFloatArray\"/>" +
        "<input><soap:body\n" +
        "use=\"literal\"/></input>" +
        "<output><soap:body\n" +
        "use=\"literal\"/></output>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoStruct\">" +
        "<soap:operation\n" +
        "soapAction=\"http://tempuri.org/echoStruct\"/>" +
        "<input><soap:body\n" +
        "use=\"literal\"/></input>" +
        "<output><soap:body\n" +
        "use=\"literal\"/></output>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoStructArray\">" +
        "<soap:operation\n" +
        "soapAction=\"http://tempuri.org/echoStructArray\"/>" +
        "<input><soap:body\n" +
        "use=\"literal\"/></input>" +
        "<output><soap:body\n" +
        "use=\"literal\"/></output>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoVoid\">" +
        "<soap:operation\n" +
        "soapAction=\"http://tempuri.org/echoVoid\"/>" +
        "<input><soap:body\n" +
        "use=\"literal\"/></input>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoBase64\">" +
        "<soap:operation\n" +
        "soapAction=\"http://tempuri.org/echoBase64\"/>" +
        "<input><soap:body\n" +
        "use=\"literal\"/></input>" +
        "<output><soap:body\n" +
        "use=\"literal\"/></output>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoDate\">" +
        "<soap:operation\n" +
        "soapAction=\"http://tempuri.org/echoDate\"/>" +
        "<input><soap:body\n" +
        "use=\"literal\"/></input>" +
        "<output><soap:body\n" +
        "use=\"literal\"/></output>" +
        "</operation>" +
        "<operation\n" +
        "name=\"echoDecimal\">" +
        "<soap:operation\n" +
        "soapAction=\"http://tempuri.org/echoDecimal\"/>" +
        "<input><soap:body\n" +
        "use=\"literal\"/></input>" +
        "<output><soap:body\n" +
        "use=\"literal\"/></output>" +
        "</operation>" +
        "</binding>" +
        "<service\n" +
        "name=\"EchoService\">" +
        "<port binding=\"s0:EchoServiceBinding\"\n" +
        "name=\"EchoServicePortType\">" +
        "<soap:address\n" +
        "location=\"http://soap.vendor.example:80/scripts/SaISAPI.dll/SaServletEngine.class/hp-soap/soap/rpc/interop/EchoService\"/>" +
        "</port>" +
        "</service>" +
        "</definitions>" +
        "\n";
    
    /**
     * Expected service proxy for HP_SOAP_NEW_ECHO_SERVICE_WSDL; the test replaces the [SERVER_URL]
     * token with the endpoint before comparing. The super call gets the definitions
     * targetNamespace, while setStructNamespace gets the targetNamespace of the schema that owns
     * SOAPStruct. Parameter names are the rpc part names, and every call passes the shared binding
     * soapAction. int and float results are unboxed through their wrappers. base64Binary, dateTime
     * and decimal map to byte[], java.util.Date and java.math.BigDecimal.
     */
    private String HP_SOAP_NEW_ECHO_SERVICE_JAVA_SOURCE = 
        "package com.bluestone.soap;"                                           + "\n" + "\n" +
        "import java.net.*;"                                                    + "\n" + 
        "import com.hp.soap.client.*;"                                          + "\n" + "\n" + 
        "public class EchoService extends WebServiceProxy"                      + "\n" +
        "{"                                                                     + "\n" +
        "    public EchoService()"                                              + "\n" + 
        "        throws MalformedURLException"                                  + "\n" + 
        "    {"                                                                 + "\n" +
        "        this(null);"                                                   + NL +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public EchoService(URL proxyURL)"                                  + "\n" + 
        "        throws MalformedURLException"                                  + "\n" + 
        "    {"                                                                 + "\n" +
        "        super( \"http://soapinterop.org/\", new URL(\"[SERVER_URL]\"), proxyURL );"   + "\n" +
        "        setStructNamespace(SOAPStruct.class, \"http://soapinterop.org/xsd\");"         + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public String echoString(String inputString)"                      + "\n" +
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" + 
        "    {"                                                                 + "\n" +
        "        return (String)invokeRemoteMethod(String.class, \"echoString\", new Class[] { String.class }, new String[] { \"inputString\" }, new Object[] { inputString }, \"http://soapinterop.org/\" );"               + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public String[] echoStringArray(String[] inputStringArray)"        + "\n" +
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" + 
        "    {"                                                                 + "\n" +
        "        return (String[])invokeRemoteMethod(String[].class, \"echoStringArray\", new Class[] { String[].class }, new String[] { \"inputStringArray\" }, new Object[] { inputStringArray }, \"http://soapinterop.org/\" );"   + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public int echoInteger(int inputInteger)"                          + "\n" +
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" + 
        "    {"                                                                 + "\n" +
        "        return ((Integer)invokeRemoteMethod(int.class, \"echoInteger\", new Class[] { int.class }, new String[] { \"inputInteger\" }, new Object[] { new Integer(inputInteger) }, \"http://soapinterop.org/\" )).intValue();" + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public int[] echoIntegerArray(int[] inputIntegerArray)"            + "\n" +
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" + 
        "    {"                                                                 + "\n" +
        "        return (int[])invokeRemoteMethod(int[].class, \"echoIntegerArray\", new Class[] { int[].class }, new String[] { \"inputIntegerArray\" }, new Object[] { inputIntegerArray }, \"http://soapinterop.org/\" );"   + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public float echoFloat(float inputFloat)"                          + "\n" +
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" + 
        "    {"                                                                 + "\n" +
        "        return ((Float)invokeRemoteMethod(float.class, \"echoFloat\", new Class[] { float.class }, new String[] { \"inputFloat\" }, new Object[] { new Float(inputFloat) }, \"http://soapinterop.org/\" )).floatValue();"                  + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public float[] echoFloatArray(float[] inputFloatArray)"            + "\n" + 
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" +
        "    {"                                                                 + "\n" +
        "        return (float[])invokeRemoteMethod(float[].class, \"echoFloatArray\", new Class[] { float[].class }, new String[] { \"inputFloatArray\" }, new Object[] { inputFloatArray }, \"http://soapinterop.org/\" );" + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public SOAPStruct echoStruct(SOAPStruct inputStruct)"              + "\n" +
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" + 
        "    {"                                                                 + "\n" +
        "        return (SOAPStruct)invokeRemoteMethod(SOAPStruct.class, \"echoStruct\", new Class[] { SOAPStruct.class }, new String[] { \"inputStruct\" }, new Object[] { inputStruct }, \"http://soapinterop.org/\" );"                + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public SOAPStruct[] echoStructArray(SOAPStruct[] inputStructArray)"        + "\n" +
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" + 
        "    {"                                                                 + "\n" +
        "        return (SOAPStruct[])invokeRemoteMethod(SOAPStruct[].class, \"echoStructArray\", new Class[] { SOAPStruct[].class }, new String[] { \"inputStructArray\" }, new Object[] { inputStructArray }, \"http://soapinterop.org/\" );"   + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public void echoVoid()"                                            + "\n" + 
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" +
        "    {"                                                                 + "\n" +
        "        invokeRemoteMethod(void.class, \"echoVoid\", new Class[] {  }, new String[] {  }, new Object[] {  }, \"http://soapinterop.org/\" );" + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public byte[] echoBase64(byte[] inputBase64)"                      + "\n" +
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" + 
        "    {"                                                                 + "\n" +
        "        return (byte[])invokeRemoteMethod(byte[].class, \"echoBase64\", new Class[] { byte[].class }, new String[] { \"inputBase64\" }, new Object[] { inputBase64 }, \"http://soapinterop.org/\" );"               + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public java.util.Date echoDate(java.util.Date inputDate)"          + "\n" +
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" + 
        "    {"                                                                 + "\n" +
        "        return (java.util.Date)invokeRemoteMethod(java.util.Date.class, \"echoDate\", new Class[] { java.util.Date.class }, new String[] { \"inputDate\" }, new Object[] { inputDate }, \"http://soapinterop.org/\" );"         + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public java.math.BigDecimal echoDecimal(java.math.BigDecimal inputDecimal)"        + "\n" +
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" + 
        "    {"                                                                 + "\n" +
        "        return (java.math.BigDecimal)invokeRemoteMethod(java.math.BigDecimal.class, \"echoDecimal\", new Class[] { java.math.BigDecimal.class }, new String[] { \"inputDecimal\" }, new Object[] { inputDecimal }, \"http://soapinterop.org/\" );"  + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "} // EchoService" + "\n";

    /**
     * Expected SOAPStruct for the new echo WSDL, with fields in the order the all group lists
     * them: varString, varInt, varFloat. The old echo WSDL's sequence lists varInt first, so the
     * two struct expectations differ only in field order, and that difference is what shows the
     * generator keeps schema order.
     */
    private String HP_SOAP_NEW_ECHO_SERVICE_JAVA_SOURCE_STRUCT = 
        "package com.bluestone.soap;"                                           + "\n" + "\n" +
        "public class SOAPStruct {"                                             + "\n" +
        "    public String varString;"                                          + "\n" + 
        "    public int varInt;"                                                + "\n" + 
        "    public float varFloat;"                                            + "\n" +
        "}"                                                                     + "\n";


    /**
     * Expected proxy for the old document/literal echo WSDL. Each method takes one parameter,
     * arg1, named after the single child of its wrapper element, and each call passes its own
     * per-operation soapAction. Array parameters come from wrappers holding an unbounded
     * arrayElement child, so xsd:byte items give byte[] for echoBase64. echoVoid is generated as
     * void although its portType operation declares only an input, and no setStructNamespace line
     * appears in the constructor.
     */
    private String HP_SOAP_OLD_ECHO_SERVICE_JAVA_SOURCE = 
        "package com.bluestone.soap;"                                           + "\n" + "\n" +
        "import java.net.*;"                                                    + "\n" + 
        "import com.hp.soap.client.*;"                                          + "\n" + "\n" + 
        "public class EchoService extends WebServiceProxy"                      + "\n" +
        "{"                                                                     + "\n" +
        "    public EchoService()"                                              + "\n" + 
        "        throws MalformedURLException"                                  + "\n" + 
        "    {"                                                                 + "\n" +
        "        this(null);"                                                   + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public EchoService(URL proxyURL)"                                  + "\n" + 
        "        throws MalformedURLException"                                  + "\n" + 
        "    {"                                                                 + "\n" +
        "        super( \"http://tempuri.org/\", new URL(\"[SERVER_URL]\"), proxyURL );"   + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public String echoString(String arg1)"                             + "\n" +
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" + 
        "    {"                                                                 + "\n" +
        "        return (String)invokeRemoteMethod(String.class, \"echoString\", new Class[] { String.class }, new String[] { \"arg1\" }, new Object[] { arg1 }, \"http://tempuri.org/echoString\" );"               + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public String[] echoStringArray(String[] arg1)"                    + "\n" +
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" + 
        "    {"                                                                 + "\n" +
        "        return (String[])invokeRemoteMethod(String[].class, \"echoStringArray\", new Class[] { String[].class }, new String[] { \"arg1\" }, new Object[] { arg1 }, \"http://tempuri.org/echoStringArray\" );"   + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public int echoInteger(int arg1)"                                  + "\n" +
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" + 
        "    {"                                                                 + "\n" +
        "        return ((Integer)invokeRemoteMethod(int.class, \"echoInteger\", new Class[] { int.class }, new String[] { \"arg1\" }, new Object[] { new Integer(arg1) }, \"http://tempuri.org/echoInteger\" )).intValue();" + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public int[] echoIntegerArray(int[] arg1)"                         + "\n" +
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" + 
        "    {"                                                                 + "\n" +
        "        return (int[])invokeRemoteMethod(int[].class, \"echoIntegerArray\", new Class[] { int[].class }, new String[] { \"arg1\" }, new Object[] { arg1 }, \"http://tempuri.org/echoIntegerArray\" );"   + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public float echoFloat(float arg1)"                                + "\n" +
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" + 
        "    {"                                                                 + "\n" +
        "        return ((Float)invokeRemoteMethod(float.class, \"echoFloat\", new Class[] { float.class }, new String[] { \"arg1\" }, new Object[] { new Float(arg1) }, \"http://tempuri.org/echoFloat\" )).floatValue();"                  + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public float[] echoFloatArray(float[] arg1)"                       + "\n" + 
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" +
        "    {"                                                                 + "\n" +
        "        return (float[])invokeRemoteMethod(float[].class, \"echoFloatArray\", new Class[] { float[].class }, new String[] { \"arg1\" }, new Object[] { arg1 }, \"http://tempuri.org/echoFloatArray\" );" + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public SOAPStruct echoStruct(SOAPStruct arg1)"                     + "\n" +
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" + 
        "    {"                                                                 + "\n" +
        "        return (SOAPStruct)invokeRemoteMethod(SOAPStruct.class, \"echoStruct\", new Class[] { SOAPStruct.class }, new String[] { \"arg1\" }, new Object[] { arg1 }, \"http://tempuri.org/echoStruct\" );"                + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public SOAPStruct[] echoStructArray(SOAPStruct[] arg1)"            + "\n" +
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" + 
        "    {"                                                                 + "\n" +
        "        return (SOAPStruct[])invokeRemoteMethod(SOAPStruct[].class, \"echoStructArray\", new Class[] { SOAPStruct[].class }, new String[] { \"arg1\" }, new Object[] { arg1 }, \"http://tempuri.org/echoStructArray\" );"   + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public void echoVoid()"                                            + "\n" + 
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" +
        "    {"                                                                 + "\n" +
        "        invokeRemoteMethod(void.class, \"echoVoid\", new Class[] {  }, new String[] {  }, new Object[] {  }, \"http://tempuri.org/echoVoid\" );" + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public byte[] echoBase64(byte[] arg1)"                             + "\n" +
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" + 
        "    {"                                                                 + "\n" +
        "        return (byte[])invokeRemoteMethod(byte[].class, \"echoBase64\", new Class[] { byte[].class }, new String[] { \"arg1\" }, new Object[] { arg1 }, \"http://tempuri.org/echoBase64\" );"               + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public java.util.Date echoDate(java.util.Date arg1)"               + "\n" +
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" + 
        "    {"                                                                 + "\n" +
        "        return (java.util.Date)invokeRemoteMethod(java.util.Date.class, \"echoDate\", new Class[] { java.util.Date.class }, new String[] { \"arg1\" }, new Object[] { arg1 }, \"http://tempuri.org/echoDate\" );"         + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "    public java.math.BigDecimal echoDecimal(java.math.BigDecimal arg1)"        + "\n" +
        "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + "\n" + 
        "    {"                                                                 + "\n" +
        "        return (java.math.BigDecimal)invokeRemoteMethod(java.math.BigDecimal.class, \"echoDecimal\", new Class[] { java.math.BigDecimal.class }, new String[] { \"arg1\" }, new Object[] { arg1 }, \"http://tempuri.org/echoDecimal\" );"  + "\n" +
        "    }"                                                                 + "\n" + 
        "\n"                                                                    + 
        "} // EchoService" + "\n";

    /**
     * Expected SOAPStruct for the old echo WSDL, with fields in the schema's sequence order:
     * varInt, varString, varFloat.
     */
    private String HP_SOAP_OLD_ECHO_SERVICE_JAVA_SOURCE_STRUCT = 
        "package com.bluestone.soap;"                                           + "\n" + "\n" +
        "public class SOAPStruct {"                                             + "\n" +
        "    public int varInt;"                                                + "\n" + 
        "    public String varString;"                                          + "\n" + 
        "    public float varFloat;"                                            + "\n" +
        "}"                                                                     + "\n";

    /**
     * JUnit 3 style constructor: the runner creates one instance per test method and passes that
     * method's name, so stock_quote_method is rebuilt for every test and no test can change it for
     * another.
     */
    public WSDLParserTest(String name) throws JavaSourceGenerationException, WSDLParseException {
        // Passes the test method name to SoapTestCase.
        super(name);

        // The arguments are the operation name, the soapAction from the binding's soap:operation,
        // and the request and response message names without the tns prefix the portType writes.
        // testGetMethods expects getMethods to derive exactly these four values from the stock
        // quote WSDL, so the argument order here has to match the Operation constructor's order.
        stock_quote_method = new Operation("GetLastTradePrice", "http://example.com/GetLastTradePrice",
                                           "GetLastTradePriceRequest", "GetLastTradePriceResponse");
    }

    /**
     * Runs before each test and rebuilds the static expected values. All instances share the
     * static fields, but this method reassigns every one of them each time, so a value one test
     * changed is replaced before the next test starts.
     */
    public void setUp() {
        // Two slots, one per part of the stock quote request message, in part order.
        STOCK_QUOTE_ARGS = new Argument[2];
        // tickerSymbol is xsd:string, expected as a PrimitiveType over String; in these fixtures
        // PrimitiveType also covers object types such as String and java.util.Date, not only Java
        // primitives.
        STOCK_QUOTE_ARGS[0] = new Argument(new PrimitiveType(java.lang.String.class), "tickerSymbol");
        // time is xsd:timeInstant, expected as java.util.Date.
        STOCK_QUOTE_ARGS[1] = new Argument(new PrimitiveType(java.util.Date.class), "time");
        // Float.TYPE is float.class, the primitive, which matches the float return type in
        // STOCK_QUOTE_WEB_PROXY_SOURCE rather than a Float object.
        STOCK_QUOTE_RETURN  = new Argument(new PrimitiveType(Float.TYPE), "result");
        
        // ArrayOfString is expected as a PrimitiveType over the String[] class, the same
        // representation as MyClass.field3, not as an ArrayType over String.
        FORTUNE_GET_DICT_LIST_RETURN = new Argument(new PrimitiveType(java.lang.String[].class), "return");
        
        // The toUpperResponse wrapper's only child, return, is xsd:string with nullable set, and
        // is expected as plain String.
        STRING_UTIL_RETURN = new Argument(new PrimitiveType(java.lang.String.class), "return");

        // Two slots for arg1 and arg2, the two children of the toUpper wrapper's sequence.
        STRING_UTIL_ARGS = new Argument[2];
        // arg1 carries nullable but is still expected as plain String.
        STRING_UTIL_ARGS[0] = new Argument(new PrimitiveType(String.class), "arg1");
        // Integer.TYPE is int.class: arg2 is xsd:int without nullable and is expected as primitive
        // int. testArguments compares args[1] against this slot.
        STRING_UTIL_ARGS[1] = new Argument(new PrimitiveType(Integer.TYPE), "arg2");
        
        // Struct expected for the SOAPService element of the listing-service WSDL. The fields are
        // added in the order the schema's sequence declares them, name first and
        // serverImplementation last, because that is the order the parser reads them in.
        StructType xmethodsServerType = new StructType("SOAPService");

        // One String type instance is shared by all twelve fields.
        TypeBase stringType = new PrimitiveType(String.class);
        xmethodsServerType.addField("name",                 stringType);
        xmethodsServerType.addField("owner",                stringType);
        xmethodsServerType.addField("description",          stringType);
        xmethodsServerType.addField("homepageURL",          stringType);
        xmethodsServerType.addField("endpoint",             stringType);
        xmethodsServerType.addField("SOAPAction",           stringType);
        xmethodsServerType.addField("methodNamespaceURI",   stringType);
        xmethodsServerType.addField("methodName",           stringType);
        xmethodsServerType.addField("wsdlURL",              stringType);
        xmethodsServerType.addField("instructions",         stringType);
        xmethodsServerType.addField("contact_email",        stringType);
        xmethodsServerType.addField("serverImplementation", stringType);

        // The argument is named return, after the element inside SOAPService that wraps the twelve
        // fields, not after the message part, which is called parameters.
        XMETHODS_RETURN = new Argument(xmethodsServerType, "return");
        
        // MyClass struct with field1 as int, field2 as String and field3 as String[], in the named
        // complexType's sequence order. The same instance is used for arg5 and inside the
        // ArrayType for arg6.
        StructType hpsoap_hello_world_method_class_type = new StructType("MyClass");
        // field1 is s:int without nullable, hence the primitive Integer.TYPE.
        hpsoap_hello_world_method_class_type.addField("field1", new PrimitiveType(Integer.TYPE));
        // field2 is s:string with nullable, which still maps to plain String.
        hpsoap_hello_world_method_class_type.addField("field2", new PrimitiveType(String.class));
        // field3 is an anonymous complexType wrapping one string element. It is expected as a
        // PrimitiveType over String[], not as an ArrayType, unlike the top-level int array in
        // HELLO_WORLD_SOAP_OUT_ARG.
        hpsoap_hello_world_method_class_type.addField("field3", new PrimitiveType(String[].class));

        // arg5 is the fifth wrapper child, typed by reference to s0:MyClass, so the parser has to
        // find the named complexType elsewhere in the schema.
        HELLO_WORLD_MYCLASS_ARG5 = new Argument(hpsoap_hello_world_method_class_type, "arg5");

        // The ArrayType wraps the same StructType instance used for arg5, because arg6's inner
        // element is an unbounded element typed s0:MyClass.
        ArrayType       hpsoap_hello_world_method_class_type_array = new ArrayType(hpsoap_hello_world_method_class_type);
        // arg6 is the sixth wrapper child, the argument testArrayOfStructArgument reads from
        // args[5].
        HELLO_WORLD_MYCLASS_ARG6 = new Argument(hpsoap_hello_world_method_class_type_array, "arg6");
    }

    /**
     * Generates proxy sources from the old HP echo service WSDL and checks the struct and service classes.
     */
    public void test_defect_ProxyGenWithOldHPEchoServiceWSDL() throws Exception {
        // Parses the old echo WSDL into a DOM and hands its definitions root to ProxyGen.
        ProxyGen        wsdl2Proxy     = new ProxyGen(new SoapDOM(HP_SOAP_OLD_ECHO_SERVICE_WSDL).getRoot());
        // The struct class and the service class are both searched for in this one string, so the
        // generator's combined output has to hold both.
        String          javaSource     = wsdl2Proxy.generateJavaSources().toString();
        // The same text as the soap:address location in HP_SOAP_OLD_ECHO_SERVICE_WSDL, including
        // the explicit :80 port, which the generated constructor is expected to keep.
        String          SERVER_URL     = "http://soap.vendor.example:80/scripts/SaISAPI.dll/SaServletEngine.class/hp-soap/soap/rpc/interop/EchoService";

        // The struct is searched for in the same generated text as the service class, so its field
        // order, varInt, varString, varFloat, is part of what has to match.
        ExtendedTestCase.assertContainsWithoutWhitespace(HP_SOAP_OLD_ECHO_SERVICE_JAVA_SOURCE_STRUCT, javaSource);
        // replaceAll puts the endpoint in place of the [SERVER_URL] token, so the expected
        // constructor line shows the address the generator read from the WSDL's soap:address.
        ExtendedTestCase.assertContainsWithoutWhitespace(replaceAll(HP_SOAP_OLD_ECHO_SERVICE_JAVA_SOURCE, "[SERVER_URL]", SERVER_URL), javaSource);
    }

	/**
	 * Arguments of a document style message
	 * @throws Exception
	 */
	public void testArguments() throws Exception {
		// Document/literal toUpper WSDL, the same as STRING_UTIL_XML apart from the soap:address
		// host.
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
		// Construction succeeds even for the broken documents in the negative tests, where errors
		// come from the query methods, so a parser can be built before knowing whether a message
		// resolves.
		WSDLParser parser  = new WSDLParser( root );
		// getArguments takes the message name without a prefix. The message's single part points
		// at the toUpper element, so the arguments are that wrapper's sequence children and not
		// the part itself, which is called parameters.
		Argument[]  args = parser.getArguments("toUpperInput");
		// Two children in the wrapper's sequence, so two arguments.
		assertEquals( 2, args.length );
		// Order follows the sequence, so arg1 comes first.
		assertEquals( STRING_UTIL_ARGS[0], args[0]);
		// arg2 is xsd:int without nullable and is expected as primitive int.
		assertEquals( STRING_UTIL_ARGS[1], args[1]);
	}

	/**
	 * Arrays in Messages
	 * @throws Exception
	 */
	public void testArrayArgument() throws Exception {
		// Document/literal WSDL whose input wrapper holds six arguments: an int, an int array, a
		// string, a string array, a struct and a struct array. It also has a one-way
		// methodHelloWorld with an empty input message.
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
		// Each test parses its own copy of this WSDL, so DOM edits in the negative tests cannot
		// reach this one.
		WSDLParser parser  = new WSDLParser( root );

		// getReturn on the output message unwraps methodArrayArgsResponse and returns its one
		// child, methodArrayArgsResult. The unbounded int element inside that child makes the
		// result an int array.
		Argument retarg = parser.getReturn("methodArrayArgsSoapOut");

		// Compared with an ArrayType fixture, so the parser has to produce an ArrayType over
		// primitive int here, not a PrimitiveType over the int[] class.
		assertEquals( HELLO_WORLD_SOAP_OUT_ARG, retarg);

	}

	/**
	 * Arrays in Messages
	 * @throws Exception
	 */
	public void testArrayOfStructArgument() throws Exception {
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
		// Six arguments come back in wrapper order, arg1 to arg6.
		Argument[] args = parser.getArguments("methodArrayArgsSoapIn");
		// Index 5 is arg6, the element whose anonymous complexType holds an unbounded element
		// typed s0:MyClass.
		Argument myclassarg = args[5];
		// Equality with the fixture covers both the ArrayType and the nested MyClass fields, so
		// the parser must resolve the struct's three fields from the named complexType while it
		// builds the array argument.
		assertEquals( HELLO_WORLD_MYCLASS_ARG6, myclassarg );
	}

	/**
	 * Test that we get exceptions from the parser on wonky data
	 */
	public void testBadArguments() throws Exception {
		// Valid stock quote WSDL; the only failure comes from asking for a message name it does
		// not declare.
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
		// Parser over the valid document; nothing fails until the query.
		WSDLParser parser  = new WSDLParser( root );
		try {
			// wibble matches no message element, so getArguments throws instead of returning an
			// empty array.
			parser.getArguments("wibble");
            // Fails the test if the call above returned normally.
            assertMissingException();
		} catch( JavaSourceGenerationException j ) {
            // Throwable.toString gives the class name, a colon and a space, then the message. This
            // assertion therefore pins the exact message text: Cannot find referenced message,
            // followed by the requested name as it was passed in.
            assertEquals(JavaSourceGenerationException.class.getName() + ": Cannot find referenced message wibble", j.toString());
		}
	}


	/**
	 * Test that we get exceptions from the parser on wonky data
	 */
	public void testBadInput() throws Exception {
		// Stock quote WSDL whose portType input names BADReferenceToMessage, a message that is not
		// declared.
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
		// Parser over the broken document; construction does not check message references.
		WSDLParser parser  = new WSDLParser( root );
		// getMethods succeeds despite the bad reference, so it reads operation names and message
		// references without resolving them against the message elements.
		Vector methods = parser.getMethods();
		// One operation, GetLastTradePrice.
		assertEquals( 1, methods.size() );
		// Vector holds Object, hence the cast to Operation.
		Operation method = (Operation) methods.elementAt(0);
		try {
			// Asking for the arguments of the request message is what resolves the reference, and
			// it fails.
			parser.getArguments(method.getRequestMessageName());
			assertMissingException();
		} catch( JavaSourceGenerationException j ) {
            // Only the start of the message is checked, so the name that follows it is not pinned
            // here.
            assertString1InString2("Cannot find referenced message", j.toString());
		}
	}

		 /**
		  * Output-side counterpart of testBadInput: the request resolves and only the response
		  * reference is broken.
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
			 // Parser over the document with swapped and broken message references.
			 WSDLParser parser = new WSDLParser(root);
			 // getMethods succeeds because it does not follow the input or output message
			 // references.
			 Vector methods = parser.getMethods();
			 // 1L selects the long overload of assertEquals, and methods.size() is widened to long
			 // to match.
			 Assert.assertEquals(1L, methods.size());
			 // The single operation, cast from the raw Vector.
			 Operation method = (Operation)methods.elementAt(0);
			 try {
				 // getArguments is given the response message name, which matches no declared
				 // message.
				 parser.getArguments(method.getResponseMessageName());
                 // Fails the test if no exception was thrown.
                 ExtendedTestCase.assertMissingException();
			 } catch(JavaSourceGenerationException e) {
				 // Substring check on the message start; the message name that follows is not
				 // pinned.
				 ExtendedTestCase.assertString1InString2("Cannot find referenced message", e.toString());
			 }
		 }


		 /**
		  * Checks the error when the binding's type names a portType that does not exist.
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
			 // Parser construction succeeds; the missing portType is only noticed when operations
			 // are read.
			 WSDLParser parser = new WSDLParser(root);
			 try {
				 // getMethods has to follow the binding to its portType, so it throws here, before
				 // any message is consulted; this document has no messages at all.
				 parser.getMethods();
                 ExtendedTestCase.assertMissingException();
			 } catch(JavaSourceGenerationException e) {
				 // testGetErrorMessage shows the full text, in which the portType name follows
				 // this phrase.
				 ExtendedTestCase.assertString1InString2("WSDL missing portType", e.toString());
			 }
		 }


		 /**
		  * Empties the schema after parsing, so the wrapper element named by the input message's
		  * part can no longer be found.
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
			 // The path is given without the s: prefix that the document writes on schema, and the
			 // first match is taken; this document has only one schema.
			 Element schema = XMLUtil.getDescendant(root, new String[]{"types", "schema"});
			 // getChildNodes returns a live list that shrinks as children are removed.
			 NodeList nodes = schema.getChildNodes();
			 // The nodes are copied into a Vector first so the loop can remove each one. Removing
			 // children while indexing the live NodeList would shift the remaining nodes down and
			 // skip every other one.
			 Vector v = new Vector(nodes.getLength());
			 // Walks the live list only once, before anything is removed.
			 for(int i = 0; i < nodes.getLength(); i++) {
				 v.addElement(nodes.item(i));
			 }
			 Enumeration e = v.elements();
			 while ( e.hasMoreElements() ) {
				 Node node = (Node)e.nextElement();
				 // Removes element children and the whitespace text between them, leaving an empty
				 // schema element.
				 schema.removeChild(node);
			 }
			 // Parser built after the edit, over the document with the empty schema.
			 WSDLParser parser = new WSDLParser(root);
			 try {
				 // The part's element, s0:methodArrayArgs, is now missing from the schema, so
				 // getArguments throws.
				 parser.getArguments("methodArrayArgsSoapIn");
                 ExtendedTestCase.assertMissingException();
			 } catch(JavaSourceGenerationException e2) {
				 // The message names the missing wrapper as an element tag with its name attribute
				 // and without the s0 prefix.
				 ExtendedTestCase.assertString1InString2("<element name=\"methodArrayArgs\"> not found", e2.toString());
			 }
		 }


		 /**
		  * Removes the item element from arg2's inner complexType, leaving an empty sequence where
		  * the array's item type should come from.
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
			 // Each step of the path takes the first matching child, so this reaches the sequence
			 // of methodArrayArgs, the first element in the schema, rather than the response
			 // wrapper.
			 Element parent = XMLUtil.getDescendant(root, new String[]{"types", "schema", "element", "complexType", "sequence"});
			 // Picks the child element whose name attribute is arg2.
			 Element arg2 = XMLUtil.getChild(parent, "element", "name", "arg2");
			 // The single int item element inside arg2's anonymous complexType.
			 Element elem = XMLUtil.getDescendant(arg2, new String[]{"complexType", "sequence", "element"});
			 // Removing it through its parent leaves arg2's sequence with no element child to take
			 // the item type from.
			 elem.getParentNode().removeChild(elem);
			 // Parser built over the edited document.
			 WSDLParser parser = new WSDLParser(root);
			 try {
				 // Resolving arg2 needs the item type and fails.
				 parser.getArguments("methodArrayArgsSoapIn");
                 ExtendedTestCase.assertMissingException();
			 } catch(JavaSourceGenerationException e) {
				 // The message says the parser cannot find the type that arg2 refers to.
				 ExtendedTestCase.assertString1InString2("cannot find reference to type", e.toString());
			 }
		 }

    /**
     * Removes the schema element itself and leaves an empty types element.
     */
    public void testBadSchemaNoSchema() throws Exception {
        // Same six-argument WSDL, parsed fresh for this test.
        Element rootElement = new SoapDOM("<?xml version=\"1.0\"?><definitions xmlns:s=\"http://www.w3.org/2000/10/XMLSchema\" xmlns:http=\"http://schemas.xmlsoap.org/wsdl/http/\" xmlns:mime=\"http://schemas.xmlsoap.org/wsdl/mime/\" xmlns:urt=\"http://microsoft.com/urt/wsdl/text/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:s0=\"http://tempuri.org/\" targetNamespace=\"http://tempuri.org/\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\">  <types>    <s:schema attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\" targetNamespace=\"http://tempuri.org/\">      <s:element name=\"methodArrayArgs\">        <s:complexType>          <s:sequence>            <s:element name=\"arg1\" type=\"s:int\"/>            <s:element name=\"arg2\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"int\" type=\"s:int\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>            <s:element name=\"arg3\" nullable=\"true\" type=\"s:string\"/>            <s:element name=\"arg4\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"string\" nullable=\"true\" type=\"s:string\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>            <s:element name=\"arg5\" nullable=\"true\" type=\"s0:MyClass\"/>            <s:element name=\"arg6\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"MyClass\" nullable=\"true\" type=\"s0:MyClass\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>          </s:sequence>        </s:complexType>      </s:element>      <s:complexType name=\"MyClass\">        <s:sequence>          <s:element name=\"field1\" type=\"s:int\"/>          <s:element name=\"field2\" nullable=\"true\" type=\"s:string\"/>          <s:element name=\"field3\" nullable=\"true\">\t\t\t  <s:complexType>\t\t\t    <s:sequence>                <s:element name=\"string\" nullable=\"true\" type=\"s:string\"/>\t\t\t    </s:sequence>\t\t\t  </s:complexType>\t\t\t</s:element>        </s:sequence>      </s:complexType>      <s:element name=\"methodArrayArgsResponse\">        <s:complexType>          <s:sequence>            <s:element name=\"methodArrayArgsResult\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"int\" type=\"s:int\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>          </s:sequence>        </s:complexType>      </s:element>    </s:schema>  </types>  <message name=\"methodHelloWorldSoapIn\" />  <message name=\"methodArrayArgsSoapIn\">    <part name=\"parameters\" element=\"s0:methodArrayArgs\"/>  </message>  <message name=\"methodArrayArgsSoapOut\">    <part name=\"parameters\" element=\"s0:methodArrayArgsResponse\"/>  </message>  <portType name=\"Service1Soap\">    <operation name=\"methodArrayArgs\">      <input message=\"s0:methodArrayArgsSoapIn\"/>      <output message=\"s0:methodArrayArgsSoapOut\"/>    </operation>    <operation name=\"methodHelloWorld\">      <input message=\"s0:methodHelloWorldSoapIn\"/>    </operation>  </portType>  <binding name=\"Service1Soap\" type=\"s0:Service1Soap\">    <soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\" style=\"document\"/>    <operation name=\"methodArrayArgs\">      <soap:operation soapAction=\"http://tempuri.org/methodArrayArgs\" style=\"document\"/>      <input>        <soap:body use=\"literal\"/>      </input>      <output>        <soap:body use=\"literal\"/>      </output>    </operation>    <operation name=\"methodHelloWorld\">      <soap:operation soapAction=\"http://tempuri.org/methodHelloWorld\" style=\"document\"/>      <input>        <soap:body use=\"literal\"/>      </input>    </operation>  </binding>  <service name=\"Service1\">    <port name=\"Service1Soap\" binding=\"s0:Service1Soap\">      <soap:address location=\"http://soaphost.example/HelloWorld/service1.asmx\"/>    </port>  </service></definitions>").getRoot();

        // First schema under types; this document has only one.
        Element schemaElement = XMLUtil.getDescendant(rootElement, new String[] {"types", "schema"});
        // types stays in place, so the expected error concerns the missing schema, not a missing
        // types element.
        schemaElement.getParentNode().removeChild(schemaElement);

        // Parser over the document whose types element is empty.
        WSDLParser parser = new WSDLParser(rootElement);
        try
        {
            // getReturn is given the input message name; its part's element can only be resolved
            // through the schema, which is gone.
            parser.getReturn("methodArrayArgsSoapIn");
            // Fails the test if no exception was thrown.
            ExtendedTestCase.assertMissingException();
        }
        catch (JavaSourceGenerationException e)
        {
            // Distinct from the types element not found message that testBadSchemaNoTypes expects.
            ExtendedTestCase.assertString1InString2("schema element not found", e.toString());
        }
    }

    /**
     * Renames the wrapper's sequence, so the wrapper element is found but its argument list is
     * not.
     */
    public void testBadSchemaNoSequence() throws Exception {
        // Same six-argument WSDL, parsed fresh so the edit stays local to this test.
        Element rootElement = new SoapDOM("<?xml version=\"1.0\"?><definitions xmlns:s=\"http://www.w3.org/2000/10/XMLSchema\" xmlns:http=\"http://schemas.xmlsoap.org/wsdl/http/\" xmlns:mime=\"http://schemas.xmlsoap.org/wsdl/mime/\" xmlns:urt=\"http://microsoft.com/urt/wsdl/text/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:s0=\"http://tempuri.org/\" targetNamespace=\"http://tempuri.org/\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\">  <types>    <s:schema attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\" targetNamespace=\"http://tempuri.org/\">      <s:element name=\"methodArrayArgs\">        <s:complexType>          <s:sequence>            <s:element name=\"arg1\" type=\"s:int\"/>            <s:element name=\"arg2\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"int\" type=\"s:int\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>            <s:element name=\"arg3\" nullable=\"true\" type=\"s:string\"/>            <s:element name=\"arg4\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"string\" nullable=\"true\" type=\"s:string\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>            <s:element name=\"arg5\" nullable=\"true\" type=\"s0:MyClass\"/>            <s:element name=\"arg6\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"MyClass\" nullable=\"true\" type=\"s0:MyClass\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>          </s:sequence>        </s:complexType>      </s:element>      <s:complexType name=\"MyClass\">        <s:sequence>          <s:element name=\"field1\" type=\"s:int\"/>          <s:element name=\"field2\" nullable=\"true\" type=\"s:string\"/>          <s:element name=\"field3\" nullable=\"true\">\t\t\t  <s:complexType>\t\t\t    <s:sequence>                <s:element name=\"string\" nullable=\"true\" type=\"s:string\"/>\t\t\t    </s:sequence>\t\t\t  </s:complexType>\t\t\t</s:element>        </s:sequence>      </s:complexType>      <s:element name=\"methodArrayArgsResponse\">        <s:complexType>          <s:sequence>            <s:element name=\"methodArrayArgsResult\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"int\" type=\"s:int\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>          </s:sequence>        </s:complexType>      </s:element>    </s:schema>  </types>  <message name=\"methodHelloWorldSoapIn\" />  <message name=\"methodArrayArgsSoapIn\">    <part name=\"parameters\" element=\"s0:methodArrayArgs\"/>  </message>  <message name=\"methodArrayArgsSoapOut\">    <part name=\"parameters\" element=\"s0:methodArrayArgsResponse\"/>  </message>  <portType name=\"Service1Soap\">    <operation name=\"methodArrayArgs\">      <input message=\"s0:methodArrayArgsSoapIn\"/>      <output message=\"s0:methodArrayArgsSoapOut\"/>    </operation>    <operation name=\"methodHelloWorld\">      <input message=\"s0:methodHelloWorldSoapIn\"/>    </operation>  </portType>  <binding name=\"Service1Soap\" type=\"s0:Service1Soap\">    <soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\" style=\"document\"/>    <operation name=\"methodArrayArgs\">      <soap:operation soapAction=\"http://tempuri.org/methodArrayArgs\" style=\"document\"/>      <input>        <soap:body use=\"literal\"/>      </input>      <output>        <soap:body use=\"literal\"/>      </output>    </operation>    <operation name=\"methodHelloWorld\">      <soap:operation soapAction=\"http://tempuri.org/methodHelloWorld\" style=\"document\"/>      <input>        <soap:body use=\"literal\"/>      </input>    </operation>  </binding>  <service name=\"Service1\">    <port name=\"Service1Soap\" binding=\"s0:Service1Soap\">      <soap:address location=\"http://soaphost.example/HelloWorld/service1.asmx\"/>    </port>  </service></definitions>").getRoot();

        // The static helpers on WSDLParser walk the path without a parser instance: first the
        // schema, then the named element, then its sequence.
        Element schemaElement = WSDLParser.iterateToSchema(rootElement);
        // Top-level element named methodArrayArgs, the input wrapper.
        Element elementElement = WSDLParser.iterateToElement(schemaElement, "methodArrayArgs");
        // The sequence holding the wrapper's six children.
        Element sequenceElement = WSDLParser.iterateToSequence(elementElement);
        // The sequence's parent, where the renamed copy is attached.
        Element parentElement = (Element)sequenceElement.getParentNode();

        // ElementWrapper.rename yields an element called notsequence that keeps the same content.
        Element newElement = new ElementWrapper(sequenceElement).rename("notsequence").getElement();
        // importNode copies the renamed element, with its subtree, into the WSDL's own document.
        // appendChild then accepts it even if the wrapper built it in another document, which
        // would otherwise raise a DOM wrong-document error.
        newElement = (Element)rootElement.getOwnerDocument().importNode(newElement, true);

        // The original sequence is removed before appending, so only the renamed copy remains.
        parentElement.removeChild(sequenceElement);
        // The copy goes at the end of the parent, which makes no difference here because the
        // parent holds no other element.
        parentElement.appendChild(newElement);

        // Parser built over the edited document.
        WSDLParser parser = new WSDLParser(rootElement);
        try
        {
            // getReturn on the input message reaches the wrapper element but finds no sequence
            // under it.
            parser.getReturn("methodArrayArgsSoapIn");
            // Fails the test if no exception was thrown.
            ExtendedTestCase.assertMissingException();
        }
        catch (JavaSourceGenerationException e)
        {
            // Substring check on the parser's message for a missing sequence.
            ExtendedTestCase.assertString1InString2("sequence element not found", e.toString());
        }
    }

    /**
     * Applies the same renaming to the MyClass complexType, so the failure comes while resolving
     * arg5's struct type rather than the wrapper.
     */
    public void testBadSchemaNoSequenceInStruct() throws Exception {
        // Same six-argument WSDL, parsed fresh.
        Element rootElement = new SoapDOM("<?xml version=\"1.0\"?><definitions xmlns:s=\"http://www.w3.org/2000/10/XMLSchema\" xmlns:http=\"http://schemas.xmlsoap.org/wsdl/http/\" xmlns:mime=\"http://schemas.xmlsoap.org/wsdl/mime/\" xmlns:urt=\"http://microsoft.com/urt/wsdl/text/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:s0=\"http://tempuri.org/\" targetNamespace=\"http://tempuri.org/\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\">  <types>    <s:schema attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\" targetNamespace=\"http://tempuri.org/\">      <s:element name=\"methodArrayArgs\">        <s:complexType>          <s:sequence>            <s:element name=\"arg1\" type=\"s:int\"/>            <s:element name=\"arg2\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"int\" type=\"s:int\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>            <s:element name=\"arg3\" nullable=\"true\" type=\"s:string\"/>            <s:element name=\"arg4\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"string\" nullable=\"true\" type=\"s:string\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>            <s:element name=\"arg5\" nullable=\"true\" type=\"s0:MyClass\"/>            <s:element name=\"arg6\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"MyClass\" nullable=\"true\" type=\"s0:MyClass\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>          </s:sequence>        </s:complexType>      </s:element>      <s:complexType name=\"MyClass\">        <s:sequence>          <s:element name=\"field1\" type=\"s:int\"/>          <s:element name=\"field2\" nullable=\"true\" type=\"s:string\"/>          <s:element name=\"field3\" nullable=\"true\">\t\t\t  <s:complexType>\t\t\t    <s:sequence>                <s:element name=\"string\" nullable=\"true\" type=\"s:string\"/>\t\t\t    </s:sequence>\t\t\t  </s:complexType>\t\t\t</s:element>        </s:sequence>      </s:complexType>      <s:element name=\"methodArrayArgsResponse\">        <s:complexType>          <s:sequence>            <s:element name=\"methodArrayArgsResult\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"int\" type=\"s:int\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>          </s:sequence>        </s:complexType>      </s:element>    </s:schema>  </types>  <message name=\"methodHelloWorldSoapIn\" />  <message name=\"methodArrayArgsSoapIn\">    <part name=\"parameters\" element=\"s0:methodArrayArgs\"/>  </message>  <message name=\"methodArrayArgsSoapOut\">    <part name=\"parameters\" element=\"s0:methodArrayArgsResponse\"/>  </message>  <portType name=\"Service1Soap\">    <operation name=\"methodArrayArgs\">      <input message=\"s0:methodArrayArgsSoapIn\"/>      <output message=\"s0:methodArrayArgsSoapOut\"/>    </operation>    <operation name=\"methodHelloWorld\">      <input message=\"s0:methodHelloWorldSoapIn\"/>    </operation>  </portType>  <binding name=\"Service1Soap\" type=\"s0:Service1Soap\">    <soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\" style=\"document\"/>    <operation name=\"methodArrayArgs\">      <soap:operation soapAction=\"http://tempuri.org/methodArrayArgs\" style=\"document\"/>      <input>        <soap:body use=\"literal\"/>      </input>      <output>        <soap:body use=\"literal\"/>      </output>    </operation>    <operation name=\"methodHelloWorld\">      <soap:operation soapAction=\"http://tempuri.org/methodHelloWorld\" style=\"document\"/>      <input>        <soap:body use=\"literal\"/>      </input>    </operation>  </binding>  <service name=\"Service1\">    <port name=\"Service1Soap\" binding=\"s0:Service1Soap\">      <soap:address location=\"http://soaphost.example/HelloWorld/service1.asmx\"/>    </port>  </service></definitions>").getRoot();

        // The only schema under types.
        Element schemaElement = XMLUtil.getDescendant(rootElement, new String[] {"types", "schema"});
        // The named complexType MyClass among the schema's children, picked by its name attribute.
        Element classElement = XMLUtil.getChild(schemaElement, "complexType", "name", "MyClass");
        // Its only sequence, holding field1 to field3.
        Element sequenceElement = XMLUtil.getChild(classElement, "sequence");

        // Same renamed copy as in testBadSchemaNoSequence.
        Element newElement = new ElementWrapper(sequenceElement).rename("notsequence").getElement();
        // Imported into the WSDL's document before being attached.
        newElement = (Element)rootElement.getOwnerDocument().importNode(newElement, true);

        // The original sequence is removed first.
        classElement.removeChild(sequenceElement);
        // After the append, MyClass holds notsequence and no sequence.
        classElement.appendChild(newElement);

        // Parser built over the edited document.
        WSDLParser parser = new WSDLParser(rootElement);
        try
        {
            // getArguments reaches arg5, typed s0:MyClass, and has to read that struct's fields,
            // which now fails.
            parser.getArguments("methodArrayArgsSoapIn");
            // Fails the test if no exception was thrown.
            ExtendedTestCase.assertMissingException();
        }
        catch (JavaSourceGenerationException e)
        {
            // According to the message, either a sequence or an attribute under the complexType
            // would have satisfied the parser, and the complexType is named by its name attribute.
            ExtendedTestCase.assertString1InString2("sequence or attribute not found under <complexType name=\"MyClass\">", e.toString());
        }
    }
	
	/**
	 * Checks the error when the WSDL has no types element at all.
	 */
	public void testBadSchemaNoTypes() throws Exception {
		// Same six-argument WSDL, parsed fresh for this test.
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
		// root is definitions, the direct parent of types, so one removeChild drops the whole
		// types section.
		root.removeChild(types);
		
		// Parser over the document without types.
		WSDLParser parser = new WSDLParser(root);

		try {
			// getReturn needs the types element to resolve the part's element, and throws.
			parser.getReturn("methodArrayArgsSoapIn");
			// Fails the test if no exception was thrown.
			ExtendedTestCase.assertMissingException();
		} catch (JavaSourceGenerationException e) {
			// Distinct from schema element not found, the message testBadSchemaNoSchema expects
			// when types exists but is empty.
			ExtendedTestCase.assertString1InString2("types element not found",e.toString());
		}
	}	
	
	/**
	 * getEndpoint returns the location attribute of the service port's soap:address.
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


		// Parser over the valid stock quote WSDL.
		WSDLParser parser = new WSDLParser(root);
		// The expected value is the soap:address location written out as a literal.
		ExtendedTestCase.assertEquals("http://example.com/stockquote",parser.getEndpoint());
	}

	/**
	 * Checks that ServiceParserFactory picks WSDLParser for a definitions root.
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


		// The result is assigned to WSDLParser without a cast, so makeParser's declared return
		// type is WSDLParser or a subclass.
		WSDLParser parser = ServiceParserFactory.makeParser(root);
		// getClass equality excludes subclasses: the exact class has to be WSDLParser.
		ExtendedTestCase.assertEquals(WSDLParser.class,parser.getClass());
	}		
	
	/**
	 * Runs ProxyGen through its command-line entry on the bad-portType document and checks the
	 * return code and the stored error message.
	 */
	public void testGetErrorMessage() {
		// No-argument constructor, without any WSDL root; the document arrives through
		// commandLine.
		ProxyGen proxygen = new ProxyGen();
		// The value after -wsdl is the document text itself in this call.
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
		// A return code of 1 reports the failure; the exception is not propagated out of
		// commandLine, or the test would end with an error.
		Assert.assertTrue(1 == rc);
		
		// The stored message is a fixed prefix, Error generating proxy, followed by the parser's
		// message. The portType name appears without its tns prefix, so the prefix is stripped
		// before the lookup fails.
		ExtendedTestCase.assertEquals("Error generating proxy: WSDL missing portType: "
				+ "BADStockQuotePortType",proxygen.getErrorMessage());
		
	}
	
	/**
	 * Checks the one Operation derived from the stock quote portType and binding.
	 */
	public void testGetMethods() throws Exception 
	{
		// Valid stock quote WSDL with one operation.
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

		// Parser over that document.
		WSDLParser parser = new WSDLParser(root);

		// Operations in a raw Vector.
		Vector methods = parser.getMethods();

		// One portType operation, so one entry; 1L selects the long overload of assertEquals.
		Assert.assertEquals(1L, methods.size());
		// Equality with stock_quote_method covers the operation name, the soapAction taken from
		// the binding's soap:operation, and both message names without their tns prefix.
		ExtendedTestCase.assertEquals(stock_quote_method, methods.elementAt(0));
	}
	
	/**
	 * Checks which schema getSchema returns for a type name that more than one schema declares.
	 */
	public void testGetSchema() throws Exception {
		// ArrayOfInt is declared in the second schema as a restriction and again in the third
		// schema as a sequence.
		String typeName = "ArrayOfInt";
		// stringToElement parses the text straight to an element, used here instead of SoapDOM;
		// the text is the same as MS_MULTIPLE_SCHEMA.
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
		// getSchema returns a schema element that declares typeName.
		Element schemaElement = parser.getSchema(typeName);
		// A null result would mean no schema was matched.
		Assert.assertNotNull(schemaElement);
		// The returned schema is serialised so its content can be searched as text.
		String schemaString = XMLUtil.elementToString(schemaElement);
		// The chosen schema has to mention ArrayOfInt.
		ExtendedTestCase.assertString1InString2(typeName,schemaString);
		// Only the second schema contains both ArrayOfInt and restriction. The first has a
		// restriction but no ArrayOfInt, the third has ArrayOfInt as a sequence, and the fourth
		// has a restriction for StringArray. The expected result is therefore the first schema, in
		// document order, that declares ArrayOfInt.
		ExtendedTestCase.assertString1InString2("restriction",schemaString);
	}



    /**
     * Generates a proxy for the six-argument document/literal WSDL and looks for the exact text of
     * the methodArrayArgs method.
     */
    public void testProxyGenForArray() throws Exception  {
        // ProxyGen takes the definitions root of the parsed document.
        ProxyGen sdl2Proxy = new ProxyGen(
            new SoapDOM(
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
        "      <soap:address location=\"http://testhost.example/HelloWorld/service1.asmx\"/>" +
        "    </port>" +
        "  </service>" +
        "</definitions>"
                    ).getRoot()
        );
        // The whole generated output as one string.
        String javaSource = sdl2Proxy.generateJavaSources().toString();
        // The lines end with NL, so the expected text matches only if the generator ends its lines
        // with the platform separator. Parameter order follows the wrapper sequence, and the names
        // carry the m: prefix.
        String expected = new StringBuffer()
            .append("    public int[] methodArrayArgs(int arg1, int[] arg2, String arg3, String[] arg4, MyClass arg5, MyClass[] arg6)").append(NL)
            .append("        ").append("throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException").append(NL)
            .append("    {").append(NL)
            .append("        return (int[])invokeRemoteMethod(int[].class, \"methodArrayArgs\", new Class[] { int.class, int[].class, String.class, String[].class, MyClass.class, MyClass[].class }, new String[] { ")
            .append("\"m:arg1\", \"m:arg2\", \"m:arg3\", \"m:arg4\", \"m:arg5\", \"m:arg6\"")
            .append(" }, new Object[] { new Integer(arg1), arg2, arg3, arg4, arg5, arg6 }, \"http://tempuri.org/methodArrayArgs\" );").append(NL)
            .append("    }").append(NL)
            .toString();

        // The method text is searched for in the whole output, which also holds the MyClass class.
        ExtendedTestCase.assertString1InString2(expected, javaSource);
    }

    /**
     * Checks that the generated output holds both the MyClass class and the method that takes it.
     */
    public void testProxyGenForStruct() throws Exception  {
        // Same six-argument WSDL as testProxyGenForArray.
        ProxyGen sdl2Proxy = new ProxyGen(
            new SoapDOM(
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
        "      <soap:address location=\"http://testhost.example/HelloWorld/service1.asmx\"/>" +
        "    </port>" +
        "  </service>" +
        "</definitions>"
                    ).getRoot()
        );
        // Combined output of all generated classes.
        String javaSource = sdl2Proxy.generateJavaSources().toString();
        // The class text stops at its closing brace with no trailing NL, so whatever the generator
        // writes after the brace does not affect the match.
        String expected = new StringBuffer()
            .append("public class MyClass {").append(NL)
            .append("    public int field1;").append(NL)
            .append("    public String field2;").append(NL)
            .append("    public String[] field3;").append(NL)
            .append("}").toString();

        // Same method text as in testProxyGenForArray.
        String expected2 = new StringBuffer()
            .append("    public int[] methodArrayArgs(int arg1, int[] arg2, String arg3, String[] arg4, MyClass arg5, MyClass[] arg6)").append(NL)
            .append("        ").append("throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException").append(NL)
            .append("    {").append(NL)
            .append("        return (int[])invokeRemoteMethod(int[].class, \"methodArrayArgs\", new Class[] { int.class, int[].class, String.class, String[].class, MyClass.class, MyClass[].class }, new String[] { ")
            .append("\"m:arg1\", \"m:arg2\", \"m:arg3\", \"m:arg4\", \"m:arg5\", \"m:arg6\"")
            .append(" }, new Object[] { new Integer(arg1), arg2, arg3, arg4, arg5, arg6 }, \"http://tempuri.org/methodArrayArgs\" );").append(NL)
            .append("    }").append(NL)
            .toString();



        // The struct class must appear somewhere in the output.
        ExtendedTestCase.assertString1InString2(expected, javaSource);
        // Both texts are searched in the one combined string, so their position relative to each
        // other is not checked.
        ExtendedTestCase.assertString1InString2(expected2, javaSource);
    }


    /**
     * Compares whole generated files for the six-argument WSDL with HELLO_WORLD_WEB_PROXY_SOURCE
     * and its struct.
     */
    public void testProxyGenForWSDL() throws Exception  {
        // ProxyGen over a freshly parsed copy of the WSDL.
        ProxyGen sdl2Proxy = new ProxyGen(
            new SoapDOM(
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
        "      <soap:address location=\"http://testhost.example/HelloWorld/service1.asmx\"/>" +
        "    </port>" +
        "  </service>" +
        "</definitions>"
                    ).getRoot()
        );
        // Combined output holding both classes.
        String javaSource = sdl2Proxy.generateJavaSources().toString();
        // Struct class searched first; the two checks are independent.
        ExtendedTestCase.assertContainsWithoutWhitespace(HELLO_WORLD_WEB_PROXY_SOURCE_STRUCT, javaSource);
        // The full service class, including both constructors and both methods.
        ExtendedTestCase.assertContainsWithoutWhitespace(HELLO_WORLD_WEB_PROXY_SOURCE, javaSource);
    }

    /**
     * Generates a proxy for an rpc/encoded WSDL whose float array type is declared only through a
     * wsdl:arrayType attribute, with no sequence of items.
     */
    public void testProxyGenWithArrayNoSequenceWSDL() throws Exception {
		// Single-quoted attributes throughout. The binding also carries a non-SOAP extension
		// element, stk:binding, next to soap:binding, and the message names contain a dot.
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
		// ProxyGen takes the element returned by stringToElement directly.
		ProxyGen wsdl2Proxy = new ProxyGen(wsdl);
		// Combined generated output.
		String javaSource = wsdl2Proxy.generateJavaSources().toString();
        // The float[] type comes from the arrayType value float[], the parameter name is the part
        // name without any prefix, and the soapAction comes from soap:operation. The method name
        // comes from the operation, not from the dotted message names.
        ExtendedTestCase.assertContainsWithoutWhitespace(
            "    public float[] echoFloatArray(float[] inputFloatArray)\n" +
            "        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException\n" +
            "    {\n" +
            "        return (float[])invokeRemoteMethod(float[].class, \"echoFloatArray\", new Class[] { float[].class }, new String[] { \"inputFloatArray\" }, new Object[] { inputFloatArray }, \"urn:soapinterop\" );\n" +
            "    }\n", javaSource);
	}

	/**
	 * End-to-end check of the new echo WSDL against the expected struct and service sources.
	 */
	public void testProxyGenWithNewHPEchoServiceWSDL() throws Exception {
		// Parses the rpc/encoded echo WSDL and hands its root to ProxyGen.
		ProxyGen wsdl2Proxy = new ProxyGen(new SoapDOM(HP_SOAP_NEW_ECHO_SERVICE_WSDL).getRoot());
		// Combined output holding SOAPStruct and EchoService.
		String javaSource = wsdl2Proxy.generateJavaSources().toString();
        // The same text as the WSDL's soap:address location, split over two literals.
        String SERVER_URL =
            "http://soap.vendor.example/scripts/SaISAPI.dll/SaServletEngine.class/" +
            "hp-soap/soap/rpc/interop/EchoService";
		// SOAPStruct with its fields in the all group's order.
		ExtendedTestCase.assertContainsWithoutWhitespace(HP_SOAP_NEW_ECHO_SERVICE_JAVA_SOURCE_STRUCT, javaSource);
		// The endpoint is substituted into the [SERVER_URL] token of the expected service source.
		String expected = replaceAll(HP_SOAP_NEW_ECHO_SERVICE_JAVA_SOURCE, "[SERVER_URL]", SERVER_URL);
		// The full EchoService class must appear in the output.
		ExtendedTestCase.assertContainsWithoutWhitespace(expected, javaSource);
	}

	/**
	 * Checks the return value derived from a document/literal output message.
	 */
	public void testReturnArgument() throws Exception {
		// Same toUpper WSDL as testArguments, with its own soap:address host.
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
		// Parser over that document.
		WSDLParser parser = new WSDLParser(root);
		// getReturn unwraps toUpperResponse and returns its single child, return, as a String.
		Argument ret = parser.getReturn("toUpperOutput");
		// Compared with the fixture built in setUp.
		ExtendedTestCase.assertEquals(STRING_UTIL_RETURN, ret);
	}

	/**
	 * Empties the MyClass sequence after parsing, to check that a struct with no fields is
	 * accepted.
	 */
	public void testSchemaNoElementsInStruct() throws Exception {
		// Same six-argument WSDL, parsed fresh.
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
		// The only schema under types.
		Element schema = XMLUtil.getDescendant(root, new String[] { "types", "schema" });
		// MyClass is a named complexType directly under the schema.
		Element myClass = XMLUtil.getChild(schema, "complexType", "name", "MyClass");
		// Its sequence holding field1 to field3.
		Element sequence = XMLUtil.getChild(myClass, "sequence");
		// removeChildren empties the sequence but keeps it. Unlike
		// testBadSchemaNoSequenceInStruct, where the sequence itself is gone and an exception
		// follows, the struct here is found with zero fields.
		XMLUtil.removeChildren(sequence);

		// Parser built over the edited document.
		WSDLParser parser = new WSDLParser(root);
		// Index 4 is arg5, the argument typed s0:MyClass.
		Argument arg = parser.getArguments("methodArrayArgsSoapIn")[4];
		// The argument still resolves to a struct rather than throwing.
		Assert.assertTrue("is struct", arg.getType() instanceof StructType);
		// The field count is 0, compared through the long overload.
		Assert.assertEquals(0L, ((StructType)arg.getType()).getFieldCount());
	}

	/**
	 * Checks arg5, which is typed by reference to the named MyClass complexType.
	 */
	public void testStructArgument() throws Exception {
		// Same six-argument WSDL, unedited.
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
		// Parser over that document.
		WSDLParser parser = new WSDLParser(root);
		// All six arguments, in wrapper order.
		Argument[] args = parser.getArguments("methodArrayArgsSoapIn");
		// Index 4 is arg5.
		Argument myclassarg = args[4];
		// Equality covers the struct's name and its three fields in sequence order.
		ExtendedTestCase.assertEquals(HELLO_WORLD_MYCLASS_ARG5, myclassarg);
	}

	/**
	 * Checks that getTargetNamespace returns the targetNamespace attribute of the definitions
	 * element.
	 */
	public void testTargetNamespace() throws Exception {
		// Valid stock quote WSDL.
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
		// Parser over that document.
		WSDLParser parser = new WSDLParser(root);
		// Read from the definitions root, not from any schema.
		String namespace = parser.getTargetNamespace();
		// The same value as STOCK_QUOTE_NAMESPACE, written out as a literal.
		ExtendedTestCase.assertEquals("http://example.com/stockquote.wsdl", namespace);
	}
}
