/*
 * Wraps a SOAP:Body element. The Element and String constructors rename a container root to
 * SOAP:Body and keep its children. setMethod appends a method element as a child.
 */
package com.hp.soap.client;

import com.hp.soap.common.ElementWrapper;
import com.hp.soap.xml.SoapDOM;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Wraps SOAP:Body element
 */
public class SoapBody extends ElementWrapper {

public SoapBody() {
	super("SOAP", "Body", "http://schemas.xmlsoap.org/soap/envelope/");
	// Removing xmlns:SOAP lets an empty body print as <SOAP:Body/>, which is what SoapBodyTest
	// expects.
	getElement().removeAttribute("xmlns:SOAP");
}
public SoapBody(String bodyContainer) throws SAXException {
	this(new SoapDOM(bodyContainer).getRoot());
}
public SoapBody(Element root) {
	super(root);
	rename("SOAP:Body");
}

public void setMethod(SoapMethod method) {
	getElement().appendChild(method.getElement());
}
}
