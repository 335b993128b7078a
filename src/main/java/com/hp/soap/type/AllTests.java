package com.hp.soap.type;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Create an instance of each test class in the package and accumulate
 * them into a collection.
 */
public class AllTests extends TestCase
{
  public AllTests(String name) {
    super(name);
  }

  /**
   * Each test class is wrapped in its own TestSuite, so every public test method of each class is
   * run; a new test class must be added here by hand.
   */
  public static Test suite() throws Exception {
    TestSuite suite = new TestSuite();

    suite.addTest(new TestSuite(ArrayTypeTest.class));
    suite.addTest(new TestSuite(StructTypeTest.class));
    suite.addTest(new TestSuite(PrimitiveTypeTest.class));
    suite.addTest(new TestSuite(TypeTest.class));
    suite.addTest(new TestSuite(TypeUtilTest.class));
  
    return suite;
  }
}
