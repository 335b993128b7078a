/*
 * Checks that ProxyGen, given a WSDL document for an rpc/encoded echo service with SOAP, HTTP GET
 * and HTTP POST bindings, emits Java source containing an expected client proxy class and an
 * expected struct class. The WSDL text sits in an instance string field, is turned into an element
 * by XMLUtil.stringToElement, and is passed to the ProxyGen constructor. generateJavaSources then
 * produces the generated text as one string. The test searches that string for each of the two
 * expected-source fields separately. All three strings are instance field initializers, so they
 * are set during construction, before the test method can read them.
 */
package com.hp.soap.sourcegen;

import com.hp.soap.xml.XMLUtil;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

/**
 * Fixture holding one test plus three data strings: the WSDL input and the two pieces of Java text
 * the generator must produce from it. The input and the expected text are coupled line by line.
 * Renaming a WSDL part, operation, soapAction or schema field without editing the matching
 * expected string makes the test fail. For example, the part name inputInteger in
 * echoIntegerSoapIn reappears both as the Java parameter name and as the entry in the generated
 * String[] of argument names.
 */
public class WSDLParserTest_MS_EchoService extends SoapTestCase
{
    /**
     * Throws clause expected on each of the ten generated remote methods. Every method template
     * splices it between "\n        " and "\n    {\n        ", so it must hold just the clause
     * text, with no leading or trailing line breaks. The expected text is matched as text, so the
     * four exception names must appear in the same order and with the same qualification as the
     * generator writes them. Only the last two are fully qualified. This constant is static and
     * final, and it is shared by every method template, unlike the instance fields below.
     */
    private static final String THROWS_EXCEPTIONS =
            "throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException";
    /**
     * Passes the test name straight to SoapTestCase and does no setup of its own. All the data
     * this test needs comes from the field initializers below.
     */
    public WSDLParserTest_MS_EchoService(String name) {
        // Java runs the instance field initializers for the WSDL and expected-source strings right
        // after this super call returns. As a result, they are already set whenever the test
        // method runs.
        super(name);
    }


    /**
     * Passes only if both expected fragments are found inside the single generated source string.
     * An exception thrown while parsing or generating escapes through the throws clause and fails
     * the test, rather than being caught here. Nothing is written to disk or compared against a
     * file. The whole check runs on in-memory strings.
     */
    public void testProxyGeneration() throws Exception {

        // The WSDL defines types in four schemas. The SOAP messages reference only s0 (SOAPStruct,
        // ArrayOfSOAPStruct) and s1 (the encodedTypes ArrayOfInt, ArrayOfFloat, ArrayOfString).
        // The s2 and s3 types (a second, sequence-based ArrayOfInt and the StringArray type) are
        // used only by the HTTP GET/POST messages. The expected proxy's array methods therefore
        // map the s1 soapenc:Array restrictions, with arrayType such as s:int[], to Java arrays
        // such as int[].
        ProxyGen wsdl2Proxy = new ProxyGen(
                XMLUtil.stringToElement(ECHO_SERVICE_DOTNET_BETA2_WSDL));

        // The proxy text and the struct text are both looked up in this one string. The
        // generator's output must therefore carry both classes in a single result, not just the
        // proxy.
        String generatedJava = wsdl2Proxy.generateJavaSources().toString();

        ExtendedTestCase.assertContainsWithoutWhitespace(
                ECHO_SERVICE_DOTNET_BETA2_JAVA_SOURCE, generatedJava);
        // Second, independent containment check, so the struct class may appear before or after
        // the proxy in the generated text. Worked case: SOAPStruct's sequence lists varInt of
        // s:int, varString of s:string and varFloat of s:float. The expected class therefore
        // declares int varInt, String varString and float varFloat, as public fields in that same
        // order.
        ExtendedTestCase.assertContainsWithoutWhitespace(
                ECHO_SERVICE_DOTNET_BETA2_JAVA_SOURCE_STRUCT, generatedJava);
    }


