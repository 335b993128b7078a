package com.hp.soap.util;

/**
 * Constants shared by the SOAP classes.
 */
public interface SoapConstants {

	/** The line separator of this platform. */
	public static final String NL = System.getProperty("line.separator");
}
