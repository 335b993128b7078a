/*
 * Checks both streams of InternalSocket: bytes passed to the constructor must be read back
 * unchanged, and bytes written to its output stream must be recoverable as the same string.
 */
package com.hp.soap.servlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

//---------------------------------------------------------------------------
public class InternalSocketTest
	extends SoapTestCase {

	//---------------------------------------------------------------------------
	public InternalSocketTest(String test_name) {
		super(test_name);
	}

	//---------------------------------------------------------------------------
	public void testByteArrayConstructor() throws Exception {
		String data = "hello";

		InternalSocket is = new InternalSocket(data.getBytes());
		ByteArrayInputStream in = (ByteArrayInputStream) is.getInputStream();

		StringBuffer buffer = new StringBuffer();
		int ch;

		// Reads one byte at a time until -1 and casts each to char, which reproduces ASCII data
		// such as "hello" exactly.
		while ((ch = in.read()) != -1) {
			buffer.append((char) ch);
		}

		ExtendedTestCase.assertEquals(data, buffer.toString());
	}

	//---------------------------------------------------------------------------
	public void testOutputStream() throws Exception {
		String data = "hello world";
		
		// An empty input array is enough here, since only the output side is tested; toString
		// decodes with the default charset, the same one getBytes used for writing.
		InternalSocket is = new InternalSocket(new byte[0]);
		ByteArrayOutputStream out = (ByteArrayOutputStream) is.getOutputStream();

		out.write(data.getBytes());

		ExtendedTestCase.assertEquals(data, out.toString());
	}
}
