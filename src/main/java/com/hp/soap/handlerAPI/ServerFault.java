package com.hp.soap.handlerAPI;

import com.hp.soap.HandlerException;

/**
 * Class ServerFault models a SOAP fault caused by the server
 */
public class ServerFault extends HandlerException {

	/**
	 * Builds a fault with no description.
	 */
	public ServerFault() {
	}

	public ServerFault(String description) {
		super(description);
	}

	public ServerFault(Throwable stackTrace) {
		super(stackTrace);
	}

	/**
	 * @see com.hp.soap.HandlerException#getFaultCode()
	 */
	public String getFaultCode() {
		return "Server";
	}

}
