/*
 * Checks that WebServiceWriter.generateXML lists a class and its methods as nested webService,
 * class and method XML elements, and that a method with unserializable parameters is left out. A
 * warning for the omitted method is recorded, and getErrorMessage reads it back after generation.
 */
package com.hp.soap.rpc;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

public class WebServiceWriterTest extends SoapTestCase {
	public WebServiceWriterTest(String name) {
		super(name);
	}

	public void testGenerateXML() {
		String expectedXML = "<webService>\n<class>\n<name>examples.math.MathService</name>\n<method><name>add</name></method>\n<method><name>subtract</name></method>\n</class>\n</webService>\n";
		String actualXML = WebServiceWriter.generateXML(examples.math.MathService.class);
		ExtendedTestCase.assertEquals(expectedXML, actualXML);
	}

	public void testUnsupportedMethodDoesNotGenerateOutput() {
		String expectedXML = "<webService>\n<class>\n<name>test.handler.UnsupportedMethods</name>\n<method><name>supportedParams</name></method>\n</class>\n</webService>\n";
		String actualXML = WebServiceWriter.generateXML(test.handler.UnsupportedMethods.class);
		ExtendedTestCase.assertEquals(expectedXML, actualXML);
		// The warning is read from static state after generateXML returns, so it must be checked
		// after the call that produced it; only a substring match is required.
		ExtendedTestCase.assertString1InString2("warning: method unsupportedParams contains unserializable parameters or return type: Method parameter type not supported: java.util.Hashtable", WebServiceWriter.getErrorMessage());
	}
}
