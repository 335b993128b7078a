package com.hp.soap.sourcegen;
import test.tool.SoapTestCase;

public class WSDLParserTest extends SoapTestCase {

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
}
