/*
 * Gathers the router, internal socket, internal router and message endpoint test classes of this
 * package into one JUnit suite, so a runner can execute them all from the static suite method.
 */
package com.hp.soap.servlet;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

//-------------------------------------------------------------------------
public class AllTests extends TestCase {
	//-------------------------------------------------------------------------
	public AllTests(String name) {
		super(name);
	}
	
	//-------------------------------------------------------------------------
	public static Test suite() throws Exception {
		TestSuite suite = new TestSuite();
		
		suite.addTest(
			new TestSuite(
				RouterTest.class));		
				
		suite.addTest(
			new TestSuite(
				InternalSocketTest.class));
				
		suite.addTest(
			new TestSuite(
				InternalRouterTest.class));
				
		suite.addTest(
			new TestSuite(
				MessageEndpointTest.class));
				
		// The returned suite holds four nested suites, each built from every test method of its
		// class.
		return suite;
	}
}
