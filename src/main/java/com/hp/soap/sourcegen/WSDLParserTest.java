package com.hp.soap.sourcegen;
import com.hp.soap.type.ArrayType;
import com.hp.soap.type.PrimitiveType;
import test.tool.SoapTestCase;

// Fixtures for WSDL parsing tests: sample WSDL documents, expected generated proxy sources and
// shared constants.
public class WSDLParserTest extends SoapTestCase
{
    /**
     * Expected sources are built with the platform line separator so they can be compared on any
     * operating system.
     */
    private static final String NL = System.getProperties().getProperty( "line.separator" );

    /**
     * Throws clause shared by every generated remote method in HELLO_WORLD_WEB_PROXY_SOURCE. It
     * must match the generated text character for character.
     */
    private static final String THROWS_EXCEPTIONS = "throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException";
        

    private String HELLO_WORLD_NO_ARGS;

    private String HELLO_WORLD_NO_ARGS_IN;
    private String HELLO_WORLD_SOAP_IN;
    private Argument HELLO_WORLD_MYCLASS_ARG5, HELLO_WORLD_MYCLASS_ARG6;

    private String HELLO_WORLD_SOAP_OUT;
    /**
     * Describes the int[] return of methodArrayArgs in HELLO_WORLD_WEB_PROXY_SOURCE. The name
     * follows the pattern of method name plus "Result".
     */
    private final Argument HELLO_WORLD_SOAP_OUT_ARG = new Argument( new ArrayType( new PrimitiveType( int.class ) ), "methodArrayArgsResult" );
    
    /**
     * Four schemas with distinct target namespaces. ArrayOfInt, ArrayOfFloat and ArrayOfString
     * each appear twice: as soapenc:Array restrictions under encodedTypes, and as sequences under
     * soapinterop.org/. Type lookups must therefore use the namespace as well as the local name.
     * The element declarations refer to s2, so they resolve to the sequence forms. There are no
     * messages, port types, bindings or services, only types.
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
     * Expected proxy for the hello-world service. Parameter names carry the "m:" prefix, and the
     * int argument is boxed with new Integer before going into the Object array. The method with
     * no arguments produces "{  }", with two spaces, in all three arrays. The setStructNamespace
     * line ends in a literal \n rather than NL, so on a system whose separator is not \n the
     * expected text mixes both.
     */
    private final String HELLO_WORLD_WEB_PROXY_SOURCE  = new StringBuffer( "package dotnet;" ).append( NL ).append( "" ).append( NL ).append( "import java.net.*;" ).append( NL ).append( "import com.hp.soap.client.*;" ).append( NL ).append( "" ).append( NL ).append( "public class service1 extends WebServiceProxy" ).append( NL ).append( "{" ).append( NL ).append( "    public service1()" ).append( NL ).append( "        throws MalformedURLException" ).append( NL ).append( "    {" ).append( NL ).append( "        this(null);" ).append( NL ).append( "    }" ).append( NL ).append( "" ).append( NL ).append( "    public service1(URL proxyURL)" ).append( NL ).append( "        throws MalformedURLException" ).append( NL ).append( "    {" ).append( NL ).append( "        super( \"http://tempuri.org/\", new URL(\"http://dotnet/HelloWorld/service1.asmx\"), proxyURL );" ).append( NL ).append( "        setStructNamespace(MyClass.class, \"http://tempuri.org/\");\n" ).append( "    }" ).append( NL ).append( "" ).append( NL ).append( "    public int[] methodArrayArgs(int arg1, int[] arg2, String arg3, String[] arg4, MyClass arg5, MyClass[] arg6)" ).append( NL ).append( "        " ).append(THROWS_EXCEPTIONS).append(NL ).append( "    {" ).append( NL ).append( "        return (int[])invokeRemoteMethod(int[].class, \"methodArrayArgs\", new Class[] { int.class, int[].class, String.class, String[].class, MyClass.class, MyClass[].class }, new String[] { " ).append( "\"m:arg1\", \"m:arg2\", \"m:arg3\", \"m:arg4\", \"m:arg5\", \"m:arg6\"" ).append( " }, new Object[] { new Integer(arg1), arg2, arg3, arg4, arg5, arg6 }, \"http://tempuri.org/methodArrayArgs\" );" ).append( NL ).append( "    }" ).append( NL ).append( "" ).append( NL ).append( "    public void methodHelloWorld()" ).append( NL ).append( "        " ).append(THROWS_EXCEPTIONS).append( NL ).append( "    {" ).append( NL ).append( "        invokeRemoteMethod(void.class, \"methodHelloWorld\", new Class[] {  }, new String[] {  }, new Object[] {  }, \"http://tempuri.org/methodHelloWorld\" );" ).append( NL ).append( "    }" ).append( NL ).append( "" ).append( NL ).append( "} // service1" ).append( NL ).toString();    
    /**
     * Unlike the proxy source, this text ends at the closing brace with no trailing NL.
     */
    private final String HELLO_WORLD_WEB_PROXY_SOURCE_STRUCT  = new StringBuffer( "package dotnet;" ).append( NL ).append( "" ).append( NL ).append( "public class MyClass {" ).append( NL ).append( "    public int field1;" ).append( NL ).append( "    public String field2;" ).append( NL ).append( "    public String[] field3;" ).append( NL ).append( "}" ).toString();

