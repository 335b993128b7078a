/*
 * Converts Java arrays to and from SOAP-encoded array elements. deserialize resolves hrefs and
 * checks the arrayType count against the child elements. It then passes each child to
 * Serializer.deserialize. serialize writes xsi:type SOAP-ENC:Array and an arrayType such as
 * xsd:int[3], then passes each element to Serializer.serialize. getComponentTypeAsString names the
 * element type for serialize and isTypeSupported.
 */
package com.hp.soap.serialization;

import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.xml.HrefTable;
import com.hp.soap.xml.XMLUtil;

import java.lang.reflect.Array;
import java.util.Date;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public class ArrayType extends SoapType {
	private static final String TYPE_ARRAY = "SOAP-ENC:Array";

	/**
	 * A null ht skips href translation entirely; c must be an array class unless the element
	 * carries an arrayType attribute.
	 */
	public Object deserialize(HrefTable ht, Class c, Element argElement) throws SerializationException {
		if (ht != null) {
			argElement = ht.translate(argElement);
		}
		Class componentType = c.getComponentType();
		// The array length is taken from the number of child elements, not from the attribute; the
		// attribute only has to agree with it.
		int arraySize = XMLUtil.countElementChildren(argElement);
		String arrayElementType = null;
		// An xsi:type, like the arrayType below, must have a prefix bound to an accepted namespace.
		Attr typeAttr = Serializer.extractXsiAttribute(argElement, "type");
		if (typeAttr != null) {
			// The returned type is discarded; the call is made only for the prefix checks it
			// performs.
			Serializer.getTypeWithoutPrefix(argElement, typeAttr.getValue());
		}
		Attr attr = XMLUtil.getNamedAttribute(argElement, "arrayType");
		if (attr != null) {
			String arrayTypeAndArraySize = attr.getValue();				
			arrayTypeAndArraySize = Serializer.getTypeWithoutPrefix(argElement, arrayTypeAndArraySize);
			// After the prefix is removed, a value such as int[3] gives type int (no colon left,
			// so the substring starts at 0) and size 3; a multi-dimensional size like 2,3 makes
			// parseInt throw NumberFormatException.
			arrayElementType = getArrayType(arrayTypeAndArraySize);
			int typeSpecifiedSize = getArraySize(arrayTypeAndArraySize);
			if (typeSpecifiedSize != arraySize) {
				throw new TypeUnsupportedException("array size mismatch");
			}
		} else {
			if (componentType == null) {
				throw new TypeUnsupportedException("array missing arrayType attribute and component class was unknown");
			}
			// This string is only passed on to getPrimitiveClass below; the element type itself
			// comes from componentType.
			arrayElementType = componentType.toString(); // return something non-null
		}
		
		SoapType st = null;
		// A primitive named in arrayType overrides the Java component class, so arrayType int[2]
		// builds an int[] even when c declares another array type.
		Class primitive = Serializer.getPrimitiveClass(arrayElementType);
		if (primitive != null) {
			st = Serializer.getSerializerHelper(primitive);
			componentType = primitive;
		} else if (componentType != null) {
			st = Serializer.getSerializerHelper(componentType);
		}		
		// st is only used to confirm that a helper exists; each element is actually decoded by
		// Serializer.deserialize.
		if (st == null) {
			throw new TypeUnsupportedException("Unsupported type: " + arrayElementType);
		}
		Object array = Array.newInstance(componentType, arraySize);
		Element element = XMLUtil.getFirstChildElement(argElement);
		Element elementHref;
		for (int arrayIndex = 0; arrayIndex < arraySize; arrayIndex++) {
			elementHref = element;
			if (ht != null) {
				// Each child is translated separately, so an element that is an href reference is
				// replaced by the element it points to before decoding.
				elementHref = ht.translate(element);
			}
			Object o = Serializer.deserialize(ht, componentType, elementHref);
			Array.set(array, arrayIndex, o);
			// The walk relies on the child count computed above, so non-element nodes between
			// children are skipped by getNextElementSibling.
			element = XMLUtil.getNextElementSibling(element);
		}
		return array;
	}

	private int getArraySize(String arrayTypeAndArraySize) {
		String content = arrayTypeAndArraySize.substring(arrayTypeAndArraySize.indexOf("[") + 1, arrayTypeAndArraySize.indexOf("]"));
		return Integer.parseInt(content);
	}
	private String getArrayType(String arrayTypeAndArraySize) {
		return arrayTypeAndArraySize.substring(arrayTypeAndArraySize.indexOf(":") + 1, arrayTypeAndArraySize.indexOf("["));
	}
	
	/**
	 * Yields null for non-arrays and for Object or Class components, which marks them unsupported.
	 * Other classes use their simple name, so a com.x.Point[] gives m:Point unless nsmap maps
	 * Point to another prefix.
	 */
	public static String getComponentTypeAsString(Class c, NamespaceMap nsmap) {
		Class componentType = c.getComponentType();
		if (componentType == null) return null;				
		if (componentType == String.class) return "xsd:string";
		if (componentType == Date.class) return "xsd:timeInstant";
		if (componentType == Object.class || componentType == Class.class) return null;
		if (componentType.isPrimitive()) return "xsd:" + componentType.getName();
		String typeAsString = componentType.getName();
		int lastDot = typeAsString.lastIndexOf('.');
		if (lastDot > -1) {
			typeAsString = typeAsString.substring(lastDot+1);
		}
		String nsmapPrefix = "m";
		if (nsmap != null && nsmap.containsType(componentType)) {
			nsmapPrefix = nsmap.getPrefix(componentType);
		}
		return nsmapPrefix + ":" + typeAsString;
	}
	
	/**
	 * Passing no map is enough here, since only whether a name exists matters, not its prefix.
	 */
	public static boolean isTypeSupported(Class c) {
		if (getComponentTypeAsString(c, null) != null) return true;
		return false;
	}
	
	@Override
	public Element serialize(Object value, String name, boolean asRpcCallArgument, NamespaceMap nsmap) throws TypeUnsupportedException {

		int count;
		Element result;
		if (value != null) {
			count = Array.getLength(value);
			// For a String[2] value this is xsd:string, and the arrayType attribute becomes
			// xsd:string[2].
			String arrayElementName = getComponentTypeAsString(value.getClass(), nsmap);
			if (arrayElementName == null) {
				throw new TypeUnsupportedException("Array contains unsupported element type");
			}
			Class componentType = value.getClass().getComponentType();
			result = XMLUtil.createElement(name);
			result.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", TYPE_ARRAY);
			result.setAttributeNS("http://schemas.xmlsoap.org/soap/encoding/", "SOAP-ENC:arrayType", arrayElementName + "[" + count + "]");

			if (count > 0 && Array.get(value, 0) != null) {
				SoapType soapType = Serializer.getSerializerHelper(Array.get(value, 0).getClass());
			}
			for (int c = 0; c < count; c++) {
				try {
					// Elements are written under the name arg using the declared component type,
					// and any failure is rethrown with the index of the element that failed.
					Element e = Serializer.serialize(componentType, Array.get(value, c), "arg", asRpcCallArgument, nsmap);
					result.appendChild(e);
				} catch (Exception e) {
					throw new TypeUnsupportedException("Array element " + c + " could not be serialized: " + e.getMessage());
				}
			}
		} else {
			// A null array still gets the Array xsi:type so the receiver can tell which type was
			// null.
			result = makeNullArg(name);
			result.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", TYPE_ARRAY);
		}
		return result;	
	}
}
