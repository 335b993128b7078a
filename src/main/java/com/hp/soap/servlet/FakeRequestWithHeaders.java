/*
 * Test request double that answers header queries from a Properties table given at construction,
 * and leaves all other request behaviour to its parent.
 */
package com.hp.soap.servlet;

import java.util.Enumeration;
import java.util.Properties;

import test.tool.FakeHttpServletRequest;

final class FakeRequestWithHeaders
	extends FakeHttpServletRequest {

	//-------------------------------------------------------------------------
	private final Properties headers;
	
	//-------------------------------------------------------------------------
	FakeRequestWithHeaders(Properties headers) {
		this.headers = headers;
	}
		
	//-------------------------------------------------------------------------
	public Enumeration getHeaderNames() {
		// propertyNames also lists keys from the table's defaults, if it has any.
		return headers.propertyNames();
	}
	
	//-------------------------------------------------------------------------
	public String getHeader(String header) {
		// Returns null for a header that is not in the table, as getProperty does.
		return headers.getProperty(header);
	}
}