    public String ECHO_SERVICE_DOTNET_BETA2_JAVA_SOURCE =
            "package org.mssoapinterop.www;\n\n" +
            "import java.net.*;\n" +
            "import com.hp.soap.client.*;\n\n" +
            "public class simple extends WebServiceProxy\n" +
            "{\n" +
            "    public simple()\n" +
            "        throws MalformedURLException\n" +
            "    {\n" +
            "        this(null);\n" +
            "    }\n\n" +
            "    public simple(URL proxyURL)\n" +
            "        throws MalformedURLException\n" +
            "    {\n" +
            "        super( \"http://soapinterop.org/\", new URL(\"http://www.mssoapinterop.org/test/simple.asmx\"), proxyURL );\n" +
            "        setStructNamespace(SOAPStruct.class, \"http://soapinterop.org/xsd\");\n" +
            "    }\n\n" +
            "    public void echoVoid()\n        " +
            THROWS_EXCEPTIONS +
            "\n    {\n        " +
            "invokeRemoteMethod(void.class, \"echoVoid\", new Class[] {  }, new String[] {  }, new Object[] {  }, \"http://soapinterop.org/echoVoid\" );\n" +
            "    }\n\n" +

            "    public int echoInteger(int inputInteger)\n        " +
            THROWS_EXCEPTIONS +
            "\n    {\n        " +
            "return ((Integer)invokeRemoteMethod(int.class, \"echoInteger\", new Class[] { int.class }, new String[] { \"inputInteger\" }, new Object[] { new Integer(inputInteger) }, \"http://soapinterop.org/echoInteger\" )).intValue();\n" +
            "    }\n\n" +

            "    public float echoFloat(float inputFloat)\n        " +
            THROWS_EXCEPTIONS +
            "\n    {\n        " +
            "return ((Float)invokeRemoteMethod(float.class, \"echoFloat\", new Class[] { float.class }, new String[] { \"inputFloat\" }, new Object[] { new Float(inputFloat) }, \"http://soapinterop.org/echoFloat\" )).floatValue();\n" +
            "    }\n\n" +

            "    public String echoString(String inputString)\n        " +
            THROWS_EXCEPTIONS +
            "\n    {\n        " +
            "return (String)invokeRemoteMethod(String.class, \"echoString\", new Class[] { String.class }, new String[] { \"inputString\" }, new Object[] { inputString }, \"http://soapinterop.org/echoString\" );\n" +
            "    }\n\n" +

            "    public java.util.Date echoDate(java.util.Date inputDate)\n        " +
            THROWS_EXCEPTIONS +
            "\n    {\n        " +
            "return (java.util.Date)invokeRemoteMethod(java.util.Date.class, \"echoDate\", new Class[] { java.util.Date.class }, new String[] { \"inputDate\" }, new Object[] { inputDate }, \"http://soapinterop.org/echoDate\" );\n" +
            "    }\n\n" +

            "    public SOAPStruct echoStruct(SOAPStruct inputStruct)\n        " +
            THROWS_EXCEPTIONS +
            "\n    {\n        " +
            "return (SOAPStruct)invokeRemoteMethod(SOAPStruct.class, \"echoStruct\", new Class[] { SOAPStruct.class }, new String[] { \"inputStruct\" }, new Object[] { inputStruct }, \"http://soapinterop.org/echoStruct\" );\n" +
            "    }\n\n" +

            "    public int[] echoIntegerArray(int[] inputIntegerArray)\n        " +
            THROWS_EXCEPTIONS +
            "\n    {\n        " +
            "return (int[])invokeRemoteMethod(int[].class, \"echoIntegerArray\", new Class[] { int[].class }, new String[] { \"inputIntegerArray\" }, new Object[] { inputIntegerArray }, \"http://soapinterop.org/echoIntegerArray\" );\n" +
            "    }\n\n" +

            "    public float[] echoFloatArray(float[] inputFloatArray)\n        " +
            THROWS_EXCEPTIONS +
            "\n    {\n        " +
            "return (float[])invokeRemoteMethod(float[].class, \"echoFloatArray\", new Class[] { float[].class }, new String[] { \"inputFloatArray\" }, new Object[] { inputFloatArray }, \"http://soapinterop.org/echoFloatArray\" );\n" +
            "    }\n\n" +

