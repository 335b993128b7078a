/*
 * A checked exception for SOAP errors that carries only a message.
 */
package com.hp.soap.client;

public class SoapException extends Exception {
public SoapException(String message) {
	super(message);
}
}
