package com.hp.soap.xml;

import com.hp.soap.handlerAPI.SerializationException;

import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Stores and translates hrefs.
 */
public class HrefTable
{
    /**
     * Maps an id attribute value to the element carrying it; a later duplicate id replaces the
     * earlier entry.
     */
    Hashtable mRefs = new Hashtable();

    /**
     * Passed the page elements, extract the id refs
     * from the page and store them.
     *
     * @param body the body of the document (tag SOAP:body)
     */
    public void extractRefs(Element body)
    {
        // Only direct children of the body are scanned, so an id on a nested element is never
        // registered.
        Vector children = XMLUtil.getChildren(body);

        for (int i = 0; i < children.size(); i++)
        {
            Element child = (Element)children.elementAt(i);
            if (child.hasAttribute("id"))
            {
                mRefs.put(child.getAttribute("id"), child);
            }
        }
    }

    /**
     * Given an element, translate it if it is an href. If it
     * is an href and it does not point to a known ref, throw
     * an exception.
     *
     * @param element the element to look for hrefs
     * @return the translated href if there is one, or the original element
     * 
     * @throws SerializationException if the href points to an unknown id
     */
    public Element translate(Element element)
        throws SerializationException
    {
        if (element.hasAttribute("href"))
        {
            String key = element.getAttribute("href");
            // Drops the first character, assuming the "#" fragment form: "#1" becomes key "1". An
            // empty href makes substring(1) throw StringIndexOutOfBoundsException.
            key = key.substring(1);
            if (mRefs.containsKey(key))
            {
                return (Element) mRefs.get(key);
            }
            // Unresolved references fail loudly instead of returning the placeholder element.
            throw new SerializationException(
                 "href points to non-existent id");
        }
        // Elements without an href pass through unchanged, so callers may translate every element.
        return element;
    }
}
