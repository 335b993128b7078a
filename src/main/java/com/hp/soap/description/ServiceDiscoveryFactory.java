package com.hp.soap.description;

import com.hp.soap.handlerAPI.DiscoveryDescription;
import com.hp.soap.handlerAPI.DiscoveryFactory;
import com.hp.soap.handlerAPI.ServiceDescription;
import com.hp.soap.servlet.MessageEndpoint;

/**
 * Implementation of a {@link com.hp.soap.handlerAPI.DiscoveryFactory DiscoveryFactory}
 * interface that keeps state and knows how to make disco and wsdl.
 * 
 */
public class ServiceDiscoveryFactory implements DiscoveryFactory {

	private MessageEndpoint mRegisteredEndpoint;
	
	/**
	 * @param registeredEndpoint
	 */
	public ServiceDiscoveryFactory(MessageEndpoint registeredEndpoint) {
		mRegisteredEndpoint = registeredEndpoint;
	}

	/* (non JavaDoc)
	 * @see com.hp.soap.handlerAPI.DiscoveryFactory#makeDiscoveryDescription()
	 */
	public DiscoveryDescription makeDiscoveryDescription() {
		// Each call returns a new, empty Disco, so no state is shared between callers.
		return new Disco();
	}

	/* (non JavaDoc)
	 * @see com.hp.soap.handlerAPI.DiscoveryFactory#makeServiceDescription(String)
	 */
	public ServiceDescription makeServiceDescription(String urlFragment) {
		// Each description gets its own copy of the registered endpoint, so appending the fragment
		// never alters the shared endpoint.
		MessageEndpoint endpoint = new MessageEndpoint(mRegisteredEndpoint);
		endpoint.append(urlFragment);
		return new WSDLWriter(endpoint);
	}
}
