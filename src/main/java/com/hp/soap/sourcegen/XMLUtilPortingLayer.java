/*
 * Forwards each static call unchanged to XMLUtil, so the sourcegen classes reach the XML helpers
 * through this package-private class. Results, nulls and the SAXException from stringToElement all
 * come straight from XMLUtil.
 */
package com.hp.soap.sourcegen;

import com.hp.soap.xml.XMLUtil;

import java.util.Vector;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Class which delegates to XMLUtil.
 */
class XMLUtilPortingLayer {
    
    static Element getChild(Element parent, String tagName) {
        return XMLUtil.getChild(parent, tagName);
    }

    /**
     * Overload that also filters on an attribute name and value, with XMLUtil doing the matching.
     */
    static Element getChild(Element parent, String tagName, String attributeName, String attributeValue) {
        return XMLUtil.getChild(parent, tagName, attributeName, attributeValue);
    }

    static Vector getChildren(Element parent, String tagName) {
        return  XMLUtil.getChildren(parent, tagName);
    }

    static String getLocalName(Element element) {
        return XMLUtil.getLocalName(element);
    }

    static Element stringToElement(String xml) throws SAXException {
        return XMLUtil.stringToElement(xml);
    }

    static String stripPrefix(String tagName) {
    	return XMLUtil.stripPrefix(tagName);
    }
}
