/*
 * Holds a Handler's init parameters as a Properties table and answers lookups by name; a null
 * table becomes an empty one, so lookups never see a null map.
 */
package com.hp.soap.handlerAPI;

import java.util.Enumeration;
import java.util.Properties;

/**
 * Class HandlerConfig contains the initialization parameters of a Handler
 */
public class HandlerConfig {

	private Properties mInitParameters;

	public HandlerConfig(Properties initParameters) {
		if (initParameters == null) {
			mInitParameters = new Properties();
		} else {
			mInitParameters = initParameters;
		}
	}
	
	public String getInitParameter(String name) {
		return mInitParameters.getProperty(name);
	}
	
	public Enumeration getInitParameterNames() {
		return mInitParameters.keys();
	}
	
}
