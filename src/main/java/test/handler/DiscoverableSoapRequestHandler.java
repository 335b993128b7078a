/*
 * SoapRequestHandler that is also Discoverable, supplying a null description and recording the
 * last registered URL fragment in a static field.
 */
package test.handler;

import com.hp.soap.handlerAPI.Discoverable;
import com.hp.soap.handlerAPI.DiscoverableDescription;
import com.hp.soap.handlerAPI.DiscoveryFactory;
import com.hp.soap.handlerAPI.UnknownURLException;

public class DiscoverableSoapRequestHandler extends SoapRequestHandler implements Discoverable
{

    public DiscoverableDescription getDiscoverableDescription(String urlFragment, DiscoveryFactory factory) throws UnknownURLException {

        return null;
    }

    /**
     * Static, so the fragment is shared by all instances.
     */
    public static String mURLFragment;

    public void setRegisteredURLFragment(String fragment) {
        mURLFragment = fragment;
    }
}
