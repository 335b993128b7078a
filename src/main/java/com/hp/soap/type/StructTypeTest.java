/*
 * JUnit tests that pin down how StructType behaves: registering and looking up fields, equality,
 * collecting nested struct types into a Hashtable, and generating Java source. Each test builds
 * its structs with addField and then checks one result. The Java source tests use
 * assertContainsWithoutWhitespace, so only the order of the non-whitespace text is checked, and
 * extra text around the expected block is allowed. The only state shared between tests is the
 * lazily loaded int array class.
 */
package com.hp.soap.type;

import com.hp.soap.util.SoapConstants;

import java.util.Hashtable;

import junit.framework.Assert;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

public class StructTypeTest extends SoapTestCase {

	public StructTypeTest(String name) {
		super(name);
	}

	/**
	 * The first addField must succeed, and a second addField with a name already present must
	 * throw IllegalArgumentException; if it returns normally, assertMissingException fails the
	 * test.
	 */
	public void testBadAddingFieldsWithSameName() {
		StructType structType = new StructType("Point3D");
		structType.addField("x", new PrimitiveType(Integer.TYPE));
		try {
			structType.addField("x", new PrimitiveType(Integer.TYPE));
			ExtendedTestCase.assertMissingException();
		} catch (IllegalArgumentException e) {
			// thats ok
		}
	}

	/**
	 * Both structs are named Point3D and hold three int fields, yet x,y,z against a,b,c must
	 * differ, so equality has to compare field names and not just the struct name and field count.
	 */
	public void testBadStructNotEqualToDifferentFieldNames() {
		StructType structType1 = new StructType("Point3D");
		structType1.addField("x", new PrimitiveType(Integer.TYPE));
		structType1.addField("y", new PrimitiveType(Integer.TYPE));
		structType1.addField("z", new PrimitiveType(Integer.TYPE));

		StructType structType2 = new StructType("Point3D");
		structType2.addField("a", new PrimitiveType(Integer.TYPE));
		structType2.addField("b", new PrimitiveType(Integer.TYPE));
		structType2.addField("c", new PrimitiveType(Integer.TYPE));

		assertNotEquals(structType1, structType2);
	}

	/**
	 * The same names and types in reverse order must not be equal, so fields are compared by
	 * position and their order is part of a struct's equality.
	 */
	public void testBadStructNotEqualToDifferentFieldOrder() {
		StructType structType1 = new StructType("Point3D");
		structType1.addField("x", new PrimitiveType(Integer.TYPE));
		structType1.addField("y", new PrimitiveType(Integer.TYPE));
		structType1.addField("z", new PrimitiveType(Integer.TYPE));

		StructType structType2 = new StructType("Point3D");
		structType2.addField("z", new PrimitiveType(Integer.TYPE));
		structType2.addField("y", new PrimitiveType(Integer.TYPE));
		structType2.addField("x", new PrimitiveType(Integer.TYPE));

		assertNotEquals(structType1, structType2);
	}

	/**
	 * Only the first field's type differs, short against int, and that alone must break equality.
	 */
	public void testBadStructNotEqualToDifferentFieldTypes() {
		StructType structType1 = new StructType("Point3D");
		structType1.addField("x", new PrimitiveType(Integer.TYPE));
		structType1.addField("y", new PrimitiveType(Integer.TYPE));
		structType1.addField("z", new PrimitiveType(Integer.TYPE));

		StructType structType2 = new StructType("Point3D");
		structType2.addField("x", new PrimitiveType(Short.TYPE));
		structType2.addField("y", new PrimitiveType(Integer.TYPE));
		structType2.addField("z", new PrimitiveType(Integer.TYPE));

		assertNotEquals(structType1, structType2);
	}

	/**
	 * A struct with three fields must differ from an empty one of the same name, even though
	 * testStructType expects two empty structs of one name to be equal.
	 */
	public void testBadStructNotEqualToEmptyStruct() {
		StructType structType1 = new StructType("Point3D");
		structType1.addField("x", new PrimitiveType(Integer.TYPE));
		structType1.addField("y", new PrimitiveType(Integer.TYPE));
		structType1.addField("z", new PrimitiveType(Integer.TYPE));

		StructType structType2 = new StructType("Point3D");

		assertNotEquals(structType1, structType2);
	}

	/**
	 * putStructDescendants adds the struct types reachable through fields to the given Hashtable,
	 * keyed by struct name. Primitive fields add nothing and the root Point3D is not added, so the
	 * only key expected is Point.
	 */
	public void testGetTypeDescendants() {
		StructType directStruct = new StructType("Point3D");
		directStruct.addField("x", new PrimitiveType(Integer.TYPE));
		directStruct.addField("y", new PrimitiveType(Integer.TYPE));
		directStruct.addField("z", new StructType("Point"));

		Hashtable descendants = new Hashtable();
		directStruct.putStructDescendants(descendants);
		Assert.assertEquals(1, descendants.size());
		Assert.assertTrue(descendants.containsKey("Point"));
	}
	
