/*
 * Gathers the SoapTestCaseTest and Text2StringTest cases into one JUnit suite so they run
 * together.
 */
package test.tool;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class PackageTests extends TestCase {

  public PackageTests(String name) {
    super(name);
  }

  public static Test suite() throws Exception  {
    TestSuite suite = new TestSuite();

    suite.addTest(new TestSuite(SoapTestCaseTest.class));
    suite.addTest(new TestSuite(Text2StringTest.class));

    return suite;
  }
}
