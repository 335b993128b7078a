/*
 * Gathers this package's JUnit 3 test classes into one suite, so a runner that calls the static
 * suite() gets all of them in the listed order.
 */
package com.hp.soap.util;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Tests for soap/util
 *
 */
public class AllTests extends TestCase
{
    /**
     * Constructor for AllTests.
     * 
     * @param arg0
     */
    public AllTests(String arg0) {
        super(arg0);
    }

    /**
     * Each class is wrapped in its own TestSuite, which finds that class's public test-prefixed
     * methods by reflection.
     */
    public static Test suite() throws Exception {
        TestSuite suite = new TestSuite();
        suite.addTest(new TestSuite(Base64Test.class));
        suite.addTest(new TestSuite(HTTPRequestTest.class));
        suite.addTest(new TestSuite(HTTPMessageTest.class));
        suite.addTest(new TestSuite(HTTPResponseTest.class));
        suite.addTest(new TestSuite(FileIOTest.class));
        suite.addTest(new TestSuite(FileLoaderTest.class));
        suite.addTest(new TestSuite(ReflectTest.class));
        suite.addTest(new TestSuite(StringUtilTest.class));
        return suite;
    }
}
