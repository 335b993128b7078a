package com.hp.soap;

/**
 * Signifies a header entry with mustUnderstand="1" that the server does not understand.
 */
public class MustUnderstandFault extends HandlerException
{
	public String getFaultCode()
	{
		// The SOAP fault code reported for a mustUnderstand header entry the server does not
		// handle.
		return "MustUnderstand";
	}
}
