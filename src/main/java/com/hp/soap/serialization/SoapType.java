/*
 * Base class for mapping one Java value to and from a SOAP XML element. The three-argument
 * constructor stores an xsi type name and a primitive class, and serialize passes that type to
 * toXMLElement. toXMLElement builds the element through createElement, then marks a null value
 * with both xsi:null and xsi:nil or adds the value's toString text. Subclasses supply deserialize,
 * usually reading text through getTextSiblings.
 */
package com.hp.soap.serialization;

import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.util.SoapConstants;
import com.hp.soap.xml.HrefTable;
import com.hp.soap.xml.XMLUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class SoapType implements SoapConstants{

    private static final String DEFAULT_ARG_NAME = "arg";
    private static final String XSD_NS="xsd:";
    private static final String PREFIX="<return xsi:type=\"";
    private static final String SUFFIX="</return>";    

    protected Serializer mSerializer= new Serializer();

    private String mXSIType;
    private Class mPrimitiveClass;
    private Class mWrapperClass;


 /**
  * Leaves the type name and classes null, so getType returns null and the inherited serialize
  * would pass a null type to toXMLElement.
  */
 public SoapType()
    {
    }
    
    public SoapType(String xsiType, Class primitiveClass, Class wrapperClass)
    {
        mXSIType = xsiType;
        mPrimitiveClass = primitiveClass;
        mWrapperClass=wrapperClass;
    }
    
    /**
     * The xsi:type attribute goes in the XML Schema instance namespace only when
     * includeTypeAttribute is true.
     */
    protected Element createElement(String type,
                                    String tagName,
                                    boolean includeTypeAttribute) 
    {
        Element argument = XMLUtil.createElement(tagName);
        if(includeTypeAttribute)
            argument.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance","xsi:type",type);
        return argument;
    }

    public abstract Object deserialize(HrefTable hrefs,
                                       Class componentType,
                                       Element argElement)
            throws TypeUnsupportedException,SerializationException;

    protected String getTextSiblings(Node argNode)
        throws SerializationException
    {
        // Starts at the first child, so an element with no children passes null here.
        return XMLUtil.concatenateTextSiblings(argNode.getFirstChild());
    }

    public Class getType()
    {
        // Returns the primitive class given to the constructor, not the wrapper class.
        return mPrimitiveClass;
    }

    String getXSIType(){return mXSIType;}
    public boolean isNullable()
    {
        return true;
    }
    /**
     * Gives no xsi:type attribute, unlike the null case in toXMLElement.
     */
    protected Element makeNullArg(String argName)
            throws TypeUnsupportedException {
        Element argument = XMLUtil.createElement(argName);

        // Both the older xsi:null and the newer xsi:nil attributes are set to "1" so that either
        // form marks the value as null.
        argument.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance","xsi:null","1");
        argument.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance","xsi:nil","1");

        return argument;
    }
    public Element serialize(Object obj,
                             String argName,
                             boolean includeTypeAttribute,
                             NamespaceMap namespaceMap)
            throws TypeUnsupportedException, SerializationException {
        // The namespace map is ignored here; the type is always the one fixed at construction.
        return toXMLElement(mXSIType, obj, argName, includeTypeAttribute);

    }
    
    protected String toXML(String type, Object value, String tagName)
            throws TypeUnsupportedException
    {
        Node xml = XMLUtil.makeArgumentNode(tagName, type, value);
        return XMLUtil.elementToString(xml);
    }

    protected Element toXMLElement(String type,
                                   Object value,
                                   String tagName,
                                   boolean includeTypeAttribute)
            throws TypeUnsupportedException, SerializationException {
        Element argument= createElement(type,tagName,includeTypeAttribute);
        if(value == null)
        {
            argument.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance","xsi:null","1");
            argument.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance","xsi:nil","1");
        }
               else
                   if (!value.toString().equals("") )
                    {
                        argument.appendChild(XMLUtil.createTextNode(value.toString()));
                    }

          return argument;
    }
}
