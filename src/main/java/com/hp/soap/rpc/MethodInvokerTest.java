/*
 * Checks that wrapMethodResult binds the prefix m to the given method namespace, using an
 * arbitrary method name, namespace and string result.
 */
package com.hp.soap.rpc;

import test.tool.SoapTestCase;

public class MethodInvokerTest extends SoapTestCase {
	public MethodInvokerTest(String s) {
		super(s);
	}
	public void testWrapMethodResult() throws Exception {
		String methodName = "arbitraryMethod";
		String methodNamespace = "arbitraryNamespace";
		Class returnType = String.class;
		Object result = "arbitraryResult";
		String wrappedResult =
			MethodInvoker.wrapMethodResult(
				methodName,
				methodNamespace,
				returnType,
				result);
		assertString1InString2(
			"xmlns:m" + "=\"" + methodNamespace + "\"",
			wrappedResult);
	}
}
