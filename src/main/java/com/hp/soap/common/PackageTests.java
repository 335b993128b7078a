/*
 * Builds the JUnit suite for this package by loading ElementWrapperTest by name.
 */
package com.hp.soap.common;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Encapsulate tests in this package.
 */

public class PackageTests extends TestCase {

    static Class cachedTestClass;

    /**
     * Construct test case.
     */
    public PackageTests(String testName) {
        super(testName);
    }

    public static Test suite() throws Exception {
        Class testClass = null;
        TestSuite suite = new junit.framework.TestSuite();

        // The Class is looked up only once and cached in a static field. A missing class is
        // rethrown as NoClassDefFoundError.
        if (cachedTestClass != null) {
            testClass = cachedTestClass;
        }
        else {
            try {
                testClass = Class.forName("com.hp.soap.common.ElementWrapperTest");
            } catch (ClassNotFoundException cnfx) {
                throw new NoClassDefFoundError(cnfx.getMessage());
            }
            cachedTestClass = testClass;
        }
        suite.addTest(new TestSuite(testClass));
        return suite;
    }
}
