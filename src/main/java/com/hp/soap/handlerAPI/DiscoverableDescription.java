package com.hp.soap.handlerAPI;

/**
 * Interface DiscoverableDescription is a description that a discovery
 * document can refer to.
 */
public interface DiscoverableDescription {

	/**
	 * @return the tag name under which a discovery document refers to this description
	 */
	public String getDiscoTagName();

	/**
	 * @return the XML document of this description
	 */
	public String getRepresentation();
}
