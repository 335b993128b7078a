/*
 * Discoverable handler that answers each request with a response echoing the URL, built by
 * URLMessage.makeResponse.
 */
package test.handler;

import com.hp.soap.description.Disco;
import com.hp.soap.handlerAPI.Discoverable;
import com.hp.soap.handlerAPI.DiscoverableDescription;
import com.hp.soap.handlerAPI.DiscoveryFactory;
import com.hp.soap.handlerAPI.HandlerConfig;
import com.hp.soap.handlerAPI.HandlerInitializationException;
import com.hp.soap.handlerAPI.UnknownURLException;
import com.hp.soap.handlerAPI.XMLStringHandler;

public class URLHandler extends XMLStringHandler implements Discoverable{

  /**
   * Static, so every instance and subclass shares the configuration from the most recent init.
   */
  private static HandlerConfig mHandlerConfig = null;

  public String doRequest(String url, String container) {
    return URLMessage.makeResponse(url);
  }
  public DiscoverableDescription getDiscoverableDescription(String urlFragment, DiscoveryFactory factory) throws UnknownURLException {
    // Both arguments are ignored; each call returns a new Disco.
    return new Disco();
  }
  public HandlerConfig getHandlerConfig() {
    return mHandlerConfig;
  }
  public void init(HandlerConfig config) throws HandlerInitializationException {
    // The superclass is initialized first; if it throws, the shared configuration keeps its old
    // value.
    super.init(config);
    mHandlerConfig = config;
  }
  public void setRegisteredURLFragment(String urlFragment) {
  }
}
