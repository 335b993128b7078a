/*
 * Unit tests for PrimitiveType over an int array class, the int primitive and java.lang.String.
 * Each checks the presentation name, that getTypeClass returns the class given to the constructor,
 * and that two instances over the same class are equal. The array and String classes are looked up
 * by name once and cached in static fields, so each later lookup block reuses the first result.
 */
package com.hp.soap.type;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

public class PrimitiveTypeTest extends SoapTestCase
{
  public PrimitiveTypeTest(String name) {
    super(name);
  }

  /**
   * Lazily filled caches shared by all test methods; a failed lookup is rethrown as
   * NoClassDefFoundError so the tests need not declare ClassNotFoundException.
   */
  static Class intArrayClass;
  static Class stringClass;

  public void testArrayTypeConstructedFromClass() {
    Class intArray = intArrayClass;
    if (intArray == null) {
            try {
              // "[I" is the JVM name of the one-dimensional int array class.
              intArray = Class.forName("[I");
            } catch (ClassNotFoundException ex) {
              throw new NoClassDefFoundError(ex.getMessage());
            }
            intArrayClass = intArray;
          }

    // For an array class, getName goes through getArrayName rather than Class.getName, which would
    // give "[I".
    PrimitiveType p = new PrimitiveType(intArray);

    // make sure the naming is consistent
    ExtendedTestCase.assertEquals("int[]", p.getName());

    Class intArray1 = intArrayClass;
    if (intArray1 == null) {
            try {
              intArray1 = Class.forName("[I");
            } catch (ClassNotFoundException ex) {
              throw new NoClassDefFoundError(ex.getMessage());
            }
            intArrayClass = intArray1;
          }
    ExtendedTestCase.assertEquals(intArray1, p.getTypeClass());

    // make sure new objects that describe the same thing are equal
    Class intArray2 = intArrayClass;
    if (intArray2 == null) {
            try {
              intArray2 = Class.forName("[I");
            } catch (ClassNotFoundException ex) {
              throw new NoClassDefFoundError(ex.getMessage());
            }
            intArrayClass = intArray2;
          }
    // Equality compares only the wrapped Class, so a fresh instance over the same cached class is
    // equal.
    ExtendedTestCase.assertEquals(p, new PrimitiveType(intArray2));
  }

  public void testGetArrayName() {

    Class intArray = intArrayClass;
    if (intArray == null) {
            try {
              intArray = Class.forName("[I");
            } catch (ClassNotFoundException ex) {
              throw new NoClassDefFoundError(ex.getMessage());
            }
            intArrayClass = intArray;
          }
    PrimitiveType p = new PrimitiveType(intArray);
    // Traced: lastIndexOf('[') is 0, so the depth is 1 and the remainder "I" maps to "int", after
    // which one "[]" is appended.
    ExtendedTestCase.assertEquals("int[]", p.getArrayName());
  }

  public void testPrimitiveTypeConstructedFromClass() {

    // int.class is not an array, so getName returns Class.getName unchanged, which is "int".
    PrimitiveType p = new PrimitiveType(int.class);

    // make sure the naming is consistent
    ExtendedTestCase.assertEquals("int", p.getName());
    ExtendedTestCase.assertEquals(int.class, p.getTypeClass());

    // make sure new objects that describe the same thing are equal
    ExtendedTestCase.assertEquals(p, new PrimitiveType(int.class));
  }

  public void testStringTypeConstructedFromClass() {

    Class stringClass = PrimitiveTypeTest.stringClass;
    if (stringClass == null) {
            try {
              stringClass = Class.forName("java.lang.String");
            } catch (ClassNotFoundException ex) {
              throw new NoClassDefFoundError(ex.getMessage());
            }
            PrimitiveTypeTest.stringClass = stringClass;
          }

    // getName strips the "java.lang." prefix, so the expected name is "String" rather than the
    // fully qualified one.
    PrimitiveType p = new PrimitiveType(stringClass);

    // make sure the naming is consistent
    ExtendedTestCase.assertEquals("String", p.getName());
    Class stringClass2 = PrimitiveTypeTest.stringClass;
    if (stringClass2 == null) {
            try {
              stringClass2 = Class.forName("java.lang.String");
            } catch (ClassNotFoundException ex2) {
              throw new NoClassDefFoundError(ex2.getMessage());
            }
            PrimitiveTypeTest.stringClass = stringClass2;
          }
    ExtendedTestCase.assertEquals(stringClass2, p.getTypeClass());

    // make sure new objects that describe the same thing are equal
    Class stringClass3 = PrimitiveTypeTest.stringClass;
    if (stringClass3 == null) {
            try {
              stringClass3 = Class.forName("java.lang.String");
            } catch (ClassNotFoundException ex3) {
              throw new NoClassDefFoundError(ex3.getMessage());
            }
            PrimitiveTypeTest.stringClass = stringClass3;
          }
    ExtendedTestCase.assertEquals(p, new PrimitiveType(stringClass3));
  }
}
