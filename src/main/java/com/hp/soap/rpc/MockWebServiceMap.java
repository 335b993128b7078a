package com.hp.soap.rpc;

import com.hp.soap.handlerAPI.UnknownURLException;

/**
 * Returns the single registration given at construction for every URL fragment.
 */
class MockWebServiceMap extends WebServiceMap {
	private WebService mReg;

	public MockWebServiceMap(WebService reg) {
		mReg = reg;
	}

	public WebService getWebServiceRegistration(String urlFragment)
		throws WebServiceException, UnknownURLException {
		return mReg;
	}

}
