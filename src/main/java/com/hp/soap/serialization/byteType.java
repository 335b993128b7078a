/*
 * Reads a SOAP byte element's text into a Byte, and reports that the type cannot stand for null.
 */
package com.hp.soap.serialization;

import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.xml.HrefTable;

import org.w3c.dom.Element;

/**
 *  Mapping between Java and SOAP byte types
 */
class byteType extends SoapType {

    public byteType(String URI, Class clazz, Class container) {
	super(URI, clazz, container);
    }
    
    public Object deserialize(HrefTable ht, Class c, Element e) throws SerializationException {
	// Byte's constructor throws NumberFormatException on empty, non-numeric or out-of-range text;
	// for example 1234 exceeds 127.
	return new Byte(getTextSiblings(e));
    }

    public boolean isNullable() {
	return false;
    }	
}
