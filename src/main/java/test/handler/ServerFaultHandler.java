/*
 * Handler whose doRequest always throws a ServerFault carrying the constant DETAIL, so a caller
 * can match the fault text against it.
 */
package test.handler;

import com.hp.soap.HandlerException;
import com.hp.soap.handlerAPI.ServerFault;
import com.hp.soap.handlerAPI.XMLStringHandler;

public class ServerFaultHandler extends XMLStringHandler {

  public static final String DETAIL = "this is a test detail";

  public String doRequest(String url, String container) throws HandlerException {
    throw new ServerFault(DETAIL);
  }
}
