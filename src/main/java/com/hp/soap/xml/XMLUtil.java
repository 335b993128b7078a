package com.hp.soap.xml;

import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.serialization.Serializer;
import com.hp.soap.util.HTTPConstantsAccessable;
import com.hp.soap.util.SoapConstants;
import com.hp.soap.util.StringUtil;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public	class XMLUtil implements	HTTPConstantsAccessable,	SoapConstants {
	private static final boolean	includeXSITypeInXML				=	true;
	private static final boolean	doNotIncludeXSITypeInXML	=	false;


	//Standalone document used only as a factory for new nodes
	private static Document mFakeDoc = new DocumentImpl();

	/**
	 * Order matters: every existing line break, tab and double space is removed first, and only
	 * then is a newline put before each "<", so the output has one tag per line. Single spaces
	 * stay, so text values keep their inner spaces.
	 */
	public static String    cleanup(String xml) {
		xml	= StringUtil.replaceAll(xml, "\n", "");
		xml	= StringUtil.replaceAll(xml, "\r", "");
		xml	= StringUtil.replaceAll(xml, "  ", "");
		xml	= StringUtil.replaceAll(xml, "\t", "");
		xml	= StringUtil.replaceAll(xml, "<", "\n<");

		return xml;
	}

	public static String	cleanup(Element	element) {
		return cleanup(elementToString(element));
	}

	/**
	 * Concatenate the values of the given node and its following siblings
	 * that are Text nodes
	 *
	 * @param node A DOM node
	 * @return String
	 */
	public static String concatenateTextSiblings(Node node) {
		String allTextNodes =	"";

		while (node != null) {
			// Siblings that are not text, such as elements or comments, are skipped and the walk
			// goes on past them, to the last sibling.
			if (node.getNodeType() == Node.TEXT_NODE) {
				String fieldValue	= node.getNodeValue();

				if (fieldValue != null)
					allTextNodes += fieldValue;
			}

			node	= node.getNextSibling();
		}

		return allTextNodes;
	}

	public static int countElementChildren(Node	node) {
		int	count	= 0;
		NodeList	children	= node.getChildNodes();
		int	domCount	= children.getLength();

		// This gives the same count as getChildElementCount, which walks siblings instead of
		// indexing the NodeList.
		for (int i = 0; i < domCount; i++) {
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE)
				count++;
		}

		return count;
	}

	public static Element	createElement(String tagName) {
		return mFakeDoc.createElement(tagName);
	}

	public static Element createElementNS(String namespace, String tagName) {
		return mFakeDoc.createElementNS(namespace, tagName);
	}

	/**
	 * Create an element with a single text node
	 *
	 * @param tagName A name for the target element 
	 *
	 * @param value the value for the text node
	 *
	 * @return the new Element
	 *
	 */
	public	static	Element	createElementWithTextNode(String	tagName,	String	value)	{
		Element	element	= mFakeDoc.createElement(tagName);
		Text	textValue	= mFakeDoc.createTextNode(value);
		element.appendChild(textValue);
		return element;
	}

	public	static	Node	createTextNode(String value)	{
		return mFakeDoc.createTextNode(value);
	}

	/**
	 * Get the XML string form of the given DOM node.
	 * A Text node yields its value, null yields an empty string.
	 * <b>Note:</b>Namespace declarations made on ancestor nodes
	 * are not written out with the node, so the output may not be
	 * valid XML on its own.
	 *
	 * @param	rootElement The node
	 *
	 * @return	String	* A String representation of the node.
	 */
	public static String elementToString(Node rootElement)
	{
		if(rootElement == null ) {
			return "";
		} else if(rootElement.getNodeType() == Node.TEXT_NODE) {
			return rootElement.getNodeValue();
		}

		try {
			StringWriter stringWriter	= new StringWriter();
			OutputFormat fmt = new OutputFormat();
			fmt.setMethod("XML");
			fmt.setOmitXMLDeclaration(true);
			fmt.setPreserveSpace(true);
			XMLSerializer	xmlSerializer	= new XMLSerializer(stringWriter, fmt);
			xmlSerializer.setOutputCharStream(stringWriter);
			xmlSerializer.setOutputFormat(fmt);
			// Only Text nodes and null are handled above. Any other non-Element node, such as a
			// Document or Attr, fails this cast with ClassCastException.
			xmlSerializer.asDOMSerializer().serialize((Element)rootElement);
			return  stringWriter.toString();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			// The IOException is rethrown unchecked, so callers never need to declare it.
			throw new RuntimeException(ioe.toString());
		}
	}

	/**
	 * Pick apart a qname and extract the prefix
	 */
	public static String	extractPrefix(String qName)
		throws TypeUnsupportedException
	{
		// With delimiters returned as tokens, "ns:int" gives 3 tokens ("ns", ":", "int"), and a
		// bare "int" gives 1 (no prefix, so null). Anything else throws, e.g. "a:b:c" gives 5 and
		// "ns:" or ":int" give 2.
		StringTokenizer tokens	= new StringTokenizer(qName,":",true);

		if (tokens.countTokens()	==	1)	{
			return null;
		}

		if (tokens.countTokens()	!=	3)	{
			throw new	TypeUnsupportedException("Malformed type "+qName);
		}

		String	prefix	= tokens.nextToken();
		String	divider	= tokens.nextToken();

		// This catches a 3-token input whose middle token is not the colon, e.g. ":a:".
		if (!divider.equals(":"))	{
			throw new	TypeUnsupportedException("Malformed namespace prefix "+qName);
		}

		return	prefix;
	}

	public static String	extractSuffix(String qName)	throws TypeUnsupportedException	{
		// This follows the same token rules as extractPrefix: "ns:int" returns "int", "int"
		// returns itself, and any other count throws.
		StringTokenizer tokens	= new StringTokenizer(qName,":",true);

		if (tokens.countTokens()	==	1)	{
			return qName;
		}

		if (tokens.countTokens()	!=	3)	{
			throw new	TypeUnsupportedException("Malformed type "+qName);
		}

		tokens.nextToken();
		String	divider	= tokens.nextToken();

		if (!divider.equals(":"))	{
			throw new	TypeUnsupportedException("Malformed namespace prefix "+qName);
		}

		return	tokens.nextToken();
	}

	/**
	 * Get the contents of the Body element
	 *
	 * @param root	the Envelope
	 *
	 * @return XML string of the body, else null if not such element exists
	 *
	 */
	public static String	getBodyAsXML(Element	root)	{
		return	getEnvelopeChildAsXML(root,	"Body");
	}

	/**
	 * Get the Named Child of the given SOAP element
	 *
	 * @param	parent Parent element
	 *
	 * @param	tagName Child element tag name
	 *
	 * @param   attributeName Name of the attribtue to look on
	 *
	 * @param   attributeValue Only return the child if it has the named attribute with the given value
	 *
	 * @return	Element named child, else null.
	 */
	public static Element getChild(Element parent, String tagName, String attributeName, String attributeValue) {
		// Children are matched by tag name with the prefix ignored. A missing attribute reads as
		// "" in DOM, so it only matches an empty attributeValue. A null attributeValue throws.
		Vector	list	=	getChildren(parent, tagName);

		for	(int i =	0;	i	<	list.size();	i++)	{
			Element element	= (Element)	list.elementAt(i);

			if	(attributeValue.equals(element.getAttribute(attributeName))) {
				return element;
			}
		}

		return null;
	}
	public static Element getChild(Element parent, String tagName) {
		Vector	childElementList	= getChildren(parent,	tagName);

		if (childElementList.size()	== 0)	{
			return null;
		} else	{
			return (Element)	childElementList.elementAt(0);
		}
	}

	/**
	 * Get the first named descendant element
	 *
	 * @param	parent Parent element
	 *
	 * @param	namespaceURI Element namespace URI
	 *
	 * @param	localTagName Element tag name
	 *
	 * @return	Element named element, else null.
	 */
	public static Element getChildByTagNameNS(Element parent, String namespaceURI, String localTagName) {
		Vector	childElementList	= getChildrenByTagNameNS(parent,	namespaceURI, localTagName);

		if (childElementList.size()	== 0)	{
			return null;
		} else	{
			return (Element)	childElementList.elementAt(0);
		}
	}

	public static int	getChildElementCount(Node node) {
		int	result = 0;

		Node child = node.getFirstChild();
		while(child != null) {
			if(child.getNodeType() == Node.ELEMENT_NODE) {
				result++;
			}
			child = child.getNextSibling();
		}

		return result;
	}

	/**
	 * Get a String array of the local names of the child elements of the given root element.
	 *
	 * @param	parent Parent element
	 *
	 * @return	String[]     A String Array of local names
	 *
	 */
	public static String[]	getChildNames(Element	parent) {
		Vector	children	= getChildren(parent);
		String[] childNames	= new String[children.size()];
		for (int i = 0; i < children.size(); i ++) {
			Element	child = (Element) children.elementAt(i);

			childNames[i] = child.getLocalName();
		}

		return childNames;
	}

	/**
	 * Get all the Element Children of the given SOAP element
	 *
	 * @param	parent Parent element
	 *
	 * @return	Vector of child elements
	 *
	 */
	public static Vector getChildren(Element parent) {
		NodeList childNodeList	= parent.getChildNodes();

		return nodeListToVector(childNodeList, null);
	}

	/**
	 * Get all the Named Element Children of the given SOAP element
	 *
	 * @param	parent Parent element
	 *
	 * @param	tagName Name of the Children
	 *
	 * @return	Vector of child elements
	 *
	 */
	public static Vector getChildren(Element parent, String tagName) {
		// The prefix is stripped from both the wanted name and each child's name, so "env:Body"
		// and "SOAP-ENV:Body" both match "Body" whatever namespace they are in.
		tagName = stripPrefix(tagName);

		NodeList childNodeList	= parent.getChildNodes();

		return nodeListToVector(childNodeList, tagName);
	}

	/**
	 * Get all the Named Descendant Elements of the given SOAP element
	 *
	 * @param	parent Parent element
	 *
	 * @param	namespaceURI Namespace URI of the elements
	 *
	 * @param	tagName Name of the elements
	 *
	 * @return	Vector of matching elements
	 *
	 */
	public static Vector getChildrenByTagNameNS(Element	parent,	String namespaceURI, String tagName)	{
		// Unlike getChildren, this searches all descendants, not only direct children, in document
		// order.
		tagName	= stripPrefix(tagName);

		NodeList	childNodeList	= parent.getElementsByTagNameNS(namespaceURI,tagName);
		return nodeListToVector(childNodeList, null);
	}

	/**
	 * Get the value of the named child
	 *
	 * @param	parent Parent element
	 *
	 * @param	tagName Child element tag name
	 *
	 * @return	String value of the child, else null if a problem occurs
	 *
	 *
	 */
	public static String getChildValue(Element parent, String tagName) {
		Element childElement = getChild(parent, tagName);
		if (childElement == null) {
			return null;
		}
		// Only the first child node is read. In <foo><!--c-->bar</foo> that is the comment, which
		// yields null.
		Node childValueNode = childElement.getFirstChild();
		if (childValueNode == null) // Example <foo></foo> VS <foo>bar</foo>
		{
			return null;
		}
		String childValue = childValueNode.getNodeValue();
		if ((childValue == null) || (childValue.length() == 0)) {
			return null;
		}
		return childValue;
	}


	/**
	 * Get the values of the given children.
	 *
	 * @param	parent Parent element
	 *
	 * @param	tagNames String array of child tag names
	 *
	 * @return	String[] An array of String values, or null if there
	 * is some problem.
	 */
	public static String[] getChildValues(Element parent, String[] tagNames) {
		// The parent must have exactly as many element children as names asked for. Any missing or
		// empty value makes the whole result null, never a partial array.
		if (getChildElementCount(parent)	!= tagNames.length) {
			return null;
		}
		String[] childValues = new String[tagNames.length];
		for (int i = 0; i < tagNames.length; i++) {
			String	value	= getChildValue(parent, tagNames[i]);
			if ((value == null) || (value.length() == 0)) {
				return null;
			}
			childValues[i] = value;
		}
		return childValues;
	}

	/**
	 * Return an Element path to the given root
	 *
	 * @param	parent Parent element
	 *
	 * @param	tagNameList String array of element names to traverse.
	 *
	 * @return	Element the final element found in the path, else null if no such element exists.
	 *
	 */
	public static Element getDescendant(Element parent, String[] tagNameList) {
		Element current = parent;
		int	i	=	0;

		// An empty name list returns the parent itself, and a missing step ends the walk with
		// null.
		while (current != null && i < tagNameList.length) {
			String nextTagName = tagNameList[i];
			current = getChild(current, nextTagName);
			i++;
		}

		return current;
	}


	private static String	getEnvelopeChildAsXML(Element root, String name)
	{
		Element	bodyNode = getChild(root, name);

		if	(bodyNode == null) {
			return null;
		}

		// The Body or Header is deep-cloned so that the namespace and encodingStyle attributes
		// copied below change only the copy and never the caller's tree.
		Element	cloneNode = (Element)	bodyNode.cloneNode(true);

		Element envelopeNode;

		// if the supplied Envelope is correct...
		if(getLocalName(root).equals("Envelope")) {
			envelopeNode = root;
		} else {
			envelopeNode = getChild(root, "Envelope");
		}

		//Copy in the namespaces (xmlns:[prefix]="[value]") and encodingStyle from the Envelope unless the clone already has them
		NamedNodeMap envelopeAttributes	= envelopeNode.getAttributes();
		int	length	= envelopeAttributes.getLength();
		for	(int i = 0; i	< length; i++)	{
			Attr attr	= (Attr)	envelopeAttributes.item(i);
			if	("xmlns".equals(attr.getPrefix())	&& cloneNode.getAttributeNode(attr.getName())	== null)	{
				cloneNode.setAttribute(attr.getName(),attr.getValue());
			}

			if	("encodingStyle".equals(attr.getLocalName())	&& cloneNode.getAttributeNode(attr.getName())	== null)	{
				cloneNode.setAttribute(attr.getName(),attr.getValue());
			}
		}

		return elementToString(cloneNode);
	}

	public static	Element	getFirstChildElement(Node node)	{
		if	(node	==	null)	{
			return	null;
		}

		Node firstChild	=	node.getFirstChild();

		// Non-element children such as text, comments and whitespace are skipped. The result is
		// null if no element child exists.
		while	(firstChild	!=	null	&&	firstChild.getNodeType()	!=	Node.ELEMENT_NODE)	{
			firstChild	=	firstChild.getNextSibling();
			if	(firstChild	==	null)	{
				return	null;
			}
		}
		return	(Element)	firstChild;
	}

	/**
	 * Get the first descendant element with the given tag name.
	 *
	 * @param	parent DOM Parent element
	 *
	 * @param	tagName	The tag name to search for
	 *
	 * @return	Element or null if no element exists that matchs the search
	 */
	public static Element getFirstChildElementByTagName(Element	parent,	String	tagName)	{
		NodeList	children	=	parent.getElementsByTagName(tagName);
		if	(children	==	null)	{
			return	null;
		}
		// item(0) on an empty list is null, so "not found" also comes back as null.
		return	(Element)	children.item(0);
	}

	/**
	 * Get the contents of the Header element
	 *
	 * @param root	the Envelope
	 *
	 * @return XML string of the header, else null if not such element exists
	 *
	 */
	public static String	getHeaderAsXML(Element	root)	{
		return	getEnvelopeChildAsXML(root,	"Header");
	}

	/**
	 * Get the local name of the given element.
	 * If the local name cannot be found it returns the node name without its prefix.
	 *
	 * @param el Element to get the localName for
	 *
	 * @return String representing the tag's local name
	 */
	public static String	getLocalName(Element	el)	{
		// Elements made with createElement here, unlike createElementNS, have a null local name,
		// so the fallback strips the prefix from the node name instead.
		String	localName	= el.getLocalName();
		if	(localName	!=	null)	{
			return	localName;
		}
		return	stripPrefix(el.getNodeName());
	}

	/**
	 * This	is a helper method.  I get an attribtue with a given name.
	 * If there is an attribute WITHOUT a locaName (localName == null),
	 * it reverts to the nodeName.
	 *
	 * @param	element Element
	 *
	 * @param	attributeSearchingFor Attribute name
	 *
	 * @return	Attr null if not found
	 */
	public static Attr getNamedAttribute(Node element, String attributeSearchingFor) {
		NamedNodeMap elementAttributes = element.getAttributes();
		int	length	=	elementAttributes.getLength();

		for  (int i	= 0; i	< length; i	++)	{
			Attr	attr	=	(Attr) elementAttributes.item(i);
			String	attrName	= attr.getLocalName();

			// Attributes created without a namespace have no local name, so they are matched by
			// their full name, prefix included.
			if	(attrName	==	null)	{
				attrName	=	attr.getName();
			}
			if	(attributeSearchingFor.equals(attrName)) {
				return attr;
			}
		}
		return null;
	}

	/**
	 * Get a given Node's a attribute with a name & namespace.
	 *
	 * @param	element Nodes element
	 *
	 * @param	attrName Attribute's local name
	 *
	 * @param	attrNamespace Attribute's namespace URI
	 *
	 * @return	Attr Attribute if it exists, else null.
	 */
	public static Attr getNamedAttributeWithNamespace(Node element, String attrName, String attrNamespace) {
		return	((Element)	element).getAttributeNodeNS(attrNamespace,	attrName);
	}

	/**
	 * Get namespace off of the given element.
	 * Search up the namespace from the given element
	 * until the namespace is found.
	 *
	 * @param	element Element to start namespace search on.
	 * @param	namespacePrefix namespace prefix to search for.
	 * @return	String namespace if found, else null.
	 */
	public static String getNamespace(Element element, String namespacePrefix) {
		String	attrName;
		if (namespacePrefix == null || namespacePrefix.length() == 0) {
			attrName =	"xmlns";
		} else {
			attrName =	"xmlns:"+namespacePrefix;
		}

		// if the attribute exists on the element
		if (element.getAttribute(attrName).length() != 0) {
			return element.getAttribute(attrName);
		} else {
			Node parent = element.getParentNode();
			// if the element has a parent
			if (parent	!=	null && parent.getNodeType() == Node.ELEMENT_NODE) {
				return getNamespace((Element) element.getParentNode(), namespacePrefix);
			}
		}
		return	null;
	}

	public static	Element	getNextElementSibling(Node	node)	{
		Node result	=	node.getNextSibling();

		if	(result	==	null)	{
			return	null;
		}

		do	{
			if	(result.getNodeType()	==	Node.ELEMENT_NODE)	{
				return	(Element)	result;
			}
			result	=	result.getNextSibling();
		}	while	(result	!=	null);
		return	null;
	}

	/**
	 * Get the first node, starting at the given node, that is neither
	 * a whitespace-only text node nor a document type node
	 *
	 * @param	node Node to start the search at
	 *
	 * @return	Node the found node, else null if no more exists.
	 */
	public static Node getNextNonWhitespaceSibling(Node	node)	{
		Node	n = node;

		for	(n =	node;	n	!=	null;) {
			// if it is a text node   then specially check it is not whitespace
			if	(n.getNodeType() ==	Node.TEXT_NODE)
			{
				// Consecutive text nodes are handled here. When a non-text sibling is reached, the
				// outer loop decides whether to take it or skip it.
				while	(n	!=	null && n.getNodeType()	==	Node.TEXT_NODE) {
					// text node must not be just whitespace then accept it
					String value	= n.getNodeValue().trim();
					if	(!"".equals(value)	&& value	!= null) {
						return	n;
					}
					n =	n.getNextSibling();
				}
			}	else if (n.getNodeType()	==	Node.DOCUMENT_TYPE_NODE) {
				// go on
				n =	n.getNextSibling();
			} else {
				// anything else just take it
				return	n;
			}
		}
		// This is reached only when the siblings run out, so n is null here.
		return	n;
	}

	/**
	 * Get the value of the element's only child if that child is a text node
	 *
	 * @param el Parent element
	 *
	 * @return String Child's text node's value if it exists, else null.
	 */
	public static String	getOptionalTextNodeValue(Element	el) {
		// Exactly one child is needed. Text split across several nodes or mixed with comments
		// yields null, not a joined value.
		if	(el.getChildNodes().getLength()	!=	1)	{
			return	null;
		}

		Node nameValueNode	=	el.getFirstChild();

		if	(nameValueNode.getNodeType()	!=	Node.TEXT_NODE)	{
			return	null;
		}

		return	nameValueNode.getNodeValue();
	}

	/**
	 * Get the value of the element's only child, which must be a text node
	 *
	 * @param el Parent element
	 *
	 * @return String Child's text node's value.
	 *
	 * @exception Exception if the children are not a single text node
	 *
	 */

	public static String	getTextNodeValue(Element	el)	throws Exception	{
		// This applies the same single-text-child rule as getOptionalTextNodeValue, but throws
		// instead of returning null.
		if	(el.getChildNodes().getLength()	!=	1)	{
			throw	new	Exception	("One and only one text node is allowed.");
		}
		Node nameValueNode	=	el.getFirstChild();

		if	(nameValueNode.getNodeType()	!=	Node.TEXT_NODE)	{
			throw	new	Exception	("A text node is needed!");
		}

		return	nameValueNode.getNodeValue();
	}

	public static boolean	hasAttributeNamed(Node	element,	String	attrName)	{
		NamedNodeMap elementAttributes	=	element.getAttributes();
		int	length = elementAttributes.getLength();

		for	(int i	=	0; i	< length; i++)	{
			Attr attr	=	(Attr) elementAttributes.item(i);
			// This compares the full qualified name, so "xsi:type" will not match a search for
			// "type".
			if	(attrName.equals(attr.getName())) {
				return	true;
			}
		}
		return	false;
	}

	public static Element makeArgumentNode(String type, String value) throws TypeUnsupportedException {
		return makeArgumentNode("arg", type, value);
	}

	public static Element makeArgumentNode(String tagName, String type, Object value) throws TypeUnsupportedException {
		return	makeArgumentNode(tagName, type, value, includeXSITypeInXML);
	}

	/**
	 * Make the given argument node.
	 * Add the type attribute and add the given value
	 * which is a String & can be converted to the
	 * given type.
	 *
	 * @param tagName Name of the node
	 *
	 * @param	type XML Schema Data Type Type
	 *
	 * @param	value the value
	 *
	 * @param hasTypes boolean value: if true attach XSI schema types to the elements.
	 *
	 * @exception TypeUnsupportedException The type is not supported and as a result we couldn't create this argument
	 * node.
	 */
	public static Element makeArgumentNode(String tagName, String type, Object value,  boolean hasTypes) throws TypeUnsupportedException {
		Element	argument = createElement(tagName);

		if(hasTypes) {
			// Only the xsi-prefixed qualified name is set here, with no xmlns:xsi declaration.
			// setDefaultEncodingNamespaces on an ancestor supplies that.
			argument.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type",	type);
		}

		if (value == null) {
			//Mark the null with both xsi:null and xsi:nil
			argument.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance",	"xsi:null",	"1");
			argument.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance",	"xsi:nil",	"1");
		} else {
			// A value Serializer does not map to a primitive class is rejected with
			// IllegalArgumentException rather than TypeUnsupportedException. Its toString() form
			// becomes the element's text.
			if (Serializer.getPrimitiveClass(value) == null)	{
				throw	new IllegalArgumentException("Unknown value in makeArgumentNode(): "+value.getClass()+"="+value);
			}
			argument.appendChild(createTextNode(value.toString()));
		}
		
		return argument;
	}

	/**
	 * Do not include the xsi type
	 */
	public static Element makeArgumentNodeWithoutType(String tagName,
													  String type, Object value) throws TypeUnsupportedException {
		return makeArgumentNode(tagName, type, value, doNotIncludeXSITypeInXML);
	}

	/**
	 * Convert a node list to a Vector of Element.
	 * Nodes that are not of type Element are skipped.
	 *
	 * @param nodeList - the nodeList to convert
	 *
	 * @param tagName - tagName of element children to return. If null, all element children are returned
	 *
	 * @return a vector containing all element children of tagName (if specified) otherwise all element children.
	 */
	private static Vector	 nodeListToVector(NodeList	nodeList,	String	tagName)	{
		Vector vector	= new Vector();

		for	(int i	=	0; i	< nodeList.getLength(); i	++)	{
			Node node	=	nodeList.item(i);
			if (node.getNodeType() ==	Node.ELEMENT_NODE) {
				Element	element	= (Element)	node;
				// Prefixes are ignored when matching, so "a:item" and "b:item" both count as
				// "item".
				String	elementTagName	=	stripPrefix(element.getTagName());
				if (tagName ==	null || tagName.equals(elementTagName)) {
					vector.add(element);
				}
			}
		}

		return vector;
	}

	/**
	 * Remove all the children of the Given Element.
	 *
	 * @param element Parent element
	 */
	public static void removeChildren(Element element) {
		// The NodeList is live, so removing children while indexing it would shift the remaining
		// nodes and skip every other one. The children are therefore snapshotted into a Vector
		// first.
		Enumeration	e;
		NodeList nodes =	element.getChildNodes();
		Vector v =	new Vector(nodes.getLength());

		for (int i =	0; i	< nodes.getLength(); i++) {
			v.addElement(nodes.item(i));
		}

		e =	v.elements();
		while (e.hasMoreElements()) {
			Node node =	(Node) e.nextElement();
			element.removeChild(node);
		}
	}

	/**
	 * Replace part of a string with another inside this element.
	 *
	 * The element is serialized with {@link #elementToString(Node)}, the text is
	 * substituted with StringUtil.replaceAll and the result is reparsed.
	 *
	 * @param element the element you want to change
	 *
	 * @return the reparsed element, or null if the result cannot be parsed
	 */

	public static Element replaceAll(Element element, String from, String to)
	{
		String	string =	elementToString(element);
		// The substitution runs over the whole serialized markup, so tag names, attribute names
		// and values change as well as text. A result that no longer parses gives null.
		string =	StringUtil.replaceAll(string,from,to);
		try	{
			return	new SoapDOM(string).getRoot();
		} catch (Exception e) { 
			return null;
		}

	}

	/**
	 * set the xmlns etc attributes on the given element.
	 */
	public static void	setDefaultEncodingNamespaces(Element target) {
		target.setAttribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema");
		target.setAttribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
		target.setAttribute("xmlns:SOAP-ENC","http://schemas.xmlsoap.org/soap/encoding/");
	}

	/**
	 * Convert String to Element
	 *
	 * @param	xmlString stringified XML
	 *
	 * @return Element top most element of the XML
	 *
	 * @exception SAXException
	 *
	 */
	public static Element	stringToElement(String	xmlString)	throws SAXException	{
		return new SoapDOM(xmlString).getRoot();
	}

	/**
	 * strip the prefix (if present) of the tag name.
	 * Everything up to and including the first colon is removed.
	 *
	 * @param	tagName the tag name
	 *
	 * @return	String the tagName without the prefix
	 */
	public static String stripPrefix(String tagName) {
		// Only the first colon counts: "a:b:c" becomes "b:c", and a name with no colon is returned
		// unchanged.
		int	index =	tagName.indexOf(':');
		if (index	== -1)	{
			return	tagName;
		} else {
			return	tagName.substring(index+1);
		}
	}

	/**
	 * Wrap each of the given XML strings in an element with the given
	 * tag name and concatenate the results.
	 *
	 * @param	tagName Element tag name
	 *
	 * @param	contents XML Strings
	 *
	 * @return	String Node XML
	 */
	public static String xmlConcat(String tagName, Enumeration contents) {
		StringBuffer result = new StringBuffer();


		while (contents.hasMoreElements()) {
			String content =	(String) contents.nextElement();
			result.append(xmlWrap(tagName, content));
		}

		return	result.toString();
	}

	/**
	 * Produce the XML representation for a node Tag, with the
	 * given contetns wrapped by that node.
	 *
	 * @param	tagName Element tag name
	 *
	 * @param	content	XML String
	 *
	 * @return	String XML
	 */
	public static String	xmlWrap(String	tagName,	String	content)	{
		// Content is inserted verbatim, not escaped, so it must already be well-formed XML or
		// escaped text.
		return new StringBuffer("<").append(tagName).append(">").append(content).append("</").append(tagName).append(">").toString();
	}

	/**
	 * Escapes &amp;, &lt;, &gt; and &quot;, so the text can stand as element content or as a
	 * quoted attribute value.
	 */
	public static String	escapeXML(String	value)	{
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	public static final String ALL_LEGAL_UNICODE_CHARS;

	static {
		//Tab, newline and every non-ASCII character allowed in XML outside the surrogate range
		int j = 0;
		// The size is exactly the count of chars stored: 2 (tab and newline) + 55168
		// (0x80..0xD7FF) + 8190 (0xE000..0xFFFD) = 63360. Changing either range means recomputing
		// it, or the array has unfilled zero chars or overflows.
		char[] chars = new char[63360];

		chars[j++] = (char)9;
		chars[j++] = (char)10;
		// Both loops end below 0xFFFF, so the char counter cannot wrap around and loop forever.
		for (char ch = (char)0x80; ch <= (char)0xD7FF; ++ch)
			chars[j++] = ch;
		for (char ch = (char)0xE000; ch <= (char)0xFFFD; ++ch)
			chars[j++] = ch;
		ALL_LEGAL_UNICODE_CHARS = new String(chars);
	}
}
