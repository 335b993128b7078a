/*
 * Wraps one DOM element and edits it in place. The constructors create the element, with an
 * optional text value or namespace declaration, and the append and prepend methods add nodes,
 * importing any that come from another document. rename swaps in a new element that carries over
 * the old attributes and children. Output goes through XMLUtil for the whole element, while
 * getStartTag and getEndTag give the bare tags. Every method works on mElement, so after rename
 * callers must call getElement again.
 */
package com.hp.soap.common;

import com.hp.soap.xml.SoapDOM;
import com.hp.soap.xml.XMLUtil;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/*
 * Wraps an org.w3c.dom.Element
 */

public class ElementWrapper {

    /**
     * The wrapped element. rename replaces it, so an Element taken from getElement earlier still
     * refers to the old, unrenamed node.
     */
    private Element mElement;

    /*
     * Construct using element tagname
     */
    public ElementWrapper(String tagName) {
        mElement = XMLUtil.createElement(tagName);
    }

    /*
     * Construct when tagname and value known
     */
    public ElementWrapper(String name, String value) {
        // if its null or empty string, dont set value
        if ("".equals(value))
            value = null;
        mElement = XMLUtil.createElementWithTextNode(name, value);
    }

    public ElementWrapper(String prefix, String tagName, String namespace) {
        // Build the name with a prefix if present
        String fullName = "".equals(prefix) ? "" : prefix + ":";
        // With prefix "soap" and tag "Envelope" the qualified name is "soap:Envelope"; with an
        // empty prefix it is just "Envelope".
        fullName += tagName;
        mElement = XMLUtil.createElementNS(namespace, fullName);

        // The declaration becomes xmlns:soap for a prefix, or the default xmlns for an empty one,
        // so the element carries its own namespace binding.
        String shortPrefix = "".equals(prefix) ? "" : ":" + prefix;
        String fullAttrName = "xmlns" + shortPrefix;
        // add attribute
        mElement.setAttribute(fullAttrName, namespace);
    }

    public ElementWrapper(Element element) {
        mElement = element;
    }


    public ElementWrapper appendChild(ElementWrapper element) {
        // Delegates to the Node overload, so its import rule applies here too.
        appendChild(element.getElement());
        return this;
    }

    public ElementWrapper appendChild(Node node) {
        // A node owned by another document must be imported first. importNode makes a deep copy,
        // so the caller's node is left untouched and later edits to it do not reach this element.
        if(node.getOwnerDocument() != mElement.getOwnerDocument())
            node = mElement.getOwnerDocument().importNode(node, true);

        mElement.appendChild(node);
        return this;
    }

    public ElementWrapper appendTextChild(String text) {
        Text txtNode = mElement.getOwnerDocument().createTextNode(text);
        mElement.appendChild(txtNode);
        return this;
    }

    public boolean equals(Object o) {
        // Equality is structural through SoapDOM.domsAreEqual and accepts a wrapper, a SoapDOM
        // (compared by its root) or a bare Element; anything else is unequal.
        if (o instanceof ElementWrapper)
            return SoapDOM.domsAreEqual(getElement(), ((ElementWrapper) o).getElement());
        else if (o instanceof SoapDOM)
            return SoapDOM.domsAreEqual(getElement(), ((SoapDOM) o).getRoot());
        else if (o instanceof Element)
            return SoapDOM.domsAreEqual(getElement(), (Element) o);
        else
            return false;
    }

    /*
     * Get the element attributes
     */
    private String getAttributes() {
        String returnString = new String();

        NamedNodeMap nodeMap = mElement.getAttributes();
        // Pairs are joined by single spaces, with each value passed through XMLUtil.escapeXML; two
        // attributes give a="1" b="2".
        for (int i = 0; i < nodeMap.getLength(); i++) {
            if (i > 0)
                returnString += " ";

            String attrName = nodeMap.item(i).getNodeName();
            String attrValue = nodeMap.item(i).getNodeValue();

            returnString += attrName + "=" + "\"" + XMLUtil.escapeXML(attrValue) + "\"";
        }

        // Returning null instead of "" lets getStartTag decide whether to write the separating
        // space.
        if (returnString.length() == 0)
            return null;

        return returnString;
    }

    /*
     * Get the element's Element
     */
    public Element getElement() {
        return mElement;
    }

    /*
     * Get end tag
     */
    public String getEndTag() {
        return "</" + mElement.getNodeName() + ">";
    }

