package com.hp.soap.handlerAPI;

import com.hp.soap.HandlerException;

/**
 * Class XMLStringHandler is the base of handlers that take the serialized
 * SOAP body and return the serialized body of the response.
 */
public abstract class XMLStringHandler extends GenericHandler {

	/**
	 * @param urlRemainder the remainder of the request URL
	 * @param soapBody the serialized SOAP body of the request
	 * @return the serialized SOAP body of the response
	 * @throws HandlerException If the response is to be a SOAP fault.
	 */
	public abstract String doRequest(String urlRemainder, String soapBody)
		throws HandlerException;
}
