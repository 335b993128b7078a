/*
 * Builds a JUnit suite holding the AdminHandlerTest cases, so this package's tests can be run as
 * one suite.
 */
package com.hp.soap.admin;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Aggregates the test cases for the package.
 *
 */
public class PackageTests extends TestCase {

	public PackageTests(String name) {
		super(name);
	}

	public static Test suite() throws Exception {

		TestSuite suite = new TestSuite();
		
		suite.addTest(new TestSuite(AdminHandlerTest.class));

		return suite;
    }

}
