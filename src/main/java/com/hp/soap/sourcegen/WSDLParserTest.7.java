package com.hp.soap.sourcegen;
import com.hp.soap.type.ArrayType;
import com.hp.soap.type.PrimitiveType;
import com.hp.soap.type.StructType;
import com.hp.soap.type.TypeBase;
import com.hp.soap.xml.SoapDOM;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

/**
 * Checks WSDL parsing and proxy source generation by searching generated Java text for expected
 * source templates.
 */
public class WSDLParserTest extends SoapTestCase {
    /**
     * Platform line separator, "\r\n" on Windows and "\n" elsewhere. Only the this(null) line of
     * the new echo template ends with it, while every other line uses "\n", so that template's
     * exact text varies by platform.
     */
    private static final String  NL = System.getProperties().getProperty("line.separator");

    /**
     * Instance fields, rebuilt by setUp before every test.
     */
    private Argument HELLO_WORLD_MYCLASS_ARG5;
    private Argument HELLO_WORLD_MYCLASS_ARG6;
    /**
     * Built once in the constructor rather than in setUp. JUnit 3 creates one instance per test
     * method, so each test still gets its own.
     */
    private Operation stock_quote_method;

    /**
     * These are static, yet setUp reassigns them, so each test starts from freshly built objects.
     * Whatever the last setUp wrote is what every instance sees.
     */
    private static Argument[] STOCK_QUOTE_ARGS;
    private static Argument   STOCK_QUOTE_RETURN;
    private static Argument   FORTUNE_GET_DICT_LIST_RETURN;
    private static Argument   XMETHODS_RETURN;
    private static Argument[] STRING_UTIL_ARGS;
    private static Argument   STRING_UTIL_RETURN;
    
    /**
     * Expected proxy for the new echo WSDL. Every invokeRemoteMethod call passes the service
     * namespace itself as the last argument. Parameters carry descriptive names such as
     * inputString and inputStruct. The constructor maps SOAPStruct to its schema namespace.
     * Primitive values are boxed going in and unboxed coming out: echoInteger wraps its argument
     * in an Integer and returns intValue(). Arrays and objects are passed and cast as they are,
     * and echoVoid sends three empty arrays.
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
     * Struct expected alongside the new echo source, with fields in the order varString, varInt,
     * varFloat.
     */
    private String HP_SOAP_NEW_ECHO_SERVICE_JAVA_SOURCE_STRUCT = 
        "package com.bluestone.soap;"                                           + "\n" + "\n" +
        "public class SOAPStruct {"                                             + "\n" +
        "    public String varString;"                                          + "\n" + 
        "    public int varInt;"                                                + "\n" + 
        "    public float varFloat;"                                            + "\n" +
        "}"                                                                     + "\n";


    /**
     * Expected proxy for the old echo WSDL. It differs from the new form in three ways the
     * generator must reproduce. Every parameter is named arg1. Each SOAPAction is the namespace
     * URI followed by the method name, so echoString gets the namespace plus "echoString". The
     * constructor registers no struct namespace.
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
     * Same struct with varInt listed first. Any text comparison is sensitive to field order, so
     * this constant and the one for the new source are not interchangeable.
     */
    private String HP_SOAP_OLD_ECHO_SERVICE_JAVA_SOURCE_STRUCT = 
        "package com.bluestone.soap;"                                           + "\n" + "\n" +
        "public class SOAPStruct {"                                             + "\n" +
        "    public int varInt;"                                                + "\n" + 
        "    public String varString;"                                          + "\n" + 
        "    public float varFloat;"                                            + "\n" +
        "}"                                                                     + "\n";

    /**
     * JUnit 3 passes the test method name, which selects the test this instance runs.
     */
    public WSDLParserTest(String name) throws JavaSourceGenerationException, WSDLParseException {
        super(name);

        stock_quote_method = new Operation("GetLastTradePrice", "http://example.com/GetLastTradePrice",
                                           "GetLastTradePriceRequest", "GetLastTradePriceResponse");
    }

