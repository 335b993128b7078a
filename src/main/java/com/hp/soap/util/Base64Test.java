/*
 * Checks the Base64 wrapper against fixed strings and by round-tripping bytes through encode and
 * then decode. The fixed cases compare decoded text or encoded output with expected constants. The
 * byte tests check that lengths and values come back unchanged, including bytes with the high bit
 * set. One test runs the same two-byte round trip through the JDK's sun.misc encoder and decoder
 * as a reference.
 */
package com.hp.soap.util;

import junit.framework.Assert;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

public class Base64Test extends SoapTestCase {

	// Java source code to use during test
	final static String JAVA_SOURCE =
		"import com.hp.soap.util.FileIO;\r\n"
			+ "import java.util.jar.JarFile;\r\n"
			+ "import java.util.zip.ZipFile;\r\n"
			+ "import java.util.zip.ZipEntry;\r\n"
			+ "import java.util.Enumeration;\r\n"
			+ "import java.util.StringTokenizer;\r\n"
			+ "import java.util.Vector;\r\n"
			+ "import java.io.FileInputStream;\r\n"
			+ "import java.io.File;\r\n"
			+ "\r\n"
			+ "\r\n"
			+ "public class ClassPathLoader extends ClassLoader {\r\n"
			+ "\tprivate java.util.Vector mClassPath = new Vector();\r\n"
			+ "}";

	// String JAVA_SOURCE in base 64 format
	final static String JAVA_SOURCE_BASE64 =
		"aW1wb3J0IGNvbS5ocC5zb2FwLnV0aWwuRmlsZUlPOw0KaW1wb3J0IGphdmEudXRpbC5qYXIuSmFy\n"
			+ "RmlsZTsNCmltcG9ydCBqYXZhLnV0aWwuemlwLlppcEZpbGU7DQppbXBvcnQgamF2YS51dGlsLnpp\n"
			+ "cC5aaXBFbnRyeTsNCmltcG9ydCBqYXZhLnV0aWwuRW51bWVyYXRpb247DQppbXBvcnQgamF2YS51\n"
			+ "dGlsLlN0cmluZ1Rva2VuaXplcjsNCmltcG9ydCBqYXZhLnV0aWwuVmVjdG9yOw0KaW1wb3J0IGph\n"
			+ "dmEuaW8uRmlsZUlucHV0U3RyZWFtOw0KaW1wb3J0IGphdmEuaW8uRmlsZTsNCg0KDQpwdWJsaWMg\n"
			+ "Y2xhc3MgQ2xhc3NQYXRoTG9hZGVyIGV4dGVuZHMgQ2xhc3NMb2FkZXIgew0KCXByaXZhdGUgamF2\n"
			+ "YS51dGlsLlZlY3RvciBtQ2xhc3NQYXRoID0gbmV3IFZlY3RvcigpOw0KfQ==\n"
			+ "";

	/**
	 * Constructor for Base64Test.
	 * @param arg0
	 */
	public Base64Test(String arg0) {
		super(arg0);
	}

	/**
	 * Bytes become text with the platform default charset; if the input is rejected, decode
	 * returns null and the String constructor throws, so the test errors instead of failing an
	 * assertion.
	 */
	private void runBase64Decode(String expectedString, String sourceB64) {
		String decoded = new String(Base64.decode(sourceB64));
		ExtendedTestCase.assertEqualsWithoutWhitespace(expectedString, decoded);
	}

	/**
	 * The whitespace-insensitive comparison matters because the MIME encoder breaks its output
	 * into lines ending in CRLF, while JAVA_SOURCE_BASE64 breaks its lines with a bare newline.
	 */
	private void runBase64Encode(String sourceString, String expectedB64) {
		byte[] source = sourceString.getBytes();
		String b64 = new String(Base64.encode(source));
		ExtendedTestCase.assertEqualsWithoutWhitespace(expectedB64, b64);
	}

	public void test_SunImplementation_Bytes_0_128() throws Exception {
		byte i = 0;
		byte j = ((byte) (-128));
		byte[] data = { i, j };
		BASE64Encoder encoder = new BASE64Encoder();
		BASE64Decoder decoder = new BASE64Decoder();
		byte[] result =
			decoder.decodeBuffer(encoder.encodeBuffer(data));
		// The message lists both inputs and both lengths, so a failure shows whether bytes were
		// lost or altered.
		String message =
			new StringBuffer()
				.append("i = [")
				.append(i)
				.append("]\n")
				.append("j = [")
				.append(j)
				.append("]\n")
				.append("data.length = [")
				.append(data.length)
				.append("]\n")
				.append("result.length = [")
				.append(result.length)
				.append("]\n")
				.toString();
		// The lengths are compared first, so the index checks only run when both arrays hold two
		// bytes; -128 is the byte with only the high bit set, so a sign slip would show up here.
		boolean condition =
			data.length == result.length
				&& data[0] == result[0]
				&& data[1] == result[1];
		Assert.assertTrue(message, condition);
	}

	public void testBytes_0_128() {
		byte i = 0;
		byte j = ((byte) (-128));

		byte[] data = { i, j };
		byte[] result = Base64.decode(Base64.encode(data));
		String message =
			new StringBuffer()
				.append("i = [")
				.append(i)
				.append("]\n")
				.append("j = [")
				.append(j)
				.append("]\n")
				.append("data.length = [")
				.append(data.length)
				.append("]\n")
				.append("result.length = [")
				.append(result.length)
				.append("]\n")
				.toString();
		boolean condition =
			data.length == result.length
				&& data[0] == result[0]
				&& data[1] == result[1];
		Assert.assertTrue(message, condition);
	}

	public void testDecodeBase64ToBytes() {

		// decode Base64 and check value

		runBase64Decode("Hello", "SGVsbG8=");

		runBase64Decode("mypassword", "bXqnVAKon20tIL==");

		// Java source code

		runBase64Decode(JAVA_SOURCE, JAVA_SOURCE_BASE64);

	}

	public void testDots() {
		byte[] data = "hello world ...".getBytes();
		ExtendedTestCase.assertEquals(data, Base64.decode(Base64.encode(data)));
	}

	public void testEncodeBytesToBase64() {

		// encode string with Base64 and check value

		runBase64Encode("Hello", "SGVsbG8=");

		runBase64Encode("mypassword", "bXqnVAKon20tIL==");

		// Java source code

		runBase64Encode(JAVA_SOURCE, JAVA_SOURCE_BASE64);
	}

	public void testEntireAsciiTable() {
		byte[] data = new byte[1];

		// Casting i to byte maps 128..255 onto -128..-1, so every byte value is tried; each single
		// byte encodes to four characters ending in two padding signs.
		for (int i = 0; i < 256; i++) {
			data[0] = (byte) i;

			byte[] result = Base64.decode(Base64.encode(data));
			Assert.assertTrue(
				"i = " + i,
				(data.length == result.length && data[0] == result[0]));
		}
	}

	/**
	 * Three bytes fill exactly one 24-bit group, so they encode to four characters with no
	 * padding, unlike the one-byte inputs of testEntireAsciiTable.
	 */
	public void testThreeDots() {
		byte[] data = "...".getBytes();
		Base64.encode(data).getBytes();
		ExtendedTestCase.assertEquals(data, Base64.decode(Base64.encode(data)));

	}
}
