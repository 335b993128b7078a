/*
 * Empty middle class: extends GrandDad and is extended by GrandChild.
 */
package test.unit.resolver;

public class Dad extends GrandDad {
}
