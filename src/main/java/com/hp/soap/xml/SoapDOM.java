package com.hp.soap.xml;

import com.hp.soap.util.SoapConstants;

import java.io.UnsupportedEncodingException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class is a wrapper for a parsed DOM for either a SoapRequest,
 *  a SoapResponse, or a SoapFault.
 */
public class SoapDOM implements SoapConstants
{
    /**
     * Stays null for the empty constructor and for empty byte input, so getRoot returns null then.
     */
    Document mDom;

	/**
	 * Creates an empty Soap DOM.
	 */
	public SoapDOM()
	{
	}

    /**
     * Creates a SoapDOM instance from the content of
     *  a bytearray.
     *
     * @param xml A byte array containing XML code for
     *  a SoapDOM.
     */
    public SoapDOM(byte[] xml) throws SAXException
    {
        parse(xml);
    }

    /**
     * Creates a SoapDOM instance from the content of
     *  a String.
     *
     * @param xml A String containing XML code for
     *  a SoapDOM.
     */
    public SoapDOM(String xml) throws SAXException
    {
        // Checked before encoding because getBytes on null would throw a less descriptive
        // exception.
        if(null==xml)
            throw new IllegalArgumentException("Cannot create a SoapDOM from null");
        try
        {
            // UTF-8 is always supported by the Java platform, which is why the catch below is
            // empty.
            byte[] bytes = xml.getBytes("UTF8");
            parse(bytes);
        }
        catch(UnsupportedEncodingException e)
        {
            // ignore, this can't happen
        }
    }

    /**
     * Creates a SoapDOM instance from a DOM document
     *
     * @param document A DOM document
     */
    public SoapDOM(Document document)
    {
        mDom = document;
    }

    /**
     * Gets the document element of the DOM
     *
     * @return the DOM element or null if there is no DOM.
     */
    public Element getRoot()
    {
        if(null == mDom)
            return null;
        return mDom.getDocumentElement();
    }

    /**
     * Checks if the oracle for equalness returns true.
	 * param oracle may be a Node, a SoapDOM or a Document.
     *
     * @return A boolean flag set to true if the two DOMs are equal.
     */
    public boolean equals(Object oracle)
    {
        if(null == oracle)
            return false;
        // A Document is not a Node match by value here: it is compared as a Node, so its node type
        // differs from an element root and the result is false.
        if(oracle instanceof Node)
            return domsAreEqual((Node) oracle, getRoot());
        else if(oracle instanceof SoapDOM)
            return domsAreEqual(((SoapDOM) oracle).getRoot(), getRoot());
        return false;
    }

    /**
     * Searches through a soap dom for an element with the supplied
     * name in the SOAP namespace. 
     *
     * @param name The UNQUALIFIED name of the element to search for.
     * @return the element if exactly one is found, null otherwise.
     */
    private Element getElementWithName(String name)
    {
        // Matches the SOAP envelope namespace only; zero or several matches both yield null.
        NodeList list = mDom.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", name);
        if(1 != list.getLength())
        {
            return null;
        }
        return (Element) list.item(0);
    }

    /**
     * Checks if two DOM trees differ only because of white
     * space pertaining Text.
     * In fact it ignores all whitespace differences.
     *
     * @param expected DOM tree used as oracle
     * @param butGot DOM tree used to compare to the oracle
     * @return true if the parameter DOM trees differ only by whitespace
     */
    static public boolean domsAreEqual(Node expected, Node butGot)
    {
        // Exactly one side null means different trees.
        if( (expected==null) != (butGot==null) )
            return false;
        if(expected==null && butGot==null)
            return true;
        // Skips whitespace-only text so indentation differences do not count.
        expected = XMLUtil.getNextNonWhitespaceSibling(expected);
        butGot = XMLUtil.getNextNonWhitespaceSibling(butGot);
        if( (expected==null) != (butGot==null) )
            return false;
        if(expected==null && butGot==null)
            return true;
        if( !nodesAreEqual(expected, butGot) )
            return false;

        // The node and its subtree are compared; the siblings of the two nodes are not part of
        // their trees.
        switch(expected.getNodeType())
        {
            case Node.ELEMENT_NODE:
            case Node.PROCESSING_INSTRUCTION_NODE:
                if( ! namesAndAttributesAreEqual(expected, butGot) )
                    return false;
                return siblingsAreEqual(expected.getFirstChild(), butGot.getFirstChild());
            case Node.TEXT_NODE:
                return expected.getNodeValue().equals(butGot.getNodeValue());
            // Comments, CDATA and other node types always compare unequal.
            default:
                return false;
        }
    }