            "    public String[] echoStringArray(String[] inputStringArray)\n        " +
            THROWS_EXCEPTIONS +
            "\n    {\n        " +
            "return (String[])invokeRemoteMethod(String[].class, \"echoStringArray\", new Class[] { String[].class }, new String[] { \"inputStringArray\" }, new Object[] { inputStringArray }, \"http://soapinterop.org/echoStringArray\" );\n" +
            "    }\n\n" +

            "    public SOAPStruct[] echoStructArray(SOAPStruct[] inputStructArray)\n        " +
            THROWS_EXCEPTIONS +
            "\n    {\n        " +
            "return (SOAPStruct[])invokeRemoteMethod(SOAPStruct[].class, \"echoStructArray\", new Class[] { SOAPStruct[].class }, new String[] { \"inputStructArray\" }, new Object[] { inputStructArray }, \"http://soapinterop.org/echoStructArray\" );\n" +
            "    }\n\n" +


            "} // simple\n";

    /**
     * Expected struct text. It shares the proxy's package, has no imports, and its fields follow
     * the SOAPStruct sequence order with s:int to int, s:string to String and s:float to float.
     * Only SOAPStruct gets a class of its own. The array types such as ArrayOfSOAPStruct and
     * ArrayOfInt appear in the proxy only as Java array types (SOAPStruct[], int[]), so no
     * expected class text exists for them.
     */
    public String ECHO_SERVICE_DOTNET_BETA2_JAVA_SOURCE_STRUCT =
            "package org.mssoapinterop.www;\n\n" +
            "public class SOAPStruct {\n" +
            "    public int varInt;\n" +
            "    public String varString;\n" +
            "    public float varFloat;\n" +
            "}\n";

