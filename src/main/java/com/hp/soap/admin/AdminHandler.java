/*
 * Accepts SOAP requests whose body's first child element names an administrative operation, and
 * carries it out against the shared SoapConfig handler map or a WebServiceMap of web services.
 * doRequest finds that element, executeMethod picks the operation by local name, and each
 * operation checks its subelements before changing anything. Bad input raises ClientFault, and
 * failures inside the service map mostly raise ServerFault. Only the two list operations write a
 * response body: they build an XML string and hand it to setResponse, which wraps it in a
 * "<method>Response" element inside a SOAP body.
 */
package com.hp.soap.admin;

import com.hp.soap.HandlerException;
import com.hp.soap.common.ElementWrapper;
import com.hp.soap.config.HandlerMap;
import com.hp.soap.config.HandlerMapException;
import com.hp.soap.config.SoapConfig;
import com.hp.soap.handlerAPI.ClientFault;
import com.hp.soap.handlerAPI.ServerFault;
import com.hp.soap.handlerAPI.SoapRequest;
import com.hp.soap.handlerAPI.SoapRequestHandler;
import com.hp.soap.handlerAPI.SoapResponse;
import com.hp.soap.handlerAPI.UnknownURLException;
import com.hp.soap.rpc.WebService;
import com.hp.soap.rpc.WebServiceException;
import com.hp.soap.rpc.WebServiceMap;
import com.hp.soap.util.SoapConstants;
import com.hp.soap.util.StringUtil;
import com.hp.soap.xml.SoapWrapper;
import com.hp.soap.xml.XMLUtil;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * This handler exposes administrative methods via SOAP. These methods may have security issues,
 * depending on your configuration. 
 */
public class AdminHandler extends SoapRequestHandler implements SoapConstants {
	
	/**
	 * Fault text used when the SOAP body has no child element to act as the method.
	 */
	public static final String NO_METHOD_ERROR = "No method specified in SOAP body";
	
	/**
	 * Fault text used when the request yields no body element at all.
	 */
	public static final String INVALID_BODY_ERROR = "Message received was not valid XML";

	/**
	 * The unrecognised method name is appended to this prefix.
	 */
	public static final String UNKNOWN_METHOD_ERROR = "Unknown method: ";
   
	/**
	 * Registers a handler class at a URL; the element may hold only url, class and any number of
	 * initParam children.
	 */
	private void addHandler(Element e) throws HandlerException {

		String errorPrefix = "unable to add handler: ";

		// Both checks run before any reading, so url and class are known to be non-empty below.
		validateChildHasValue(e, "addHandler", "url", errorPrefix);
		validateChildHasValue(e, "addHandler", "class", errorPrefix);
                
		String url = XMLUtil.getChildValue(e, "url");
		String handlerClassName = XMLUtil.getChildValue(e, "class");
                
		try {
			if (XMLUtil.getChildElementCount(e) == 2) {
				SoapConfig.getConfig().addHandler(url, handlerClassName);
			}
			else {
				Properties props = getInitParams(e);
                                
				// With init params, every extra child must have become a property. Example: url,
				// class and two initParams with distinct names give size 2 and 4 children, which
				// passes; a stray fifth child, or two initParams sharing a name (which collapse to
				// one property), breaks the equality and faults.
				if (XMLUtil.getChildElementCount(e) != (props.size() + 2))
					throw new ClientFault(errorPrefix + "addHandler can only have url, " +
						"class, and initParam elements");

				SoapConfig.getConfig().addHandler(url, handlerClassName, props);
			}
		} catch (ClassNotFoundException ee) {
			throw new ClientFault(ee);
		} catch (HandlerMapException ee) {
			throw new ClientFault(ee);
		}
	}

