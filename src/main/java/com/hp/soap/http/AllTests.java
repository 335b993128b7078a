/*
 * Assembles the JUnit suite for the http package, loading HTTPMessageTest and HTTPResponseTest by
 * name, caching each Class in a static field, and wrapping each in a TestSuite of its test
 * methods.
 */
package com.hp.soap.http;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Runs the test cases in the com.hp.soap.http package.
 */
public class AllTests extends TestCase {

    static Class httpMessageTestClass;
    static Class httpResponseTestClass;

    public AllTests(String name) {
        super(name);
    }

    public static Test suite() throws Exception {
        TestSuite suite = new TestSuite();

	    Class httpMessageClass = httpMessageTestClass;
	    // Lookup by name happens only on the first call; the cached Class is reused afterwards.
	    if (httpMessageClass == null) {
	    	try {
	    		httpMessageClass = Class.forName("com.hp.soap.http.HTTPMessageTest");
	    	} catch (ClassNotFoundException exception) {
				// ClassNotFoundException is turned into NoClassDefFoundError, keeping the message,
				// so a missing class aborts the suite.
				throw new NoClassDefFoundError(exception.getMessage());
			}
	    	httpMessageTestClass = httpMessageClass;
	    }	    
	    suite.addTest(new TestSuite(httpMessageClass));
	
	    Class httpResponseClass = httpResponseTestClass;
	    if (httpResponseClass == null) {
	    	try {
	    		httpResponseClass = Class.forName("com.hp.soap.http.HTTPResponseTest");
	    	} catch (ClassNotFoundException exception) {
				throw new NoClassDefFoundError(exception.getMessage());
			}
	    	httpResponseTestClass = httpResponseClass;
	    }	    
	    suite.addTest(new TestSuite(httpResponseClass));
	
        return suite;
    }
}