	/**
	 * The walk must look inside arrays: field y is an ArrayType whose element is LineItem, so
	 * LineItem must appear, while the array itself adds no key of its own.
	 */
	public void testGetTypeDescendantsWithArrayOfStructField() throws Exception {
		StructType subStruct = new StructType("LineItem");		
		ArrayType subSubArrayType = new ArrayType(subStruct);
		StructType directStruct = new StructType("Point3D");
		directStruct.addField("x", new PrimitiveType(Integer.TYPE));
		directStruct.addField("y", subSubArrayType);

		Hashtable descendants = new Hashtable();
		directStruct.putStructDescendants(descendants);
		Assert.assertEquals(1, descendants.size());
		Assert.assertTrue(descendants.containsKey("LineItem"));
	}

	public void testGetTypeDescendantsWhichContainsItself() {
		// contains itself --> forever loop
		StructType directStruct = new StructType("Point3D");
		// The field is a separate instance that only shares the name Point3D. It is expected as a
		// descendant, so the root name does appear when a field names it, and the count of 1
		// requires the walk to stop at a name already in the table.
		directStruct.addField("a", new StructType("Point3D"));

		Hashtable descendants = new Hashtable();
		directStruct.putStructDescendants(descendants);
		Assert.assertEquals(1, descendants.size());
		Assert.assertTrue(descendants.containsKey("Point3D"));
	}
	
	public void testGetTypeDescendantsWhichContainsItself2() {
		// contains itself --> forever loop
		StructType directStruct = new StructType("Point3D");
		// Here the struct is literally its own field, so the walk meets the same object again; the
		// test expects it to end with the single key Point3D.
		directStruct.addField("a", directStruct);

		Hashtable descendants = new Hashtable();
		directStruct.putStructDescendants(descendants);
		Assert.assertEquals(1, descendants.size());
		Assert.assertTrue(descendants.containsKey("Point3D"));
	}

	/**
	 * Expected keys, traced: a gives Point and b gives SubType; inside SubType, v repeats SubType,
	 * w repeats Point, x and y both give SubType2, and z gives SubType3. Duplicates collapse by
	 * name, leaving 4 keys, and Point3D is absent because no field names it.
	 */
	public void testGetTypeDescendantsWithSubSubField() {
		StructType subSubStruct = new StructType("SubType");
		subSubStruct.addField("v", new StructType("SubType"));
		subSubStruct.addField("w", new StructType("Point"));
		subSubStruct.addField("x", new StructType("SubType2"));
		subSubStruct.addField("y", new StructType("SubType2"));
		subSubStruct.addField("z", new StructType("SubType3"));
		StructType directStruct = new StructType("Point3D");
		directStruct.addField("a", new StructType("Point"));
		directStruct.addField("b", subSubStruct);

		Hashtable descendants = new Hashtable();
		directStruct.putStructDescendants(descendants);
		Assert.assertEquals(4, descendants.size());
		Assert.assertTrue(descendants.containsKey("Point"));
		Assert.assertTrue(descendants.containsKey("SubType"));
		Assert.assertTrue(descendants.containsKey("SubType2"));
		Assert.assertTrue(descendants.containsKey("SubType3"));
	}

	public void testGetTypeDescendantsWithTwoDifferentFields() {
		StructType directStruct = new StructType("Point3D");
		directStruct.addField("x", new PrimitiveType(Integer.TYPE));
		directStruct.addField("y", new PrimitiveType(Integer.TYPE));
		directStruct.addField("z", new StructType("Point1"));
		directStruct.addField("a", new StructType("Point2"));

		Hashtable descendants = new Hashtable();
		directStruct.putStructDescendants(descendants);
		Assert.assertEquals(2, descendants.size());
		Assert.assertTrue(descendants.containsKey("Point1"));
		Assert.assertTrue(descendants.containsKey("Point2"));
	}

	/**
	 * Fields z and a hold distinct StructType instances that share the name Point, and they must
	 * yield one key because the table is keyed by struct name.
	 */
	public void testGetTypeDescendantsWithTwoIdenticalFields() {
		StructType directStruct = new StructType("Point3D");
		directStruct.addField("x", new PrimitiveType(Integer.TYPE));
		directStruct.addField("y", new PrimitiveType(Integer.TYPE));
		directStruct.addField("z", new StructType("Point"));
		directStruct.addField("a", new StructType("Point"));

		Hashtable descendants = new Hashtable();
		directStruct.putStructDescendants(descendants);
		Assert.assertEquals(1, descendants.size());
		Assert.assertTrue(descendants.containsKey("Point"));
	}

	public void testStructJavaSource() {
		StructType structType = new StructType("Point3D");
		structType.addField("x", new PrimitiveType(Integer.TYPE));
		structType.addField("y", new PrimitiveType(Integer.TYPE));
		structType.addField("z", new PrimitiveType(Integer.TYPE));
		// With a null package, the expected text is a line break and then the class header with no
		// package statement, followed by each int field as a public int declaration in insertion
		// order.
		String javaSource = structType.getJavaSource(null);
		String expected = String.valueOf(SoapConstants.NL) + "public class Point3D {" + SoapConstants.NL
				+ "    public int x;" + SoapConstants.NL + "    public int y;" + SoapConstants.NL
				+ "    public int z;" + SoapConstants.NL + "}";
		ExtendedTestCase.assertContainsWithoutWhitespace(expected, javaSource);
	}

