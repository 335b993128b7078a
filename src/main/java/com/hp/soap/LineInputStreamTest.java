/*
 * Checks how LineInputStream reads lines and raw bytes from a ByteArrayInputStream. Lines may end
 * in CR, LF or CRLF. Byte reads, skip and available are checked alone and after readLine, to show
 * each continues exactly where the previous call stopped. Each test builds its own input string,
 * wraps its bytes and asserts on the results in call order.
 */
package com.hp.soap;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import junit.framework.Assert;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

public class LineInputStreamTest extends SoapTestCase{
	public LineInputStreamTest(String name ) {
		super(name);
	}
	/**
	 * Empty setUp and tearDown override the SoapTestCase ones, so no shared fixture exists and
	 * each test makes its own stream.
	 */
	public void setUp() {}
	public void tearDown() {}
	public void testReadBytes() throws IOException {
		String line1 = "hello";
		String lines = line1;
		byte[] lineBytes = lines.getBytes();
		ByteArrayInputStream is = new ByteArrayInputStream(lineBytes);
		LineInputStream rlis = new LineInputStream(is);
		byte[] bytes = new byte[10];
		// The array holds 10 bytes but the input only 5, so read must return 5, the bytes actually
		// copied, not the array length.
		Assert.assertEquals(line1.length(), rlis.read(bytes));
		ExtendedTestCase.assertEquals(line1, new String(bytes,0,line1.length()));
	}
	public void testReadBytesSmallerArray() throws IOException {
		String line1 = "hello";
		String lines = line1;
		byte[] lineBytes = lines.getBytes();
		ByteArrayInputStream is = new ByteArrayInputStream(lineBytes);
		LineInputStream rlis = new LineInputStream(is);
		byte[] bytes = new byte[3];
		// only as many bytes as fit into the array are read
		Assert.assertEquals(3L, rlis.read(bytes));
		ExtendedTestCase.assertEquals("hel", new String(bytes));
		 
	}
	

	public void testReadBytesWithBufferByte() throws IOException {
		String line1 = "hello";
		String line2 = "world\r\n";
		// Input is hello, a lone CR, then world CRLF, so readLine stops at the lone CR.
		String lines = new StringBuffer(line1).append("\r").append(line2).toString();
		byte[] lineBytes = lines.getBytes();
		ByteArrayInputStream is = new ByteArrayInputStream(lineBytes);
		LineInputStream rlis = new LineInputStream(is);
		rlis.readLine();
		byte[] bytes = new byte[20];
		// The byte w right after the lone CR must still be delivered by read. read does not strip
		// line ends, so all 7 bytes of world CRLF come back.
		Assert.assertEquals(line2.length(), rlis.read(bytes));
		ExtendedTestCase.assertEquals(line2, new String(bytes, 0,  line2.length()));
	}
	public void testReadBytesWithBufferByteWithLF() throws IOException {
		String line1 = "hello";
		String line2 = "world";
		String lines = new StringBuffer(line1).append("\n").append(line2).toString();
		byte[] lineBytes = lines.getBytes();
		ByteArrayInputStream is = new ByteArrayInputStream(lineBytes);
		LineInputStream rlis = new LineInputStream(is);
		rlis.readLine();
		byte[] bytes = new byte[200];
		// With offset 1 and length 100 only the 5 remaining bytes exist, so read returns 5 and
		// stores them from index 1.
		Assert.assertEquals(line2.length(), rlis.read(bytes, 1, 100));
		ExtendedTestCase.assertEquals(line2, new String(bytes, 1,  line2.length()));
	}
	
	public void testReadLine() throws IOException {
		String line1 = "hello";
		String line2 = "hi";
		String line3 = "he";
		String line4 = "world";
		String line5 = "";
		String notALine = "not a line";
		// The input mixes CRLF, lone CR and lone LF endings. A CRLF right after world CRLF yields
		// an empty line, and the trailing text with no line end is still returned as a line.
		String lines = new StringBuffer(line1).append("\r\n")
			.append(line2).append("\r").append(line3).append("\n")
			.append(line4).append("\r\n")
			.append(line5).append("\r\n").append(notALine).toString();
		byte[] lineBytes = lines.getBytes();
		ByteArrayInputStream is = new ByteArrayInputStream(lineBytes);
		LineInputStream rlis = new LineInputStream(is);
		ExtendedTestCase.assertEquals(line1, rlis.readLine());
		ExtendedTestCase.assertEquals(line2, rlis.readLine());
		ExtendedTestCase.assertEquals(line3, rlis.readLine());
		ExtendedTestCase.assertEquals(line4, rlis.readLine());
		ExtendedTestCase.assertEquals(line5, rlis.readLine());
		ExtendedTestCase.assertEquals(notALine, rlis.readLine());
		// At end of input readLine returns null, and it keeps returning null on each further call.
		ExtendedTestCase.assertEquals(null, rlis.readLine());
		ExtendedTestCase.assertEquals(null, rlis.readLine()); // multiple end of lines
	}
	
	public void testReadLineWithCRCRCR() throws IOException{
		String line1 = "hello";
		String line2 = "hi";
		// Three CRs in a row must give hello and then two empty lines, so consecutive CRs are not
		// merged into one line end.
		String lines = new StringBuffer(line1).append("\r").append("\r").append("\r").append(line2).append("\r")
				.toString();
		byte[] lineBytes = lines.getBytes();
		
		ByteArrayInputStream is = new ByteArrayInputStream(lineBytes);
		LineInputStream rlis = new LineInputStream(is);
		ExtendedTestCase.assertEquals(line1, rlis.readLine());
		ExtendedTestCase.assertEquals("", rlis.readLine());
		ExtendedTestCase.assertEquals("", rlis.readLine());
		ExtendedTestCase.assertEquals(line2, rlis.readLine());
	}
	
	public void testReadLineWithLFLF() throws IOException{
		String line1 = "hello";
		String line2 = "hi";
		// Two LFs in a row give hello and then one empty line; the final hi ends in a lone CR.
		String lines = new StringBuffer(line1).append("\n").append("\n").append(line2).append("\r")
				.toString();
		byte[] lineBytes = lines.getBytes();
		ByteArrayInputStream is = new ByteArrayInputStream(lineBytes);
		LineInputStream rlis = new LineInputStream(is);
		ExtendedTestCase.assertEquals(line1, rlis.readLine());
		ExtendedTestCase.assertEquals("", rlis.readLine());
		ExtendedTestCase.assertEquals(line2, rlis.readLine());
	}
	public void testReadLineWithSkip() throws IOException{
		String line1 = "hello";
		String line2 = "hi";
		String lines = new StringBuffer(line1).append("\r\n").append(line2).append("\r").append("so")
				.toString();
		byte[] lineBytes = lines.getBytes();
		ByteArrayInputStream is = new ByteArrayInputStream(lineBytes);
		LineInputStream rlis = new LineInputStream(is);
		// Before any read, available counts the whole input: 5 + 2 + 2 + 1 + 2 = 12 bytes.
		Assert.assertEquals(lines.length(), rlis.available());
		Assert.assertEquals(2L, rlis.skip(2L)); // should skip he
		ExtendedTestCase.assertEquals("llo", rlis.readLine());
		ExtendedTestCase.assertEquals(line2, rlis.readLine());
		// After readLine has consumed hi and its CR, skip must still find both bytes of so, after
		// which nothing remains.
		Assert.assertEquals(2L, rlis.skip(10L)); // should skip so
		Assert.assertEquals(0L, rlis.available());
	}
}
