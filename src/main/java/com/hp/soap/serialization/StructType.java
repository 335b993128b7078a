package com.hp.soap.serialization;

import com.hp.soap.common.ElementWrapper;
import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.xml.HrefTable;
import com.hp.soap.xml.XMLUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class StructType extends SoapType {

	private Class mType;

    /**
     * The public non-static fields of c, inherited ones included, in getFields order.
     */
    public static Field[] instanceFields(Class c) {
        Field[] all = c.getFields();
        List list = new ArrayList();
        for (int i = 0; i < all.length; i++)
            if (!Modifier.isStatic(all[i].getModifiers()))
                list.add(all[i]);
        return (Field[]) list.toArray(new Field[list.size()]);
    }

    public StructType(Class structType)
        throws TypeUnsupportedException
    {
        // newInstance is called during deserialize, so abstract classes and interfaces are refused
        // up front instead of failing there.
        if(Modifier.isAbstract(structType.getModifiers())
           || Modifier.isInterface(structType.getModifiers()))
            throw new TypeUnsupportedException("Abstract type "+structType.getName()
                                               +" is not supported.");
        // Only public non-static fields, including inherited ones, take part in both directions; a
        // class without any cannot be mapped.
        Field[] fields = instanceFields(structType);
        if (fields.length == 0)
            throw new TypeUnsupportedException("Struct type " +
                                               structType.getName() +
                                               " with no fields is not supported.");

        mType = structType;
    }

    public Object deserialize(HrefTable hrefs, Class componentType, Element argNode)
            throws SerializationException {

        // obtain href root element (element containing actual members)
        final Element root;

        // With an href table the element may be a reference, so the members are read from the
        // element it resolves to; without one, argNode itself holds them.
        if(hrefs != null)
        {
            root = hrefs.translate(argNode);
        }
        else
        {
            root = argNode;
        }
	try {
		Object result       = mType.newInstance();
		Field[] fields      = instanceFields(mType);
		int nfields         = XMLUtil.countElementChildren(root);

		// The count of element children must equal the public instance field count exactly, so extra or
		// missing members fail before any field is set.
		if( fields.length != nfields)
			throw new SerializationException
			("Number of fields don't match Class: " + mType.getName());

		for(int i=0; i<fields.length; i++) {
			String fldname = fields[i].getName();
			// Lookup is by field name, so child order does not matter, but a duplicate name
			// combined with a missing one passes the count check and then fails here.
			Element childNode = XMLUtil.getChild(root, fldname);
			if(childNode == null) {
				throw new SerializationException
					("failed to deserialize type " + mType.getName() + ", unable to find field " + fldname);
				}
			Class fldclass    = fields[i].getType();
			Object value      = Serializer.deserialize
                            (hrefs, fldclass, childNode);
			fields[i].set(result,value);
			}

			return result;

		} catch(SerializationException se) {
                    throw se;

		} catch(Exception e) {
			// Reflection failures, such as no public no-argument constructor or a value of the
			// wrong type for a field, end up here.
			throw new SerializationException ("fail to deserialize type: " + mType.getName()
				+ "  (" + e + ")"
                                + " - make sure the struct class has a default constructor (no arguments).");
		}

	}

    /**
     * inserts type attribute
     * @param element: existing element where the type attribute will be inserted into
     * @param namespaceMap: this map includes all the user defined types along with their namespaces
     */
    public void insertTypeAttribute(ElementWrapper element, NamespaceMap namespaceMap)
    {
        // Only the simple class name is kept; for example a.b.Point becomes Point, giving m:Point
        // when the map has no entry for the type.
        String typeName=mType.getName();
		int index;
        if((index=typeName.lastIndexOf('.')) >= 0)
            typeName=typeName.substring(index+1);

		String prefix="m";

        if(namespaceMap != null && namespaceMap.containsType(mType))
            prefix=namespaceMap.getPrefix(mType);
		
		element.setAttribute("xsi:type", prefix+":"+typeName);
    }

    /**
     * serialize a user defined type
     * @param obj the object to be serialized
     * @param argName param/argument name
     * @param includeTypeAttribute does xsi:type be included in the response
     * @param namespaceMap: this map includes all the user defined types along with their namespaces 
     * @return the serialized SOAP message in DOM element format
     * @throws TypeUnsupportedException thrown when trying to serialize an unsupported type
     * @throws SerializationException thrown when exception occurs during the process of serialization
    */
public Element serialize(Object obj,
                             String argName,
                             boolean includeTypeAttribute,
                             NamespaceMap namespaceMap)
            throws TypeUnsupportedException, SerializationException {
        if (obj == null)
        {
            // A null struct still carries xsi:type when requested, so the receiver knows the
            // declared type of the missing value.
            ElementWrapper nullElement = new ElementWrapper(makeNullArg(argName));
            if(includeTypeAttribute)
                insertTypeAttribute(nullElement,namespaceMap);
            return nullElement.getElement();
        }
        else
        {
            ElementWrapper resultElement = new ElementWrapper(argName);
            if(includeTypeAttribute)
                insertTypeAttribute(resultElement,namespaceMap);
            // Fields come from the runtime class of obj, not mType, so a subclass instance also
            // serializes its extra public fields.
            Field[] fields = instanceFields(obj.getClass());
            for (int i = 0; i < fields.length; i++)
            {
                Class fieldType = fields[i].getType();
                String fieldName = fields[i].getName();
                Object fieldValue = null;
                try
                {
                    fieldValue = fields[i].get(obj);
                }
                catch (IllegalAccessException iae)
                {
                    throw new SerializationException(iae);
                }
                    //now make the Element
                Element field =
                        Serializer.serialize(fieldType, fieldValue, fieldName,includeTypeAttribute,namespaceMap);
                resultElement.appendChild(field);
            }
            return resultElement.getElement();
        }
}

}
