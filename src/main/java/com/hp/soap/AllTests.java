/*
 * Gathers the package's JUnit test classes into one suite that a JUnit runner can execute in a
 * single run.
 */
package com.hp.soap;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class AllTests extends TestCase {
	public AllTests(String name) {
		super(name);
	}

	/**
	 * Each class is wrapped in its own TestSuite, which collects that class's test methods by
	 * reflection. A class that is not listed here is left out of the combined run.
	 */
	public static Test suite() throws Exception {
		TestSuite suite = new TestSuite();
		suite.addTest(new TestSuite(LineInputStreamTest.class));
		suite.addTest(new TestSuite(RequestTest.class));
		suite.addTest(new TestSuite(ResponseTest.class));
		suite.addTest(new TestSuite(MIMEBodyPartTest.class));
		suite.addTest(new TestSuite(MIMEPayloadTest.class));
		suite.addTest(new TestSuite(MIMEHandlerTest.class));
		suite.addTest(new TestSuite(HTTPGetTest.class));
		suite.addTest(new TestSuite(MessageEngineTest.class));
		suite.addTest(new TestSuite(SoapPayloadTest.class));
		suite.addTest(new TestSuite(SoapServerTest.class));
		suite.addTest(new TestSuite(SoapFaultTest.class));
		suite.addTest(new TestSuite(HeaderValueTest.class));
		suite.addTest(new TestSuite(HeadersTest.class));
		suite.addTest(new TestSuite(ClassPathLoaderTest.class));
		suite.addTest(new TestSuite(ServletTest.class));		
		return suite;
	}
}
