package test.handler;

import com.hp.soap.handlerAPI.XMLStringHandler;
import com.hp.soap.xml.SoapWrapper;

/**
  Handler that waits two seconds before returning an empty sleep response.
*/
public class Sleep extends XMLStringHandler {

  public String doRequest(String url, String container) {
    try {
      // Blocks the calling thread for 2000 ms; an interruption is only printed and the response is
      // still returned.
      Thread.currentThread().sleep(2000);
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
    String body = "<m:sleepResponse xmlns:m=\"aNamespace\"></m:sleepResponse>";
    return SoapWrapper.wrapWithBody(body);
  }


}
