/*
 * Checks that wrapping a ServerFault in another ServerFault throws IllegalArgumentException, and
 * that MalformedMIMEFault.getMessage returns the text passed to its constructor.
 */
package com.hp.soap.config;

import com.hp.soap.handlerAPI.MalformedMIMEFault;
import com.hp.soap.handlerAPI.ServerFault;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

public class HandlerExceptionTest extends SoapTestCase {

    public HandlerExceptionTest(String name) {
        super(name);
    }

    public void testBadWrapHandlerExceptionInsideAnotherHandlerException() {
        try {
            new ServerFault(new ServerFault());
        } catch (IllegalArgumentException e) {
            return;
        }
        ExtendedTestCase.assertMissingException();
    }

    public void testMalformedMIMEGetMessage(){
        String message = "a message";
        MalformedMIMEFault mut = new MalformedMIMEFault(message);
        ExtendedTestCase.assertEquals(message, mut.getMessage());
    }
}
