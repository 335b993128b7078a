package com.hp.soap.util;

/**
 * Little utility class to help encode/decode base64 information.
 *
 */
public class Base64 {

	/**
	 * Shared static encoder and decoder; every call goes through these two instances.
	 * The encoder breaks its output into lines, the decoder skips them.
	 */
	private static java.util.Base64.Encoder mEncoder = java.util.Base64.getMimeEncoder();
	private static java.util.Base64.Decoder mDecoder = java.util.Base64.getMimeDecoder();

	/**
	* Return the decoded buffer of bytes 
	* 
	* <P>
	* Decodes the base 64 string.
	*/
	public static byte[] decode(String base64String) {

		try {
			return mDecoder.decode(base64String);
		} catch (IllegalArgumentException e) {
			// A decode failure comes back as null, so callers must check before using the result.
			return null;
		}
	}

	/**
	* Returns the base 64 encoded string 
	* 
	* <P>
	* Encode a buffer  that is expected to be a byte array.
	*/

	public static String encode(byte[] source) {

		return mEncoder.encodeToString(source);
	}

}
