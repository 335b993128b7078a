/*
 * Gathers the log package's three test classes into one JUnit suite, loading each by name. A name
 * that does not resolve makes suite() throw ClassNotFoundException.
 */
package com.hp.soap.log;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class PackageTests extends TestCase {

    public PackageTests(String name) {
      super(name);
    }

    public static Test suite() throws Exception {
      TestSuite suite= new TestSuite();
      suite.addTest(
      new TestSuite(Class.forName("com.hp.soap.log.LoggerTest")));
      suite.addTest(
      new TestSuite(Class.forName("com.hp.soap.log.FileLoggerTest")));
      suite.addTest(
      new TestSuite(Class.forName("com.hp.soap.log.SoapLogTest")));
      return suite;
    }
}
