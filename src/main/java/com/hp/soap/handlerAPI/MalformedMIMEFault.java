package com.hp.soap.handlerAPI;

/**
 * Class MalformedMIMEFault models a client SOAP fault caused by a malformed MIME message
 */
public class MalformedMIMEFault extends ClientFault {

	/**
	 * Narrows ClientFault to a malformed MIME package; the fault code keeps the "Client." prefix.
	 */
	public MalformedMIMEFault(String message) {
		super(message);
	}

	public MalformedMIMEFault(Throwable rootCause) {
		super(rootCause);
	}

	/**
	 * @see com.hp.soap.HandlerException#getFaultCode()
	 */
	public String getFaultCode() {
		return "Client.MessagePackage.MalformedMIME";
	}

}
