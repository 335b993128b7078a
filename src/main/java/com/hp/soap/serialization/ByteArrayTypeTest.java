/*
 * Exercises base64 byte-array handling in both directions. Decoding turns base64 text, or an
 * arrayType list of items, into byte[] through ByteArrayType.deserialize or the Serializer
 * helpers. Encoding turns byte[] into an element whose text is the Base64 encoding and whose
 * xsi:type names the schema type. The Serializer-level tests check that byte[].class alone
 * resolves to xsd:base64Binary. Empty and null inputs are pinned separately: an empty array yields
 * an empty typed element, while null yields an element flagged with xsi:null and xsi:nil.
 */
package com.hp.soap.serialization;

import com.hp.soap.common.ElementWrapper;
import com.hp.soap.util.Base64;
import com.hp.soap.xml.SoapDOM;
import com.hp.soap.xml.XMLUtil;

import junit.framework.Assert;

import org.w3c.dom.Element;

public class ByteArrayTypeTest extends SerializerTestCase {
    
	public ByteArrayTypeTest(String testName) {
		super(testName);
	}

	public void testDeserialize() throws Exception {
		ByteArrayType byteType = new ByteArrayType(
			"xsd:base64", byte[].class, byte[].class);
		byte[] expected = "hello world!!".getBytes();
		String byteStr = Base64.encode(expected);
		ElementWrapper arg = new ElementWrapper("arg2", byteStr);
		// arg2 is the same object as arg, so the xsi:type set through it lands on the element read
		// back two lines later.
		ElementWrapper arg2 = arg;
		arg2.setAttribute("xsi:type", "xsd:base64");
		Element argElement = arg.getElement();
		Class array = byte[].class;
		Object before = byteType.deserialize(null,array , argElement);
		byte after[] = (byte[]) before;
		assertEquals(expected, after);
	}

	public void testDeserializeOneElementPerByte() throws Exception {
		ByteArrayType byteType = new ByteArrayType(
			"xsd:base64", byte[].class, byte[].class);
		// An arrayType naming byte[] carries one element a byte instead of base64 text.
		Element argElement = new SoapDOM("<arg xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\""
			+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" SOAP-ENC:arrayType=\"xsd:byte[2]\">"
			+ "<item>1</item><item>2</item></arg>").getRoot();
		// Items 1 and 2 must come back as a two-byte array in document order.
		assertEquals(new byte[] {1, 2}, byteType.deserialize(null, byte[].class, argElement));
	}

	public void testDeserializeWithEmptyElementContent() throws Exception {
		ByteArrayType byteType = new ByteArrayType(
				"xsd:base64", byte[].class, byte[].class);
			// Empty text must decode to a zero-length array rather than null, which separates this
			// case from the xsi:null case tested further down.
			ElementWrapper arg = new ElementWrapper("arg2", "");
			ElementWrapper arg2 = arg;
			arg2.setAttribute("xsi:type", "xsd:base64");
			Element argElement = arg.getElement();
			Class array = byte[].class;
			Object before = byteType.deserialize(null,array , argElement);
			byte after[] = (byte[]) before;
			byte[] expected = {};
			assertEquals(expected, after);
	}

	public void testIsNullable() throws Exception {
		ByteArrayType byteType = new ByteArrayType(
			"xsd:base64", byte[].class, byte[].class);
		Assert.assertTrue("base64 is nullable", byteType.isNullable());
	}

	public void testSerialize() throws Exception {
		ByteArrayType byteType = new ByteArrayType(
			"xsd:base64Binary",
			byte[].class,
			byte[].class);

		byte[] b = "hello world".getBytes();
		// The element name comes from the second argument and the xsi:type from the name given to
		// the constructor, as the exact-string check below shows.
		Element serElement = byteType.serialize(b, "arg1", true, null);
		String xml = XMLUtil.elementToString(serElement);
		assertString1InString2(Base64.encode(b), xml);
		assertEquals(
			"<arg1 xsi:type=\"xsd:base64Binary\">"
				+ Base64.encode(b)
				+ "</arg1>",
			xml);
	}

