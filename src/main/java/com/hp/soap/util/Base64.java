package com.hp.soap.util;

import java.io.IOException;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * Little utility class to help encode/decode base64 information.
 *
 */
public class Base64 {

	/**
	 * Shared static encoder and decoder; every call goes through these two instances.
	 */
	private static BASE64Encoder mEncoder = new BASE64Encoder();
	private static BASE64Decoder mDecoder = new BASE64Decoder();

	/**
	* Return the decoded buffer of bytes 
	* 
	* <P>
	* Decodes the base 64 string.
	*/
	public static byte[] decode(String base64String) {

		try {
			return mDecoder.decodeBuffer(base64String);
		} catch (IOException e) {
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

		return mEncoder.encodeBuffer(source);
	}

}
