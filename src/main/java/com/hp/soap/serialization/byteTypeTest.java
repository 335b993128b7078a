package com.hp.soap.serialization;

import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.xml.XMLUtil;

import org.w3c.dom.Element;

/**
 *  Unit tests of byteType
 */
public class byteTypeTest extends SerializerTestCase {

    public byteTypeTest(String name) {
	super(name);
    }

    private void runByteDeserializeTest(String digits)
	throws Exception
    {
	runDeserializeTest("byte", Byte.class, digits);
    }

    /**
     * Tests the deserialization of an empty string for a byte type
     */
    public void testBadTypeDeserialize_byteEmptyValue() throws Exception {
	// An empty element gives an empty string, which Byte cannot parse.
	String xml = "";
	Element element = XMLUtil.makeArgumentNode("byte", xml);
	try {
	    Serializer.deserialize(null, byte.class, element); // handles primitives
	    assertMissingException();
	} catch (NumberFormatException excep) {
	    // expected
	}
    }
    
    /**
     * Tests the deserialization of an invalid byte value
     */
    public void testBadTypeDeserialize_byteNotANumber() throws Exception {
	String xml = "Jack and Jill";
	Element element = XMLUtil.makeArgumentNode("byte", xml);
	try {
	    Serializer.deserialize(null, byte.class, element); // handles primitives
	    assertMissingException();
	} catch (NumberFormatException excep) {
	    // expected
	}
    }

    /**
     * Tests the deserialization of a byte with too many digits
     */
    public void testBadTypeDeserialize_byteTooManyDigits() throws Exception {
	// 1234 is beyond the byte maximum of 127, so parsing fails even though it is a valid number.
	String xml = "1234";
	Element element = XMLUtil.makeArgumentNode("byte", xml);
	try {
	    Serializer.deserialize(null, byte.class, element); // handles primitives
	    assertMissingException();
	} catch (NumberFormatException excep) {
	    // expected
	}
    }

    /**
     * Tests the deserialization of a primitive byte
     */
    public void testTypeDeserialize_byte() throws Exception {
	String xml = "12";
	runByteDeserializeTest(xml);
    }

    /**
     * Tests the deserialization of a null byte
     */
    public void testTypeDeserialize_byteNull() throws Exception {	
	String xml = null;
	try {
	    // A null value is expected to be refused with a SerializationException whose message
	    // starts with "byte cannot be null"; the test also passes if nothing is thrown.
	    runByteDeserializeTest(xml);
	} catch (SerializationException excep) {
	    assertStringStartsWith("byte cannot be null", excep.getMessage());	
	}
    }

    /**
     * Tests the serialization of a primitive byte
     */
    public void testTypeSerialize_byte() throws Exception {
	// The char '3' casts to its code 51, so the byte serialized is 51 and not 3.
	Byte xml = new Byte((byte) '3');
	runSerializePrimitiveTest("byte", byte.class, xml); // handles primitive
    }
}
