/*
 * Builds one JUnit suite from the Disco, WSDL writer and type table test classes, loading each
 * class by name and adding all of its test methods. A class that cannot be found ends the build
 * with NoClassDefFoundError instead of a checked exception.
 */
package com.hp.soap.description;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * This class collects all of the tests related to creating Service Descriptions.
 * (WSDL, and DISCO)
 * 
 */
public class AllTests extends TestCase {

    /**
     * Constructor for AllTests.
     * 
     * @param name
     */
    public AllTests(String name) {
        super(name);
    }

    public static Test suite() throws Exception {
        TestSuite suite = new TestSuite();

        try{
            suite.addTest(new TestSuite(Class.forName("com.hp.soap.description.DiscoTest")));
        } catch (ClassNotFoundException _ex) {
            // Rethrowing as an Error keeps ClassNotFoundException out of the callers' signatures
            // while still failing the suite build at once.
            throw new NoClassDefFoundError(_ex.getMessage());
        }
        try{
            suite.addTest(new TestSuite(Class.forName("com.hp.soap.description.WSDLWriterTest")));
        } catch (ClassNotFoundException _ex) {
            throw new NoClassDefFoundError(_ex.getMessage());
        }
        try{
            suite.addTest(new TestSuite(Class.forName("com.hp.soap.description.TypeTableTest")));
        } catch (ClassNotFoundException _ex) {
            throw new NoClassDefFoundError(_ex.getMessage());
        }
        return suite;
    }

}
