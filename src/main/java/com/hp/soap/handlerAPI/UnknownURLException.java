package com.hp.soap.handlerAPI;

import com.hp.soap.HandlerException;

/**
 * Exception thrown for a URL that is not known
 */
public class UnknownURLException extends HandlerException {

	public UnknownURLException() {}
	public UnknownURLException(String message) {
		super(message);
	}

	public String getFaultCode() {
		// This exception has no SOAP fault code; callers must not ask for one.
		throw new RuntimeException("Operation getFaultCode() is not valid");
		}

}
