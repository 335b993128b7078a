package com.hp.soap.client;

import com.hp.soap.xml.SoapEnvelope;

import java.io.IOException;
import java.io.OutputStream;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * This class is used to create new SOAP Messages for the SOAP client to send.
 * It offers the user a convenient interface to the body and header.
 */
public class ClientMessage {
	/**
	 * ClientMessage owns this envelope; getters hand out its live header and body, not copies.
	 */
	private SoapEnvelope mEnvelope = new SoapEnvelope();
	// cached serialized message
	private byte[] mMessageBytes;

	/**
	 * Any path that can change the envelope must call this first, or toByteArray returns stale
	 * bytes.
	 */
	private void emptyCache() {
		mMessageBytes = null;
	}

	/**
	 * Returns the envelope body or null if no body
	 */
	public SoapBody getBody() {
		// The cache is dropped even on read because the caller may modify the returned body.
		emptyCache();
		return mEnvelope.getBody();

	}

	/**
	 * Returns string form of the envelope body.
	 */
	public String getBodyAsString() {
		// Throws NullPointerException when the envelope has no body.
		return getBody().toString();
	}

	/**
	 * Returns the length of the message in bytes
	 */
	private int getContentLength() {
		return toByteArray().length;
	}

	/**
	 * Returns the envelope header or null if no header
	 */
	public SoapHeader getHeader() {
		emptyCache();
		return mEnvelope.getHeader();
	}

	/**
	 * Returns the string form of the envelope header.
	 */
	public String getHeaderAsString() {
		return getHeader().toString();
	}

	// Used by ClientMessageTest.
	public Element getRoot() {
		return mEnvelope.getElement();
	}

	public void setBody(SoapBody body) {
		emptyCache();
		mEnvelope.setBody(body);
	}
	
	/**
	 * Parse the given string into a DOM and set the contents of the body to 
	 * the contents of that DOM.
	 */
	public void setBody(String body) throws SAXException {
		// A null string leaves the current body, and the cache, unchanged.
		if (body != null) 
			setBody(new SoapBody(body));
	}

	/**
	 * Sets the contents of the body to that given by the element. Note that the given
	 * Element is <b>not</b> copied, so it should not be reused or modified.
	 */
	public void setBody(Element body) {
		if (body != null)
			setBody(new SoapBody(body));
	}

	public void setHeader(SoapHeader header) {
		emptyCache();
		mEnvelope.setHeader(header);
	}
	
	/**
	 * Parse the given string into a DOM and set the contents of the header to
	 * the contents of that DOM. 
	 */
	public void setHeader(String header) throws SAXException {
		if (header != null) 
			setHeader(new SoapHeader(header));
	}
	
	/**
	 * Set the contents of the header to that given by the element. Note that the given
	 * Element is <b>not</b> copied, so it should not be reused or modified.
	 */
	public void setHeader(Element header) {
		if (header != null)
			setHeader(new SoapHeader(header));
	}

	/**
	 * Returns the SoapEnvelope and any subelements as bytes, cached until
	 * the message is accessed or changed.
	 */
	public byte[] toByteArray() {
		// Cached bytes are reused until a getter or setter clears them.
		if (mMessageBytes != null) 
			return mMessageBytes;
		mMessageBytes = mEnvelope.toByteArray();
		return mMessageBytes;
	}

	/**
	 * Writes the SoapEnvelope and any subelements to the specified
	 * stream.
	 */
	private void write(OutputStream os) throws IOException {
		os.write(toByteArray());
		os.flush();
	}
}