    /**
     * Compares two lists of sibling nodes, each node with its subtree, ignoring whitespace text.
     */
    static private boolean siblingsAreEqual(Node expected, Node butGot)
    {
        expected = XMLUtil.getNextNonWhitespaceSibling(expected);
        butGot = XMLUtil.getNextNonWhitespaceSibling(butGot);
        if( expected==null || butGot==null )
            return expected==butGot;
        return ( domsAreEqual(expected, butGot) &&
              siblingsAreEqual(expected.getNextSibling(), butGot.getNextSibling()) );
    }

    /**
     * get the element names and attributes of two nodes are equal.
     *
     * @param expected one dom tree.
     * @param butGot the other dom tree.
     * @return true if the element names and attributes of two nodes are equal.
     */
    static private boolean namesAndAttributesAreEqual(Node expected, Node butGot)
    {
        // Compares qualified names as written, so differing prefixes for the same namespace are
        // unequal.
        if( !expected.getNodeName().equals(butGot.getNodeName()) )
            return false;
        if( ! nodeAttributesAreEqual(expected, butGot) )
            return false;
        else
            return true;
    }

    /**
     * Gets if the Attr of two nodes are equal.
     *
     * @param firstNode one dom tree.
     * @param secondNode the other dom tree.
     * @return true if the attributes of two nodes are equal.
     */
    static private boolean nodeAttributesAreEqual(Node firstNode, Node secondNode)
    {
        if( firstNode==null || secondNode==null )
            return false;
        NamedNodeMap firstNodeAttributes = firstNode.getAttributes();
        NamedNodeMap secondNodeAttributes = secondNode.getAttributes();
        if( firstNodeAttributes==null || secondNodeAttributes==null )
            return firstNodeAttributes==secondNodeAttributes;
        int length = firstNodeAttributes.getLength();
        // Equal counts plus every first attribute found in the second means the sets match, in any
        // order.
        if( length != secondNodeAttributes.getLength() )
            return false;
        for(int i=0; i<length; i++)
        {
            Attr attrFirst = (Attr) firstNodeAttributes.item(i);
            // Looked up by qualified name, so namespace declarations count as attributes too.
            Attr attrSecond = (Attr) secondNodeAttributes.getNamedItem(attrFirst.getName());
            if(attrSecond==null)
                return false;
            if( ! attrFirst.getValue().equals(attrSecond.getValue()) )
                return false;
        }
        return true;
    }

    /**
     * Checks whether two nodes are non-null and of the same type.
     *
     * @param expected one dom tree.
     * @param butGot the other dom tree.
     * @return true if both nodes exist and have the same node type.
     */
    static private boolean nodesAreEqual(Node expected, Node butGot)
    {
        if( expected==null || butGot==null )
           return false;
        if( expected.getNodeType() != butGot.getNodeType() )
            return false;
        return true;
    }

    /**
     * Parses the byte array and creates the DOM tree of the XML code inside it,
     * which will be accessible through the getRoot() method.
     *
     * @param xmlBytes the byte array containing XML code to parse.
     * @exception SAXException if a problem occurs in the parser.
     */
    private void parse(byte[] xmlBytes) throws SAXException
    {
        if(null==xmlBytes)
            throw new IllegalArgumentException("Cannot create a SoapDOM from null");
        // Empty input leaves the DOM unset instead of raising a parse error.
        if(0 == xmlBytes.length)
            return;
        try
        {
			Node rootNode = new SoapDOMParser().parseFromBytes(xmlBytes);
            // The parser returns the root element; the owning document is what is kept.
            mDom = rootNode.getOwnerDocument();
        }
        catch(SAXException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // Non-SAX failures such as IOException are rewrapped so callers handle one exception
            // type.
            throw new SAXException(e.toString());
        }
    }

    /**
     * Returns the string representation of the DOM
     *
     * @return the string representation of the DOM including all
     *         tags, elements and attributes but not the structure
     *         (like DOCTYPE or such).
     */
    public String toString()
    {
        // Serialises only the root element, so a null DOM is passed on as null.
        return XMLUtil.elementToString(getRoot());
    }
}
