package com.hp.soap.xml;

import com.hp.soap.client.SoapBody;
import com.hp.soap.client.SoapClientException;
import com.hp.soap.client.SoapException;
import com.hp.soap.client.SoapHeader;
import com.hp.soap.client.SoapMethod;
import com.hp.soap.common.ElementWrapper;
import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.serialization.NamespaceMap;
import com.hp.soap.serialization.Serializer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds a SOAP envelope element with at most one header, kept first, and at most one body.
 */
public class SoapEnvelope {
    public static final String PREFIX = "SOAP";

    public SoapEnvelope() {
        // Every envelope declares SOAP encoding; tests compare serialized output to this exact
        // attribute.
        mEnvelope.setAttribute(PREFIX+":encodingStyle", "http://schemas.xmlsoap.org/soap/encoding/");
    }

    private ElementWrapper mEnvelope = new ElementWrapper(SoapEnvelope.PREFIX, "Envelope", "http://schemas.xmlsoap.org/soap/envelope/");

    private SoapBody mBody;

    private SoapHeader mHeader;

    /**
     * This reads in a SOAP method response.
     * 
     * @param rmiReturnType the expected type of this SOAP response
     * @param soapBodyNode the soap body node during deserialization
     * @return the deserialized SOAP response.
     */
    public static Object extractReturnObject(Class rmiReturnType,
            Node soapBodyNode) throws SoapException, SerializationException {
        if(soapBodyNode==null) {
            // no body: return nothing
            return null;
        }
        // if the body has an embedded fault, decode it
        SoapEnvelope.throwExceptionIfSoapFault(soapBodyNode);
        // Child of body is expected to be either the method, or fault.
        Element methodNode = XMLUtil.getFirstChildElement(soapBodyNode);
        if(methodNode==null) {
            // no method node: return nothing
            return null;
        }
        // The first child element of the method is the return value.
        Element returnNode=XMLUtil.getFirstChildElement(methodNode);
        if(returnNode==null) {
            // no return node: return nothing
            return null;
        }
        // parse the hrefs
        HrefTable hrefTable=new HrefTable();
        // hrefs are collected from the whole body because multi-ref values are siblings of the
        // method element, not children of the return node.
        hrefTable.extractRefs((Element)soapBodyNode);
        // deserialize; use the caller's supplied return value type
        return Serializer.deserialize(hrefTable,rmiReturnType,
                hrefTable.translate(returnNode));
    }

    /**
     * get the body of the SOAP message. this may be null.
     * 
     * @return the body, or null
     */
    public SoapBody getBody() {
        return mBody;
    }

    /**
     * Get our element.
     * 
     * @return the envelope element
     */
    public Element getElement() {
        return mEnvelope.getElement();
    }

    /**
     * get the header of the SOAP message. this may be null.
     * 
     * @return the header (or null)
     */
    public SoapHeader getHeader() {
        return mHeader;
    }

    /**
     * Utility operation to build a body element, passing in all the arguments.
     * This actually creates a SoapMethod, and wraps it in the body, and returns
     * the final value.
     * 
     * @param namespaceMap mapping between types and their namespace/prefix
     * @param rmiReturnType type of return value.
     * @param prefix URI prefix to use for defining the rmiMethodName
     * @param rmiMethodName plain text method name
     * @param argTypes array of the argument types
     * @param argNames array of the argument names
     * @param argValues array of the argument values
     * @return a SoapBody Element, ready to stick under an Envelope element.
     */
    public Element makeSoapBodyElement(NamespaceMap namespaceMap,
            Class rmiReturnType, String prefix, String rmiMethodName,
            Class[] argTypes, String[] argNames, Object[] argValues)
            throws SoapException, SoapClientException, SerializationException,
            TypeUnsupportedException, IOException {
        SoapMethod soapMethod;

        // The true flag turns on SOAP indirection, so arguments may be written as href references.
        soapMethod = new SoapMethod(prefix, rmiMethodName, true /*
                                                                 * Use Soap
                                                                 * indirection
                                                                 */);

        // Declare the namespace prefix of each mapped type.
        for (Enumeration e = namespaceMap.types(); e.hasMoreElements();) {
            Class type = (Class) (e.nextElement());
            String namespace = namespaceMap.getNamespace(type);
            String namespacePrefix = namespaceMap.getPrefix(type);
            soapMethod.setAttribute("xmlns:" + namespacePrefix, namespace);
        }

        // add all the arguments
        soapMethod.addArguments(argTypes, argNames, argValues, namespaceMap);
        // create an actual body.
        SoapBody soapBody = new SoapBody();
        soapBody.setMethod(soapMethod);

        return soapBody.getElement();
    }
    public void setAttribute(String name, String value) {
        mEnvelope.setAttribute(name, value);

    }

