/*
 * Builds the JUnit suite for this package by loading HandlerConfigTest and SoapRequestHandlerTest
 * by name, caching each Class in a static field, and adding a TestSuite made from each.
 */
package com.hp.soap.handlerAPI;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Runs all the tests in the com.hp.soap.handlerAPI package.
 */
public class PackageTests extends TestCase {


    static Class handlerConfigTestClass;
    static Class soapRequestHandlerTestClass;

    public PackageTests(String name) {
        super(name);
    }

    public static Test suite() throws Exception {
        TestSuite suite = new TestSuite();

	    Class handlerConfigClass = handlerConfigTestClass;
	    // The class is looked up only while the cache is empty; later calls to suite() reuse the
	    // stored Class.
	    if (handlerConfigClass == null) {
	    	try {
	    		handlerConfigClass = Class.forName("com.hp.soap.handlerAPI.HandlerConfigTest");
	    	} catch (ClassNotFoundException exception) {
				// A missing test class is rethrown as NoClassDefFoundError, an Error, so suite()
				// fails instead of silently skipping it.
				throw new NoClassDefFoundError(exception.getMessage());
			}
	    	handlerConfigTestClass = handlerConfigClass;
	    }	    
	    suite.addTest(new TestSuite(handlerConfigClass));
	
	    Class soapRequestHandlerClass = soapRequestHandlerTestClass;
	    if (soapRequestHandlerClass == null) {
	    	try {
	    		soapRequestHandlerClass = Class.forName("com.hp.soap.handlerAPI.SoapRequestHandlerTest");
	    	} catch (ClassNotFoundException exception) {
				throw new NoClassDefFoundError(exception.getMessage());
			}
	    	soapRequestHandlerTestClass = soapRequestHandlerClass;
	    }	    
	    suite.addTest(new TestSuite(soapRequestHandlerClass));
	
        return suite;
    }
}
