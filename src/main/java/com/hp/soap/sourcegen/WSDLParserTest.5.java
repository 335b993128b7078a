package com.hp.soap.sourcegen;
import test.tool.SoapTestCase;

/**
 * Test case holding the text of an rpc/encoded echo-service WSDL document with one service, one
 * port and twelve operations. The document covers strings, ints, floats, a struct, arrays of each,
 * and an operation with no parameters.
 */
public class WSDLParserTest extends SoapTestCase{
    
    /**
     * The XML declaration must stay the very first characters of the string, because XML allows
     * nothing before it; a leading newline or space would make the document ill-formed. The blank
     * lines after the closing definitions tag are allowed, since XML permits whitespace after the
     * root element.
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
    
}
