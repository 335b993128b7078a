/*
 * Builds one JUnit suite for the package from EJBLookupTest and EJBDocumentHandlerTest;
 * RPCFunctionalTest is not added to it.
 */
package com.hp.soap.ejb;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Test suite for package com.hp.soap.ejb
 * 
 */
public class PackageTests extends TestCase {

    /**
     * Constructor
     */
    public PackageTests(String name) {
        super(name);
    }

    /**
     * Suite
     * @throws Exception
     */
    public static Test suite() throws Exception {
        TestSuite suite_ = new TestSuite();
        
        // Each class is wrapped in its own TestSuite, which collects that class's public test
        // methods by reflection.
        suite_.addTest(new TestSuite(EJBLookupTest.class));

        suite_.addTest(new TestSuite(EJBDocumentHandlerTest.class));
        
        return suite_;
    }

}
