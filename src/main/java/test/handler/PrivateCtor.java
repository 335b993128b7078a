/*
 * Handler with only a private constructor; doRequest returns an empty string.
 */
package test.handler;

import com.hp.soap.handlerAPI.XMLStringHandler;

public class PrivateCtor extends XMLStringHandler {

    private PrivateCtor() {}

    public void doNothing() {}

    public String doRequest(String operation, String soap_container) {

        return "";
    }

}