    /**
     * Equals the soap:address location in STOCK_QUOTE_XML and the second argument to super in the
     * expected proxy. It also matches the soap:body namespace used by the binding.
     */
    private static final String STOCK_QUOTE_ENDPOINT = "http://example.com/stockquote";
    private Operation stock_quote_method;
    /**
     * The targetNamespace of STOCK_QUOTE_XML, passed as the first argument to super in the
     * expected proxy.
     */
    private static final String STOCK_QUOTE_NAMESPACE = "http://example.com/stockquote.wsdl";
    /**
     * Message names from STOCK_QUOTE_XML. The request carries tickerSymbol and time, and the
     * response carries result.
     */
    private static final String STOCK_QUOTE_INPUT = "GetLastTradePriceRequest";
    private static final String STOCK_QUOTE_OUTPUT = "GetLastTradePriceResponse";
    /**
     * These static fields are not final, so a value assigned while one test runs stays visible to
     * later test instances in the same JVM.
     */
    private static Argument[] STOCK_QUOTE_ARGS; 
    private static Argument STOCK_QUOTE_RETURN;
    /**
     * The whole document is a single line with runs of spaces between elements. It uses rpc style
     * with encoded bodies and an explicit soapAction.
     */
    private static final String STOCK_QUOTE_XML  = "<?xml version=\"1.0\"?><definitions name=\"StockQuote\"          targetNamespace=\"http://example.com/stockquote.wsdl\"          xmlns:tns=\"http://example.com/stockquote.wsdl\"          xmlns:xsd1=\"http://example.com/stockquote.xsd\"          xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\"          xmlns=\"http://schemas.xmlsoap.org/wsdl/\">    <message name=\"GetLastTradePriceRequest\">        <part name=\"tickerSymbol\" type=\"xsd:string\"/>        <part name=\"time\" type=\"xsd:timeInstant\"/>    </message>    <message name=\"GetLastTradePriceResponse\">        <part name=\"result\" type=\"xsd:float\"/>    </message>    <portType name=\"StockQuotePortType\">        <operation name=\"GetLastTradePrice\">           <input message=\"tns:GetLastTradePriceRequest\"/>           <output message=\"tns:GetLastTradePriceResponse\"/>        </operation>    </portType>    <binding name=\"StockQuoteSoapBinding\" type=\"tns:StockQuotePortType\">        <soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>        <operation name=\"GetLastTradePrice\">           <soap:operation soapAction=\"http://example.com/GetLastTradePrice\"/>           <input>               <soap:body use=\"encoded\" namespace=\"http://example.com/stockquote\"                          encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>           </input>           <output>               <soap:body use=\"encoded\" namespace=\"http://example.com/stockquote\"                          encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>           </output>        </operation>    </binding>    <service name=\"StockQuoteService\">        <documentation>My first service</documentation>        <port name=\"StockQuotePort\" binding=\"tns:StockQuoteSoapBinding\">           <soap:address location=\"http://example.com/stockquote\"/>        </port>    </service></definitions>";
    /**
     * Apart from one \n after this(null), this text has no line breaks, so it matches only output
     * that is compared with those breaks absent. Across both proxy fixtures, the class name is the
     * last path segment of the endpoint URL without its extension: service1.asmx gives service1,
     * and /stockquote gives stockquote. The package is the endpoint host with its labels reversed,
     * so example.com becomes com.example and dotnet stays dotnet. The float result is unboxed
     * through (Float) and floatValue(), and xsd:timeInstant maps to java.util.Date. The throws
     * clause is spelled out here instead of using THROWS_EXCEPTIONS, so editing that constant does
     * not change this expectation.
     */
    private static final String STOCK_QUOTE_WEB_PROXY_SOURCE = "package com.example;import java.net.*;import com.hp.soap.client.*;public class stockquote extends WebServiceProxy{    public stockquote()        throws MalformedURLException    {        this(null);\n    }    public stockquote(URL proxyURL)        throws MalformedURLException    {        super( \"http://example.com/stockquote.wsdl\", new URL(\"http://example.com/stockquote\"), proxyURL );    }    public float GetLastTradePrice(String tickerSymbol, java.util.Date time)        throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException    {        return ((Float)invokeRemoteMethod(float.class, \"GetLastTradePrice\", new Class[] { String.class, java.util.Date.class }, new String[] { \"tickerSymbol\", \"time\" }, new Object[] { tickerSymbol, time }, \"http://example.com/GetLastTradePrice\" )).floatValue();    }} // stockquote";

