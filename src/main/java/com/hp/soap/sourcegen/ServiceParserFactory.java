/*
 * Picks a parser by the local name of the root element. Only a definitions root yields a
 * WSDLParser; any other root raises JavaSourceGenerationException with that name in the message.
 */
package com.hp.soap.sourcegen;

import org.w3c.dom.Element;

class ServiceParserFactory
{
    private ServiceParserFactory() {}

    public static WSDLParser makeParser(Element docRoot) 
        throws JavaSourceGenerationException
    {
        String rootName = XMLUtilPortingLayer.getLocalName(docRoot);
        if (rootName.equals("definitions"))
        {
            return new WSDLParser(docRoot);
        }
        else
            throw new JavaSourceGenerationException("Unknown service description document " + rootName);
    }
}
