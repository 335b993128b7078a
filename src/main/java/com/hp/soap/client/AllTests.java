/*
 * Builds the JUnit suite that runs the client test classes in a fixed order. Five classes are each
 * loaded by name and added as a whole suite. SoapClientTest is different: its suite is placed
 * between two single tests, suiteSetUp and suiteTearDown, which are built directly from that
 * class. A TestSuite runs its tests in the order they were added.
 */
package com.hp.soap.client;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class AllTests extends TestCase {

public AllTests(String name) {
    super(name);
}
/**
 * Static caches hold each loaded Class, so repeated calls to suite() skip Class.forName for any
 * class already found.
 */
static Class cachedTestClass0;
static Class cachedTestClass1;
static Class cachedTestClass2;
static Class cachedTestClass3;
static Class cachedTestClass4;
static Class cachedTestClass5;

public static Test suite() throws Exception {
	{
		TestSuite suite = new TestSuite();
		if ((cachedTestClass0 == null)) {
			try {
				cachedTestClass0 = Class.forName("com.hp.soap.client.SoapClientUnitTest");
			}
			catch (ClassNotFoundException ex) {
				// A missing test class becomes a NoClassDefFoundError, which is an Error, so it
				// escapes suite() unchecked.
				throw new NoClassDefFoundError(ex.getMessage());
			}
		}
		Test aSuite = new TestSuite(cachedTestClass0);
		suite.addTest(aSuite);

		if ((cachedTestClass1 == null)) {
			try {
				cachedTestClass1 = Class.forName("com.hp.soap.client.ClientMessageTest");
			}
			catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
		}
		aSuite = new TestSuite(cachedTestClass1);
		suite.addTest(aSuite);

		if ((cachedTestClass2 == null)) {
			try {
				cachedTestClass2 = Class.forName("com.hp.soap.client.SoapClientHTTP1_0Test");
			}
			catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
		}
		aSuite = new TestSuite(cachedTestClass2);
		suite.addTest(aSuite);

		if ((cachedTestClass3 == null)) {
			try {
				cachedTestClass3 = Class.forName("com.hp.soap.client.SoapBodyTest");
			}
			catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
		}
		aSuite = new TestSuite(cachedTestClass3);
		suite.addTest(aSuite);

		if ((cachedTestClass4 == null)) {
			try {
				cachedTestClass4 = Class.forName("com.hp.soap.client.SoapMethodTest");
			}
			catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
		}
		aSuite = new TestSuite(cachedTestClass4);
		suite.addTest(aSuite);

		// suiteSetUp is added ahead of the full SoapClientTest suite, and suiteTearDown after it,
		// so the setup runs before every SoapClientTest test and the teardown runs after all of
		// them.
		aSuite = new SoapClientTest("suiteSetUp");
		suite.addTest(aSuite);

		if ((cachedTestClass5 == null)) {
			try {
				cachedTestClass5 = Class.forName("com.hp.soap.client.SoapClientTest");
			}
			catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
		}
		aSuite = new TestSuite(cachedTestClass5);
		suite.addTest(aSuite);

		aSuite = new SoapClientTest("suiteTearDown");
		suite.addTest(aSuite);

		return suite;
	}
}
}
