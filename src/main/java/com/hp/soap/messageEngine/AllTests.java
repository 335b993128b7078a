/*
 * Builds one JUnit suite from three test classes of this package, loaded by name in a fixed order:
 * message engine, exception response, then payload. Each loaded Class is cached in a static field,
 * so later calls to suite() skip the Class.forName lookup.
 */
package com.hp.soap.messageEngine;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Collects the test classes of this package into one suite.
 */
public class AllTests extends TestCase
{
    /**
     * Each of these stays null until the first suite() call loads and stores its class.
     */
    static Class engineTestClass;
    static Class exceptionResponseTestClass;
    static Class payloadTestClass;

    public AllTests(String name)
    {
        super(name);
    }

    public static Test suite() throws Exception {
        TestSuite suite = new TestSuite();
        Class decl;

        decl = engineTestClass;
        if (decl == null)
        {
            try {
                decl = Class.forName("com.hp.soap.messageEngine.XMLMessageEngineTest");
            }
            catch (ClassNotFoundException e) {
                // Only the message is carried over; the original exception is not attached as the
                // cause.
                throw new NoClassDefFoundError(e.getMessage());
            }
            engineTestClass = decl;
        }

        // TestSuite(Class) gathers every public test method of the class into a nested suite.
        suite.addTest(new TestSuite(decl));

        decl = exceptionResponseTestClass;
        if (decl == null)
        {
            try {
                decl = Class.forName("com.hp.soap.messageEngine.ExceptionXMLResponseTest");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            exceptionResponseTestClass = decl;
        }

        suite.addTest(new TestSuite(decl));

        decl = payloadTestClass;
        if (decl == null) {
            try {
                decl = Class.forName("com.hp.soap.messageEngine.SimplePayloadTest");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            payloadTestClass = decl;
        }

        suite.addTest(new TestSuite(decl));

        return suite;
    }
}
