/*
 * Checks that WSDL parsing and Java source generation reject unsupported or incomplete WSDL
 * documents by throwing JavaSourceGenerationException with a specific message. Each test parses a
 * WSDL string into a DOM element, through either XMLUtilPortingLayer.stringToElement or
 * SoapDOM.getRoot. It hands that element to ProxyGen or WSDLParser and calls one entry point
 * inside a try block. The test passes only by catching the exception and matching its text, and
 * some tests require an exact message while others require only a contained fragment.
 */
package com.hp.soap.sourcegen;

import com.hp.soap.xml.SoapDOM;

import org.w3c.dom.Element;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

public class WSDLParserTest_UnsupportedCases extends SoapTestCase {
    private static final String STOCK_QUOTE_NAMESPACE = "http://example.com/stockquote.wsdl";
    private static final String STOCK_QUOTE_ENDPOINT = "http://example.com/stockquote";
    /**
     * A complete one-operation WSDL whose soap:binding transport is "someOtherTransport" instead
     * of the SOAP HTTP transport URI, so testNotHTTPTransport can expect the transport error
     * quoting both values.
     */
    private static final String NON_HTTP_TRANSPORT =
        "<?xml version=\"1.0\"?>" +
        "<definitions xmlns:s=\"http://www.w3.org/2000/10/XMLSchema\" xmlns:http=\"http://schemas.xmlsoap.org/wsdl/http/\" xmlns:mime=\"http://schemas.xmlsoap.org/wsdl/mime/\" xmlns:urt=\"http://microsoft.com/urt/wsdl/text/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:s0=\"http://tempuri.org/\" targetNamespace=\"http://tempuri.org/\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\">" +
        "  <message name=\"MessageName\" />" +
        "  <portType name=\"Service1Soap\">" +
        "    <operation name=\"OperationName\">" +
        "      <input message=\"s0:MessageName\"/>" +
        "    </operation>" +
        "  </portType>" +
        "  <binding name=\"Service1Soap\" type=\"s0:Service1Soap\">" +
        "    <soap:binding transport=\"someOtherTransport\" style=\"document\"/>" +
        "    <operation name=\"OperationName\">" +
        "      <soap:operation soapAction=\"http://tempuri.org/OperationName\" style=\"document\"/>" +
        "      <input>" +
        "        <soap:body use=\"literal\"/>" +
        "      </input>" +
        "    </operation>" +
        "  </binding>" +
        "  <service name=\"Service1\">" +
        "    <port name=\"Service1Soap\" binding=\"s0:Service1Soap\">" +
        "      <soap:address location=\"http://dotnet/HelloWorld/service1.asmx\"/>" +
        "    </port>" +
        "  </service>" +
        "</definitions>";

    /**
     * Same shape as NON_HTTP_TRANSPORT but with a valid HTTP transport, and the operation declares
     * only an output and no input, which WSDL 1.1 calls a notification operation.
     */
    private static final String WSDL_NOTIFICATION_OPERATION = "<?xml version=\"1.0\"?>" +
        "<definitions xmlns:s=\"http://www.w3.org/2000/10/XMLSchema\" xmlns:http=\"http://schemas.xmlsoap.org/wsdl/http/\" xmlns:mime=\"http://schemas.xmlsoap.org/wsdl/mime/\" xmlns:urt=\"http://microsoft.com/urt/wsdl/text/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:s0=\"http://tempuri.org/\" targetNamespace=\"http://tempuri.org/\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\">" +
        "  <message name=\"MessageName\" />" +
        "  <portType name=\"Service1Soap\">" +
        "    <operation name=\"OperationName\">" +
        "      <output message=\"s0:MessageName\"/>" +
        "    </operation>" +
        "  </portType>" +
        "  <binding name=\"Service1Soap\" type=\"s0:Service1Soap\">" +
        "    <soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\" style=\"document\"/>" +
        "    <operation name=\"OperationName\">" +
        "      <soap:operation soapAction=\"http://tempuri.org/OperationName\" style=\"document\"/>" +
        "      <output>" +
        "        <soap:body use=\"literal\"/>" +
        "      </output>" +
        "    </operation>" +
        "  </binding>" +
        "  <service name=\"Service1\">" +
        "    <port name=\"Service1Soap\" binding=\"s0:Service1Soap\">" +
        "      <soap:address location=\"http://dotnet/HelloWorld/service1.asmx\"/>" +
        "    </port>" +
        "  </service>" +
        "</definitions>";

    /**
     * Holds only a service whose port refers to tns:MissingStockQuoteSoapBinding; no binding
     * element exists in the document to satisfy that reference.
     */
    private static final String WSDL_MISSING_BINDING =
        "<?xml version=\"1.0\"?>" +
        "<definitions name=\"StockQuote\"" +
        "          targetNamespace=\"http://example.com/stockquote.wsdl\"" +
        "          xmlns:tns=\"http://example.com/stockquote.wsdl\"" +
        "          xmlns:xsd1=\"http://example.com/stockquote.xsd\"" +
        "          xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\"" +
        "          xmlns=\"http://schemas.xmlsoap.org/wsdl/\">" +

