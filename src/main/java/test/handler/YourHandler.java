/*
 * Minimal handler that accepts any request and answers with an empty string.
 */
package test.handler;

import com.hp.soap.handlerAPI.XMLStringHandler;

public class YourHandler extends XMLStringHandler {

  public YourHandler() {
  }

  public String doRequest(String url, String container) {
    return "";
  }
}