	/**
	 * Adds one web service described by a servicePath plus exactly one class or ejb child; after
	 * validation, exactly one of those two is present.
	 */
	private void addWebService(Element e) throws HandlerException {
		validateXmlForAddWebService(e);

		String servicePath = XMLUtil.getChildValue(e, "servicePath");

		Element serviceElement = null;

		// A class child is used when present; otherwise the ejb child is used.
		serviceElement = XMLUtil.getChild(e, "class");

		if (serviceElement == null) {
			serviceElement = XMLUtil.getChild(e, "ejb");
		}

		WebServiceMap webServices = getWebServiceMap();

		// The chosen description is placed as the single child of a fresh "root" element, and that
		// root is what addOneService receives.
		ElementWrapper methodElement = new ElementWrapper("root");
		ElementWrapper addService = new ElementWrapper(serviceElement);
		methodElement.appendChild(addService);

		try {
			webServices.addOneService(servicePath, methodElement.getElement());
		} catch (WebServiceException ee) {
			// Only the exception's message is kept in the fault string.
			throw new ClientFault("Unable to add web service: " + ee.getMessage());
		}
	}
      
        /**
         * Each enumerated value must be a String, or the cast throws. Values are inserted
         * unescaped; an empty enumeration yields "". Example: "a","b" with "<m>","</m>" gives
         * "<m>a</m><m>b</m>".
         */
        public String concatElements(Enumeration elements, String frontTags, String backTags) {
		StringBuffer buf = new StringBuffer();

		while (elements.hasMoreElements()) {
			String element = (String) elements.nextElement();

			buf.append(frontTags + element + backTags);
		}

		return buf.toString();
	}
     
	public void doRequest(SoapRequest request, SoapResponse response) 
	throws HandlerException {

		Element root = request.getSoapBodyAsElement();
		if (root==null) {
		    throw new ClientFault(INVALID_BODY_ERROR);
		}

                // Only the first child element is treated as the method; any later siblings are
                // ignored.
                Element methodElement = XMLUtil.getFirstChildElement(root);

                if (methodElement == null) {
                    throw new ClientFault(NO_METHOD_ERROR);
                }

                executeMethod(methodElement, response);
        }

        private void executeMethod(Element methodElement, SoapResponse response) 
        throws HandlerException {

		// Matching uses the local name, so any namespace prefix is disregarded, and comparison is
		// case-sensitive.
		String methodName = methodElement.getLocalName();
                
		if ("removeHandler".equals(methodName))
			removeHandler(methodElement);
		else if ("addHandler".equals(methodName)) 
			addHandler(methodElement);
		else if ("addWebService".equals(methodName)) 
			addWebService(methodElement);
		else if ("removeAllWebServices".equals(methodName)) 
			removeAllWebServices();
		else if ("removeAllHandlers".equals(methodName)) 
			removeAllHandlers();
		else if ("removeWebService".equals(methodName)) 
			removeWebService(methodElement);
		else if ("listHandlers".equals(methodName)) 
			listHandlers(methodElement, response);
		else if ("listWebServices".equals(methodName)) 
			listWebServices(methodElement, response);
                else
                    throw new ClientFault(UNKNOWN_METHOD_ERROR + methodName);
        }

	/** 
	 * Returns a Properties object containing names and values taken from the "name"
	 *  and "value" subelements of each "initParam" element.  The name and value properties
	 *  represent the arguments of a servlet initialization parameter.
	 * 
	 * @param e The root element for a method called in the SOAP body.  
	 * @exception ClientFault
	 * @return <code>java.util.Properties</code> containing init params for a SOAP handler
	 *            instance
	*/
	public Properties getInitParams(Element e) throws ClientFault {
		Properties props = new Properties();
		// Each initParam must carry a non-empty name and value; the empty prefix makes the fault
		// read like "initParam requires a name element".
		Vector initParams = XMLUtil.getChildren(e, "initParam");

		for (int i = 0; i < initParams.size(); i++) {
			Element initParam = (Element) initParams.elementAt(i);

			validateChildHasValue(initParam, "initParam", "name", "");
			validateChildHasValue(initParam, "initParam", "value", "");

			String name = XMLUtil.getChildValue(initParam, "name");
			String value = XMLUtil.getChildValue(initParam, "value");
			// A later initParam with the same name overwrites the earlier value.
			props.setProperty(name, value);
		}

		return props;
	}

