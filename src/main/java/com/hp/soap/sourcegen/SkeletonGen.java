/*
 * Produces server skeleton sources from a service description. The overridden hook asks the
 * supplied CodeGenerator for skeleton output as a Hashtable, and toolname reports the class name
 * of the WSDLToServerSkeleton tool.
 */
package com.hp.soap.sourcegen;

import com.hp.soap.handlerAPI.TypeUnsupportedException;

import java.net.MalformedURLException;
import java.util.Hashtable;

import org.w3c.dom.Element;

public class SkeletonGen extends com.hp.soap.sourcegen.JavaSourceGen {
    
    /**
     * The no-argument form is the one the tests use for command-line runs, where the WSDL arrives
     * through the arguments instead.
     */
    public SkeletonGen() {
        super();
    }
    
    public SkeletonGen(Element serviceDescription) 
        throws JavaSourceGenerationException
    {
        // The description element goes straight to the base constructor, which may reject it with
        // JavaSourceGenerationException.
        super(serviceDescription);
    }

    protected Hashtable generateJavaSources(CodeGenerator codeGen)
        throws MalformedURLException, TypeUnsupportedException,
               JavaSourceGenerationException
    {
        return codeGen.generateSkeletonSources();
    }

    public String toolname()
    {
        return com.hp.soap.tools.WSDLToServerSkeleton.class.getName();
    }
}
