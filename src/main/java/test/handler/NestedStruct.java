/*
 * Holds a public reference to another NestedStruct, null unless assigned.
 */
package test.handler;

public class NestedStruct {
  public NestedStruct nestedStruct;
}
