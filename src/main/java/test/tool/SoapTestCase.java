/*
 * A JUnit base class that adds SOAP-oriented assertions. It compares ElementWrapper objects with
 * equals and DOM nodes with SoapDOM.domsAreEqual, and its failure messages print both values. It
 * also provides a replaceAll that delegates to StringUtil. Tests extend it to get these together
 * with ExtendedTestCase's helpers.
 */
package test.tool;

import com.hp.soap.common.ElementWrapper;
import com.hp.soap.util.HTTPConstantsAccessable;
import com.hp.soap.util.SoapConstants;
import com.hp.soap.util.StringUtil;
import com.hp.soap.xml.SoapDOM;
import com.hp.soap.xml.XMLPrint;

import junit.framework.Assert;

import org.w3c.dom.Node;

/**
 * SoapTestCase provides JUnit test assertions tailored for
 * SOAP applications.
 */
public class SoapTestCase extends ExtendedTestCase implements HTTPConstantsAccessable, SoapConstants {
  public SoapTestCase (String name) {
    super(name);
  }

  public void assertElementWrappersAreEqual(ElementWrapper elementOne, ElementWrapper elementTwo) {
    Assert.assertTrue("expected:\n" + elementOne + "\nbut got:\n" + elementTwo, elementOne.equals(elementTwo));
  }

  /**
   * Both nodes are pretty-printed for the message before the comparison runs, even when they turn
   * out equal.
   */
  public static void assertNodeEquals(Node expected, Node result) {
    Assert.assertTrue("Expected "
                     + XMLPrint.toPrettyString(expected)
                     + "\nbut was:\n"
                     + XMLPrint.toPrettyString(result),
                 SoapDOM.domsAreEqual(expected, result));
  }

  public String replaceAll (String string, String toBeReplaced, String replaceString) {
    return StringUtil.replaceAll(string, toBeReplaced, replaceString);
  }
}
