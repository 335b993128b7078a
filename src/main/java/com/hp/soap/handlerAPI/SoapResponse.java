package com.hp.soap.handlerAPI;

import org.w3c.dom.Element;

/**
 * Interface SoapResponse is filled in by a SoapRequestHandler.
 */
public interface SoapResponse {

	public void addSoapHeader(String header);

	/**
	 * The body as serialized XML; the Element overload takes a DOM node instead.
	 */
	public void setSoapBody(String body);

	public void setSoapBody(Element body);
}
