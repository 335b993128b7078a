/*
 * Maps the SOAP long type to java.lang.Long when deserializing, and reports the type as not
 * nullable.
 */
package com.hp.soap.serialization;

import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.xml.HrefTable;

import org.w3c.dom.Element;

/**
 *  Mapping between Java and SOAP long types
 */
class longType extends SoapType {

    public longType(String URI, Class clazz, Class container) {
	super(URI, clazz, container);
    }

    public Object deserialize(HrefTable ht, Class c, Element e) throws SerializationException {
	// Long's String constructor parses the text; a value beyond the long range or with a fraction
	// throws NumberFormatException.
	return new Long(getTextSiblings(e));
    }

    public boolean isNullable() {
	return false;
    }
}
