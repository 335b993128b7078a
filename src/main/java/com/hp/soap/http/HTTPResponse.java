package com.hp.soap.http;

import com.hp.soap.messageEngine.XMLResponse;
import com.hp.soap.util.GMTDateTimeRFC1123;
import com.hp.soap.util.HTTPConstantsAccessable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Class HTTPResponse contains the code necessary for generating 
 * HTTP responses
 */

public class HTTPResponse implements HTTPConstantsAccessable {

	private XMLResponse mPayload;
	/* If the socket to which the response is to be written should
	 * be closed after writing the response
	 */
	private boolean mConnectionClosed;

	/**
	 * HTTPResponse constructor.
	 */
	public HTTPResponse(XMLResponse payload) {
		mPayload = payload;
	}
	public int getStatus() {
		// Throws NullPointerException when the payload is null.
		return mPayload.getStatus();
	}
	public boolean isConnectionClosed() {
		return mConnectionClosed;
	}
	public void sendResponse(OutputStream os) throws IOException {
		// Headers are written before the body; flush runs last so buffered bytes reach the socket.
		writeHeaders(os);
		if (mPayload != null) {
			mPayload.writeTo(os);
		}
		os.flush();
	}
	public void setConnectionClosed(boolean connectionClosed) {
		mConnectionClosed = connectionClosed;
	}
	public String toString() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			sendResponse(baos);
		} catch (IOException e) {
			//can't happen
		}
		// Uses the platform default charset when turning the buffered bytes back into text.
		return baos.toString();
	}
	protected void writeHeaders(OutputStream os) throws IOException {
		String line;
		// first line
		int status = mPayload.getStatus();
		line = "HTTP/1.1 " + HTTPStatus.getStatusReason(status) + "\r\n";  
		os.write(line.getBytes());
		line = "Date: " + new GMTDateTimeRFC1123().getCurrent() + "\r\n";
		os.write(line.getBytes());
		if (mPayload != null) {
			// The length comes from the payload itself and must match the bytes writeTo produces.
			line = "Content-Length: " + (mPayload.getContentLength()) + "\r\n";
			os.write(line.getBytes());
		}
		line = "Content-Type: " + mPayload.getContentType() + CHARSET + "\r\n";
		os.write(line.getBytes());

		// Connection: close, if necessary
		if (mConnectionClosed) {
			line = "Connection: close\r\n";
			os.write(line.getBytes());
		}
		// The empty line ends the header block; the body starts right after it.
		line = "\r\n";
		os.write(line.getBytes());
	}
}
