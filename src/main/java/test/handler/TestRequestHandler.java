/*
 * Handler that keeps the URL and container of the latest request in static fields for the getters,
 * and answers with an empty string.
 */
package test.handler;

import com.hp.soap.handlerAPI.XMLStringHandler;

public class TestRequestHandler extends XMLStringHandler {

  private static String gURL;
  private static String gContainer;

  public TestRequestHandler() {
  }

  public String doRequest(String url, String container) {
    gURL = url;
    gContainer = container;
    return "";
  }

  public static String getContainer() {
    return gContainer;
  }

  public static String getURL() {
    return gURL;
  }
}
