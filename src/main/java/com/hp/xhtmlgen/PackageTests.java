/*
 * Builds the JUnit suite for the package: each test class is loaded by name, cached in a static
 * field and wrapped in its own TestSuite, with WebColorTest added before XHTMLGenTest.
 */
package com.hp.xhtmlgen;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/** JUnit Test Suite */
public class PackageTests extends TestCase {
	
	static Class webColorTestClass;
	static Class xhtmlGenTestClass;
	public PackageTests(String name) { super(name); }
	public static Test suite() throws Exception {
		TestSuite suite = new TestSuite();
		
		// On a later call to suite() the cached class is reused; if the lookup fails, it is
		// rethrown as NoClassDefFoundError with the same message.
		Class testClass = webColorTestClass;
		if (testClass == null) {
			try {
				testClass = Class.forName("com.hp.xhtmlgen.WebColorTest");
				
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			webColorTestClass = testClass;
			
		} suite.addTest(new TestSuite(testClass));
		testClass = xhtmlGenTestClass;
		if (testClass == null) {
			try {
				testClass = Class.forName("com.hp.xhtmlgen.XHTMLGenTest");
				
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
				
			} xhtmlGenTestClass = testClass;
			
		} suite.addTest(new TestSuite(testClass));
		return suite;
		
	} //suite()
	
} //PackageTests
