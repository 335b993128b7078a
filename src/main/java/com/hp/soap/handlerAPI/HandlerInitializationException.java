package com.hp.soap.handlerAPI;

import com.hp.soap.util.NestedException;

/**
 * Class HandlerInitializationException models an exception to be thrown when 
 * an attempt to initialize a Handler fails.
 */
public class HandlerInitializationException extends NestedException {
	
	public HandlerInitializationException () {
		super();
	}
	
	public HandlerInitializationException (String detail) {
		super(detail);
	}
	
	/**
	 * Wraps the cause so the initialization failure keeps the original trace.
	 */
	public HandlerInitializationException (Throwable stackTrace) {
		super(stackTrace);
	}
}
