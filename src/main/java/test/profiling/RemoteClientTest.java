/*
 * Checks that makeStringArray returns the requested number of strings, each of the requested
 * length.
 */
package test.profiling;

import junit.framework.Assert;

import test.tool.SoapTestCase;

/**
 * Tests for RemoteClient.
 */
public class RemoteClientTest extends SoapTestCase
{

  public RemoteClientTest(String name)
  {
    super(name);
  }

  public void testMakeStringArray()
  {
    // The digits are random, so only the count and the lengths are asserted.
    String[] theArray = RemoteClient.makeStringArray(3, 10);
    Assert.assertEquals(3, theArray.length);
    for (int i=0; i<theArray.length; i++)
    {
      Assert.assertEquals(10, theArray[i].length());
    }
  }
}
