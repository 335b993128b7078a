/*
 * Generates client proxy sources by delegating to CodeGenerator.generateProxySources, and names
 * WSDLToClientProxy in usage messages.
 */
package com.hp.soap.sourcegen;

import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.tools.WSDLToClientProxy;

import java.net.MalformedURLException;
import java.util.Hashtable;

import org.w3c.dom.Element;

public class ProxyGen extends JavaSourceGen {

    public ProxyGen( ) {
        super();
        }

    public ProxyGen(Element serviceDescription) throws JavaSourceGenerationException {
        super(serviceDescription);
        }

    protected Hashtable generateJavaSources(CodeGenerator codeGen)
        throws MalformedURLException, TypeUnsupportedException, JavaSourceGenerationException
    {
        return codeGen.generateProxySources();
    }

    /**
     * Printed by usage as the program name.
     */
    public String toolname() { return WSDLToClientProxy.class.getName(); }
}
