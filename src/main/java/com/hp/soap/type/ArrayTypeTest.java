/*
 * Unit tests for ArrayType, each built over a StructType named LineItem, checking equality,
 * component access, unwrapping of nested arrays, naming, the return prefix and the string form.
 */
package com.hp.soap.type;

import junit.framework.Assert;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

public class ArrayTypeTest extends SoapTestCase
{

  public ArrayTypeTest(String name) {
    super(name);
  }

  /**
   * Both arrays wrap the same component instance, and ArrayType.equals defers to the component's
   * equals, so they compare equal.
   */
  public void testEquals() throws Exception {
    StructType component = new StructType("LineItem");
    ArrayType t1 = new ArrayType(component);
    ArrayType t2 = new ArrayType(component);

    Assert.assertTrue("should be equal", t1.equals(t2));
  }

  public void testGetComponentType() throws Exception {
    StructType actualComponent = new StructType("LineItem");
    ArrayType arrayType = new ArrayType(actualComponent);

    TypeBase expectedComponent = arrayType.getComponentType();

    Assert.assertTrue("should be equal", actualComponent.equals(expectedComponent));
  }

  public void testGetFinalComponent() throws Exception {
    StructType component = new StructType("LineItem");
    ArrayType arrayType = new ArrayType(component);
    // Wrapping twice more gives LineItem[][][], so getFinalComponent must loop through all three
    // ArrayType layers to reach the struct.
    arrayType = new ArrayType(arrayType);
    arrayType = new ArrayType(arrayType);

    TypeBase finalComponent = arrayType.getFinalComponent();

    ExtendedTestCase.assertEquals(component, finalComponent);
  }

  public void testGetName() throws Exception {
    StructType component = new StructType("LineItem");
    ArrayType arrayType = new ArrayType(component);

    ExtendedTestCase.assertEquals("LineItem[]", arrayType.getName());
  }

  public void testGetReturnPrefix() throws Exception {
    StructType component = new StructType("LineItem");
    ArrayType arrayType = new ArrayType(component);

    ExtendedTestCase.assertEquals("return ", arrayType.getReturnPrefix());
  }

  public void testToString() throws Exception {
    StructType component = new StructType("LineItem");
    ArrayType arrayType = new ArrayType(component);

    // The struct has no fields, so its toString is "LineItem", a space, the empty Vector as "[]"
    // and ";"; ArrayType then encloses that in brackets.
    ExtendedTestCase.assertEquals("[LineItem [];]", arrayType.toString());
  }
}