    /**
     * The response message of getDictionaryNameList in FORTUNE_XML.
     */
    private static final String FORTUNE_GET_DICT_LIST_RESPONSE = "getDictionaryNameListResponse";
    private static Argument FORTUNE_GET_DICT_LIST_RETURN;
    /**
     * Exercises the older 1999 XMLSchema namespace, spaces around '=', tab characters, request
     * messages with no parts, and soap:operation elements without a soapAction. The response for
     * getDictionaryNameList has a single part named "return" of type tns:ArrayOfString.
     */
    private static final String FORTUNE_XML = "<?xml version = \"1.0\"?><definitions name = \"FortuneService\" targetNamespace = \"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.wsdl\" xmlns:tns=\"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.wsdl\" xmlns:xsd = \"http://www.w3.org/1999/XMLSchema\" xmlns:soap = \"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns = \"http://schemas.xmlsoap.org/wsdl/\">    <types>    <schema targetNamespace = \"http://www.lemurlabs.com/projects/soap/fortune/FortuneService.xsd\" xmlns = \"http://www.w3.org/1999/XMLSchema\">        <complexType name = \"ArrayOfString\" base = \"soap:Array\">\t    <all>\t\t<element name = \"item\" type = \"xsd:string\"/>\t    </all>        </complexType>    </schema>    </types>    <message name = \"getAnyFortuneRequest\"/>    <message name = \"getAnyFortuneResponse\">        <part name = \"return\" type = \"xsd:string\"/>    </message>    <message name = \"getDictionaryNameListRequest\"/>    <message name = \"getDictionaryNameListResponse\">        <part name = \"return\" type = \"tns:ArrayOfString\"/>    </message>    <message name = \"getFortuneByDictionaryRequest\">        <part name = \"dictionaryName\" type=\"xsd:string\"/>    </message>    <message name = \"getFortuneByDictionaryResponse\">        <part name = \"return\" type=\"xsd:string\"/>    </message>    <portType name = \"FortunePortType\">        <operation name = \"getAnyFortune\">            <input message = \"tns:getAnyFortuneRequest\" name=\"getAnyFortune\"/>            <output message = \"tns:getAnyFortuneResponse\" name=\"getAnyFortuneResponse\"/>        </operation>        <operation name = \"getDictionaryNameList\">            <input message = \"tns:getDictionaryNameListRequest\" name=\"getDictionaryNameList\"/>            <output message = \"tns:getDictionaryNameListResponse\" name=\"getDictionaryNameListResponse\"/>        </operation>        <operation name = \"getFortuneByDictionary\">            <input message = \"tns:getFortuneByDictionaryRequest\" name=\"getFortuneByDictionary\"/>            <output message = \"tns:getFortuneByDictionaryResponse\" name=\"getFortuneByDictionaryResponse\" />        </operation>    </portType>    <binding name = \"FortuneBinding\" type = \"tns:FortunePortType\">        <soap:binding style = \"rpc\" transport = \"http://schemas.xmlsoap.org/soap/http\"/>        <operation name = \"getAnyFortune\">            <soap:operation/>            <input>                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>            </input>            <output>                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>            </output>        </operation>        <operation name = \"getDictionaryNameList\">            <soap:operation/>            <input>                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>            </input>            <output>                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>            </output>        </operation>        <operation name = \"getFortuneByDictionary\">            <soap:operation/>            <input>                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>            </input>            <output>                <soap:body use = \"encoded\" namespace = \"urn:lemurlabs-Fortune\" encodingStyle = \"http://schemas.xmlsoap.org/soap/encoding/\"/>            </output>        </operation>    </binding>    <service name = \"FortuneService\">        <documentation>Returns XML-formatted fortunes</documentation>        <port name = \"FortunePort\" binding = \"tns:FortuneBinding\">            <soap:address location = \"http://www.lemurlabs.com:80/rpcrouter\"/>        </port>    </service></definitions>";

    private static final String XMETHODS_METHOD = "getSoapServiceResponse";

    private static Argument XMETHODS_RETURN;

}
