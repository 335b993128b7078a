package com.hp.soap;

import com.hp.soap.util.HTTPConstantsAccessable;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Converts headers into a string with the appropriate line endings.
 *
 */
public class Headers implements HTTPConstantsAccessable
{

	private Hashtable mHeaders;
	private String mStartLine = "";

	/**
	 * Creates an empty set of headers.
	 */
	public Headers()
	{
		mHeaders = new Hashtable();
	}

	/**
	 * Creates this with a single header.
	 */
	public Headers(String key, String value)
	{
		this();
		setHeader(key, value);
	}


	/**
	 * Assumes that the hash already contains correct headers
	 * (as keys and values) - therefore these headers are not
	 * normalized.  Meant for lightweight internal use.
	 *
	 * @see RFC 2045 sec. 3.7 on normalization.
	 */
	public Headers(Hashtable headerHash)
	{
		// The table is used directly, not copied, so later changes to it show up in this object.
		mHeaders = headerHash;
	}


	public void setHeader(String headerLine)
	{
		if ("".equals(headerLine))
		{
			return;
		}

		// Delimiters are returned as tokens so that colons inside the value can be put back when
		// the value is rebuilt.
		StringTokenizer toker = new StringTokenizer(headerLine, ":", true);

		// "Foo: :: Bar" gives the tokens "Foo", ":", " ", ":", ":", " Bar"; at least three tokens
		// are needed for a key, a colon and a value.
		if (  toker.countTokens() < 3 )		// must have key, ':' and a value
		{
			throw new IllegalArgumentException("bad headerLine:" + headerLine);
		}

		// gets first token before ":"
		String key = toker.nextToken();

		if (!":".equals(toker.nextToken()))
		{
			throw new IllegalArgumentException("bad headerLine:" + headerLine);
		}

		String val = "";
		while (toker.hasMoreTokens())
		{
			val += toker.nextToken();
		}

		// The value is trimmed but the key is not, so "Foo : x" stores the key "Foo ".
		setHeader(key, val.trim());
	}

	public void setHeader(String key, String value)
	{
		if (key == null || value == null)
		{
			throw new IllegalArgumentException("bad key :" + key + "\r\n" +
							" or bad value: " + value);
		}

		// Keys are case-sensitive, so "Content-Type" and "content-type" are kept as two headers.
		mHeaders.put(key, value);
	}


	public void setRequestLine(String constURLFragment)
	{
		// The request line is always a POST.
		mStartLine = "POST " + constURLFragment + " " + "HTTP/1.1" + "\r\n";
	}

	public String toString()
	{
		// Hashtable order is unspecified, so with more than one header the output order is not
		// fixed; tests with several headers check for substrings only.
		Enumeration keyE = mHeaders.keys();
		String key;
		String headers = "";
		while (keyE.hasMoreElements())
		{
			key = (String)keyE.nextElement();
			headers += key + ": " + mHeaders.get(key) + "\r\n";
		}

		return mStartLine + headers;
	}
}
