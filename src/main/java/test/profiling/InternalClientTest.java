package test.profiling;

import junit.framework.Assert;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

/**
 * <code>InternalClientTest</code> is a class that tests 
 * test.profiling.InternalClient.
 */
public class InternalClientTest extends SoapTestCase {

  /**
   * Construct an InternalClientTest test case
   *
   * @param name the name of the test
   */
  public InternalClientTest(String name) {
    super(name);
  }

  /**
   * Tests the parsePositiveInt method with a good integer
   */
  public void assertParsePositiveInt(int expectedValue, String arg)
    throws Exception {
    int resultValue = InternalClient.parsePositiveInt(arg);
    Assert.assertEquals(expectedValue, resultValue);
  }

  /**
   * Tests the parsePositiveInt method with a bad integer
   */
  void assertParsePositiveIntFails(String arg) {
    try {
      InternalClient.parsePositiveInt(arg);
      // Reached only when no exception was thrown.
      ExtendedTestCase.assertMissingException(arg);
    }
    catch (Exception e) {
      // The check only needs a message of at least 10 characters, which both messages of
      // parsePositiveInt meet.
      Assert.assertTrue("error message of length less than 10",
             e.getMessage().length() >= 10);
    }
  }

  /**
   * Tests the parsePositiveInt method with several bad integers.
   *
   */
  public void testBadParsePositiveInt() throws Exception {
    assertParsePositiveIntFails("a");
    assertParsePositiveIntFails("0");
    assertParsePositiveIntFails("-10");
    assertParsePositiveIntFails("2.34243");
  }

  public void testMakeStringArray() {
    // Tests the RemoteClient version of makeStringArray, not the one in InternalClient.
    String[] result = RemoteClient.makeStringArray(3, 10);
    Assert.assertEquals(3L, result.length);
    for(int i = 0; i < result.length; i++) {
      Assert.assertEquals(10L, result[i].length());
    }
  }

  /**
   * Tests the parsePositiveInt method with several good integers.
   *
   */
  public void testParsePositiveInt() throws Exception {
    assertParsePositiveInt(1, "1");
    assertParsePositiveInt(2, "2");
    assertParsePositiveInt(10, "10");
  }
}
