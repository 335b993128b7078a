package com.hp.soap.sourcegen;
import com.hp.soap.xml.SoapDOM;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

/**
 * Tests for ProxyGen fed a document/literal WSDL. Each test parses the same inline WSDL and checks
 * that the generated Java source contains fragments for one wrapped operation, methodArrayArgs,
 * and for the complex type MyClass. The WSDL text is repeated in all three tests and the expected
 * strings depend on it, so a change to one copy has to be made to all of them.
 */
public class WSDLParserTest extends SoapTestCase
{

    /**
     * Expected fragments end their lines with the platform line separator. The generated source
     * therefore has to use the same separator, or the substring checks in the first two tests fail
     * on every line break.
     */
    private static final String NL = System.getProperties().getProperty(
        "line.separator"
    );



    /**
     * An inline complexType whose sequence holds one element with maxOccurs="unbounded" should map
     * to a Java array of that element's type. Here arg2 maps to int[], arg4 to String[], arg6 to
     * MyClass[], and the result element to int[]. Plain typed elements map to scalars: arg1 to
     * int, arg3 to String, arg5 to MyClass.
     */
    public void testProxyGenForArray() throws Exception  {
        // ProxyGen is built from the root element of the parsed WSDL, not from the raw text. The
        // binding is style="document" with use="literal", and the methodArrayArgsSoapIn message
        // has a single "parameters" part. The operation's arguments are the children of the
        // methodArrayArgs element, in document order.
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
        // All generated sources are flattened into one string, so each expected fragment only has
        // to occur somewhere in it. Class headers, imports and other methods around a fragment do
        // not affect the result.
        String javaSource = sdl2Proxy.generateJavaSources().toString();
        // Argument order in the signature, in the Class[] and in the m:-prefixed name array must
        // follow the schema sequence arg1..arg6. The return type int[] appears twice, as the cast
        // and as the first argument of invokeRemoteMethod. The primitive arg1 is wrapped as new
        // Integer(arg1) because an Object[] cannot hold an int, while int.class in the Class[]
        // keeps the primitive type. Array and object arguments are passed as they are. The
        // operation's soapAction from the binding is the last argument.
        String expected = new StringBuffer()
            .append("    public int[] methodArrayArgs(int arg1, int[] arg2, String arg3, String[] arg4, MyClass arg5, MyClass[] arg6)").append(NL)
            .append("        ").append("throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException").append(NL)
            .append("    {").append(NL)
            .append("        return (int[])invokeRemoteMethod(int[].class, \"methodArrayArgs\", new Class[] { int.class, int[].class, String.class, String[].class, MyClass.class, MyClass[].class }, new String[] { ")
            .append("\"m:arg1\", \"m:arg2\", \"m:arg3\", \"m:arg4\", \"m:arg5\", \"m:arg6\"")
            .append(" }, new Object[] { new Integer(arg1), arg2, arg3, arg4, arg5, arg6 }, \"http://tempuri.org/methodArrayArgs\" );").append(NL)
            .append("    }").append(NL)
            .toString();

        // The expected block fixes exact four- and eight-space indentation and NL line ends. A
        // change in generator formatting breaks this check even when the code is equivalent.
        ExtendedTestCase.assertString1InString2(expected, javaSource);
    }

    /**
     * Checks that the named complexType MyClass becomes a public class with one public field per
     * sequence element, in schema order. field3 is an inline complexType wrapping a single string
     * element that carries no maxOccurs, and it is still expected as String[]. So the wrapper
     * shape alone, not maxOccurs, makes it an array in the generated class.
     */
    public void testProxyGenForStruct() throws Exception  {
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
        String javaSource = sdl2Proxy.generateJavaSources().toString();
        // The class fragment stops at the closing brace with no trailing NL, so whatever the
        // generator writes after the class does not matter.
        String expected = new StringBuffer()
            .append("public class MyClass {").append(NL)
            .append("    public int field1;").append(NL)
            .append("    public String field2;").append(NL)
            .append("    public String[] field3;").append(NL)
            .append("}").toString();

        // Identical to the method fragment in testProxyGenForArray. It confirms that the proxy
        // method is still generated correctly when MyClass is emitted into the same source.
        String expected2 = new StringBuffer()
            .append("    public int[] methodArrayArgs(int arg1, int[] arg2, String arg3, String[] arg4, MyClass arg5, MyClass[] arg6)").append(NL)
            .append("        ").append("throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException").append(NL)
            .append("    {").append(NL)
            .append("        return (int[])invokeRemoteMethod(int[].class, \"methodArrayArgs\", new Class[] { int.class, int[].class, String.class, String[].class, MyClass.class, MyClass[].class }, new String[] { ")
            .append("\"m:arg1\", \"m:arg2\", \"m:arg3\", \"m:arg4\", \"m:arg5\", \"m:arg6\"")
            .append(" }, new Object[] { new Integer(arg1), arg2, arg3, arg4, arg5, arg6 }, \"http://tempuri.org/methodArrayArgs\" );").append(NL)
            .append("    }").append(NL)
            .toString();



        // Both fragments are looked up in the same flattened source, so the struct class and the
        // proxy method must come out of one generateJavaSources call.
        ExtendedTestCase.assertString1InString2(expected, javaSource);
        ExtendedTestCase.assertString1InString2(expected2, javaSource);
    }


    /**
     * Compares the whole generated output against two reference sources, one for the struct and
     * one for the proxy. Whitespace is ignored here, so indentation and line-separator changes
     * pass, but any change in tokens, names or order fails.
     */
    public void testProxyGenForWSDL() throws Exception  {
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
        String javaSource = sdl2Proxy.generateJavaSources().toString();
        // Both reference sources are checked against the same string, so the struct class and the
        // proxy class must both be present in one generation run.
        ExtendedTestCase.assertContainsWithoutWhitespace(HELLO_WORLD_WEB_PROXY_SOURCE_STRUCT, javaSource);
        ExtendedTestCase.assertContainsWithoutWhitespace(HELLO_WORLD_WEB_PROXY_SOURCE, javaSource);
    }
}
