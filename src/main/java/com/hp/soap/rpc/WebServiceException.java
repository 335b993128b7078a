package com.hp.soap.rpc;

/**
 *   Exception signaling bad web service registration file. 
 */

public class WebServiceException extends Exception {

	public WebServiceException(String s) {
		super(s);
	}
}