    // this should be paired with ECHO_SERVICE_DOTNET_BETA2_JAVA_SOURCE
    public String ECHO_SERVICE_DOTNET_BETA2_WSDL =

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
    "  <message name=\"echoVoidSoapIn\" />\n" +
    "  <message name=\"echoVoidSoapOut\" />\n" +
    "  <message name=\"echoIntegerSoapIn\">\n" +
    "    <part name=\"inputInteger\" type=\"s:int\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoIntegerSoapOut\">\n" +
    "    <part name=\"Return\" type=\"s:int\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoFloatSoapIn\">\n" +
    "    <part name=\"inputFloat\" type=\"s:float\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoFloatSoapOut\">\n" +
    "    <part name=\"Return\" type=\"s:float\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoStringSoapIn\">\n" +
    "    <part name=\"inputString\" type=\"s:string\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoStringSoapOut\">\n" +
    "    <part name=\"Return\" type=\"s:string\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoDateSoapIn\">\n" +
    "    <part name=\"inputDate\" type=\"s:dateTime\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoDateSoapOut\">\n" +
    "    <part name=\"Return\" type=\"s:dateTime\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoStructSoapIn\">\n" +
    "    <part name=\"inputStruct\" type=\"s0:SOAPStruct\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoStructSoapOut\">\n" +
    "    <part name=\"Return\" type=\"s0:SOAPStruct\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoIntegerArraySoapIn\">\n" +
    "    <part name=\"inputIntegerArray\" type=\"s1:ArrayOfInt\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoIntegerArraySoapOut\">\n" +
    "    <part name=\"Return\" type=\"s1:ArrayOfInt\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoFloatArraySoapIn\">\n" +
    "    <part name=\"inputFloatArray\" type=\"s1:ArrayOfFloat\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoFloatArraySoapOut\">\n" +
    "    <part name=\"Return\" type=\"s1:ArrayOfFloat\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoStringArraySoapIn\">\n" +
    "    <part name=\"inputStringArray\" type=\"s1:ArrayOfString\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoStringArraySoapOut\">\n" +
    "    <part name=\"Return\" type=\"s1:ArrayOfString\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoStructArraySoapIn\">\n" +
    "    <part name=\"inputStructArray\" type=\"s0:ArrayOfSOAPStruct\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoStructArraySoapOut\">\n" +
    "    <part name=\"Return\" type=\"s0:ArrayOfSOAPStruct\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoVoidHttpGetIn\" />\n" +
    "  <message name=\"echoVoidHttpGetOut\" />\n" +
    "  <message name=\"echoIntegerHttpGetIn\">\n" +
    "    <part name=\"inputInteger\" type=\"s:string\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoIntegerHttpGetOut\">\n" +
    "    <part name=\"Body\" element=\"s2:int\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoFloatHttpGetIn\">\n" +
    "    <part name=\"inputFloat\" type=\"s:string\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoFloatHttpGetOut\">\n" +
    "    <part name=\"Body\" element=\"s2:float\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoStringHttpGetIn\">\n" +
    "    <part name=\"inputString\" type=\"s:string\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoStringHttpGetOut\">\n" +
    "    <part name=\"Body\" element=\"s2:string\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoDateHttpGetIn\">\n" +
    "    <part name=\"inputDate\" type=\"s:string\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoDateHttpGetOut\">\n" +
    "    <part name=\"Body\" element=\"s2:dateTime\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoIntegerArrayHttpGetIn\">\n" +
    "    <part name=\"inputIntegerArray\" type=\"s3:StringArray\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoIntegerArrayHttpGetOut\">\n" +
    "    <part name=\"Body\" element=\"s2:ArrayOfInt\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoFloatArrayHttpGetIn\">\n" +
    "    <part name=\"inputFloatArray\" type=\"s3:StringArray\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoFloatArrayHttpGetOut\">\n" +
    "    <part name=\"Body\" element=\"s2:ArrayOfFloat\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoStringArrayHttpGetIn\">\n" +
    "    <part name=\"inputStringArray\" type=\"s3:StringArray\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoStringArrayHttpGetOut\">\n" +
    "    <part name=\"Body\" element=\"s2:ArrayOfString\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoVoidHttpPostIn\" />\n" +
    "  <message name=\"echoVoidHttpPostOut\" />\n" +
    "  <message name=\"echoIntegerHttpPostIn\">\n" +
    "    <part name=\"inputInteger\" type=\"s:string\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoIntegerHttpPostOut\">\n" +
    "    <part name=\"Body\" element=\"s2:int\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoFloatHttpPostIn\">\n" +
    "    <part name=\"inputFloat\" type=\"s:string\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoFloatHttpPostOut\">\n" +
    "    <part name=\"Body\" element=\"s2:float\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoStringHttpPostIn\">\n" +
    "    <part name=\"inputString\" type=\"s:string\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoStringHttpPostOut\">\n" +
    "    <part name=\"Body\" element=\"s2:string\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoDateHttpPostIn\">\n" +
    "    <part name=\"inputDate\" type=\"s:string\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoDateHttpPostOut\">\n" +
    "    <part name=\"Body\" element=\"s2:dateTime\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoIntegerArrayHttpPostIn\">\n" +
    "    <part name=\"inputIntegerArray\" type=\"s3:StringArray\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoIntegerArrayHttpPostOut\">\n" +
    "    <part name=\"Body\" element=\"s2:ArrayOfInt\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoFloatArrayHttpPostIn\">\n" +
    "    <part name=\"inputFloatArray\" type=\"s3:StringArray\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoFloatArrayHttpPostOut\">\n" +
    "    <part name=\"Body\" element=\"s2:ArrayOfFloat\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoStringArrayHttpPostIn\">\n" +
    "    <part name=\"inputStringArray\" type=\"s3:StringArray\" />\n" +
    "  </message>\n" +
    "  <message name=\"echoStringArrayHttpPostOut\">\n" +
    "    <part name=\"Body\" element=\"s2:ArrayOfString\" />\n" +
    "  </message>\n" +
    "  <portType name=\"SimpleTestSoap\">\n" +
    "    <operation name=\"echoVoid\">\n" +
    "      <input message=\"s2:echoVoidSoapIn\" />\n" +
    "      <output message=\"s2:echoVoidSoapOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoInteger\">\n" +
    "      <input message=\"s2:echoIntegerSoapIn\" />\n" +
    "      <output message=\"s2:echoIntegerSoapOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoFloat\">\n" +
    "      <input message=\"s2:echoFloatSoapIn\" />\n" +
    "      <output message=\"s2:echoFloatSoapOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoString\">\n" +
    "      <input message=\"s2:echoStringSoapIn\" />\n" +
    "      <output message=\"s2:echoStringSoapOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoDate\">\n" +
    "      <input message=\"s2:echoDateSoapIn\" />\n" +
    "      <output message=\"s2:echoDateSoapOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoStruct\">\n" +
    "      <input message=\"s2:echoStructSoapIn\" />\n" +
    "      <output message=\"s2:echoStructSoapOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoIntegerArray\">\n" +
    "      <input message=\"s2:echoIntegerArraySoapIn\" />\n" +
    "      <output message=\"s2:echoIntegerArraySoapOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoFloatArray\">\n" +
    "      <input message=\"s2:echoFloatArraySoapIn\" />\n" +
    "      <output message=\"s2:echoFloatArraySoapOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoStringArray\">\n" +
    "      <input message=\"s2:echoStringArraySoapIn\" />\n" +
    "      <output message=\"s2:echoStringArraySoapOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoStructArray\">\n" +
    "      <input message=\"s2:echoStructArraySoapIn\" />\n" +
    "      <output message=\"s2:echoStructArraySoapOut\" />\n" +
    "    </operation>\n" +
    "  </portType>\n" +
    "  <portType name=\"SimpleTestHttpGet\">\n" +
    "    <operation name=\"echoVoid\">\n" +
    "      <input message=\"s2:echoVoidHttpGetIn\" />\n" +
    "      <output message=\"s2:echoVoidHttpGetOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoInteger\">\n" +
    "      <input message=\"s2:echoIntegerHttpGetIn\" />\n" +
    "      <output message=\"s2:echoIntegerHttpGetOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoFloat\">\n" +
    "      <input message=\"s2:echoFloatHttpGetIn\" />\n" +
    "      <output message=\"s2:echoFloatHttpGetOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoString\">\n" +
    "      <input message=\"s2:echoStringHttpGetIn\" />\n" +
    "      <output message=\"s2:echoStringHttpGetOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoDate\">\n" +
    "      <input message=\"s2:echoDateHttpGetIn\" />\n" +
    "      <output message=\"s2:echoDateHttpGetOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoIntegerArray\">\n" +
    "      <input message=\"s2:echoIntegerArrayHttpGetIn\" />\n" +
    "      <output message=\"s2:echoIntegerArrayHttpGetOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoFloatArray\">\n" +
    "      <input message=\"s2:echoFloatArrayHttpGetIn\" />\n" +
    "      <output message=\"s2:echoFloatArrayHttpGetOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoStringArray\">\n" +
    "      <input message=\"s2:echoStringArrayHttpGetIn\" />\n" +
    "      <output message=\"s2:echoStringArrayHttpGetOut\" />\n" +
    "    </operation>\n" +
    "  </portType>\n" +
    "  <portType name=\"SimpleTestHttpPost\">\n" +
    "    <operation name=\"echoVoid\">\n" +
    "      <input message=\"s2:echoVoidHttpPostIn\" />\n" +
    "      <output message=\"s2:echoVoidHttpPostOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoInteger\">\n" +
    "      <input message=\"s2:echoIntegerHttpPostIn\" />\n" +
    "      <output message=\"s2:echoIntegerHttpPostOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoFloat\">\n" +
    "      <input message=\"s2:echoFloatHttpPostIn\" />\n" +
    "      <output message=\"s2:echoFloatHttpPostOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoString\">\n" +
    "      <input message=\"s2:echoStringHttpPostIn\" />\n" +
    "      <output message=\"s2:echoStringHttpPostOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoDate\">\n" +
    "      <input message=\"s2:echoDateHttpPostIn\" />\n" +
    "      <output message=\"s2:echoDateHttpPostOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoIntegerArray\">\n" +
    "      <input message=\"s2:echoIntegerArrayHttpPostIn\" />\n" +
    "      <output message=\"s2:echoIntegerArrayHttpPostOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoFloatArray\">\n" +
    "      <input message=\"s2:echoFloatArrayHttpPostIn\" />\n" +
    "      <output message=\"s2:echoFloatArrayHttpPostOut\" />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoStringArray\">\n" +
    "      <input message=\"s2:echoStringArrayHttpPostIn\" />\n" +
    "      <output message=\"s2:echoStringArrayHttpPostOut\" />\n" +
    "    </operation>\n" +
    "  </portType>\n" +
    "  <binding name=\"SimpleTestSoap\" type=\"s2:SimpleTestSoap\">\n" +
    "    <soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\" style=\"rpc\" />\n" +
    "    <operation name=\"echoVoid\">\n" +
    "      <soap:operation soapAction=\"http://soapinterop.org/echoVoid\" style=\"rpc\" />\n" +
    "      <input>\n" +
    "        <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "    <operation name=\"echoInteger\">\n" +
    "      <soap:operation soapAction=\"http://soapinterop.org/echoInteger\" style=\"rpc\" />\n" +
    "      <input>\n" +
    "        <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "    <operation name=\"echoFloat\">\n" +
    "      <soap:operation soapAction=\"http://soapinterop.org/echoFloat\" style=\"rpc\" />\n" +
    "      <input>\n" +
    "        <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "    <operation name=\"echoString\">\n" +
    "      <soap:operation soapAction=\"http://soapinterop.org/echoString\" style=\"rpc\" />\n" +
    "      <input>\n" +
    "        <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "    <operation name=\"echoDate\">\n" +
    "      <soap:operation soapAction=\"http://soapinterop.org/echoDate\" style=\"rpc\" />\n" +
    "      <input>\n" +
    "        <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "    <operation name=\"echoStruct\">\n" +
    "      <soap:operation soapAction=\"http://soapinterop.org/echoStruct\" style=\"rpc\" />\n" +
    "      <input>\n" +
    "        <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "    <operation name=\"echoIntegerArray\">\n" +
    "      <soap:operation soapAction=\"http://soapinterop.org/echoIntegerArray\" style=\"rpc\" />\n" +
    "      <input>\n" +
    "        <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "    <operation name=\"echoFloatArray\">\n" +
    "      <soap:operation soapAction=\"http://soapinterop.org/echoFloatArray\" style=\"rpc\" />\n" +
    "      <input>\n" +
    "        <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "    <operation name=\"echoStringArray\">\n" +
    "      <soap:operation soapAction=\"http://soapinterop.org/echoStringArray\" style=\"rpc\" />\n" +
    "      <input>\n" +
    "        <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "    <operation name=\"echoStructArray\">\n" +
    "      <soap:operation soapAction=\"http://soapinterop.org/echoStructArray\" style=\"rpc\" />\n" +
    "      <input>\n" +
    "        <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <soap:body use=\"encoded\" namespace=\"http://soapinterop.org/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "  </binding>\n" +
    "  <binding name=\"SimpleTestHttpGet\" type=\"s2:SimpleTestHttpGet\">\n" +
    "    <http:binding verb=\"GET\" />\n" +
    "    <operation name=\"echoVoid\">\n" +
    "      <http:operation location=\"/echoVoid\" />\n" +
    "      <input>\n" +
    "        <http:urlEncoded />\n" +
    "      </input>\n" +
    "      <output />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoInteger\">\n" +
    "      <http:operation location=\"/echoInteger\" />\n" +
    "      <input>\n" +
    "        <http:urlEncoded />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <mime:mimeXml part=\"Body\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "    <operation name=\"echoFloat\">\n" +
    "      <http:operation location=\"/echoFloat\" />\n" +
    "      <input>\n" +
    "        <http:urlEncoded />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <mime:mimeXml part=\"Body\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "    <operation name=\"echoString\">\n" +
    "      <http:operation location=\"/echoString\" />\n" +
    "      <input>\n" +
    "        <http:urlEncoded />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <mime:mimeXml part=\"Body\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "    <operation name=\"echoDate\">\n" +
    "      <http:operation location=\"/echoDate\" />\n" +
    "      <input>\n" +
    "        <http:urlEncoded />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <mime:mimeXml part=\"Body\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "    <operation name=\"echoIntegerArray\">\n" +
    "      <http:operation location=\"/echoIntegerArray\" />\n" +
    "      <input>\n" +
    "        <http:urlEncoded />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <mime:mimeXml part=\"Body\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "    <operation name=\"echoFloatArray\">\n" +
    "      <http:operation location=\"/echoFloatArray\" />\n" +
    "      <input>\n" +
    "        <http:urlEncoded />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <mime:mimeXml part=\"Body\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "    <operation name=\"echoStringArray\">\n" +
    "      <http:operation location=\"/echoStringArray\" />\n" +
    "      <input>\n" +
    "        <http:urlEncoded />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <mime:mimeXml part=\"Body\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "  </binding>\n" +
    "  <binding name=\"SimpleTestHttpPost\" type=\"s2:SimpleTestHttpPost\">\n" +
    "    <http:binding verb=\"POST\" />\n" +
    "    <operation name=\"echoVoid\">\n" +
    "      <http:operation location=\"/echoVoid\" />\n" +
    "      <input>\n" +
    "        <mime:content type=\"application/x-www-form-urlencoded\" />\n" +
    "      </input>\n" +
    "      <output />\n" +
    "    </operation>\n" +
    "    <operation name=\"echoInteger\">\n" +
    "      <http:operation location=\"/echoInteger\" />\n" +
    "      <input>\n" +
    "        <mime:content type=\"application/x-www-form-urlencoded\" />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <mime:mimeXml part=\"Body\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "    <operation name=\"echoFloat\">\n" +
    "      <http:operation location=\"/echoFloat\" />\n" +
    "      <input>\n" +
    "        <mime:content type=\"application/x-www-form-urlencoded\" />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <mime:mimeXml part=\"Body\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "    <operation name=\"echoString\">\n" +
    "      <http:operation location=\"/echoString\" />\n" +
    "      <input>\n" +
    "        <mime:content type=\"application/x-www-form-urlencoded\" />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <mime:mimeXml part=\"Body\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "    <operation name=\"echoDate\">\n" +
    "      <http:operation location=\"/echoDate\" />\n" +
    "      <input>\n" +
    "        <mime:content type=\"application/x-www-form-urlencoded\" />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <mime:mimeXml part=\"Body\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "    <operation name=\"echoIntegerArray\">\n" +
    "      <http:operation location=\"/echoIntegerArray\" />\n" +
    "      <input>\n" +
    "        <mime:content type=\"application/x-www-form-urlencoded\" />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <mime:mimeXml part=\"Body\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "    <operation name=\"echoFloatArray\">\n" +
    "      <http:operation location=\"/echoFloatArray\" />\n" +
    "      <input>\n" +
    "        <mime:content type=\"application/x-www-form-urlencoded\" />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <mime:mimeXml part=\"Body\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "    <operation name=\"echoStringArray\">\n" +
    "      <http:operation location=\"/echoStringArray\" />\n" +
    "      <input>\n" +
    "        <mime:content type=\"application/x-www-form-urlencoded\" />\n" +
    "      </input>\n" +
    "      <output>\n" +
    "        <mime:mimeXml part=\"Body\" />\n" +
    "      </output>\n" +
    "    </operation>\n" +
    "  </binding>\n" +
    "  <service name=\"SimpleTest\">\n" +
    "    <documentation>These operations implement some simple Section 5, rpc-style SOAP operations, for interop testing. Please email contact@interop-tests.example with any  questions.</documentation>\n" +
    "    <port name=\"SimpleTestSoap\" binding=\"s2:SimpleTestSoap\">\n" +
    "      <soap:address location=\"http://www.mssoapinterop.org/test/simple.asmx\" />\n" +
    "    </port>\n" +
    "    <port name=\"SimpleTestHttpGet\" binding=\"s2:SimpleTestHttpGet\">\n" +
    "      <http:address location=\"http://www.mssoapinterop.org/test/simple.asmx\" />\n" +
    "    </port>\n" +
    "    <port name=\"SimpleTestHttpPost\" binding=\"s2:SimpleTestHttpPost\">\n" +
    "      <http:address location=\"http://www.mssoapinterop.org/test/simple.asmx\" />\n" +
    "    </port>\n" +
    "  </service>\n" +
    "</definitions>\n\n";


}
