package com.hp.soap.ejb;

import com.hp.soap.util.NestedException;

/**
 * Used by EJBLookup when an exception occurs
 * this is really a nested exception
 */
public class EJBLookupException extends NestedException {

    /**
     * Constructor for EJBLookupException.
     */
    public EJBLookupException() {
        // Wraps naming failures so callers deal with a single checked type.
        super();
    }

    /**
     * Constructor for EJBLookupException.
     * @param message
     */
    public EJBLookupException(String message) {
        super(message);
    }

    /**
     * Constructor for EJBLookupException.
     * @param cause
     */
    public EJBLookupException(Throwable cause) {
        // Lets EJBLookup carry the underlying NamingException as the cause.
        super(cause);
    }

}
