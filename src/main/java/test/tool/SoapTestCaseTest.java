/*
 * JUnit tests for the string helpers inherited through SoapTestCase and ExtendedTestCase. They
 * cover whitespace-insensitive equality, substring presence and absence, single occurrence,
 * first-only replacement, replace-all and the temp directory path. Each test uses fixed literal
 * strings and asserts the exact expected result.
 */
package test.tool;

import junit.framework.Assert;

/**
 * <code>SoapTestCaseTest</code> implements the test cases for
 * test.tool.SoapTestCase
 */
public class SoapTestCaseTest extends SoapTestCase {

  public SoapTestCaseTest(String name) {
    super(name);
  }

  // *********************************************
  // ***** NEW TEST CASES SHOULD BE ADDED HERE
  // *********************************************
  public void testAssertEqualsWithoutWhitespace() {
    // Spaces must be ignored, so "a b c d" matches "abcd".
    ExtendedTestCase.assertEqualsWithoutWhitespace("a b c d", "abcd");
  }

  public void testAssertString1InString2 () {
    String string1 = "hello";
    String string2 = "abc hello world";
    ExtendedTestCase.assertString1InString2(string1, string2);
    ExtendedTestCase.assertString1InString2("message", string1, string2);
  }
  
  public void testAssertString1NotInString2 () {
    String string1 = "hello";
    String string2 = "abc hello world";
    // The arguments are swapped, so the longer string is checked to be absent from "hello", which
    // holds because it cannot fit inside it.
    assertString1NotInString2(string2, string1);
  }
  
  public void testGetTempDirectory() {
    String slash = System.getProperty("file.separator");
    // Expects a path ending with separator, "temp", separator, "soap-test-classes", for example
    // "/temp/soap-test-classes" where the separator is "/".
    assertStringEndsWith(new StringBuffer(String.valueOf(slash)).append("temp").append(slash).append("soap-test-classes").toString(), getTempDirectory());
  }

  public void testReplace() {
    String original = "These are the times that try men's souls.";
    // Replacement of a word in the middle of the string.
    String modified = replaceFirst(original, "times", "servers");
    ExtendedTestCase.assertEquals("These are the servers that try men's souls.", modified);
  }

  public void testReplace2() {
    String original = "These are the times that try men's souls.";
    // Replacement of the first word.
    String modified = replaceFirst(original, "These", "Many");
    ExtendedTestCase.assertEquals("Many are the times that try men's souls.", modified);
  }
  
  public void testReplace3() {
    String original = "These are the times that try men's souls.";
    // Replacement at the end of the string, including the trailing period.
    String modified = replaceFirst(original, "souls.", "shoes.");
    ExtendedTestCase.assertEquals("These are the times that try men's shoes.", modified);
  }
  
  public void testReplace4() {
    String original = "These are the times that try men's souls.";
    // With no match, the input comes back unchanged.
    String modified = replaceFirst(original, "wibble", "foobar");
    ExtendedTestCase.assertEquals(original, modified);
  }
    
  public void testReplaceAll () {
    String string = "hello world";
    // Every "o" is replaced, not only the first as with replaceFirst.
    ExtendedTestCase.assertEquals("helle werld", replaceAll(string, "o", "e"));
  }
  
  public void testString1InString2 () {
    String string1 = "hello";
    String string2 = "abc hello world";
    Assert.assertTrue(ExtendedTestCase.string1InString2(string1, string2));
  }
  
  public void testString1InString2Once () {
    String string1 = "hello";
    String string2 = "abc hello world";
    String string3 = "abc hello world hello ";
    String string4 = "abc world";
    String string5 = "abc hello world hello hello";
    Assert.assertTrue(string1InString2Once(string1, string2));
    // Two occurrences fail the "once" check, as do zero (string4) and three (string5).
    Assert.assertTrue(!string1InString2Once(string1, string3));
    Assert.assertTrue(!string1InString2Once(string1, string4));
    Assert.assertTrue(!string1InString2Once(string1, string5));
    assertString1InString2Once(string1, string2);
  }
}
