package com.hp.soap.serialization;

/**
 * Tests the (de)serialization of "long" arguments/return values.
 */
public class longTypeTest extends SerializerTestCase {

  /**
   * Lazily filled by the test methods below and reused across them; otherClass is not assigned in
   * this class.
   */
  static Class longClass, otherClass;

  /**
   * Constructor required by JUnit
   */
  public longTypeTest(String name) {
    super(name) ;
  }

  /**
   * @test.OK.ACTION T() -> long
   * @test.pass the return value is deserialized as a java.lang.Long object.
   * The correct value is returned.
   *
   * @test.PRODUCT DeserializerTest
   */
  public void testTypeDeserialize_long() throws Exception {
    // Near the bottom of the long range, so a deserializer that went through int or double would
    // lose or change the value.
    String sValue = "-9223372036854775806" ;
    Class cls = longClass ;
    if (cls == null) {
      try {
        cls = Class.forName("java.lang.Long");
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage()) ;  // can't happen
      }
      longClass = cls ;
    }
    runDeserializeTest("long", cls, sValue);
  }

  /**
   * @test.OK.ACTION T(long) -> V
   * <p>
   * The serializer should correctly encode values of long type arguments as
   * long.
   *
   * @test.PRODUCT SerializerTest
   */

  public void testTypeSerialize_long() throws Exception {
    // Larger than Integer.MAX_VALUE, so encoding it as an int would overflow.
    Long objArgValue = new Long(98765551234L) ;

    runSerializePrimitiveTest("long", long.class, objArgValue);
  }

} // end of longTypeTest
//**** END OF FILE ****
