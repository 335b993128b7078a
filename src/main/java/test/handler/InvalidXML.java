package test.handler;

import com.hp.soap.handlerAPI.XMLStringHandler;

/**
 * Returns XML that is not well-formed.
 */
public class InvalidXML extends XMLStringHandler {

  /**
   * Returns the same ill-formed string on every call.
   */
  public String doRequest(String realmID, String soapBody) {
    return "<abc>junk</xyz>";
  }
}
