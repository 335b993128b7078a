/*
 * A client-side failure that can carry a message or a wrapped Throwable.
 */
package com.hp.soap.client;

import com.hp.soap.util.NestedException;

public class SoapClientException extends NestedException {
public SoapClientException() {
	super();
}
public SoapClientException(String detail) {
	super(detail);
}
public SoapClientException(Throwable stackTrace) {
	super(stackTrace);
}
}
