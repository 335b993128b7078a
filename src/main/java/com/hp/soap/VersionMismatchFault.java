package com.hp.soap;

/**
 * Signifies an envelope in a namespace other than the SOAP envelope namespace.
 */
public class VersionMismatchFault extends HandlerException
{
	public String getFaultCode()
	{
		// The fault code reported when the envelope namespace is not the SOAP one.
		return "VersionMismatch";
	}
}
