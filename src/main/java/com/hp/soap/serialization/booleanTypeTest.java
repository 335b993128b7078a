package com.hp.soap.serialization;

import com.hp.soap.xml.XMLUtil;

import org.w3c.dom.Element;

/**
 *  Unit tests of booleanType
 */
public class booleanTypeTest extends SerializerTestCase {

    public booleanTypeTest(String name) {
	super(name);
    }

    /**
     * Tests the deserialization of a primitive boolean typed as 1
     */
    public void testTypeDeserialize_booleanAsInt() throws Exception {
	String xml = "1";
	Element element = XMLUtil.makeArgumentNode("boolean", xml);
	Object primitive = Serializer.deserialize(null, boolean.class, element); // handles primitives
	assertEquals(Boolean.class, primitive.getClass());
	// "1" must be accepted as true, as well as the literal word.
	assertEquals("true", primitive.toString());
    }

    /**
     * Tests the deserialization of a junk value for a primitive boolean
     */
    public void testTypeDeserialize_booleanAsJunk() throws Exception {
	String xml = "xxx";
	Element element = XMLUtil.makeArgumentNode("boolean", xml);
	try {
	    Serializer.deserialize(null, boolean.class, element); // handles primitives
	    assertMissingException();
	} catch (IllegalArgumentException e) {
	    // expected
	}
    }

    /**
     * Tests the deserialization of a primitive boolean typed as zero
     */
    public void testTypeDeserialize_booleanAsZero() throws Exception {
	String xml = "0";
	Element element = XMLUtil.makeArgumentNode("boolean", xml);
	Object primitive = Serializer.deserialize(null, boolean.class, element); // handles primitives
	assertEquals(Boolean.class, primitive.getClass());
	assertEquals("false", primitive.toString());
    }

    /**
     * Tests the deserialization of a primitive boolean spelled with an
     * upper case T
     */
    public void testTypeDeserialize_booleanCapitalized() throws Exception {
	// The capitalised spelling must fail, since only lowercase true and false and the digits are
	// accepted.
	String xml = "True";
	Element element = XMLUtil.makeArgumentNode("boolean", xml);
	try {
	    Serializer.deserialize(null, boolean.class, element); // handles primitives
	    assertMissingException();
	} catch (IllegalArgumentException e) {
	    // expected
	}
    }

    /**
     * Tests the deserialization of a primitive false boolean
     */
    public void testTypeDeserialize_booleanFalse() throws Exception {
	String xml = "false";
	runDeserializeTest("boolean", Boolean.class, xml);
    }

    /**
     * Tests the deserialization of a primitive true boolean
     */
    public void testTypeDeserialize_booleanTrue() throws Exception {
	String xml = "true";
	runDeserializeTest("boolean", Boolean.class, xml);
    }

    /**
     * Tests the serialization of a primitive boolean
     */
    public void testTypeSerialize_boolean() throws Exception {
	String xml = "false";
	// The expected text for a boolean is the word "false", not the digit "0".
	runSerializePrimitiveTest("boolean", boolean.class, xml); // handles primitive
    }
}
