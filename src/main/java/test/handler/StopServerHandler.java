/*
 * Handler that stops the singleton SOAP server from inside a request and returns an empty string.
 */
package test.handler;

import com.hp.soap.SoapServer;
import com.hp.soap.handlerAPI.XMLStringHandler;

public class StopServerHandler extends XMLStringHandler {
  public String doRequest(String url, String container) {
    SoapServer server  = SoapServer.getSoapServer();
    server.stopServer();
    return "";
  }
}
