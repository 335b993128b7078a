package com.hp.soap.type;

/**
 * Represents an array type within a Java application.
 */
public class ArrayType implements TypeBase
{
  TypeBase mComponentType;

  /**
   * construct an array type from existing component type
   */
  public ArrayType(TypeBase componentType) {
    mComponentType = componentType;
  }

  /**
   * compare two array types
   */
  public boolean equals(Object object) {

    if (!(object instanceof ArrayType)) {
      return false;
    }

    // A null component type makes this throw NullPointerException.
    return mComponentType.equals(((ArrayType) object).getComponentType());
  }

  /**
   * provide access to the component type of the array
   */
  TypeBase getComponentType() {
    return mComponentType;
  }

  /**
   * recursively get the non-array class
   */
  public TypeBase getFinalComponent() {
    TypeBase finalComponent = getComponentType();
    while (finalComponent instanceof ArrayType) {
      finalComponent = ((ArrayType) finalComponent).getComponentType();
    }
    return finalComponent;
  }

  /**
   * get the name of this array type (the name of the component + "[]")
   */
  public String getName() {
    // Adds one "[]" per level, e.g. an array of LineItem[] gives "LineItem[][]".
    return mComponentType.getName() + "[]";
  }

  /**
   * get the return clause
   */
  public String getReturnPrefix() {
    return "return ";
  }

  /**
   * get a string representation of this ArrayType
   */
  public String toString() {

    return "[" + mComponentType.toString() + "]";
  }
}
