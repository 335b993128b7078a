package com.hp.soap.sourcegen;

import test.tool.SoapTestCase;

/**
 * WSDL parser tests. Constant WSDL documents serve as test input.
 */
public class WSDLParserTest extends SoapTestCase {
    /**
     * Malformed input: the complex type of the SOAPService element wraps its twelve string fields
     * in a NotSequence element instead of sequence. Apart from that wrapper it matches
     * BAD_SCHEMA_NO_ELEMENTS_XMETHODS_XML, so a failure here can only come from the unrecognised
     * content model. The itemArray type and the getSoapServiceResponse part both refer to
     * xsdl:SOAPService, so the bad definition is reached through two paths. Keep the rest of the
     * document valid, or a test using it would fail for an unrelated reason.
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
     * Malformed input: SOAPService has a sequence element with no child elements, so the structure
     * defines zero fields. It still holds the same two references as
     * BAD_SCHEMA_NO_SEQUENCE_XMETHODS_XML, through itemArray and through getSoapServiceResponse.
     * The only difference between the two documents is this SOAPService content model, which lets
     * a missing wrapper be told apart from an empty one.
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
     * Input with an array nested in a structure. The types section holds two schema elements with
     * different target namespaces. The first defines ArrayOfString on base soap:Array, listing its
     * item element under all rather than sequence. The second defines SOAPService, whose first
     * field, tempArray, has the unprefixed type ArrayOfString, so that name must be resolved
     * across the two schemas. getDictionaryNameListResponse returns the array directly, and
     * getFortuneByDictionaryResponse returns the structure that contains it. Both SOAP schemas
     * resolve through the default namespace declared on their schema element, the 1999 XMLSchema
     * URI. The binding is rpc with encoded bodies, and each soap:operation has no soapAction
     * attribute.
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
     * Name of the output message in STRING_UTIL_XML, the one whose part refers to
     * s0:toUpperResponse. Public so that code outside this class can look up the same message
     * without repeating the literal.
     */
    public static final String STRING_UTIL_OUTPUT = "toUpperOutput";
    /**
     * Name of the input message in STRING_UTIL_XML, the one whose part refers to s0:toUpper. It
     * must match the message name in the document exactly, including case.
     */
    public static final String STRING_UTIL_INPUT = "toUpperInput";

    private static Argument[] STRING_UTIL_ARGS;
    private static Argument STRING_UTIL_RETURN;

    /**
     * Document/literal input, unlike the rpc/encoded documents above. Each message has a single
     * part named parameters that points to a wrapper element. toUpper wraps arg1, a nullable
     * xsd:string, and arg2, an xsd:int, in that order. toUpperResponse wraps one nullable
     * xsd:string named return. Schema names carry an explicit xsd prefix bound to the 2000/10
     * XMLSchema namespace on the types element. The schema sets elementFormDefault and
     * attributeFormDefault to qualified. The soap:body elements carry no namespace or
     * encodingStyle, and the operation has a non-empty soapAction. The message names must stay
     * equal to STRING_UTIL_INPUT and STRING_UTIL_OUTPUT.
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
}