	/** 
	 * Returns values from the named subelements of the Element, which represents <em>method</em>.
	 *  For example, if <code>e</code> is 
	 *  <pre>
	 *     &lt;removeHandler&gt;
	 *        &lt;url&gt;/AdminServlet&lt;/url&gt;
	 *     &lt;/removeHandler&gt;
	 *  </pre>,
	 *  then <code>getParamValues(e, new String[] {"url"})</code> will return 
	 *  "/AdminServlet".
	 *  
	 * @param e The root element for a method called in the SOAP body.  
	 * @param paramNames An array of string containing the names of subelements whose value 
	 *                   should be returned.
	 * @exception ClientFault If the method cannot be called with the arguments supplied, a 
	 *                        ClientFault is thrown with correct usage documentation in the 
	 *                        fault string.
	 * @see com.hp.soap.handlerAPI.ClientFault
	 * @return <code>java.lang.String[]</code> containing values of named subelements
	 *            of <code>e</code>. 
	*/
	public String[] getParamValues(Element e, String[] paramNames) throws ClientFault {
		// The usage text is built before the lookup so it can become the fault string. Example:
		// "url" alone on a removeHandler element gives "removeHandler requires precisely 1
		// subelement: &lt;url>"; an empty array gives "0 subelements: ".
		StringBuffer buf = new StringBuffer();
		buf.append(e.getTagName());
		buf.append(" requires precisely ");
		buf.append(paramNames.length);
		buf.append((paramNames.length == 1) ? " subelement: " : " subelements: " );
      
		for (int i = 0; i < paramNames.length; i++) {
			buf.append("&lt;");
			buf.append(paramNames[i]);
			buf.append(">");

			if (i < (paramNames.length - 1))
				buf.append(", ");
		}

		String[] paramValues = XMLUtil.getChildValues(e, paramNames);

		// A null result from XMLUtil is the only failure this method checks.
		if (paramValues == null)
			throw new ClientFault(buf.toString());
        
		return paramValues;
	}

	
	/**
	 * Returns a new map on each call and is used by addWebService; the other service operations
	 * construct WebServiceMap directly.
	 */
	WebServiceMap getWebServiceMap()
	{
		return new WebServiceMap();
	}
    
	private void listHandlers (Element e, SoapResponse response) throws ClientFault, ServerFault {
		// Called with no names and its result discarded, so a fault raised here carries a
		// zero-subelement usage message.
		getParamValues(e, new String[] {});
   
		StringBuffer responseBody = new StringBuffer();
		responseBody.append("<soapHandlers>");
      
		HandlerMap map = SoapConfig.getConfig().getHandlerMap();
      
		// Each registered URL becomes a handler element holding its url and the handler class
		// name, all inside one soapHandlers element.
		for (Enumeration urls = map.listHandlerURLs(); urls.hasMoreElements(); ) {
			String url = (String) urls.nextElement();
			String className = map.getHandler(url).getName();

			responseBody.append(XMLUtil.xmlWrap("handler", XMLUtil.xmlWrap("url", url) +
							    XMLUtil.xmlWrap("class", className)));
		}

		responseBody.append("</soapHandlers>");
		setResponse(response, e.getLocalName(), responseBody.toString());
	}  

