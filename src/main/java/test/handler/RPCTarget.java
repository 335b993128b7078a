/*
 * Static case converters that return null for null input; one toUpper overload upper-cases only
 * the tail of the string.
 */
package test.handler;

public class RPCTarget {
  public static String toLower(final String inputString) {
    if (inputString == null) return null;
    return inputString.toLowerCase();
  }

  public static String toUpper(final String inputString) {
    if (inputString == null) return null;
    return inputString.toUpperCase();
  }

  public static String toUpper(final String inputString, final int startUpshiftAt) {
    if (inputString == null) return null;
    // A negative index upper-cases the whole string, and an index past the length makes substring
    // throw. Example: ("hello", 2) gives "heLLO".
    if (startUpshiftAt < 0) {
      return inputString.toUpperCase();
    }
    else {
      return inputString.substring(0, startUpshiftAt) +
             inputString.substring(startUpshiftAt).toUpperCase();
    }
  }
}
