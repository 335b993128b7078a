package com.hp.soap.ejb;

/**
 * The home of an enterprise bean, as bound in JNDI: EJBLookup calls its
 * create() to get the bean that the SOAP calls run on.
 */
public interface Home {

    /**
     * Returns the bean the SOAP calls run on; any failure is thrown.
     */
    public Object create() throws Exception;

}
