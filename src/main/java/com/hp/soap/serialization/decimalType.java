/*
 * Reads a SOAP decimal element's text into a BigDecimal; unlike the boolean and byte mappings it
 * keeps SoapType's isNullable.
 */
package com.hp.soap.serialization;

import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.xml.HrefTable;

import java.math.BigDecimal;

import org.w3c.dom.Element;

/**
 *  Mapping between Java and SOAP decimal types
 */
public class decimalType extends SoapType {

    public decimalType() {
    }

    public decimalType(String URI, Class clazz, Class container) {
	super(URI, clazz, container);
    }

    public Object deserialize(HrefTable ht, Class c, Element e) throws SerializationException {
	// Empty or malformed text makes the BigDecimal constructor throw NumberFormatException.
	return new BigDecimal(getTextSiblings(e));
    }
}
