/*
 * Handler that fails on every request: doRequest triggers a RuntimeException carrying DETAIL and
 * rethrows it wrapped in a ClientFault.
 */
package test.handler;

import com.hp.soap.HandlerException;
import com.hp.soap.handlerAPI.ClientFault;
import com.hp.soap.handlerAPI.XMLStringHandler;

public class ClientFaultHandler extends XMLStringHandler {

    public static final String DETAIL = "this is a test detail";
    
    public String doRequest(String operation, String soap_container) throws HandlerException {
        
        try {
            throwRuntimeException();
        } catch (Throwable t) {
            throw new ClientFault(t);
        }

        // Not reached, because the try block always ends by throwing.
        return null;
    }
    
    public void throwRuntimeException() {
        throw new RuntimeException(DETAIL);
    }

}