    /**
     * Runs before each test method. In each array, the argument order is the parameter order, with
     * index 0 as the first parameter.
     */
    public void setUp() {
        STOCK_QUOTE_ARGS = new Argument[2];
        STOCK_QUOTE_ARGS[0] = new Argument(new PrimitiveType(java.lang.String.class), "tickerSymbol");
        STOCK_QUOTE_ARGS[1] = new Argument(new PrimitiveType(java.util.Date.class), "time");
        // Float.TYPE is the primitive float, so the expected return type is float, not Float.
        STOCK_QUOTE_RETURN  = new Argument(new PrimitiveType(Float.TYPE), "result");
        
        // A String array is modelled as a PrimitiveType over String[].class, not as an ArrayType.
        // Here only arrays of structs use ArrayType.
        FORTUNE_GET_DICT_LIST_RETURN = new Argument(new PrimitiveType(java.lang.String[].class), "return");
        
        STRING_UTIL_RETURN = new Argument(new PrimitiveType(java.lang.String.class), "return");

        STRING_UTIL_ARGS = new Argument[2];
        STRING_UTIL_ARGS[0] = new Argument(new PrimitiveType(String.class), "arg1");
        // Integer.TYPE gives the primitive int, matching a generated int parameter rather than
        // Integer.
        STRING_UTIL_ARGS[1] = new Argument(new PrimitiveType(Integer.TYPE), "arg2");
        
        StructType xmethodsServerType = new StructType("SOAPService");

        // One PrimitiveType instance is shared by all twelve string fields below, which are added
        // in the order listed.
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

        XMETHODS_RETURN = new Argument(xmethodsServerType, "return");
        
        // MyClass mixes an int, a String and a String array field. field3 is again a PrimitiveType
        // over String[].class rather than an ArrayType.
        StructType hpsoap_hello_world_method_class_type = new StructType("MyClass");
        hpsoap_hello_world_method_class_type.addField("field1", new PrimitiveType(Integer.TYPE));
        hpsoap_hello_world_method_class_type.addField("field2", new PrimitiveType(String.class));
        hpsoap_hello_world_method_class_type.addField("field3", new PrimitiveType(String[].class));

        HELLO_WORLD_MYCLASS_ARG5 = new Argument(hpsoap_hello_world_method_class_type, "arg5");

        // The array wraps the very StructType used by arg5, so both arguments share one
        // element-type object, and a field added to it shows up in both.
        ArrayType       hpsoap_hello_world_method_class_type_array = new ArrayType(hpsoap_hello_world_method_class_type);
        HELLO_WORLD_MYCLASS_ARG6 = new Argument(hpsoap_hello_world_method_class_type_array, "arg6");
    }

    /**
     * Generates proxy sources from the old HP echo service WSDL and checks the struct and service classes.
     */
    public void test_defect_ProxyGenWithOldHPEchoServiceWSDL() throws Exception {
        // The WSDL text is parsed and only its root element is handed to ProxyGen.
        ProxyGen        wsdl2Proxy     = new ProxyGen(new SoapDOM(HP_SOAP_OLD_ECHO_SERVICE_WSDL).getRoot());
        // All generated sources come back as one string, and both assertions below search this
        // same text.
        String          javaSource     = wsdl2Proxy.generateJavaSources().toString();
        // Endpoint that must appear verbatim in the generated constructor.
        String          SERVER_URL     = "http://soap.vendor.example:80/scripts/SaISAPI.dll/SaServletEngine.class/hp-soap/soap/rpc/interop/EchoService";

        // The struct is searched for in the same generated text as the service class, so its field
        // order, varString, varInt, varFloat, is part of what has to match.
        ExtendedTestCase.assertContainsWithoutWhitespace(HP_SOAP_NEW_ECHO_SERVICE_JAVA_SOURCE_STRUCT, javaSource);
        // The template holds the literal placeholder [SERVER_URL] inside the constructor's new URL
        // call. It is swapped for the endpoint before the search, so the expected text names the
        // real endpoint. Only that placeholder changes; namespace and SOAPAction strings stay as
        // written.
        ExtendedTestCase.assertContainsWithoutWhitespace(replaceAll(HP_SOAP_OLD_ECHO_SERVICE_JAVA_SOURCE, "[SERVER_URL]", SERVER_URL), javaSource);
    }
}
