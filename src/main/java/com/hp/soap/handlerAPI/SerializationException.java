package com.hp.soap.handlerAPI;

/**
 * Exception thrown when there is a problem in the serialization of a Java object
 */
public class SerializationException extends Exception {

	Throwable mThrowable;

	public SerializationException() {
		super();
	}

	public SerializationException(String message) {
		super(message);
	}

	/**
	 * The cause is kept in a field only; it is not passed to the superclass, so getCause() and
	 * getMessage() do not reflect it.
	 */
	public SerializationException(Throwable throwable) {
		mThrowable = throwable;
	}
}
