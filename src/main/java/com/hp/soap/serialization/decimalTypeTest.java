package com.hp.soap.serialization;

import java.math.BigDecimal;

/**
 * Tests the (de)serialization of "decimal" arguments/return values.
 */
public class decimalTypeTest extends SerializerTestCase {

  public decimalTypeTest(String name) {
    super(name) ;
  }

  public void testTypeDeserialize_decimal() throws Exception {
    // More digits than a double holds.
    runDeserializeTest("decimal", BigDecimal.class, "12345678901234567890.0123456789");
  }

  public void testTypeSerialize_decimal() throws Exception {
    // A negative value with zeros after the point, so both sign and scale must survive.
    runSerializePrimitiveTest("decimal", BigDecimal.class, new BigDecimal("-0.005"));
  }
}
