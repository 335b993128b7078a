/*
 * Parses raw XML bytes into a SoapDOM when constructed, so parse errors surface there as
 * SAXException. After that, getRoot only returns the parsed root element.
 */
package com.hp.soap.sourcegen;

import com.hp.soap.xml.SoapDOM;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

class SoapDOMPortingLayer
{
    private SoapDOM mSoapDOM;
    
    SoapDOMPortingLayer(byte [] xml) 
        throws SAXException
    {
        mSoapDOM = new SoapDOM(xml);
    }
    
    Element getRoot()
    {
        return mSoapDOM.getRoot();
    }
}
