package com.hp.soap.ejb;

import javax.naming.NamingException;

import test.tool.FakeInitialContext;

/**
 * MockInitialContext used for testing
 * EJBLookup in EJBLookup.java
 */
public class MockInitialContext extends FakeInitialContext {

    /**
     * Every name resolves to this home; a name never triggers a NamingException.
     */
    private Home mHome;

    /**
     * Return a mock object for the given name
     */
    public Object lookup (String name) throws NamingException {
        // Ignores name, so any lookup succeeds.
        return mHome;
    }

    public MockInitialContext(Home home) throws NamingException {
        // FakeInitialContext is expected to avoid contacting a real naming service.
        super();
        mHome = home;
    }

}
