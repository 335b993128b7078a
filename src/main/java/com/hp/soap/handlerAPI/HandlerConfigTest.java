/*
 * JUnit tests for HandlerConfig: one builds it from two properties and checks lookups and the name
 * enumeration, the other passes null and checks that it acts as an empty table.
 */
package com.hp.soap.handlerAPI;

import java.util.Enumeration;
import java.util.Properties;

import junit.framework.Assert;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

/**
 * Class HandlerConfigTest tests HandlerConfig
 */
public class HandlerConfigTest extends SoapTestCase {

    public HandlerConfigTest(String name) {
        super(name);
    }

public void testHandlerConfig() throws Exception {
	// setup
	Properties initParams = new Properties();
    initParams.setProperty("key1", "value1");
    initParams.setProperty("key2", "value2");

	// test
	HandlerConfig config = new HandlerConfig(initParams);

	// verify
	ExtendedTestCase.assertEquals("value1", config.getInitParameter("key1"));
	ExtendedTestCase.assertEquals("value2", config.getInitParameter("key2"));
	// A name not in the table yields null rather than an exception.
	ExtendedTestCase.assertEquals(null, config.getInitParameter("nonexisting"));
	Enumeration paramNames = config.getInitParameterNames(); 
	Assert.assertNotNull(paramNames);
	// Exactly two names were set, so two elements then an exhausted enumeration are expected;
	// their order is not checked.
	Assert.assertNotNull(paramNames.nextElement());
	Assert.assertNotNull(paramNames.nextElement());
	Assert.assertTrue(!paramNames.hasMoreElements());
	}
public void testHandlerConfigWithNullInitParams() throws Exception {
	// test
	HandlerConfig config = new HandlerConfig(null);

	// verify
	ExtendedTestCase.assertEquals(null, config.getInitParameter("key1"));
	Enumeration paramNames = config.getInitParameterNames(); 
	Assert.assertNotNull(paramNames);
	// The null-built config enumerates no names at all.
	Assert.assertTrue(!paramNames.hasMoreElements());
	}
}
