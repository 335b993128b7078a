/*
 * Class with a single private int field and no methods or accessors.
 */
package test.handler;

public class EmptyStruct {
  private int arbitraryField;
}
