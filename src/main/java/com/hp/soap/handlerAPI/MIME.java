package com.hp.soap.handlerAPI;

/**
 * Interface MIME gives a MIMEHandler the parts of a multipart/related message.
 */
public interface MIME {

	/**
	 * @param cid the content-id of the part, without angle brackets
	 * @throws MalformedMIMEFault If no part has that content-id.
	 */
	public MIMEPart getMIMEPart(String cid) throws MalformedMIMEFault;
}