	public void testSerialize_base64() throws Exception {
		byte[] b = "hello world".getBytes();
		// No ByteArrayType is built here; Serializer picks the type from byte[].class alone, and
		// the expected output shows it picks xsd:base64Binary.
		Element serElement = Serializer.serialize(byte[].class, b, "arg1", true, null);
		String xml = XMLUtil.elementToString(serElement);
		assertString1InString2(Base64.encode(b), xml);
		assertEquals(
			"<arg1 xsi:type=\"xsd:base64Binary\">"
				+ Base64.encode(b)
				+ "</arg1>",
			xml);

	}

	public void testSerializeEmptyByteArray() throws Exception {
		ByteArrayType byteType = new ByteArrayType(
			"xsd:base64Binary",
			byte[].class,
			byte[].class);

		byte[] b = {};
		Element serElement = byteType.serialize(b, "arg1", true, null);
		String xml = XMLUtil.elementToString(serElement);
		// An empty array still carries xsi:type but has no text child and no null marker, so it
		// serializes as a self-closing element.
		assertEquals("<arg1 xsi:type=\"xsd:base64Binary\"/>", xml);
	}

	public void testSerializeNull() throws Exception {
		String base64Binary = "base64Binary";
		String base64Binary_type = "xsd:" + base64Binary;
		ByteArrayType byteType = new ByteArrayType(
			base64Binary_type,
			byte[].class,
			byte[].class);

		byte[] b = null;
		// Null input must still give a named, typed element, flagged with both xsi:null and
		// xsi:nil set to "1" and with no child node.
		Element serElement = byteType.serialize(b, "arg1", true, null);
		String xml = XMLUtil.elementToString(serElement);
		assertEquals("arg1", serElement.getNodeName());
		String msg = "Type is incorrect: "
			+ xml;
		Assert.assertEquals(msg, base64Binary_type, serElement.getAttribute("xsi:type"));
		msg = "Value of null attribute is not 1: " + xml;
		Assert.assertEquals(msg, "1", serElement.getAttribute("xsi:null"));
		msg = "Value of nil attribute is not 1: " + xml;
		Assert.assertEquals(msg, "1", serElement.getAttribute("xsi:nil"));
		msg = "Null type does not have empty value: " + xml;
		Assert.assertEquals(msg, null, serElement.getFirstChild());
	}


	public void testTypeDeserialize_Base64() throws Exception {
		byte[] bytes = "hello world".getBytes();
		String inputValue = Base64.encode(bytes);
		byte[] result = bytes;

		// assertDeserialize builds the argument node, deserializes it, requires the result's class
		// to be exactly byte[], then compares it with the original bytes.
		assertDeserialize(
			"base64Binary",
			byte[].class,
			inputValue,
			result);
	}

	public void testTypeDeserialize_Base64_withoutBinary()
		throws Exception {
		byte[] bytes = "hello world".getBytes();
		String inputValue = Base64.encode(bytes);
		byte[] result = bytes;

		// The shorter type name base64 must decode to the same bytes as base64Binary.
		assertDeserialize("base64", byte[].class, inputValue, result);
	}

	public void testTypeSerialize_Base64() throws Exception {
		byte[] bytes = "hello world".getBytes();

		// The three-argument form of serialize is used here; the type attribute and the text node
		// are checked one by one before the whole element string is compared.
		Element resultElement = Serializer.serialize(
			byte[].class,
			bytes,
			"arbitraryTagName");

		assertEquals(
			"xsd:base64Binary",
			resultElement.getAttribute("xsi:type"));

		String valNode = resultElement.getFirstChild().getNodeValue();

		String valueAsString = Base64.encode(bytes);
		assertEquals(valueAsString, valNode);

		String serializedXML = XMLUtil.elementToString(resultElement);
		String expectedXML = "<arbitraryTagName xsi:type=\"xsd:base64Binary\">"
			+ valueAsString
			+ "</arbitraryTagName>";
		assertEquals(expectedXML, serializedXML);
	}
}
