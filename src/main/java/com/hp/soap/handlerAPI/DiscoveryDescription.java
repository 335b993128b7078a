package com.hp.soap.handlerAPI;

/**
 * Interface DiscoveryDescription is a discovery document listing services.
 */
public interface DiscoveryDescription extends DiscoverableDescription {

	public void addComment(String urlFragment, String message);

	/**
	 * Lists the description under urlFragment, referred to by its disco tag name.
	 */
	public void addService(String urlFragment, DiscoverableDescription discoveryType);
}