	private void listWebServices(Element e, SoapResponse response) 
	throws ClientFault, ServerFault 
	{
		// Same argument check as listHandlers, with no parameters expected.
		getParamValues(e, new String[] {});
   
		StringBuffer responseBody = new StringBuffer();
		responseBody.append("<webServiceList>");

		try {
                        
			WebServiceMap webServices = new WebServiceMap();

			// Each service path becomes a webService element holding its path and a class element,
			// which contains the class name and one method element per registered method name.
			for (Enumeration urls = 
					webServices.listWebServiceURLs(); urls.hasMoreElements(); ) {
                           
				String servicePath = (String) urls.nextElement();

				WebService registration = webServices.getWebServiceRegistration(servicePath);
				String className = registration.getClassName();
				Enumeration registrations = registration.listRegisteredMethodNames();

				responseBody.append(XMLUtil.xmlWrap("webService", 
					XMLUtil.xmlWrap("servicePath", servicePath) +
					XMLUtil.xmlWrap("class", XMLUtil.xmlWrap("name", className) +
					concatElements(registrations, "<method><name>", "</name></method>"))));
			}

		} catch(WebServiceException ee) {
                       
			// The paths come from the map itself, so a lookup failure counts as a server fault
			// rather than a client one.
			throw new ServerFault(ee);
		} catch(UnknownURLException ee) {
                       
			throw new ServerFault(ee);
		}
		
		responseBody.append("</webServiceList>");
           
		setResponse(response, e.getLocalName(), responseBody.toString());
	}
        
	/**
	 * Clears every handler mapping except those pointing at this handler's own class, so the admin
	 * endpoint stays reachable. The request element is not inspected.
	 */
	private void removeAllHandlers() {
		Class adminClass = this.getClass();
		SoapConfig config = SoapConfig.getConfig();
                
		// Save the AdminHandler so that it isn't removed from the config object.
		Vector adminHandler = new Vector();
		HandlerMap handlerMap = config.getHandlerMap();

		for (Enumeration urls = handlerMap.listHandlerURLs(); urls.hasMoreElements(); ) {
			String url = (String) urls.nextElement();
                  
			// The comparison uses this.getClass(), so for a subclass instance only URLs mapped to
			// that subclass are kept.
			if (handlerMap.getHandler(url).equals(adminClass)) 
				adminHandler.add(url);
		}   
                  
		// URLs are collected before clearing, because after this call the map has nothing left to
		// enumerate.
		config.clearHandlers();
		
		// If re-adding a URL throws, the exception is ignored and the method still returns
		// normally.
		try {
			for (int i = 0; i < adminHandler.size(); i++)
				config.addHandler((String) adminHandler.elementAt(i), adminClass.getName());
                        
		} catch(ClassNotFoundException ee) {
                       
		} catch(HandlerMapException ee) {
                       
		}
	}

	/**
	 * Removes every registered web service without inspecting the request element.
	 */
	private void removeAllWebServices() throws ServerFault {
		try {
			WebServiceMap webServices = new WebServiceMap();
			webServices.clearWebServices();				
		} catch (WebServiceException ee) {
			throw new ServerFault(ee);
		}
	}

	private void removeHandler(Element e) throws HandlerException {
		// getParamValues guarantees a value array here, so index 0 holds the url.
		String[] values = getParamValues(e, new String[] {"url"});
      
		SoapConfig.getConfig().removeHandler(values[0]);
	}
                
	private void removeWebService(Element e) throws ClientFault, ServerFault {
		String[] values = getParamValues(e, new String[] {"servicePath"});
      
		// An unknown servicePath is the caller's mistake and becomes a ClientFault; other map
		// failures become ServerFault.
		try {
			WebServiceMap webServices = new WebServiceMap();
			webServices.removeWebService(values[0]);
		} catch(WebServiceException ee) {
			throw new ServerFault(ee);
		} catch(UnknownURLException ee) {
			throw new ClientFault(ee);
		}
	}