    /**
     * Set the body of the SOAP message
     * 
     * @param body the body to set
     * @throws RuntimeException if the body already exists.
     */
    public void setBody(SoapBody body) {
        // A second body would add another Body element, so replacement is refused.
        if (mBody != null) {
            throw new RuntimeException("Cannot set the body twice");
        }
        mBody = body;

        mEnvelope.appendChild(body);
    }

    /**
     * Set the header of the SOAP message
     * 
     * @param header header of SOAP message
     * @throws RuntimeException if the header already exists
     */
    public void setHeader(SoapHeader header) {
        if (mHeader != null) {
            throw new RuntimeException("Cannot set the header twice");
        }
        mHeader = header;
        // Prepended so the header comes before the body whatever order the setters are called in.
        mEnvelope.prependChild(header);
    }



    /**
     * Interrogate the node provided, looking for an element called fault. If
     * found, throw an exception containing XML of it.
     * Do nothing if null is passed in.
     * 
     * @param containerNode the Body node, which may or may not contain a SOAP-ENV fault.
     *                 If it is null, then nothing will happen.
     * 
     * @exception SoapException if a fault is found
     */
    public static void throwExceptionIfSoapFault(Node containerNode)
            throws SoapException {
        // if there is no container node, there's obviously no fault
        if(containerNode==null)
            return;
        // The first child element, if any, is tested by local name, so any namespace prefix on
        // Fault matches.
        Element faultElement = XMLUtil.getFirstChildElement(containerNode);

        if (faultElement != null && "Fault".equals(faultElement.getLocalName())) {
            throw new SoapException(XMLUtil.elementToString(faultElement));
        }
    }

    /**
     * Get the full XML of this message.
     *
     * @return The byte array representing the UTF8 encoded XML.
     */
    public byte[] toByteArray() {

        // start by assuming we have an empty container
        byte[] buffer = null;
        // An envelope with no header or body is refused instead of sending an empty message.
        if ((mEnvelope != null)
                && (XMLUtil.getChildElementCount(mEnvelope.getElement()) != 0)) {

            // Now encode the full XML of the element into a byte array.
            String xmlStr = mEnvelope.toFullXML();
            try {
                // Always UTF-8, matching the encoding SoapWrapper declares in its XML prolog.
                buffer = xmlStr.getBytes("UTF8");
            } catch (UnsupportedEncodingException e) {
                // This really shouldn't ever happen.  The only way this would
                // happen is if UTF8 isn't supported.  This is hard coded as
                // the only valid encoding.

            }
        } else {
            
            // we have an empty container. Throw an exception so the caller knows.
            throw new IllegalArgumentException("empty XML container");
        }
        return buffer;
    }
    /**
     * This returns the full XML which needs to be sent to the server - the
     * envelope tags need to be added.
     * 
     * @return the serialized element.
     */
    public String toFullXML() {
        // Unlike toString, this is the form sent on the wire.
        return mEnvelope.toFullXML();
    }

    /**
     * get the internal XML as a string
     * @return the string representation of the envelope
     */
    public String toString() {
        return mEnvelope.toString();
    }

}
