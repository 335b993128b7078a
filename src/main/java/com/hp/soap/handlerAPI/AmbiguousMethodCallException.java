package com.hp.soap.handlerAPI;

/**
 * An exception that indicates that a call to an object's method was ambiguous.
 */
public class AmbiguousMethodCallException extends Exception {

	/**
	 * Carries only a message; there is no cause-taking constructor, so any underlying exception
	 * has to be folded into the text.
	 */
	public AmbiguousMethodCallException(String msg) {
		super(msg);
	}
}
