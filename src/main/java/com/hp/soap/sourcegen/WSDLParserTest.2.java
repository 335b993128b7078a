package com.hp.soap.sourcegen;

import test.tool.SoapTestCase;

/**
 * Holds WSDL documents as string constants: one self-contained listing document and several stock
 * quote and fortune variants that each carry broken references. Every constant is built by plain
 * concatenation with no line breaks, so the whole document is a single line. Any position a parser
 * reports will therefore be a column on line 1. Each fragment starts or ends with whitespace so
 * that attributes stay separated once joined; removing that whitespace makes the XML malformed.
 */
public class WSDLParserTest extends SoapTestCase {
    /**
     * Self-contained document in which every message, portType, binding and port reference
     * resolves. The schema element resets the default namespace to the 1999 XMLSchema namespace.
     * That is why its nested element and complexType tags, and the unprefixed type="string",
     * belong to XMLSchema rather than to WSDL. The message parts point at schema elements through
     * the xsdl prefix, which matches the schema's targetNamespace. Meanwhile the binding is rpc
     * style with encoded bodies. The output message is named getSoapServiceResponse, while the
     * operation is getSOAPService. Name matching is case-sensitive, so the differing case must be
     * kept. The return element wraps an anonymous complexType holding twelve string fields and is
     * marked nullable. The tabs inside the literals are only whitespace between tags.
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
     * Breaks more than one reference at once. No message elements exist, so both the input and the
     * output message names are dangling. The binding also points at tns:BADStockQuotePortType
     * while the only portType is StockQuotePortType. Which failure a test sees depends on the
     * order in which references get resolved.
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
     * Everything resolves except the operation's input message. Both messages are defined and the
     * binding's type names the real portType. The output GetLastTradePriceResponse is valid, so a
     * failure can only come from the tns:BADReferenceToMessage lookup.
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
     * Mirrors BAD_INPUT_STOCK_QUOTE_XML, but here the output is the only dangling reference. The
     * input deliberately reuses GetLastTradePriceResponse, which does resolve, so only the output
     * lookup fails. This reference is spelled BadReferenceToMessage, unlike the BAD prefix in the
     * other fixtures. A check that matches on that text has to follow the casing used here.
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
     * Not a document on its own. It has no XML declaration and no opening definitions tag, but it
     * does end with the closing one. It must follow a header that opens definitions and binds tns,
     * xsd, soap and the default WSDL namespace, since every name here relies on those prefixes.
     * There is no types section, yet getDictionaryNameListResponse uses tns:ArrayOfString, which
     * nothing in this text defines. getAnyFortuneRequest and getDictionaryNameListRequest are
     * empty messages with no parts. The binding repeats the same three operation names as the
     * portType, and each one has a bare soap:operation with no soapAction.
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
     * The header and BAD_FORTUNE_XML_FOOTER together make one complete definitions element. The
     * only fault is the missing types section, which leaves tns:ArrayOfString unresolved. The
     * header binds xsd to the 1999 XMLSchema namespace, the same one the listing document uses.
     * Changing either prefix or namespace here changes how every type in the footer resolves.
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

}