        /**
         * Example: methodName "listHandlers" produces "<listHandlersResponse
         * xmlns=\"someNameSpace\" ...>result</listHandlersResponse>", which is then wrapped as the
         * SOAP body. The result string is inserted without escaping.
         */
        public void setResponse (SoapResponse response, String methodName, String result) {
        
           String nameSpace = "someNameSpace";
           String xmlNameSpace = "xmlns";
           StringBuffer body = new StringBuffer();
        
           body.append("<");
           body.append(methodName);
           body.append("Response");
           body.append(" "); 
           body.append(xmlNameSpace);
           body.append("=");
           body.append("\"");
           body.append(nameSpace);
           body.append("\"");
           body.append(" ");
           body.append("xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
           body.append(">");
           body.append(result);
           body.append("</");
           body.append(methodName);
           body.append("Response");
           body.append(">");
           
           response.setSoapBody(SoapWrapper.wrapWithBody(body.toString()));
        }
        
        /**
         * Throws <code>ClientFault</code> if no subelement of <code>e</code>
         * named <code>name</code> exists or if the named element has no value.
         * 
         * @param e the element to be checked
         * @param elementName local name of the element as it appears in the WSDL file
         * @param name local name of the desired child element as it appears in the
         *      WSDL file.
         * @param errorPrefix text of fault string is <code>errorPrefix</code>,
         * followed by error information.
         * @exception ClientFault
         */
        void validateChildHasValue(
        Element e, String elementName, String name, String errorPrefix) 
        throws ClientFault {
        
		String value = XMLUtil.getChildValue(e, name);		
			
		// A missing child (null) and an empty value fail alike. Example: prefix "unable to add
		// handler: " with addHandler and url gives "unable to add handler: addHandler requires a
		// url element".
		if (value == null || value.length() == 0)
			throw new ClientFault(errorPrefix + elementName + " requires a " + 
				name + " element");  
        }
       
	/** 
	 * Throws <code>ClientFault</code> if <code>e</code> is not valid XML for the
	 * <em>addWebService</em> method.
       * 
	 * @param e the element to be validated
	 * @exception ClientFault
	*/
	public void validateXmlForAddWebService(Element e) throws ClientFault {
		String prefix = "unable to add web service: ";
      
		// This fault is built up front but thrown only for the wrong child count.
		ClientFault ee = new ClientFault(prefix + 
			"addWebService request requires: servicePath and one of the following: class or ejb.");
         
		// Exactly two children are allowed; the checks below then require one of them to be a
		// non-empty servicePath.
		if (XMLUtil.getChildElementCount(e) != 2)
			throw ee;

		validateChildHasValue(e, "addWebService", "servicePath", prefix);
	
		Element classElement = XMLUtil.getChild(e, "class");
		Element ejbElement = XMLUtil.getChild(e, "ejb");

		if (classElement == null && ejbElement == null) 
			throw new ClientFault(prefix + "addWebService requires a class element or an ejb element");
				
		if (classElement != null) {
			String[] childNames = XMLUtil.getChildNames(classElement);
		
			// Example: children name, method, method give name 1, method 2 and length 3, which
			// passes. Children name, method, doc give length 3, which exceeds 2 and faults.
			int name = StringUtil.count(childNames, "name");
			int method = StringUtil.count(childNames, "method");
			
			if (name != 1)
				throw new ClientFault(prefix + "class element must have one name element");

			if (method < 1)
				throw new ClientFault(prefix + "class element must have one or more method elements");

			if (childNames.length > (name + method))
				throw new ClientFault(prefix + "class element can have only name and method elements");
	
			validateChildHasValue(classElement, "class", "name", prefix);

			// Only the first method element's name is checked here.
			Element methodElement = XMLUtil.getChild(classElement, "method");

			if (methodElement == null)
				throw new ClientFault(prefix + "class requires a method element");

			validateChildHasValue(methodElement, "method", "name", prefix);
		}
		else {
			// The ejb branch needs a non-empty binding and a first method with a name; unlike the
			// class branch, it does not count the ejb element's other children.
			validateChildHasValue(ejbElement, "ejb", "binding", prefix);

			Element methodElement = XMLUtil.getChild(ejbElement, "method");

			if (methodElement == null)
				throw new ClientFault(prefix + "ejb requires a method element");

			validateChildHasValue(methodElement, "method", "name", prefix);
		}	
	}
}
