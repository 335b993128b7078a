package com.hp.soap.ejb;

import com.hp.soap.log.SoapLog;
import com.hp.soap.util.Reflect;
import com.hp.soap.util.ReflectException;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Lookup looks up a java:comp... object in the Bluestone container.
 * If the object returned is actually the HOME interface, get the
 * remote interface, and return the remote interface.
 *
 */

public class EJBLookup {

    InitialContext mContext;	

    public EJBLookup() throws EJBLookupException {
	this(getBluestoneInitialContext());
    }
	

    public EJBLookup(InitialContext context) {
        // A context set through setDefaultTestInitialContext overrides the argument for every
        // later instance until it is unset.
        if (mDefaultTestInitialContext == null) {
            mContext = context;
        } else {
            mContext = mDefaultTestInitialContext;
        }
    }
	
    /**
     * Using the InitialContext method, return a InitialContext.
     */
    static InitialContext getBluestoneInitialContext() throws EJBLookupException {
	try {
	    InitialContext ctx = new InitialContext();
	    // 9 and 2 are log levels passed to SoapLog.writeEntry.
	    SoapLog.writeEntry(SoapLog.LOG_LEVEL_NOTE,
			       "Initial context: " + ctx);
	    return ctx;
	} catch (NamingException ne) {
	    SoapLog.writeEntry(SoapLog.LOG_LEVEL_ERROR,
			       "Unable to get initial context: " + ne);
	    throw new EJBLookupException(ne);
	}
    }
	
    InitialContext getInitialContext() throws EJBLookupException {
	return getBluestoneInitialContext();
    }

    /**
     * Given a JNDI ejb name, locate the component,
     * and return the instance (not home, instance)
     */
    public Object getInstance(String ejbName) throws ReflectException, EJBLookupException {
        NamingException exception = null;
	// mLookupAttempts is at least 1, so the loop always runs and exception is non-null when it
	// ends.
	for (int i=0; i < mLookupAttempts; i++) {
	    try {
		// first get the home object
		Object home = mContext.lookup(ejbName);

		// call create() 
		Object o = Reflect.invoke(home,
					  "create",
					  null,
					  null);
		
		SoapLog.writeEntry(SoapLog.LOG_LEVEL_NOTE,
				   "getInstance(" + ejbName + "): " + o);
		return o;
	    } catch (NamingException ne) {
		// Waits one second between attempts; an interrupt is swallowed and the retry goes on. The
		// pause also follows the last attempt.
		try { Thread.sleep(1000); } catch (InterruptedException ie) {};
		SoapLog.writeEntry(SoapLog.LOG_LEVEL_ERROR,
				   "EJBLookup.getInstance(" + ejbName + ") failed with: " + ne);
		exception = ne;
	    }
	}
	// Only the last NamingException is kept; earlier ones exist only in the log.
	throw new EJBLookupException(exception);
    }

    /**
     * this is sort of a hack to get the InitialContext passed in from the Unit Test cases
     */
     private static InitialContext mDefaultTestInitialContext = null;
     /**
      * This is static state shared by all instances; tests should unset it afterwards.
      */
     public static void setDefaultTestInitialContext(InitialContext initialContext) {
          mDefaultTestInitialContext = initialContext;
     }
     public static void unsetDefaultTestInitialContext() {
          mDefaultTestInitialContext = null;
     }

    /**
     * default to one lookup attempt
     */
    private static int mLookupAttempts = 1;

    public static void setLookupAttempts(int n) {
        // Values below 1 are clamped to 1 so at least one lookup always happens.
        if (n < 1) {
            n = 1;
        }
        mLookupAttempts = n;
    }

}
