package com.hp.soap.handlerAPI;

import com.hp.soap.HandlerException;

/**
 * Class ClientFault models a SOAP fault caused by the client
 */
public class ClientFault extends HandlerException {

	/**
	 * Faults of this type report the SOAP fault code "Client"; subclasses narrow it with a dotted
	 * suffix.
	 */
	public ClientFault(String description) {
		super(description);
	}

	public ClientFault(Throwable stackTrace) {
		super(stackTrace);
	}

	/**
	 * @see com.hp.soap.HandlerException#getFaultCode()
	 */
	public String getFaultCode() {
		return "Client";
	}

}
