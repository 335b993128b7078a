/*
 * Checks that StructType's indexed field accessors return null for indexes out of range instead of
 * throwing.
 */
package com.hp.soap.type;

import junit.framework.Assert;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

public class TypeTest extends SoapTestCase {

	public TypeTest(String name) {
		super(name);
	}

	public void testBadStructTypeWithFields() {
		StructType structType = new StructType("Point3D");
		structType.addField("x", new PrimitiveType(Integer.TYPE));
		structType.addField("y", new PrimitiveType(Integer.TYPE));
		structType.addField("z", new PrimitiveType(Integer.TYPE));
		Assert.assertEquals(3, structType.getFieldCount());
		// With three fields the valid indexes are 0 to 2, so -1 and 3 sit just outside the range
		// on each side.
		ExtendedTestCase.assertEquals(null, structType.getFieldName(-1));
		ExtendedTestCase.assertEquals(null, structType.getFieldType(-1));
		ExtendedTestCase.assertEquals(null, structType.getFieldName(3));
		ExtendedTestCase.assertEquals(null, structType.getFieldType(3));
	}

}
