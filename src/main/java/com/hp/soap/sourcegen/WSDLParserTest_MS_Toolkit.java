/*
 * Checks one detail of proxy generation for an echo-service WSDL: the constructor ProxyGen writes
 * for the service. The WSDL string is parsed with XMLUtil.stringToElement and passed to ProxyGen.
 * The generated sources are rendered to a string that must contain the expected constructor
 * fragment. The input has an empty schema, dotted message names and a binding-level extension
 * element next to soap:binding, so the test also requires that generation completes on such input.
 */
package com.hp.soap.sourcegen;

import com.hp.soap.util.FileIO;
import com.hp.soap.xml.XMLUtil;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

/**
 * Extends SoapTestCase, yet calls the comparison helper through ExtendedTestCase by class name.
 */
public class WSDLParserTest_MS_Toolkit extends SoapTestCase
{
    /**
     * Line separator taken from FileIO, used only to join the lines of the expected constructor
     * below.
     */
    private String NL = FileIO.LINE_SEPARATOR;
    /**
     * Expected constructor, traced from the WSDL. The class name EchoService matches both the
     * definitions name and the service name. The first super argument is the soap:body namespace,
     * not the definitions targetNamespace, which differs. The URL is the port's soap:address
     * location. The schema declares no complex types, so no setStructNamespace calls are expected,
     * and the closing brace follows super directly. The fragment covers neither the no-argument
     * constructor nor any method.
     */
    public String ECHO_SERVICE_TOOLKIT_2_JAVA_SOURCE_CONSTRUCTOR = new StringBuffer( "public EchoService(URL proxyURL)" )
                                                                               .append( NL )
                                                                               .append( "throws MalformedURLException" )
                                                                               .append( NL )
                                                                               .append( "{" )
                                                                               .append( NL )
                                                                               .append( "super( \"http://tempuri.org/message/\", new URL(\"http://interop-server.example/interopvb6/EchoService.WSDL\"), proxyURL );" )
                                                                               .append( NL )
                                                                               .append( "}" )
                                                                               .toString();

