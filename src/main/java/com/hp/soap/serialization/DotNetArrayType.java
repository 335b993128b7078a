package com.hp.soap.serialization;

import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.xml.HrefTable;
import com.hp.soap.xml.XMLUtil;

import java.lang.reflect.Array;

import org.w3c.dom.Element;

/**
 * Represents the deserialization for RPC-encoded Arrays. This is similar to
 * ArrayType except that does not check the array element type of the xml and
 * simply assumes that it contains elements of the java type.
 */
class DotNetArrayType extends SoapType {
	/**
	 * The class type of the elements in the array
	 */
	private Class mType;

	/**
	 * type is the Java class of each array element; it is kept as given and looked up again on
	 * every deserialize call.
	 */
	public DotNetArrayType(Class type) {
		mType = type;
	}

	public Object deserialize(HrefTable hrefTable, Class classType,Element argElement) 
						throws SerializationException, TypeUnsupportedException {

		// Only element children are counted, so whitespace text between items does not add entries
		// to the array.
		int length = XMLUtil.countElementChildren(argElement);
		SoapType refType = Serializer.getSerializerHelper(mType);
		// The array is built from refType.getType() rather than mType, so the helper decides the
		// component type; the elements set below must be assignable to it.
		Object array = Array.newInstance(refType.getType(), length);

		// An element with no children and a null marker yields null, while one with no children
		// and no marker yields an empty array.
		if ((length == 0) && Serializer.isObjectNull(argElement)) {
			return null;
		}

		Element element = XMLUtil.getFirstChildElement(argElement);
		// Children are taken in document order, so the array index follows their position in the
		// XML, whatever the child element names are.
		for (int i = 0; i < length; i++) {
			Object o = Serializer.deserialize(hrefTable, mType, element);
			Array.set(array, i, o);
			element = XMLUtil.getNextElementSibling(element);
		}

		return array;
	}

}
