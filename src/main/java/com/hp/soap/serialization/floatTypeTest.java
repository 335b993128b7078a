/*
 * Checks the float mapping in both directions, from text to a Float and from a Float to text.
 */
package com.hp.soap.serialization;

/**
 * Tests the (de)serialization of "float" arguments/return values.
 */
public class floatTypeTest extends SerializerTestCase {

  public floatTypeTest(String name) {
    super(name) ;
  }

  public void testTypeDeserialize_float() throws Exception {
    assertDeserializeFloat("-1.5E10", new Float(-1.5E10f));
  }

  public void testTypeSerialize_float() throws Exception {
    // 3.25 is 13/4, which is exact in binary, so its text carries no rounding digits.
    assertSerializeFloat(new Float(3.25f), "3.25");
  }
}
