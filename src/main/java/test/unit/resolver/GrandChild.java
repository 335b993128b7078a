/*
 * Empty leaf class extending Dad, so it is also a GrandDad.
 */
package test.unit.resolver;

public class GrandChild extends Dad {
}
