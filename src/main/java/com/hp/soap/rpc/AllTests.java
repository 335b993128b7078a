/*
 * Gathers the RPC package's JUnit test classes into one suite: suite() wraps each listed test
 * class in its own TestSuite, and a test class left off this list is not run by this suite.
 */
package com.hp.soap.rpc;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * RPC package test suite.
 *
 */

public class AllTests extends TestCase {

	public AllTests(String name) {
		super(name);
	}


	public static Test suite() throws Exception {
		TestSuite suite = new TestSuite();

		suite.addTest(new TestSuite(RPCHandlerTest.class));
		suite.addTest(new TestSuite(WebServiceMapTest.class));
		suite.addTest(new TestSuite(WebServiceRegistrationTest.class));
		suite.addTest(new TestSuite(MethodDataTest.class));
		suite.addTest(new TestSuite(MethodInvokerTest.class));
		suite.addTest(new TestSuite(WebServiceWriterTest.class));

		return suite;
	}


}
