package com.hp.soap.util;

import java.lang.reflect.Method;

/**
 * Calls methods through java reflection.
 */
public class Reflect {

    /**
     * Calls the public method of the given name and parameter types on target.
     * Null parameter types or arguments stand for none.
     *
     * @throws ReflectException wrapping whatever the lookup or the call threw
     */
    public static Object invoke(Object target, String methodName, Class[] parameterTypes, Object[] arguments)
        throws ReflectException {
        try {
            // getMethod finds public methods only, including inherited ones; parameter types must
            // match exactly.
            Method method = target.getClass().getMethod(methodName, parameterTypes);
            return method.invoke(target, arguments);
        } catch (Exception e) {
            // Every failure, including an exception thrown by the target itself, is wrapped the
            // same way.
            throw new ReflectException(e);
        }
    }

}
