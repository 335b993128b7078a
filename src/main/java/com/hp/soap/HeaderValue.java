package com.hp.soap;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Parses the values of a header into a HeaderValue object of the form
 * value;key=value;key=value...  (See rfc 822)  For example,
 *
 * content-type: application/soap; boundary=<sadfsdaf>
 *                                 ^^^^ ^^^^^^^^^^^^^
 *                               parm    parm value
 *                 ^^^^^^^^^^^^^^^^^
 *                   mainHeaderValue
 *
 * @see RFC 822 sec. 3.2
 */
public class HeaderValue
{

	/**
	 * Keys are lower-cased on insert, but getParameterValue does not lower-case its argument, so
	 * callers must pass lower-case names.
	 */
	private Hashtable mParameters;		// keys are lower case!
	private String mMainFieldContent;


	public HeaderValue(String constValue)
	{
		mParameters = new Hashtable();

		// Null or empty input is rejected because nextToken below needs at least one token.
		if(constValue == null || constValue.equals(""))
		{
			throw new IllegalArgumentException();
		}

		StringTokenizer toker = new StringTokenizer(constValue, ";");
		// Trimmed so "multipart/related ; x=y" still gives "multipart/related".
		mMainFieldContent = toker.nextToken().trim();

		while(toker.hasMoreTokens())
		{
			// parameters not of the form key=value are skipped
			StringTokenizer parameterToker = new StringTokenizer(toker.nextToken(), "=");

			int tokenCount = parameterToker.countTokens();

			// A part with no '=' is dropped silently; the value runs from the first '=' to the end,
			// so "a=b=c" gives "b=c". Since StringTokenizer skips empty tokens, "a=" is dropped too.
			if(tokenCount < 2)
			{
				continue;
			}

			String paraKey = parameterToker.nextToken().toLowerCase().trim();
			// Quotes around the value are kept as they are.
			String paraValue = parameterToker.nextToken("").substring(1).trim();
			mParameters.put(paraKey, paraValue);
		}
	}

	public String getMainFieldContent()
	{
		return mMainFieldContent;
	}

	public String getParameterValue(String p)
	{
		return (String)mParameters.get(p);
	}

	public boolean mainFieldContentEqualsIgnoreCase(String mainField)
	{
		return mMainFieldContent.equalsIgnoreCase(mainField);
	}

}
