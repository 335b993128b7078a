/*
 * Signals a redirect and keeps the new location so the caller can read it back.
 */
package com.hp.soap.client;

public class RedirectException extends SoapException {

	private String mNewLocation;

	public RedirectException(String newLocation) {
		super("URL redirect to: "+ newLocation);
		mNewLocation = newLocation;
	}
	public String getRedirectLocation() {
		return mNewLocation;
	}
}
