package com.hp.soap.handlerAPI;

/**
 * Interface MIMEPart is one part of a MIME message.
 */
public interface MIMEPart {

	public byte[] getContents();

	/**
	 * Looks up one header of this part by name, e.g. Content-Type.
	 */
	public String getHeader(String name);
}
