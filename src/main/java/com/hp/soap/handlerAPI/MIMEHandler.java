package com.hp.soap.handlerAPI;

import com.hp.soap.HandlerException;

/**
 * Class MIMEHandler is the base of handlers that take a multipart/related
 * message: the serialized SOAP body and the MIME parts sent with it.
 */
public abstract class MIMEHandler extends GenericHandler {

	/**
	 * @param urlRemainder the remainder of the request URL
	 * @param soapBody the serialized SOAP body of the request
	 * @param mime the MIME parts of the request, or null if it was not multipart
	 * @return the serialized SOAP body of the response
	 * @throws HandlerException If the response is to be a SOAP fault.
	 */
	public abstract String doRequest(String urlRemainder, String soapBody, MIME mime)
		throws HandlerException;
}
