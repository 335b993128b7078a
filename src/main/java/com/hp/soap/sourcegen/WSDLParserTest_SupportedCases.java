/*
 * Round-trips the description of examples.math.MathService. WSDLWriter writes its WSDL for an
 * endpoint on localhost:8080, and the text is parsed back to an Element. ProxyGen generates Java
 * sources from it, keyed by file name, and only the add method of MathService.java is checked.
 */
package com.hp.soap.sourcegen;

import com.hp.soap.description.WSDLWriter;
import com.hp.soap.servlet.MessageEndpoint;

import test.tool.SoapTestCase;

import static com.hp.soap.util.SoapConstants.NL;

/**
 * Feeds a WSDL that the source generator supports, the one this server writes for
 * examples.math.MathService, and expects the proxy method for its add operation.
 */
public class WSDLParserTest_SupportedCases extends SoapTestCase {

    public WSDLParserTest_SupportedCases(String name) {
        super(name);
    }

    public void testMathServiceWSDL() throws Exception {
        WSDLWriter wsdl = new WSDLWriter(new MessageEndpoint("localhost", 8080, "/rpc/MathService"));
        wsdl.addMethods(Class.forName("examples.math.MathService"));
        ProxyGen wsdl2Proxy = new ProxyGen(XMLUtilPortingLayer.stringToElement(wsdl.getRepresentation()));

        // generateJavaSources returns a map whose values are the source texts, hence the cast to
        // String.
        String javaProxy = (String) wsdl2Proxy.generateJavaSources().get("MathService.java");

        // The int arguments are expected to be boxed as Integer for the call and the result
        // unboxed with intValue; NL is the platform line separator.
        String goldenOfAdd =
            "    public int add(int arg1, int arg2)" + NL +
            "        throws SoapException, SoapClientException, " +
            "com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + NL +
            "    {" + NL +
            "        return ((Integer)invokeRemoteMethod(int.class, \"add\", " +
            "new Class[] { int.class, int.class }, " +
            "new String[] { \"arg1\", \"arg2\" }, " +
            "new Object[] { new Integer(arg1), new Integer(arg2) }, " +
            "\"http://tempuri.org/\" )).intValue();" + NL +
            "    }";
        // A substring check, so subtract and the rest of the generated class do not affect the
        // result.
        assertString1InString2(goldenOfAdd, javaProxy);
    }
}
