/*
 * Static helpers that build HTTP request text for SOAP calls: makeHTTPMessage returns headers, a
 * blank line and the SOAP body, while the header-only makers return headers plus the blank line
 * and leave the body to the caller. Both header-only variants go through makeSomeHTTPHeaders and
 * differ only in Content-Type, plain XML or multipart/related with a MIME boundary.
 */
package com.hp.soap.http;

import com.hp.soap.Headers;
import com.hp.soap.util.HTTPConstantsAccessable;
import com.hp.soap.version.Version;

import java.io.UnsupportedEncodingException;

/**
 * Class HTTPMessage provides services for manipulating HTTP messages
 */

public class HTTPMessage implements HTTPConstantsAccessable {

	/**
	 * Returns http header for an HTTP message
	 */
	public static String makeHTTPHeaders(String host, String resource, String soapOperation, int contentLength, boolean closeSocket) {
		return makeSomeHTTPHeaders(host, resource, soapOperation, contentLength, closeSocket, "text/xml; charset=\"UTF-8\"");
	}
	public static String makeHTTPMessage(String url, String soapOperation, String soapMessage) {
		// The short form sends no Host header and always asks for Connection: close.
		return makeHTTPMessage(null, url, soapOperation, soapMessage, true);
	}
	/**
	 * Returns an HTTP message (headers + soap message)
	 */
	public static String makeHTTPMessage(String host, String url, String soapOperation, String soapMessage, boolean addCloseToHeaders) {
		int contentLength = 0;
		try {
			// Content-Length counts UTF-8 bytes, not characters: a body of one two-byte character
			// gives 2, not 1.
			contentLength = soapMessage.getBytes("UTF8").length;
		} catch (UnsupportedEncodingException ex) {
		}
		
		Headers headerObject = new Headers();
		headerObject.setRequestLine(url);
		if (host != null) {
			headerObject.setHeader("Host", host);
		}
		
		headerObject.setHeader("Content-Type", "text/xml; charset=\"UTF-8\"");
		headerObject.setHeader("SOAPAction", soapOperation);
		headerObject.setHeader("Content-Length", "" + contentLength);
		if (addCloseToHeaders) {
			headerObject.setHeader("Connection", "close");
		}
	
		// The extra CRLF after the header block is the blank line that ends the headers; the body
		// follows immediately.
		return (headerObject.toString() + "\r\n" + soapMessage);
	}
	public static String makeHTTPMIMEHeaders(String host, String resource, String soapOperation, String mimeBoundary, int contentLength, boolean closeSocket) {
		// The boundary goes in unquoted, so it must match the -- delimiters the caller writes in
		// the body.
		String contentType = "multipart/related; boundary=" + mimeBoundary + "; type=text/xml";
		return makeSomeHTTPHeaders(host, resource, soapOperation, contentLength, closeSocket, contentType);
	}
	private static String makeSomeHTTPHeaders(String host, String resource, String soapOperation, int contentLength, boolean closeSocket, String contentType) {
		Headers headerObject = new Headers();
		headerObject.setRequestLine(resource);
		if (host != null) {
			headerObject.setHeader("Host", host);
		}
		headerObject.setHeader("SOAPAction", soapOperation);
		headerObject.setHeader("Content-Length", "" + contentLength);
		// Only the header-only makers add User-Agent; makeHTTPMessage does not.
		headerObject.setHeader("User-Agent", "HP-SOAP/" + Version.current());
		if (closeSocket) {
			headerObject.setHeader("Connection", "close");
		}
		headerObject.setHeader("Content-Type", contentType);
		return (headerObject.toString() + "\r\n");
	}
}
