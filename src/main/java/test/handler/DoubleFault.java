/*
 * Answers every request, whatever its operation, with one SOAP body holding two copies of the same
 * Client fault placed back to back.
 */
package test.handler;

import com.hp.soap.SoapFault;
import com.hp.soap.handlerAPI.XMLStringHandler;
import com.hp.soap.xml.SoapWrapper;

public class DoubleFault extends XMLStringHandler {
  public String doRequest(String operation, String soap_container) {
    String fault = 
      new SoapFault(
        "Client",
        "something"
      ).toString();

    return SoapWrapper.wrapWithBody(fault + fault);
  }
}
