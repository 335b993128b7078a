/*
 * Empty root class of the hierarchy that Dad and GrandChild extend.
 */
package test.unit.resolver;

public class GrandDad {
}
