/*
 * Gives JUnit runners a static suite() that collects every test method of ClientTest into one
 * TestSuite.
 */
package com.hp.soap.client.util;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class AllTests extends TestCase {

    public AllTests(String name) {
        super(name);
    }

    public static Test suite() throws Exception {
        TestSuite suite = new TestSuite();
        suite.addTest(new TestSuite(ClientTest.class));
        return suite;
    }

}