    /*
     * Get first child whose name match name argument.
     */
    public ElementWrapper getFirstChildWithName(String name) {
        // The returned wrapper shares the found DOM element, so edits through it change this
        // subtree. null means there is no such child.
        Element childElement = XMLUtil.getFirstChildElementByTagName(getElement(), name);
        if (childElement == null)
            return null;
        return new ElementWrapper(childElement);
    }

    /*
     * Get start tag
     */
    public String getStartTag() {
        String attributes = getAttributes();
        if (attributes == null) {
            // Only the opening tag is produced, never children or text; with no attributes it is
            // "<tag>" with no trailing space.
            return "<" + mElement.getNodeName() + ">";
        }
        else {
            return "<" + mElement.getNodeName() + " " + attributes + ">";
        }
    }

    public ElementWrapper prependChild(ElementWrapper child) {
        prependChild(child.getElement());
        return this;
    }

    public ElementWrapper prependChild(Node node) {
        if(node.getOwnerDocument() != mElement.getOwnerDocument())
            node = mElement.getOwnerDocument().importNode(node, true);

        NodeList children = mElement.getChildNodes();
        // With no children there is no reference node for insertBefore, so the node is appended;
        // otherwise it goes in front of the first child, which may be text.
        if (children.getLength() == 0)
            mElement.appendChild(node);
        else
            mElement.insertBefore(node, children.item(0));
        return this;
    }

    public ElementWrapper prependTextChild(String text) {
        Text txtNode = mElement.getOwnerDocument().createTextNode(text);
        prependChild(txtNode);
        return this;
    }

    public ElementWrapper rename(String name) {
        // The same name returns at once without building anything.
        if (name.equals(mElement.getNodeName()))
            return this;

        // A DOM element cannot change its name, so a new element is built and filled from the old
        // one.
        ElementWrapper ewElement = new ElementWrapper(name);

        NamedNodeMap attrs = mElement.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr attr = (Attr) attrs.item(i);
            // Attributes go through the public setAttribute, so prefixed names get the same
            // namespace lookup as any other call.
            ewElement.setAttribute(attr.getName(), attr.getValue());
        }

        NodeList list = mElement.getChildNodes();
        int lenList = list.getLength();
        // The child NodeList is live and appending can remove a node from the old element, so
        // walking it directly could skip children. The array snapshot keeps every child in order.
        Node[] children = new Node[lenList];
        for (int i = 0; i < lenList; i++)
            children[i] = list.item(i);

        for (int i = 0; i < lenList; i++)
            ewElement.appendChild(children[i]);

        // Only this wrapper is repointed; other references to the old element still see the old
        // name.
        mElement = ewElement.getElement();
        return this;
    }

    /**
     * Set attribute on element. If the attribute can be mapped to namespace
     * given by a prefix, the namesapce will be used as the arbiter for the
     * attribute name. E.g. attribute=a:test where 'a' maps to
     * http://this/namespace, atribute test will be set as test.
     */
    public ElementWrapper setAttribute(String name, String value) {
        String prefix = null;
        String namespace = null;
        try {
            // If the prefix cannot be extracted, the exception is swallowed and the name is
            // treated as unprefixed.
            prefix = XMLUtil.extractPrefix(name);
        } catch (Exception e) { // NO-OP
        }

        // The lookup starts from this element, so an xmlns:prefix attribute set here earlier lets
        // later prefixed names resolve.
        if (prefix != null)
            namespace = XMLUtil.getNamespace(mElement, prefix);

        // An unmapped prefix such as "prefix:key" is stored as a plain attribute whose name keeps
        // the colon.
        if (namespace != null)
            setAttribute(namespace, name, value);
        else
            mElement.setAttribute(name, value);

        return this;
    }

    /**
     * Set attribute on element, in given namespace and with given name
     */
    private ElementWrapper setAttribute(String namespace, String name, String value) {
        // The qualified name keeps its prefix, so both getAttribute("xsi:type") and
        // getAttributeNS(ns, "type") find the value.
        mElement.setAttributeNS(namespace, name, value);
        return this;
    }

    public String toFullXML() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + toString();
    }

    /*
     * Produce xml representation of element. If an exception is thrown then
     * null is returned
     */
    public String toString() {
        try {
            // The exception is neither logged nor rethrown, so the cause of a null result is lost.
            return XMLUtil.elementToString(mElement);
        } catch (Exception e) {
            // NO-OP
        }
        return null;
    }
}
