package com.hp.soap.sourcegen;
import test.tool.SoapTestCase;

public class WSDLParserTest extends SoapTestCase
{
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

}
