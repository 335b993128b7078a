/*
 * Builds a greeting for a name, through a public method and a private one.
 */
package test.handler;

public class Hello {
  public String HelloMethod(String name) {
    return "Hi there " + name;
  }

  private String PrivateHelloMethod(String name) {
    return "Hello, " + name;
  }
}
