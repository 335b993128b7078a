package test.handler;

import java.util.Hashtable;

/**
 * A class which has one supported method and one unsupported method
 */
public class UnsupportedMethods {

  public void supportedParams(int i, float j) {
  }
  /**
   * A Hashtable parameter is the argument type this class offers as unsupported.
   */
  public void unsupportedParams(Hashtable h) {
  }
}
