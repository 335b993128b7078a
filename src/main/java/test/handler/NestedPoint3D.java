/*
 * Pairs a java.awt.Point with a z coordinate in public fields.
 */
package test.handler;

public class NestedPoint3D {
    public java.awt.Point point;
    public int z;
}