    /**
     * Input WSDL, concatenated without line breaks. Five rpc operations are bound with use encoded
     * and the same body namespace. The echoVoid messages have no parts, and the other four
     * operations each take and return one simple type: string, int, float or dateTime. Every
     * operation except echoVoid carries parameterOrder. Only the service and binding data that
     * feed the constructor are asserted on.
     */
    private String  ECHO_SERVICE_TOOLKIT_2_WSDL =
"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
+ "<!--  Generated 08/06/01 by Microsoft SOAP Toolkit WSDL File Generator, Version 1.02.813.0 -->"

+ "<definitions name=\"EchoService\" "
+              "targetNamespace=\"http://tempuri.org/wsdl/\" "
+              "xmlns:wsdlns=\"http://tempuri.org/wsdl/\" "
+              "xmlns:typens=\"http://tempuri.org/type\" "
+              "xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" "
+              "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" "
+              "xmlns:stk=\"http://schemas.microsoft.com/soap-toolkit/wsdl-extension\" "
+              "xmlns=\"http://schemas.xmlsoap.org/wsdl/\">"

+    "<types>"
+        "<schema targetNamespace=\"http://tempuri.org/type\" "
+                "xmlns=\"http://www.w3.org/2001/XMLSchema\" "
+                "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" "
+                "xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\" "
+                "elementFormDefault=\"qualified\" />"
+    "</types>"

+    "<message name=\"EchoService.echoVoid\" />"

+    "<message name=\"EchoService.echoVoidResponse\" />"

+    "<message name=\"EchoService.echoString\">"
+        "<part name=\"inString\" type=\"xsd:string\" />"
+    "</message>"

+    "<message name=\"EchoService.echoStringResponse\">"
+        "<part name=\"Result\" type=\"xsd:string\" />"
+    "</message>"

+    "<message name=\"EchoService.echoInteger\">"
+        "<part name=\"inLong\" type=\"xsd:int\" />"
+    "</message>"

+    "<message name=\"EchoService.echoIntegerResponse\">"
+        "<part name=\"Result\" type=\"xsd:int\" />"
+    "</message>"

+    "<message name=\"EchoService.echoFloat\">"
+        "<part name=\"inFloat\" type=\"xsd:float\" />"
+    "</message>"

+    "<message name=\"EchoService.echoFloatResponse\">"
+        "<part name=\"Result\" type=\"xsd:float\" />"
+    "</message>"

+    "<message name=\"EchoService.echoDate\">"
+        "<part name=\"inDate\" type=\"xsd:dateTime\" />"
+    "</message>"

+    "<message name=\"EchoService.echoDateResponse\">"
+        "<part name=\"Result\" type=\"xsd:dateTime\" />"
+    "</message>"

+    "<portType name=\"EchoServiceSoapPort\">"
+        "<operation name=\"echoVoid\">"
+            "<input message=\"wsdlns:EchoService.echoVoid\" />"
+            "<output message=\"wsdlns:EchoService.echoVoidResponse\" />"
+        "</operation>"
+        "<operation name=\"echoString\" parameterOrder=\"inString\">"
+            "<input message=\"wsdlns:EchoService.echoString\" />"
+            "<output message=\"wsdlns:EchoService.echoStringResponse\" />"
+        "</operation>"
+        "<operation name=\"echoInteger\" parameterOrder=\"inLong\">"
+            "<input message=\"wsdlns:EchoService.echoInteger\" />"
+            "<output message=\"wsdlns:EchoService.echoIntegerResponse\" />"
+        "</operation>"
+        "<operation name=\"echoFloat\" parameterOrder=\"inFloat\">"
+            "<input message=\"wsdlns:EchoService.echoFloat\" />"
+            "<output message=\"wsdlns:EchoService.echoFloatResponse\" />"
+        "</operation>"
+        "<operation name=\"echoDate\" parameterOrder=\"inDate\">"
+            "<input message=\"wsdlns:EchoService.echoDate\" />"
+            "<output message=\"wsdlns:EchoService.echoDateResponse\" />"
+        "</operation>"
+    "</portType>"

+    "<binding name=\"EchoServiceSoapBinding\" type=\"wsdlns:EchoServiceSoapPort\">"
+        "<stk:binding preferredEncoding=\"UTF-8\" />"
+        "<soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\" />"
+        "<operation name=\"echoVoid\">"
+            "<soap:operation soapAction=\"http://tempuri.org/action/EchoService.echoVoid\" />"
+            "<input>"
+                "<soap:body use=\"encoded\" namespace=\"http://tempuri.org/message/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />"
+            "</input>"
+            "<output>"
+                "<soap:body use=\"encoded\" namespace=\"http://tempuri.org/message/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />"
+            "</output>"
+        "</operation>"
+        "<operation name=\"echoString\">"
+            "<soap:operation soapAction=\"http://tempuri.org/action/EchoService.echoString\" />"
+            "<input>"
+                "<soap:body use=\"encoded\" namespace=\"http://tempuri.org/message/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />"
+            "</input>"
+            "<output>"
+                "<soap:body use=\"encoded\" namespace=\"http://tempuri.org/message/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />"
+            "</output>"
+        "</operation>"
+        "<operation name=\"echoInteger\">"
+            "<soap:operation soapAction=\"http://tempuri.org/action/EchoService.echoInteger\" />"
+            "<input>"
+                "<soap:body use=\"encoded\" namespace=\"http://tempuri.org/message/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />"
+            "</input>"
+            "<output>"
+                "<soap:body use=\"encoded\" namespace=\"http://tempuri.org/message/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />"
+            "</output>"
+        "</operation>"
+        "<operation name=\"echoFloat\">"
+            "<soap:operation soapAction=\"http://tempuri.org/action/EchoService.echoFloat\" />"
+            "<input>"
+                "<soap:body use=\"encoded\" namespace=\"http://tempuri.org/message/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />"
+            "</input>"
+            "<output>"
+                "<soap:body use=\"encoded\" namespace=\"http://tempuri.org/message/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />"
+            "</output>"
+        "</operation>"
+        "<operation name=\"echoDate\">"
+            "<soap:operation soapAction=\"http://tempuri.org/action/EchoService.echoDate\" />"
+            "<input>"
+                "<soap:body use=\"encoded\" namespace=\"http://tempuri.org/message/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />"
+            "</input>"
+            "<output>"
+                "<soap:body use=\"encoded\" namespace=\"http://tempuri.org/message/\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" />"
+            "</output>"
+        "</operation>"
+    "</binding>"

+    "<service name=\"EchoService\">"
+        "<port name=\"EchoServiceSoapPort\" binding=\"wsdlns:EchoServiceSoapBinding\">"
+            "<soap:address location=\"http://interop-server.example/interopvb6/EchoService.WSDL\" />"
+        "</port>"
+    "</service>"

+"</definitions>";

    /**
     * Passes the test name to SoapTestCase.
     */
    public WSDLParserTest_MS_Toolkit( String name )
    {
        super( name );
    }

    /**
     * Generates the proxy and asserts on its constructor only. Methods for the five operations are
     * produced but not checked here.
     */
    public void testProxyGeneration() throws Exception
    {
        // Any exception from parsing this WSDL or from constructing ProxyGen propagates through
        // the method's throws Exception clause.
        ProxyGen wsdl2Proxy = new ProxyGen( XMLUtil.stringToElement( ECHO_SERVICE_TOOLKIT_2_WSDL ) );
        // All generated sources end up in this one string.
        String javaSource = wsdl2Proxy.generateJavaSources().toString();

        // The expected text joins its lines with NL, while the generated source has its own
        // layout. The helper's name says whitespace is left out of the comparison, so only the
        // remaining characters must match.
        ExtendedTestCase.assertContainsWithoutWhitespace( ECHO_SERVICE_TOOLKIT_2_JAVA_SOURCE_CONSTRUCTOR, javaSource );
    }
}
