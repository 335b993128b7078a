package com.hp.soap.util;

import com.hp.soap.LineInputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * This class will assist parsing HTTP messages that have been chunk encoded.
 * 
 *
 */
public class ChunkedBody extends HTTPMessageBody {
	private static final int READ_BLOCK_SIZE = 8192;

	public ChunkedBody(LineInputStream lineStream) {
		super(lineStream);
	}
	/**
	 * Get requested body from stream reflecting chunk-reading paradigm.
	 *
	 */
	public byte[] getBytes() throws IOException {
		ByteArrayOutputStream arrayStream = new ByteArrayOutputStream();
		int chunk_size;
		// A zero-length chunk marks the last chunk and ends the loop.
		while ((chunk_size = getLength()) != 0) {
			// Integer.decode accepts a leading sign, so a negative size such as "-5" must be
			// rejected here.
			if (chunk_size < 0) {
				throw new IOException();
			}
			// Read the chunk in blocks so memory grows only with the data received.
			int remaining = chunk_size;
			while (remaining > 0) {
				int count = Math.min(remaining, READ_BLOCK_SIZE);
				arrayStream.write(getBytes(count));
				remaining -= count;
			}
			// Consumes the CRLF that ends each chunk's data.
			readCRLF();
		}
		// Consumes the line after the zero chunk; any trailer headers are not read.
		readCRLF();
		// what about footer?  ignore for now...
		return arrayStream.toByteArray();
	}
	/**
	 * Get the length of the current chunk in bytes.  Chunk lengths are defined
	 * as a hex number, which has to be converted to base-10.
	 */
	private int getLength() throws IOException {
		try {
			// Chunk sizes are hex, for example "1a" becomes 26. A chunk extension after ';' or a
			// value over Integer.MAX_VALUE fails to parse and becomes an IOException.
			return Integer.decode("0x" + mLineStream.readLine()).intValue();
		} catch (NumberFormatException e) {
			throw new IOException();
		}
	}
	/**
	 * RFC2616 has the CRLF type several places.  This is the only way
	 * I could find to read a CRLF.
	 */
	public void readCRLF() throws IOException {
		// Reads two bytes without checking them; this assumes exactly CR and LF.
		mLineStream.read();
		mLineStream.read();
	}
}
