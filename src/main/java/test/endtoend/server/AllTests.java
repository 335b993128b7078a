/*
 * Builds one JUnit suite from four end-to-end server test classes. Each class is loaded by name
 * and wrapped in its own TestSuite, which gathers that class's test methods. Loaded Class objects
 * are kept in static fields, so later suite() calls skip the lookup.
 */
package test.endtoend.server;

import junit.framework.Test;
import junit.framework.TestSuite;

import test.tool.SoapTestCase;

public class AllTests extends SoapTestCase {
	/**
	 * Class caches, null until suite() first loads each class.
	 */
	static Class hrefTestClass;
	static Class apacheClientTestClass;
	static Class soappyClientTestClass;
	static Class envelopeTestClass;

	public AllTests(String s) {
		super(s);
	}

	public static Test suite() throws Exception {
		TestSuite suite = new TestSuite();

		Class c0 = hrefTestClass;
		if (c0 == null) {
			try {
				c0 = Class.forName("test.endtoend.server.HrefTest"); //$NON-NLS-1$
			} catch (ClassNotFoundException e) {
				// A test class that cannot be found becomes an Error, so building the suite fails
				// rather than silently dropping that class.
				throw new NoClassDefFoundError(e.getMessage());
			}
			hrefTestClass = c0;
		}
		suite.addTest(new TestSuite(c0));

		Class c1 = apacheClientTestClass;
		if (c1 == null) {
			try {
				c1 = Class.forName("test.endtoend.server.ApacheClientTest"); //$NON-NLS-1$
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			apacheClientTestClass = c1;
		}
		suite.addTest(new TestSuite(c1));

		Class c2 = soappyClientTestClass;
		if (c2 == null) {
			try {
				c2 = Class.forName("test.endtoend.server.SoappyClientTest"); //$NON-NLS-1$
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			soappyClientTestClass = c2;
		}
		suite.addTest(new TestSuite(c2));

		Class c3 = envelopeTestClass;
		if (c3 == null) {
			try {
				c3 = Class.forName("test.endtoend.server.EnvelopeTest"); //$NON-NLS-1$
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			envelopeTestClass = c3;
		}
		suite.addTest(new TestSuite(c3));

		return suite;
	}
}
