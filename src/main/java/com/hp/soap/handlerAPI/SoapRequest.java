package com.hp.soap.handlerAPI;

import org.w3c.dom.Element;

/**
 * Interface SoapRequest gives a SoapRequestHandler the parts of a request.
 */
public interface SoapRequest {

	public String getSoapBody();

	/**
	 * The same body as getSoapBody, as a DOM element instead of text.
	 */
	public Element getSoapBodyAsElement();

	/**
	 * @return the serialized SOAP header, or null if there is none
	 */
	public String getSoapHeader();

	public String getURLRemainder();
}
