/*
 * Turns a SOAP string element into a new String made from its text children, and rejects any
 * element that has element children. Serialization is inherited from SoapType unchanged.
 */
package com.hp.soap.serialization;

import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.xml.HrefTable;
import com.hp.soap.xml.XMLUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class StringType extends SoapType {

	public StringType(String xsiType, Class primitiveClass, Class wrapperClass)
        {
            super(xsiType,primitiveClass,wrapperClass);
	}

        public Object deserialize(HrefTable hrefs, Class componentType, Element argElement)
            throws SerializationException
	{
            return new String(getTextSiblings(argElement));
	}

        // a string value must not contain child elements
        protected String getTextSiblings(Node argNode)
            throws SerializationException
	{
            // This check runs before any text is read, so a value holding markup such as <b>x</b>
            // raises SerializationException instead of being flattened to text.
            if (XMLUtil.countElementChildren(argNode) != 0)
                throw new SerializationException("Can't deserialize to String.");
            return super.getTextSiblings(argNode);
	}

}
