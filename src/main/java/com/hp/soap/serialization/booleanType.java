/*
 * Reads a SOAP boolean element into a Boolean by trimming its text and mapping the four accepted
 * spellings onto the words Boolean's constructor parses.
 */
package com.hp.soap.serialization;

import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.xml.HrefTable;

import org.w3c.dom.Element;

/**
 *  Mapping between Java and SOAP boolean types
 */
class booleanType extends SoapType {

    public booleanType(String URI, Class clazz, Class container) {
	super(URI, clazz, container);
    }
    
    public Object deserialize(HrefTable ht, Class c, Element e) throws SerializationException {
	return new Boolean(translate(getTextSiblings(e).trim()));
    }

    public boolean isNullable() {
	return false;
    }
    
    /* translate "0" and "1" into "false" and "true" respectively
     */
    private String translate(String s) {
	// Matching is exact and case-sensitive, so "True" or "yes" reaches the throw; for example " 1
	// " trims to "1" and yields "true".
	if ("1".equals(s) || "true".equals(s)) {
	    return "true";
	} else if ("0".equals(s) || "false".equals(s)) {
	    return "false";
	} else {
	    throw new IllegalArgumentException(); // junk value
	}
    }
}
