/*
 * Handler whose doRequest always throws a NullPointerException with no message.
 */
package test.handler;

import com.hp.soap.handlerAPI.XMLStringHandler;

public class ThrowError extends XMLStringHandler {
  public String doRequest(String url, String container) {
    throw new NullPointerException();
  }
}
