/*
 * Functional test that looks up a bean through EJBLookup using the default JNDI InitialContext,
 * calls its demoSelect method by reflection with no arguments, and expects the string "hello
 * world".
 */
package com.hp.soap.ejb;

import com.hp.soap.util.Reflect;

import javax.naming.InitialContext;

import test.tool.SoapTestCase;

/**
 * Functional test calling a bean through EJBLookup
 * 
 */
public class RPCFunctionalTest extends SoapTestCase {

    /**
     * Constructor
     */
    public RPCFunctionalTest(String name) {
        super(name);
    }

    /**
     * Test 'demoSelect'
     */
    public void testInvokeDemoSelect() throws Exception {
        // getBluestoneInitialContext throws EJBLookupException when no InitialContext can be
        // created, so this test needs a working naming environment.
        InitialContext context = EJBLookup.getBluestoneInitialContext();
        EJBLookup ejbLookup = new EJBLookup(context);
        Object remote = ejbLookup.getInstance("DemoBean");

        String actual = (String) Reflect.invoke(remote,
                                         "demoSelect",
                                         null,
                                         null);
        
        assertEquals("hello world", actual);
    }

}
