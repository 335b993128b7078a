/*
 * Handler that answers every request by throwing a MalformedMIMEFault carrying DETAIL, whatever
 * its arguments.
 */
package test.handler;

import com.hp.soap.HandlerException;
import com.hp.soap.handlerAPI.MalformedMIMEFault;
import com.hp.soap.handlerAPI.XMLStringHandler;

public class MalformedMIMEFaultHandler extends XMLStringHandler {

  public static String DETAIL = "test detail";

  public String doRequest(String url, String container) throws HandlerException {

    throw new MalformedMIMEFault(DETAIL);
  }
}
