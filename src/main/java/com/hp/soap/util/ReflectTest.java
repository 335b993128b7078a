/*
 * Exercises Reflect.invoke on a String: toUpperCase returns HELLO whether the parameter types and
 * arguments are empty arrays or null, and an unknown method name must raise a ReflectException
 * whose message names NoSuchMethodException.
 */
package com.hp.soap.util;

import test.tool.SoapTestCase;

public class ReflectTest extends SoapTestCase {

    public ReflectTest(String name) {
        super(name);
    }

    public void testBadInvokeWithUnknownMethod() throws Exception {
        String string = "hello";
        try {
            Reflect.invoke(string, "zztoUpperCase", null, null);
            assertMissingException();
        } catch (ReflectException e) {
            assertString1InString2("NoSuchMethodException", e.getMessage());
        }
    }

    public void testInvoke() throws Exception {
        String string = "hello";
        String result = (String) Reflect.invoke(string, "toUpperCase", new Class[0], new Object[0]);

        assertEquals("HELLO", result);
    }

    public void testInvokeWithNullAsArg() throws Exception {
        String string = "hello";
        // Null arrays here stand for a method with no parameters.
        String result = (String) Reflect.invoke(string, "toUpperCase", null, null);

        assertEquals("HELLO", result);
    }

}
