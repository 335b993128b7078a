/*
 * Tests WSDLParser against a WSDL document built at run time. Each parser test reflects
 * PrimitiveType.setField(String) and adds it to a WSDLWriter. The writer's root element goes to
 * ServiceParserFactory, and the test checks the endpoint, operations and root that the parser
 * reports. A separate test writes a small XML file and reads it back through ProxyGen.readXML.
 */
package com.hp.soap.sourcegen;

import com.hp.soap.SoapServer;
import com.hp.soap.description.WSDLWriter;
import com.hp.soap.servlet.MessageEndpoint;
import com.hp.soap.xml.XMLUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Vector;

import org.w3c.dom.Element;

import test.tool.ExtendedTestCase;

public class ServiceParserTest extends ExtendedTestCase {

    private static final String DEFAULT_URL = "/test/PrimitiveType";
    private static final String DEFAULT_PORT = ":80";
    /**
     * Expected value of the parsed root's name attribute, the same text as the simple name of the
     * handler class the WSDL is built from.
     */
    private static final String DEFAULT_SERV_DESC = "PrimitiveType"; 
    private static final String DEFAULT_METHOD = "setField";

    private static final Class[] DEFAULT_PARAMS = { String.class };
    
    public ServiceParserTest(String name) {
        super(name);
    }

    /**
     * Every parser test starts from this one-method document. The endpoint host is myserver, the
     * port 100 and the path /test/PrimitiveType. The returned parser is whatever the factory
     * chooses for the writer's root element.
     */
    private WSDLParser runProxyGen() throws Exception {
        Method setFieldMethod = test.handler.PrimitiveType.class.getMethod(DEFAULT_METHOD,DEFAULT_PARAMS);
        WSDLWriter wsdl = new WSDLWriter(new MessageEndpoint("myserver", 100, "/test/PrimitiveType"));
        wsdl.addMethod(setFieldMethod);
        Element sdlRoot = wsdl.getElementWrapper().getElement();
        return ServiceParserFactory.makeParser(sdlRoot);
    }

    public void setUp() {
        //Make sure there's at least one SoapServer in this JVM
        if (SoapServer.getSoapServer()==null) 
            new SoapServer();
    }

    public void testGetEndpoint() throws Exception {
        WSDLParser gen = runProxyGen();
        String endpoint = gen.getEndpoint();
        // The host, port and path given to MessageEndpoint in runProxyGen combine into this URL:
        // myserver, then 100, then /test/PrimitiveType.
        String expected = "http://myserver:100/test/PrimitiveType";
        assertEquals(expected, endpoint);
    }

    public void testGetRequestResponses() throws Exception {
        WSDLParser gen = runProxyGen();
        Vector rrs = gen.getMethods();
        // Only setField was added to the writer, so exactly one operation must come back, and it
        // must carry that name.
        assertEquals(1,rrs.size());
        Operation meth = (Operation)rrs.elementAt(0);
        assertEquals(DEFAULT_METHOD, meth.getName());    
    }

    public void testGetServiceDescription() throws Exception {
        WSDLParser gen = runProxyGen();
        Element servDesc = gen.getRoot();
        assertNotEquals(null, servDesc);
        assertEquals(DEFAULT_SERV_DESC, servDesc.getAttribute("name"));
    }

    public void testParseWSDL() throws Exception {
        Element root = runProxyGen().getRoot();
        assertNotEquals(null,root);
    }

    public void testReadWSDL() throws Exception {
        String hello = "<tag>hello world</tag>";
        // A fixed absolute path is used and deleted both before and after the test, so a leftover
        // file cannot affect the result. The URL below must name the same file.
        File file = new File("c:/temp/sampleSDL.xml");
        file.delete();
        try {
            PrintWriter out = new PrintWriter(new FileWriter(file)); 
            out.print(hello);
            out.close();
            // Reading back must reproduce the written markup exactly, so the element's string form
            // has to match the tag and text character for character.
            String result = XMLUtil.elementToString(new ProxyGen().readXML(new URL("file:///c:/temp/sampleSDL.xml")));
            assertEquals(hello, result);
        } finally {
            file.delete();
        }
    }
}
