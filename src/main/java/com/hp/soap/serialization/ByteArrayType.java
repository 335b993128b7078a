/*
 * Handles byte[] values. serialize writes a non-null array as base64 text typed xsd:base64Binary.
 * deserialize accepts either base64 text or a SOAP-encoded array whose arrayType contains byte[.
 * That second form is passed to the wrapped array helper.
 */
package com.hp.soap.serialization;

import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.util.Base64;
import com.hp.soap.xml.HrefTable;

import org.w3c.dom.Element;

class ByteArrayType extends SoapType {

	private SoapType mArrayType;

	/**
	 * Supplies a new ArrayType as the helper for SOAP-encoded byte arrays.
	 */
	ByteArrayType(String xsdType, Class primitive, Class instanceOf) {
		this(xsdType, primitive, instanceOf, new ArrayType());
	}

	public ByteArrayType(String xsdType, Class primitive, Class instanceOf, SoapType arrayType) {
		super(xsdType, primitive, instanceOf);
		mArrayType = arrayType;
	}

	public Object deserialize(HrefTable ht, Class c, Element element) throws SerializationException {
		String arrayType = element.getAttributeNS("http://schemas.xmlsoap.org/soap/encoding/", "arrayType");
		// DOM returns an empty string for a missing attribute, so an element without arrayType
		// takes the base64 branch.
		if (arrayType.indexOf("byte[") >=0 ) {
			return mArrayType.deserialize(ht, c, element);
		} else {
			return Base64.decode(getTextSiblings(element));
		}
	}

	public Element serialize(Object value, String argName, boolean asRpcCallArgument, NamespaceMap nsmap) throws TypeUnsupportedException, SerializationException {
		// Null values use the base class's null encoding instead of base64.
		if (value == null) return super.serialize(value, argName, asRpcCallArgument, nsmap);
		return toXMLElement("xsd:base64Binary", Base64.encode((byte[]) value), argName, asRpcCallArgument);
	}
}
