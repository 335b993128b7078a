/*
 * Checks how NamespaceMap hands out prefixes. Each setNamespace call takes the next "s" number
 * from one counter shared by all types, even when it rebinds a type already present. The namespace
 * value and the entry count follow plain last-write-wins map behaviour.
 */
package com.hp.soap.serialization;

import test.handler.Point3D;
import test.tool.SoapTestCase;

public class NamespaceMapTest extends SoapTestCase {
	
	public NamespaceMapTest(String testName) {
		super(testName);
	}
	
	public void testSetNamespace() throws Exception {
		NamespaceMap nm = new NamespaceMap();
		nm.setNamespace(Point3D.class, "http://some.name.space/x");
		assertEquals("s0", nm.getPrefix(Point3D.class));
		assertEquals("http://some.name.space/x", nm.getNamespace(Point3D.class));
	}
	
	public void testSetNamespaceForSameTypeTwice() throws Exception {
		NamespaceMap nm = new NamespaceMap();
		nm.setNamespace(Integer.TYPE, "http://some.name.space/int1");
		nm.setNamespace(Integer.TYPE, "http://some.name.space/int2");
		// The second call replaces the first entry, but the counter has already moved on, so the
		// prefix is s1, not s0.
		assertEquals("s1", nm.getPrefix(Integer.TYPE));
		assertEquals(
			"http://some.name.space/int2",
			nm.getNamespace(Integer.TYPE));
	}
	
	public void testSetNamespaceForSameTypeTwiceAndAnotherType()
		throws Exception {
		NamespaceMap nm = new NamespaceMap();
		nm.setNamespace(Integer.TYPE, "http://some.name.space/int1");
		nm.setNamespace(Float.TYPE, "http://some.name.space/float");
		nm.setNamespace(Integer.TYPE, "http://some.name.space/int2");
		// The calls run Integer (s0), Float (s1), then Integer again (s2). The rebind overwrites
		// Integer's prefix and namespace, so two entries remain.
		assertEquals("s1", nm.getPrefix(Float.TYPE));
		assertEquals("s2", nm.getPrefix(Integer.TYPE));
		assertEquals(
			"http://some.name.space/int2",
			nm.getNamespace(Integer.TYPE));
		assertEquals(
			"http://some.name.space/float",
			nm.getNamespace(Float.TYPE));
		assertEquals(2, nm.size());
	}
	
	public void testSetNamespaceForTwoTypes() throws Exception {
		NamespaceMap nm = new NamespaceMap();
		nm.setNamespace(Integer.TYPE, "http://some.name.space/int");
		nm.setNamespace(Float.TYPE, "http://some.name.space/float");
		// With one call per type, prefixes follow call order starting from s0.
		assertEquals("s0", nm.getPrefix(Integer.TYPE));
		assertEquals(
			"http://some.name.space/int",
			nm.getNamespace(Integer.TYPE));
		assertEquals("s1", nm.getPrefix(Float.TYPE));
		assertEquals(
			"http://some.name.space/float",
			nm.getNamespace(Float.TYPE));
	}
}
