/*
 * Handler whose doRequest always throws UnknownURLException instead of returning a response.
 */
package test.handler;

import com.hp.soap.handlerAPI.UnknownURLException;
import com.hp.soap.handlerAPI.XMLStringHandler;

public class UnknownURL extends XMLStringHandler {
  public String doRequest(String url, String container) throws UnknownURLException {
    throw new UnknownURLException();
  }
}
