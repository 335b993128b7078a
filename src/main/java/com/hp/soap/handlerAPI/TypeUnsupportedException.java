package com.hp.soap.handlerAPI;

/**
 * Exception thrown when the type of a Java object is not supported for serialization
 */
public class TypeUnsupportedException extends SerializationException {

	public TypeUnsupportedException() {
		super();
	}

	public TypeUnsupportedException(String detail) {
		super(detail);
	}

}
