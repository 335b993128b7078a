package com.hp.soap.handlerAPI;

/**
 * Interface DiscoveryFactory makes the descriptions that a Discoverable
 * handler returns.
 */
public interface DiscoveryFactory {

	/**
	 * Makes the discovery document that addService then fills with each service.
	 */
	public DiscoveryDescription makeDiscoveryDescription();

	/**
	 * @param urlFragment the URL fragment of the service, below the registered endpoint
	 */
	public ServiceDescription makeServiceDescription(String urlFragment);
}
