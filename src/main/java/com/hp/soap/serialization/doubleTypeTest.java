package com.hp.soap.serialization;

/**
 * Tests the (de)serialization of "double" arguments/return values.
 */
public class doubleTypeTest extends SerializerTestCase {

  public doubleTypeTest(String name) {
    super(name) ;
  }

  public void testTypeDeserialize_double() throws Exception {
    // More digits than a float holds.
    assertDeserializeDouble("3.141592653589793", new Double(Math.PI));
  }

  public void testTypeSerialize_double() throws Exception {
    // The exponent is beyond float range, so the full double range must be kept.
    assertSerializeDouble(new Double(1.0E300), "1.0E300");
  }
}
