/*
 * Handler whose doRequest always throws an unchecked RuntimeException carrying DETAIL, rather than
 * the declared HandlerException.
 */
package test.handler;

import com.hp.soap.HandlerException;
import com.hp.soap.handlerAPI.XMLStringHandler;

public class RuntimeExceptionHandler extends XMLStringHandler {
  public static String DETAIL = "test detail";
  public String doRequest(String url, String container) throws HandlerException {
    throw new RuntimeException(DETAIL);
  }
}
