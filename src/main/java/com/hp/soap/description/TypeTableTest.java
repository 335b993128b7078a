package com.hp.soap.description;

import test.handler.Point;
import test.handler.Point3D;
import test.tool.SoapTestCase;

/**
 * This is a test case for {@link com.hp.soap.description.TypeTable TypeTable}
 * 
 */
public class TypeTableTest extends SoapTestCase {

    public TypeTableTest(String name) {
        super(name);
    }

    /**
     * A method's struct return and parameter types are registered under their local
     * names; primitives and void are not.
     */
    public void testRegisterMethod() throws Exception {
        TypeTable table = new TypeTable();
        table.register(test.handler.StructRPCTarget.class.getMethod(
            "setPointAndGetPoint3D", new Class[] {java.awt.Point.class}));

        // Only the struct types Point3D and java.awt.Point are counted.
        assertEquals(2, table.size());
        assertEquals(Point3D.class, table.getType("Point3D"));
        // Types are named by their local name, not the fully qualified one.
        assertEquals("Point", table.getName(java.awt.Point.class));
    }

    /**
     * An array brings in its component type, and a second class with a taken local
     * name gets a numbered one.
     */
    public void testRegisterArrayAndNameClash() throws Exception {
        TypeTable table = new TypeTable();
        table.register(Point3D[].class);
        table.register(Point.class);
        table.register(java.awt.Point.class);

        // An array is named "ArrayOf" plus its component's local name.
        assertEquals(Point3D[].class, table.getType("ArrayOfPoint3D"));
        assertEquals(Point3D.class, table.getType("Point3D"));
        assertEquals("Point", table.getName(Point.class));
        // test.handler.Point took "Point" first, so the order of registration decides which class
        // gets the suffix.
        assertEquals("Point1", table.getName(java.awt.Point.class));
        // Point3D[], Point3D, Point and java.awt.Point: four entries.
        assertEquals(4, table.size());
    }
}
