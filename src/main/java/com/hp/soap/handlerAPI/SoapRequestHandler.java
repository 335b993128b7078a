package com.hp.soap.handlerAPI;

import com.hp.soap.HandlerException;

/**
 * Class SoapRequestHandler is the base of handlers that take the parsed
 * SOAP request and fill in the SOAP response.
 */
public abstract class SoapRequestHandler extends GenericHandler {

	/**
	 * @throws HandlerException If the response is to be a SOAP fault.
	 */
	public abstract void doRequest(SoapRequest request, SoapResponse response)
		throws HandlerException;
}
