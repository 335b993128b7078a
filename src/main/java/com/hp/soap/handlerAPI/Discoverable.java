package com.hp.soap.handlerAPI;

import com.hp.soap.HandlerException;

/**
 * Interface Discoverable is implemented by handlers that describe their
 * services for discovery (DISCO, WSDL).
 */
public interface Discoverable {

	/**
	 * @param urlFragment the URL fragment, below the handler's URL, to describe
	 * @param factory the factory that makes the description instances
	 */
	public DiscoverableDescription getDiscoverableDescription(String urlFragment, DiscoveryFactory factory)
		throws HandlerException;

	/**
	 * Tells the handler the URL it is registered under.
	 */
	public void setRegisteredURLFragment(String urlFragment);
}