        "    <service name=\"StockQuoteService\">" +
        "        <documentation>My first service</documentation>" +
        "        <port name=\"StockQuotePort\" binding=\"tns:MissingStockQuoteSoapBinding\">" +
        "           <soap:address location=\"http://example.com/stockquote\"/>" +
        "        </port>" +
        "    </service>" +

        "</definitions>";

    /**
     * Has a binding and a service, but the binding's type names tns:MissingStockQuotePortType and
     * the document contains no portType element at all.
     */
    private static final String WSDL_MISSING_PORT_TYPE =
        "<?xml version=\"1.0\"?>" +
        "<definitions name=\"StockQuote\"" +
        "          targetNamespace=\"http://example.com/stockquote.wsdl\"" +
        "          xmlns:tns=\"http://example.com/stockquote.wsdl\"" +
        "          xmlns:xsd1=\"http://example.com/stockquote.xsd\"" +
        "          xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\"" +
        "          xmlns=\"http://schemas.xmlsoap.org/wsdl/\">" +

        "    <binding name=\"StockQuoteSoapBinding\" type=\"tns:MissingStockQuotePortType\">" +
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

        "</definitions>";


    /**
     * Passes the test name up to SoapTestCase.
     */
    public WSDLParserTest_UnsupportedCases(String name) {
        super(name);
    }

    public void testImport() throws Exception {
        // A bare definitions element holding only an import, with no namespace declarations, so
        // the import tag is the only thing generation can meet.
        String wsdl = "<?xml version='1.0'?>" +
            "<definitions>" +
            "<import namespace='some_uri' location='some_uri'/>" +
            "</definitions>";
        // The element goes straight to ProxyGen, and generateJavaSources is the call expected to
        // refuse the import.
        ProxyGen wsdl2Proxy = new ProxyGen(XMLUtilPortingLayer.stringToElement(wsdl));
        try {
            wsdl2Proxy.generateJavaSources();
            // Reached only if generation returned without throwing.
            assertMissingException();
        } catch(JavaSourceGenerationException e) {
            // Exact match, so any change to the message wording breaks this test.
            assertEquals("import tag found in WSDL not supported", e.getMessage());
        }
    }

    /**
     * JavaSourceGenerationException should be thrown when a WSDL with a missing binding is parsed.
     */
    public void testNoBinding() throws Exception {
        // SoapDOM parses the string, and getRoot yields the definitions element that WSDLParser
        // expects.
        Element root = new SoapDOM(WSDL_MISSING_BINDING).getRoot();
        WSDLParser parser = new WSDLParser(root);
        try {
            // getCodeGenerator is the call expected to fail on the port's binding reference that
            // has no target.
            parser.getCodeGenerator();
            assertMissingException();
        } catch (JavaSourceGenerationException e) {
            // Checks against e.toString() rather than e.getMessage(), unlike the ProxyGen-based
            // tests.
            assertString1InString2("WSDL missing binding", e.toString());
        }
    }

    /**
     * JavaSourceGenerationException should be thrown when a WSDL with a missing portType is parsed.
     */
    public void testNoPortType() throws Exception {
        Element root = new SoapDOM(WSDL_MISSING_PORT_TYPE).getRoot();
        WSDLParser parser = new WSDLParser(root);
        try {
            // This test drives getMethods rather than getCodeGenerator, as the call expected to
            // report the unresolved portType.
            parser.getMethods();
            assertMissingException();
        } catch (JavaSourceGenerationException e) {
            assertString1InString2("WSDL missing portType", e.toString());
        }
    }

    public void testNotHTTPTransport() throws Exception {
        // Parsed with XMLUtilPortingLayer like testImport, not with SoapDOM.
        ProxyGen wsdl2Proxy = new ProxyGen(XMLUtilPortingLayer.stringToElement(NON_HTTP_TRANSPORT));
        try {
            wsdl2Proxy.generateJavaSources();
            assertMissingException();
        } catch (JavaSourceGenerationException e) {
            // The expected text brackets both the required transport URI and the value actually
            // found, and the contained-fragment check allows extra text around it.
            String expectedError = "expecting transport attribute value in soap:binding: [http://schemas.xmlsoap.org/soap/http], " +
                "but got: [someOtherTransport]";
            assertString1InString2(expectedError, e.getMessage());

        }
    }

    /**
     * An operation with only an output must fail generation rather than produce a proxy method.
     */
    public void testNotificationOperationFails() throws Exception {
        ProxyGen wsdl2Proxy = new ProxyGen(XMLUtilPortingLayer.stringToElement(WSDL_NOTIFICATION_OPERATION));
        try {
            wsdl2Proxy.generateJavaSources();
            assertMissingException();
        } catch (JavaSourceGenerationException e) {
            // Exact match on the whole message, including the "<WSDL:input>" wording.
            assertEquals("<WSDL:input> is null, notification operations are not supported.",
                 e.getMessage());
        }
    }

}
