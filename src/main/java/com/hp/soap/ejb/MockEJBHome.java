package com.hp.soap.ejb;

/**
 * MockHome which implements Home
 * this class is used if for testing
 * EJBLookup
 */
public class MockEJBHome implements Home {

    private Object mEJBRemote;

    public MockEJBHome (Object ejbRemote) {
        // The same object is returned from every create() call; no new instance is made.
        mEJBRemote = ejbRemote;
    }

    /**
     * Return the remote object
     */
    public Object create () {
        return mEJBRemote;
    }

}
