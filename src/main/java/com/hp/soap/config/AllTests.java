/*
 * Builds one JUnit suite from four test classes in a fixed order: SoapConfigTest,
 * HandlerExceptionTest, HandlerMapTest, then CallerTest. Each class is looked up by name and kept
 * in a static field, so later calls to suite() reuse the Class object instead of loading it again.
 */
package com.hp.soap.config;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class AllTests extends TestCase {

	public AllTests(String name) {
		super(name);
	}
	/**
	 * These fields are null until the first suite() call fills them, and they are shared by every
	 * caller of suite().
	 */
	static Class cachedSoapConfigTest;
	static Class cachedHandlerExceptionTest;
	static Class cachedHandlerMapTest;
	static Class cachedCallerTest;

	public static Test suite() throws Exception {
		TestSuite suite = new TestSuite();
		Class testClass = cachedSoapConfigTest;
		if (testClass == null)
			try {
				testClass = Class.forName("com.hp.soap.config.SoapConfigTest");
			} catch (java.lang.ClassNotFoundException e) {
				// A missing test class ends suite() with an error instead of leaving that class
				// out of the run.
				throw new java.lang.NoClassDefFoundError(e.getMessage());
			}
			cachedSoapConfigTest = testClass;
		suite.addTest(new TestSuite(testClass));
		testClass = cachedHandlerExceptionTest;
		if (testClass == null)
			try {
				testClass = Class.forName("com.hp.soap.config.HandlerExceptionTest");
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.lang.NoClassDefFoundError(e.getMessage());
			}
			cachedHandlerExceptionTest = testClass;
		suite.addTest(new TestSuite(testClass));
		testClass = cachedHandlerMapTest;
		if (testClass == null)
			try {
				testClass = Class.forName("com.hp.soap.config.HandlerMapTest");
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.lang.NoClassDefFoundError(e.getMessage());
			}
			cachedHandlerMapTest = testClass;
		suite.addTest(new TestSuite(testClass));
		testClass = cachedCallerTest;
		if (testClass == null)
			try {
				testClass = Class.forName("com.hp.soap.config.CallerTest");
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.lang.NoClassDefFoundError(e.getMessage());
			}
			cachedCallerTest = testClass;
		suite.addTest(new TestSuite(testClass));
		return suite;
	}
}