	public void testStructJavaSourceWithPackage() {
		StructType structType = new StructType("Point3D");
		structType.addField("x", new PrimitiveType(Integer.TYPE));
		structType.addField("y", new PrimitiveType(Integer.TYPE));
		structType.addField("z", new PrimitiveType(Integer.TYPE));
		// A non-empty package name must give a package line and a blank line before the class
		// header.
		String javaSource = structType.getJavaSource("somepackage");
		String expected = "package somepackage;" + SoapConstants.NL + SoapConstants.NL
				+ "public class Point3D {" + SoapConstants.NL + "    public int x;" + SoapConstants.NL
				+ "    public int y;" + SoapConstants.NL + "    public int z;" + SoapConstants.NL + "}";
		ExtendedTestCase.assertContainsWithoutWhitespace(expected, javaSource);
	}

	/**
	 * The Class object for int[], loaded on first use in testStructOfArrayJavaSource and kept in
	 * this static field for later runs in the same JVM.
	 */
	static Class intArrayClass;

	public void testStructOfArrayJavaSource() {
		StructType structType = new StructType("Point4D");
		if (intArrayClass == null) {
			try {
				// "[I" is the JVM binary name of int[]. A ClassNotFoundException is rethrown as
				// NoClassDefFoundError, so the test method needs no throws clause.
				intArrayClass = Class.forName("[I");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		// A PrimitiveType built on an array class must be written with Java array syntax, as
		// int[].
		structType.addField("a", new PrimitiveType(intArrayClass));

		String javaSource = structType.getJavaSource(null);
		String expected = "public class Point4D {" + SoapConstants.NL + "    public int[] a;"
				+ SoapConstants.NL + "}" + SoapConstants.NL;
		ExtendedTestCase.assertContainsWithoutWhitespace(expected, javaSource);
	}

	public void testStructOfStructJavaSource() {
		StructType struct1 = new StructType("Point3D");
		struct1.addField("x", new PrimitiveType(Integer.TYPE));
		struct1.addField("y", new PrimitiveType(Integer.TYPE));
		struct1.addField("z", new PrimitiveType(Integer.TYPE));

		StructType struct2 = new StructType("Point4D");
		struct2.addField("a", new PrimitiveType(Integer.TYPE));
		struct2.addField("b", struct1);

		// An empty package string is passed here, and the struct-typed field b must be declared
		// with its struct name Point3D as its Java type.
		String javaSource = struct2.getJavaSource("");
		String expected = "public class Point4D {" + SoapConstants.NL + "    public int a;"
				+ SoapConstants.NL + "    public Point3D b;" + SoapConstants.NL + "}" + SoapConstants.NL;
		ExtendedTestCase.assertContainsWithoutWhitespace(expected, javaSource);
	}

	public void testStructType() {
		StructType structType1 = new StructType("Point3D");
		// Two bare structs must be equal when their names match and unequal otherwise, and a new
		// struct starts with zero fields.
		assertEquals("Point3D", structType1.getName());
		StructType structType2 = new StructType("Point3D");
		assertEquals(structType1, structType2);
		StructType otherStructType = new StructType("Hello");
		assertNotEquals(structType1, otherStructType);
		Assert.assertTrue(structType1 instanceof StructType);
		Assert.assertEquals(0, structType1.getFieldCount());
	}

	public void testStructTypeNamespace() {
		// The two-argument constructor takes the namespace first and the name second; the same
		// name in another namespace must not be equal.
		StructType structType1 = new StructType("myNamespace", "Point3D");
		assertEquals("Point3D", structType1.getName());
		assertEquals("myNamespace", structType1.getTargetNamespace());
		StructType structType2 = new StructType("myNamespace", "Point3D");
		assertEquals(structType1, structType2);
		StructType otherStructType = new StructType("anotherNamespace",
				"Point3D");
		assertNotEquals(structType1, otherStructType);
	}

	public void testStructTypeWithFields() {
		StructType structType = new StructType("Point3D");
		structType.addField("x", new PrimitiveType(Integer.TYPE));
		structType.addField("y", new PrimitiveType(Integer.TYPE));
		structType.addField("z", new PrimitiveType(Integer.TYPE));
		// Fields are read back by zero-based index in the order addField was called, and each type
		// is compared with equals against a new PrimitiveType.
		Assert.assertEquals(3, structType.getFieldCount());
		assertEquals("x", structType.getFieldName(0));
		assertEquals(new PrimitiveType(Integer.TYPE), structType.getFieldType(0));
		assertEquals("y", structType.getFieldName(1));
		assertEquals(new PrimitiveType(Integer.TYPE), structType.getFieldType(1));
		assertEquals("z", structType.getFieldName(2));
		assertEquals(new PrimitiveType(Integer.TYPE), structType.getFieldType(2));		
	}
}
