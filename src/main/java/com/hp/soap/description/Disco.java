/*
 * Collects service entries and free-text notes under URL fragments and renders them as one disco
 * XML document. Callers add entries with addService or addComment in any order, then call
 * getRepresentation. That method walks the shared table and turns each value into either a child
 * element or an XML comment, then appends a version comment.
 */
package com.hp.soap.description;

import com.hp.soap.common.ElementWrapper;
import com.hp.soap.handlerAPI.DiscoverableDescription;
import com.hp.soap.handlerAPI.DiscoveryDescription;
import com.hp.soap.version.Version;

import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Comment;
import org.w3c.dom.Element;

/**
 * This class is the basis for Disco documents.
 *
 */
public class Disco implements DiscoveryDescription {
	private static final String DISCO_ROOT_TAG_NAME = "discovery";
	private static final String DISCO_NAMESPACE = "http://schemas.xmlsoap.org/disco/";
	private static final String DISCO_TAG_NAME = "discoveryRef";

	/**
	 * Values are either a DiscoverableDescription or a String in one key space, so a comment and a
	 * service added under the same fragment replace each other.
	 */
	private Hashtable mServices = new Hashtable(13);
	/* (non JavaDoc)
	 * @see com.hp.soap.handlerAPI.DiscoveryDescription#addComment(String, String)
	 */
	public void addComment(String urlFragment, String message) {
		mServices.put(urlFragment, message);
	}
	/* (non JavaDoc)
	 * @see com.hp.soap.handlerAPI.DiscoveryDescription#addService(String, DiscoverableDescription)
	 */
	public void addService(String urlFragment, DiscoverableDescription discoveryType) {
		// Nulls are dropped here because Hashtable would throw NullPointerException on a null key
		// or value.
		if (discoveryType == null || urlFragment == null) {
			return;
		}
		mServices.put(urlFragment,discoveryType);		
	}
	/* (non JavaDoc)
	 * @see com.hp.soap.handlerAPI.DiscoverableDescription#getDiscoTagName()
	 */
	public String getDiscoTagName() {
		return DISCO_TAG_NAME;
	}
	/* (non JavaDoc)
	 * @see com.hp.soap.handlerAPI.DiscoveryDescription#getRepresentation()
	 */
	public String getRepresentation() {
		ElementWrapper rep = new ElementWrapper(DISCO_ROOT_TAG_NAME);
		rep.setAttribute("xmlns", DISCO_NAMESPACE);
		rep.setAttribute("xmlns:scl", DISCO_NAMESPACE+"scl/");
		// Hashtable enumeration order is unspecified, so entries need not come out in the order
		// they were added.
		for (Enumeration keys = mServices.keys(); keys.hasMoreElements();) {
			String key = (String) keys.nextElement();
			Object o = mServices.get(key);
			if (o instanceof DiscoverableDescription) {
				DiscoverableDescription desc = (DiscoverableDescription) o;
				ElementWrapper entry = new ElementWrapper(desc.getDiscoTagName());
				entry.setAttribute("ref",key);
				rep.appendChild(entry);
			} else if (o instanceof String){
				String message = (String) o;
				Element elem = rep.getElement();
				// For key "svc" and message "down", the comment text is " svc: down ".
				Comment comment = elem.getOwnerDocument().createComment(" "+key+": " +message+" ");
				elem.appendChild(comment);
			}
		}
		// The version comment is joined to the serialized text after the root element, not placed
		// inside it.
		StringBuffer version = new StringBuffer("<!-- HP-SOAP Version: ");
		version.append(Version.current());
		version.append(" -->");
		return rep.toFullXML()+version.toString();
	}
}
