/*
 * Serves SOAP RPC requests and discovery queries from a WebServiceMap built in init from the
 * webServicePath setting. doRequest finds the registration for the request's URL remainder, passes
 * the SOAP body to MethodInvoker, and stores the wrapped result as the response body. For an empty
 * fragment, getDiscoverableDescription lists every service URL; otherwise it describes one
 * service's registered methods. init or setWebServiceMap must run first.
 */
package com.hp.soap.rpc;

import com.hp.soap.HandlerException;
import com.hp.soap.config.SoapConfig;
import com.hp.soap.handlerAPI.ClientFault;
import com.hp.soap.handlerAPI.Discoverable;
import com.hp.soap.handlerAPI.DiscoverableDescription;
import com.hp.soap.handlerAPI.DiscoveryDescription;
import com.hp.soap.handlerAPI.DiscoveryFactory;
import com.hp.soap.handlerAPI.HandlerInitializationException;
import com.hp.soap.handlerAPI.ServerFault;
import com.hp.soap.handlerAPI.ServiceDescription;
import com.hp.soap.handlerAPI.SoapRequest;
import com.hp.soap.handlerAPI.SoapRequestHandler;
import com.hp.soap.handlerAPI.SoapResponse;
import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.handlerAPI.UnknownURLException;
import com.hp.soap.log.SoapLog;

import java.lang.reflect.Method;
import java.util.Enumeration;

import org.w3c.dom.Element;

/**
 *  SOAP RPC request handler. Interprets requests
 *   according to the respective web service registration files  
 */

public class RPCHandler
	extends SoapRequestHandler
	implements Discoverable {
	public static final String RESPONSE_SUFFIX = "Response";
	private WebServiceMap mWebServiceMap;
	/**
	 * Holds the fragment with any trailing asterisk removed; a top-level discovery query reads it,
	 * so it must be set before such a query.
	 */
	private String mRegisteredURLFragment;

	public RPCHandler() throws HandlerInitializationException {
		super();
	}

	// for SOAP server  
	/**
	 * @see com.hp.soap.handlerAPI.SoapRequestHandler#doRequest(SoapRequest, SoapResponse)
	 */

	public void doRequest(SoapRequest request, SoapResponse response)
		throws HandlerException {
		WebService reg;
		try {
			reg =
				mWebServiceMap.getWebServiceRegistration(
					request.getURLRemainder());
		} catch (UnknownURLException e) {
			// Unknown URLs are passed on unchanged instead of being wrapped as a server fault.
			throw e;
		} catch (WebServiceException e) {
			SoapLog.writeEntry(
				3,
				"Bad web service registration file: " + e.getMessage());
			throw new ServerFault(e);
		} catch (Exception e) {
			throw new ServerFault(e);
		}
		Element container = request.getSoapBodyAsElement();
		MethodInvoker mi;
		try {
			mi = new MethodInvoker(reg, container);
		} catch (Exception e) {
			// Failures while resolving the call, such as no matching method or an argument that
			// cannot be deserialized, are reported as client faults.
			throw new ClientFault(e);
		}
		response.setSoapBody(mi.makeResultContainer());
	}

	// for discovery client
	/**
	 * 	 	@see com.hp.soap.handlerAPI.Discoverable#getDiscoverableDescription(String, DiscoveryFactory)
	 */
	public DiscoverableDescription getDiscoverableDescription(
		String urlFragment,
		DiscoveryFactory factory)
		throws UnknownURLException, ServerFault {
		// deal with top level query 
		if (urlFragment.equals("")) {
			DiscoveryDescription disco = factory.makeDiscoveryDescription();
			ServiceDescription service =
				factory.makeServiceDescription(urlFragment);
			String url = null;
			try {
				Enumeration e = mWebServiceMap.listWebServiceURLs();
				while (e.hasMoreElements()) {
					url = (String) e.nextElement();
					// discovery API wants handler-relative URL remainder (ignoring leading '/')
					if (!mRegisteredURLFragment.endsWith("/")) {
						url = "/" + url;
					}
					if (url.startsWith("/")) {
						url = url.substring(1);
					}
					url = url.replace('\\', '/');
					disco.addService(url, service);
				}
				return disco;
			} catch (WebServiceException e) {
				// add comment to describe which registration file was bad
				disco.addComment(url, e.getMessage());
			}
			return disco;
		}
		try {
			WebService reg = mWebServiceMap.getWebServiceRegistration(urlFragment);
			ServiceDescription service =
				factory.makeServiceDescription(urlFragment);

			Method[] registeredMethods = reg.listRegisteredMethods();
			for (int i = 0; i < registeredMethods.length; i++) {
				try {
					service.addMethod(registeredMethods[i]);
				} catch (TypeUnsupportedException e) {
					// method will not be added to service description
				}
			}
			return service;

		} catch (WebServiceException e) {
			SoapLog.writeEntry(SoapLog.LOG_LEVEL_WARNING,
				"Bad web service registration file: " + e);
			throw new ServerFault(e);
		}
	}

	/**
	 * Initialize the handler.
	 */
	public void init() throws HandlerInitializationException {
		String webServiceRoot;
		webServiceRoot = getHandlerConfig().getInitParameter("webServicePath");
		// The handler's own init parameter wins, and the global config value is used only when it
		// is absent.
		if (webServiceRoot == null) {
			webServiceRoot =
				SoapConfig.getConfig().getValue("webServicePath");
		}
		mWebServiceMap = new WebServiceMap(webServiceRoot);

		// ensure that webServicePath points to sound registration files 
		try {
			// Validating at startup means an unknown path or a bad registration file stops the
			// handler from initializing, rather than failing on the first request.
			mWebServiceMap.validateServices();
		} catch (UnknownURLException e) {
			throw new HandlerInitializationException(e);
		} catch (WebServiceException wse) {
			SoapLog.writeEntry(SoapLog.LOG_LEVEL_WARNING, wse.getMessage());
			throw new HandlerInitializationException(wse);
		}
	}

	public void setRegisteredURLFragment(String urlFragment) {
		if (urlFragment.endsWith("*")) {
			mRegisteredURLFragment =
				urlFragment.substring(0, urlFragment.length() - 1);
		} else {
			mRegisteredURLFragment = urlFragment;
		}
	}

	void setWebServiceMap(WebServiceMap map) {
		mWebServiceMap = map;
	}

}
