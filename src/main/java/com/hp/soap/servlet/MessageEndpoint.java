package com.hp.soap.servlet;

import com.hp.soap.messageEngine.HandlerContext;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * This class creates a destination point for a SOAP
 * message to be sent to.
 */

public class MessageEndpoint {

	/**
	 * Holds an http URL with the protocol and full request URI; many methods dereference mURL and
	 * throw if a malformed URL left it null.
	 */
	private URL mURL = null;
	private String mProtocol = PROTOCOL;
	private String mRequestURI = null;
	private static final String PROTOCOL = "HTTP/1.1";

	
	public MessageEndpoint(String host, int port, String file) {
		// The request URI is first resolved from file, then replaced by the full URL string.
		this(host, port, file, PROTOCOL, file);
		this.mRequestURI = mURL.toString();
	}

	/**
	 * Adds a URL fragment to a MessageEndpoint in a safe manner.
	 *
	 * Example usage: append(&quot;foo&quot;) applied to a URL ending in
	 * &quot;/&quot; will yield the same URL followed by &quot;foo&quot;.
	 * 
	 * @param s The URL fragment to be added.
	 */
	public void append(String s) {
		s = fixUrlFragment(s);
		s = removeTrailingSubstring(s, "*");
		String first = mURL.toString();
		first = removeTrailingSubstring(first, "/");
		try {
			this.mURL = new URL(first + s);
		} catch (MalformedURLException nowayjose) {
		}
	}

	private String fixUrlFragment(String s) {
		// Null becomes ""; a non-empty fragment gets a leading "/", and "" stays "".
		if (s == null) {
			s = "";
		} else if (s.length() != 0 && s.charAt(0) != '/') {
			s = "/" + s;
		}
		return s;
	}

	public String getFile() {
		return mURL.getFile();
	}

	public String getHost() {
		return mURL.getHost();
	}

	public int getPort() {
		return mURL.getPort();
	}

	public URL getURL() {
		return mURL;
	}

	/**
	 * Constructs a MessageEndpoint based on a HandlerContext.
	 */
	public MessageEndpoint(HandlerContext ctx) {
		this(ctx.getURLBase());
		mRequestURI = ctx.getRequestURI();

	}

	public MessageEndpoint(MessageEndpoint copyFrom) {
		this(	copyFrom.getHost(),
				copyFrom.getPort(),
				copyFrom.getFile(),
				copyFrom.getProtocol(),
				copyFrom.getRequestURI());
	}

	/**
	 * A malformed urlBase leaves mURL null, yet the request URI is still set.
	 */
	public MessageEndpoint(String urlBase) {
		try {
			this.mURL = new URL(urlBase);
		} catch (MalformedURLException e) {
			this.mURL = null;
		}
		this.mRequestURI = urlBase;
	}

	public MessageEndpoint(String host, int port, String file, String protocol, String requestUri) {
		file = fixUrlFragment(file);
		if (requestUri == null) {
			requestUri = "";
		}

		// A request URI that is not absolute is resolved against the host and port.
		try {

			mURL = new URL("http", host, port, file);
			if (requestUri.startsWith("http")) {
				mRequestURI = requestUri;
			} else {
				mRequestURI = new URL("http", host, port, requestUri).toString();
			}
		} catch (MalformedURLException nowayjose) {
			mURL = null;
			mRequestURI = null;
		}

		mProtocol = protocol;
	}

	/**
	 * Chops all of the URL after the last occurrence of the given substring.
	 * A trailing &quot;*&quot; on the substring is ignored.
	 *
	 * @param after
	 *            a String used to demarcate what should be chopped from the URL.
	 */

	public void chopAfter(String after) {
		after = removeTrailingSubstring(after, "*");
		String first = mURL.toString();
		int where = first.lastIndexOf(after);

		if (where >= 0 && after.length() > 0) {
			// remove the part following the wildcard.
			first = first.substring(0, where + after.length());
		}

		try {
			this.mURL = new URL(first);
		} catch (MalformedURLException nowayjose) {
		}
	}

	public String getProtocol() {
		return this.mProtocol;
	}

	public String getRequestURI() {
		return mRequestURI;
	}

	public boolean hasNoFile() {
		if (getFile().equals("") || getFile().equals("/")) {
			return true;
		} else {
			return false;
		}
	}

	private String removeTrailingSubstring(String s, String substring) {
		// Removes only one trailing occurrence.
		if (s.endsWith(substring)) {
			s = s.substring(0, s.length() - substring.length());
		}
		return s;

	}
    public String toString()  {
        return getURL().toString();
    }
}
