/*
 * Inherits all URLHandler behaviour unchanged, including its shared static handler configuration.
 */
package test.handler;

public class SubclassOfHandler extends URLHandler {
}
