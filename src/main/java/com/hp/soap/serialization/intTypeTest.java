/*
 * Checks the int mapping at both ends of its range, each in one direction.
 */
package com.hp.soap.serialization;

/**
 * Tests the (de)serialization of "int" arguments/return values.
 */
public class intTypeTest extends SerializerTestCase {

  public intTypeTest(String name) {
    super(name) ;
  }

  public void testTypeDeserialize_int() throws Exception {
    // -2147483648 is Integer.MIN_VALUE; it must come back as an Integer.
    runDeserializeTest("int", Integer.class, "-2147483648");
  }

  public void testTypeSerialize_int() throws Exception {
    // 2147483647 is Integer.MAX_VALUE, serialized with int.class as the declared type.
    runSerializePrimitiveTest("int", int.class, new Integer(2147483647));
  }
}
