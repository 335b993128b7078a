package com.hp.soap.handlerAPI;

/**
 * Class GenericHandler implements the common interface of all the 
 * protocol-dependent interfaces
 */
public class GenericHandler implements Handler {

	private HandlerConfig mHandlerConfig;

	public GenericHandler() {
		super();
	}

	/**
	 * Returns null until init(HandlerConfig) has been called.
	 */
	public HandlerConfig getHandlerConfig() {
		return mHandlerConfig;
	}

	/**
	 * @throws HandlerInitializationException If the init parameter list does not match 
	 * the required init parameter list of the Handler.
	 */	
	public void init() throws HandlerInitializationException {}

	/**
	 * @throws HandlerInitializationException If the init parameter list does not match 
	 * the required init parameter list of the Handler.
	 *
	 * @param handlerConfig HandlerConfig
	 */	
	public void init(HandlerConfig handlerConfig) throws HandlerInitializationException {
		// The config is stored before the no-arg init() runs, so subclasses overriding init() can
		// read it through getHandlerConfig().
		mHandlerConfig = handlerConfig;
		init();
	}
}
