package com.hp.soap.serialization;

/**
 * Tests the (de)serialization of "short" arguments/return values.
 */
public class shortTypeTest extends SerializerTestCase {

  /**
   * Cached Short class shared by the deserialize tests; whichever test runs first fills it.
   */
  static Class shortClass, otherClass;

  /**
   * Constructor required by JUnit
   */
  public shortTypeTest(String name) {
    super(name) ;
  }

  /**
   * @test.OK.ACTION N() -> signed int (different namespace prefix)
   * @test.pass short type deserialization correctly checks the element's
   * namespace and finds a java.lang.Short
   *
   * @test.PRODUCT DeserializerTest
   */
  public void testDeserializeDifferentPrefixFor_soapencShort() throws Exception {
    // The prefix name is arbitrary on purpose: deserialization must go by the namespace the prefix
    // is bound to, not the prefix text.
    String prefix = "arbitrary" ;
    String sValue = "12345" ;
    String sType = prefix + ":short" ;
    Class cls = shortClass ;
    if (cls == null) {
      try {
        cls = Class.forName("java.lang.Short");
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage()) ;  // can't happen
      }
      shortClass = cls ;
    }
    // Binds the prefix to the SOAP encoding namespace, so the soapenc short type must resolve as
    // well as the XSD one.
    runDeserializeTestXsd(sType, cls, sValue, prefix, "http://schemas.xmlsoap.org/soap/encoding/");
  }

  /**
   * @test.OK.ACTION N() -> signed int (different namespace prefix)
   * @test.pass short type deserialization correctly checks the element's
   * namespace and finds a java.lang.Short
   *
   * @test.PRODUCT DeserializerTest
   */
  public void testDeserializeDifferentPrefixFor_xsdShort() throws Exception {
    String prefix = "arbitrary" ;
    String sValue = "12345" ;
    String sType = prefix + ":short" ;
    Class cls = shortClass ;
    if (cls == null) {
      try {
        cls = Class.forName("java.lang.Short");
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage()) ;  // can't happen
      }
      shortClass = cls ;
    }
    // No namespace is passed here, so the helper's default (the XSD namespace, by the test name)
    // is bound to the prefix.
    runDeserializeTestXsd(sType, cls, sValue, prefix);
  }


  /**
   * @test.OK.ACTION T() -> short
   * @test.pass the return value is deserialized as a java.lang.Short object.
   * The correct value is returned.
   *
   * @test.PRODUCT DeserializerTest
   */
  public void testTypeDeserialize_short() throws Exception {
    // Short.MAX_VALUE, so any off-by-one in range handling would fail here.
    String sValue = "32767" ;
    Class cls = shortClass ;
    if (cls == null) {
      try {
        cls = Class.forName("java.lang.Short");
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage()) ;  // can't happen
      }
      shortClass = cls ;
    }
    runDeserializeTest("short", cls, sValue);
  }

  /**
   * @test.OK.ACTION T(short) -> V
   * <p>
   * The serializer should correctly encode values of short type arguments as
   * short.
   *
   * @test.PRODUCT SerializerTest
   */

  public void testTypeSerialize_short() throws Exception {
    // The cast is needed because the Short constructor takes a short and the literal is an int.
    Short objArgValue = new Short((short)5551) ;

    runSerializePrimitiveTest("short", short.class, objArgValue);
  }

} // end of shortTypeTest
//**** END OF FILE ****
