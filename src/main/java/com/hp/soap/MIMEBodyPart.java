/*
 * Parses one MIME body part held in a string by turning it into bytes and reading it through a
 * LineInputStream. It reads the header block first and then the body, using the inherited
 * MessageReader methods. A part with no content type reports text/plain.
 */
package com.hp.soap;

import com.hp.soap.client.SoapException;
import com.hp.soap.handlerAPI.MIMEPart;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MIMEBodyPart extends MessageReader implements MIMEPart { 
	public MIMEBodyPart(String bodyPart) throws SoapException, IOException {
		InputStream stream = new ByteArrayInputStream(bodyPart.getBytes()); 
		parse(stream); 
	}
	/** return the content-type header value, if none provided content-
	 * type shall be "text/plain"
	 */
	public String getContentType() {
		String result =  super.getContentType(); 
		if ("".equals(result)) {result = "text/plain";}
		return result;
	}
	public void parse(InputStream stream) throws SoapException, IOException {
		LineInputStream lineStream = new LineInputStream(stream);
		// Headers must be read before the body because both calls consume the same line stream in
		// sequence.
		readHeaders(lineStream);
		readBody(lineStream);
	}
}
