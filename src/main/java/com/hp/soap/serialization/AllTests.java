/*
 * Gathers the serialization package's JUnit test classes into one suite that a runner executes
 * through the static suite method. Each class is wrapped in its own TestSuite, so all of its test
 * methods are collected by reflection.
 */
package com.hp.soap.serialization;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
	* All tests for com.hp.soap.serialization.*
	*/
public class AllTests extends TestCase {
	public AllTests(String name) {
		super(name);
	}

	/**
	 * Runners locate this method by name, so its signature must stay public static returning Test;
	 * the classes run in the order they are added here.
	 */
	public static Test suite() throws Exception {
		TestSuite suite = new TestSuite();
		// A test class left out of this list is not run by this suite, so new serialization tests
		// must be registered here.
		suite.addTest(new TestSuite(com.hp.soap.serialization.SerializerTest.class));
	  suite.addTest(new TestSuite(com.hp.soap.serialization.ByteArrayTypeTest.class));
	  suite.addTest(new TestSuite(com.hp.soap.serialization.ArrayTypeTest.class));
		suite.addTest(new TestSuite(com.hp.soap.serialization.StructTypeTest.class));
		suite.addTest(new TestSuite(com.hp.soap.serialization.booleanTypeTest.class));
		suite.addTest(new TestSuite(com.hp.soap.serialization.byteTypeTest.class));
		suite.addTest(new TestSuite(com.hp.soap.serialization.decimalTypeTest.class));
		suite.addTest(new TestSuite(com.hp.soap.serialization.doubleTypeTest.class));
		suite.addTest(new TestSuite(com.hp.soap.serialization.floatTypeTest.class));
		suite.addTest(new TestSuite(com.hp.soap.serialization.intTypeTest.class));
		suite.addTest(new TestSuite(com.hp.soap.serialization.longTypeTest.class));
		suite.addTest(new TestSuite(com.hp.soap.serialization.shortTypeTest.class));
		suite.addTest(new TestSuite(com.hp.soap.serialization.StringTypeTest.class));
		suite.addTest(new TestSuite(com.hp.soap.serialization.timeInstantTypeTest.class));
		suite.addTest(new TestSuite(com.hp.soap.serialization.NamespaceMapTest.class));
		return suite;
	}
}
