/*
 * Wraps a SOAP:Header element in the SOAP envelope namespace. Given a container, either as a
 * string or as an Element, it renames that container's root to SOAP:Header and keeps its children.
 */
package com.hp.soap.client;

import com.hp.soap.common.ElementWrapper;
import com.hp.soap.xml.SoapDOM;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SoapHeader extends ElementWrapper {
	private static final String nameSpacePrefix = "SOAP";
	private static final String nameSpace = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String TAG_NAME = nameSpacePrefix + ":Header";

	public SoapHeader() {
		super(nameSpacePrefix, "Header", nameSpace);
	}
	public SoapHeader(String headerContainer) throws SAXException {
		this(new SoapDOM(headerContainer).getRoot());
	}
	public SoapHeader(Element root) {
		super(root);
		// Renaming in place keeps the root's children, so callers get the header content without
		// any copying.
		rename(TAG_NAME);
	}
}
