package com.hp.soap.servlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Contains an HTTP message: status line, headers and payload.
 */
public class HttpMessage
{
	/**
	 * Status line of the message
	 */
	String firstLine = null;
	/**
	 * Key-value pairs of the message headers
	 */
	Hashtable headers = new Hashtable();
	/**
	 * Byte array containing the payload
	 */
	byte payload [] = null;
	/**
	 * The content length (size of the payload)
	 */
	int contentLength;

	/**
	 * Carriage return - new line
	 */
	static final String CRLF = "\r\n";

	/**
	 * Read the payload from the input stream.
	 */
	public void readPayload(int ContentLength,
		InputStream in) throws IOException
	{
		// Ends as the number of bytes actually read, not the number asked for: asking for 100 when
		// the stream ends after 60 gives a 60-byte payload and contentLength 60.
		int nn;
		contentLength = ContentLength;        // put in class so we can re-emit it

		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		for (nn = 0; nn < contentLength; nn++)
		{
			int b = in.read();
			if (b == -1)
				break;
			buffer.write(b);
		}

		payload = buffer.toByteArray();
		contentLength = payload.length;

	}

	/**
	 * Get the status code from the status line
	 */
	public int getStatus()
	{
		// Expects a line like "HTTP/1.1 200 OK", which gives 200; fewer than two tokens or a
		// non-numeric second token throws.
		StringTokenizer st = new StringTokenizer(firstLine);

		st.nextToken();  // skip the protocol version
		return (new Integer(st.nextToken())).intValue();
	}

	/**
	 * Get the header keys
	 */
	public Enumeration getHeaderNames()
	{
		return headers.keys();
	}
	
	/**
	 * Get the payload
	 */
	public byte[] getPayload() { return payload; }
	
	/**
	 * Get the content length
	 */
	public int getContentLength() { return contentLength; }

	/**
	 * Write this HttpMessage to the given OutputStream
	 */

	public void write(OutputStream sockOut) throws IOException
	{
		// No line ending is added after the status line, so firstLine must already end with CRLF.
		sockOut.write(firstLine.getBytes());

		Enumeration hdrs = getHeaderNames();

		while (hdrs.hasMoreElements())
		{
			String key = (String)hdrs.nextElement();
			String value = (String)headers.get(key);
			sockOut.write(new String(key + ": " + value + CRLF).getBytes());
		}

		// Content-Length always comes from the payload size, written after the other headers.
		sockOut.write(new String("Content-Length: " + contentLength + CRLF).getBytes());

		sockOut.write(CRLF.getBytes());

		// Payload starts null, so readPayload must run before this.
		sockOut.write(payload);

	}
}
