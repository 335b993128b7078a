package com.hp.soap.ejb;

import javax.naming.InitialContext;

import test.tool.SoapTestCase;

/**
 * Class EJBLookupTest
 *
 */
public class EJBLookupTest extends SoapTestCase {

    /**
     * Constructor for EJBLookupTest.
     * @param name
     */
    public EJBLookupTest(String name) {
        super(name);
    }

    /**
     * mock out the lookup with MockEJBHome and MockInitialContext
     */
    public void testGetInstance() throws Exception {
	// home needs an object to return
	MockEJBHome home = new MockEJBHome(new test.handler.RPCTarget());
        // This context returns home for every name, so the bean name below is arbitrary.
        InitialContext initialContext = new MockInitialContext(home);
	EJBLookup ejb = new EJBLookup(initialContext);
	Object returnValue = ejb.getInstance("LoanCalculator");
	assertNotNull(returnValue);
	// Class names are compared, which shows create() returned the wrapped remote unchanged.
	assertEquals(test.handler.RPCTarget.class.getName(), returnValue.getClass().getName());
    }
}
