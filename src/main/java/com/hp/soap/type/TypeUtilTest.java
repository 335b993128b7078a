/*
 * Tests TypeUtil.getPublicDeclaredMethods against the example class examples.math.MathService,
 * which is loaded by name.
 */
package com.hp.soap.type;

import java.util.Vector;

import junit.framework.Assert;

import test.tool.SoapTestCase;

public class TypeUtilTest extends SoapTestCase {

	public TypeUtilTest(String name) {
		super(name);
	}

	static Class mathServiceClass;
	
	public void testGetPublicDeclaredMethods() {
		// The class is loaded once and cached in the static field, and a ClassNotFoundException is
		// rethrown as NoClassDefFoundError.
		Class mathServiceClass2 = mathServiceClass;
		if (mathServiceClass2==null)
        {
           try
            {
					mathServiceClass2 = Class.forName("examples.math.MathService");
				
                    mathServiceClass = mathServiceClass2;
				}
			catch (ClassNotFoundException ex)
				{
					throw new NoClassDefFoundError(ex.getMessage());
				}
        }
		Vector methods = TypeUtil.getPublicDeclaredMethods(mathServiceClass2);
		// The expected count of 2 ties this test to that example class's declared methods.
		Assert.assertEquals(2, methods.size());
	}

}
