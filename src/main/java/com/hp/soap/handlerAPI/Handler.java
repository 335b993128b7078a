package com.hp.soap.handlerAPI;

/**
 * Interface Handler is the common interface of all handlers.  A handler
 * extends one of the protocol-dependent classes (SoapRequestHandler,
 * XMLStringHandler, MIMEHandler) rather than implementing this directly.
 */
public interface Handler {

	/**
	 * @throws HandlerInitializationException If the init parameter list does not match
	 * the required init parameter list of the Handler.
	 */
	public void init(HandlerConfig handlerConfig) throws HandlerInitializationException;
}
