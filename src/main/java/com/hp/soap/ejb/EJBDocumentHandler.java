package com.hp.soap.ejb;

import com.hp.soap.HandlerException;
import com.hp.soap.handlerAPI.HandlerConfig;
import com.hp.soap.handlerAPI.HandlerInitializationException;
import com.hp.soap.handlerAPI.ServerFault;
import com.hp.soap.handlerAPI.SoapRequest;
import com.hp.soap.handlerAPI.SoapRequestHandler;
import com.hp.soap.handlerAPI.SoapResponse;
import com.hp.soap.util.ReflectException;
import com.hp.soap.xml.SoapWrapper;
import com.hp.soap.xml.XMLUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Element;

/**
 * An EJBHandler works both as a Connector and as a DocumentHandler.
 * As a Connector it implements the init method, obtaining the beanName
 * and methodName from the HandlerConfig.  As a DocumentHandler it
 * understands that it is called with one parameter -- an Element.
 * It returns another Element as the body of the SoapResponse.
 */

public class EJBDocumentHandler extends SoapRequestHandler {

    /**
     * Local member variables
     */
    private String mBeanName;
    /**
     * Init-parameter key for the JNDI name of the bean; init fails if it is absent.
     */
    public static final String BEAN_NAME = "beanName";
    public static final String METHOD_NAME = "methodName";
    private String mMethodName;
    private EJBLookup mEJBLookup;

    /**
     * looks up the bean, calls the configured method and puts its
     * result into the SOAP body of the response
     */
    public void doRequest(SoapRequest request, SoapResponse response)
        throws HandlerException {

        // A lookup failure of either kind becomes a ServerFault, so remote is non-null past the
        // try block.
        Object remote = null;
	try {
	    remote = getEJBLookup().getInstance(mBeanName);
	} catch (EJBLookupException e) {
	    throw new ServerFault(e);
	} catch (ReflectException e) {
	    throw new ServerFault(e);
        }	
        // Method resolution happens per request against the runtime class of the bean instance.
        Method method = getMethod(remote.getClass(), mMethodName);
	// call the Bluestone method.
	Element bodyElement = request.getSoapBodyAsElement();
	// Only the first child element of the SOAP body is passed to the bean; any further siblings
	// are ignored.
	Element childElement = XMLUtil.getFirstChildElement(bodyElement);
	String responseFromEJB = invokeMethod(remote,
					      method,
					      childElement);
	// A null or empty bean result arrives here as "", which yields an empty SOAP:Body.
	response.setSoapBody(SoapWrapper.wrapWithBody(responseFromEJB));

    }

    /**
     * accessor method for testability
     */
    String getBeanName () {
        return mBeanName;
    }

    /**
     * accessor method for testability
     */
    EJBLookup getEJBLookup() throws EJBLookupException {
        // Without an injected lookup a new EJBLookup, and so a new InitialContext, is built on
        // every call.
        if (mEJBLookup == null) {
            return new EJBLookup();
        } else {
            return mEJBLookup;
        }
    }

    /**
     * Given the methodName and the class, find the method
     * @throws ServerFault
     */
    private Method getMethod(Class objectClass, String methodName)
        throws ServerFault {
        // An Element overload is preferred; the String overload is tried only when no Element one
        // exists.
        try {
            // try getXXX(Element) first
            return objectClass.getMethod(mMethodName,
                                         new Class[] {
                                             Class.forName("org.w3c.dom.Element")
                                         });
        } catch (ClassNotFoundException e) {
            // Failing to load a core class is an environment error, so it surfaces as an Error,
            // not a fault.
            throw new NoClassDefFoundError(e.getMessage());
        } catch (NoSuchMethodException nsme) {
            try {
                // ok try getXXX(String) then
                return objectClass.getMethod(mMethodName,
                                             new Class[] {
                                                 Class.forName("java.lang.String")
                                             });
            } catch (ClassNotFoundException e) {
                // Same reasoning as the Element lookup: a missing core class is treated as fatal.
                throw new NoClassDefFoundError(e.getMessage());
            } catch (NoSuchMethodException nsme2) {
                // give up ...
                throw new ServerFault(nsme2);
            }
        }
    }

    /**
     * accessor method for testability
     */
    String getMethodName() {
        return mMethodName;
    }

    /**
     * init is called during the Handler initialization process
     * Here we gather up our configuration parameters.
     */
    public void init() throws HandlerInitializationException {
    	// Both parameters must be present; a missing one fails init before any member is set.
    	HandlerConfig config = getHandlerConfig();
    	// get beanName
    	String beanName = config.getInitParameter(BEAN_NAME);
    	if (beanName == null) {
    	    throw new HandlerInitializationException("Missing initParam: " + BEAN_NAME);
    	}
    	// get methodName
    	String methodName = config.getInitParameter(METHOD_NAME);
    	if (methodName == null) {
    	    throw new HandlerInitializationException("Missing initParam: " + METHOD_NAME);
    	}
    	// put into member variables
    	setBeanName(beanName);
    	setMethodName(methodName);
    }

    /**
     * invoke the method, and look for results
     * @throws ServerFault
     */
    private String invokeMethod(Object remote,
			      Method method,
			      Element elementToSend)
        throws ServerFault {

        // Stays "" if the bean returns null, so callers never receive null.
        String responseFromEJB = "";

	try {
	    Class returnType = method.getReturnType();

	    // Any return type other than Element is treated as String; a different type fails the cast
	    // below.
	    if (returnType == Class.forName("org.w3c.dom.Element")) {
		// Send it Element and receive Element
		Element responseElement = (Element)method.invoke(remote,
					       new Object[] {elementToSend});
		// A null Element result is turned into an empty body instead of failing in
		// elementToString.
		if (responseElement != null) {
		    responseFromEJB = XMLUtil.elementToString(responseElement);
		}
	    } else {
		// Send it the Element as a String and receive String (treat as XML)
		responseFromEJB = (String)method.invoke(remote,
					       new Object[] {
						XMLUtil.elementToString(elementToSend)
                        });
		// Null String results are normalized the same way as null Element results.
		if (responseFromEJB == null) responseFromEJB = "";
	    }
	} catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
	} catch (IllegalAccessException iae) {
	    throw new ServerFault(iae);
	} catch (InvocationTargetException ite) {
	    // The bean's own exception is kept nested inside the ServerFault.
	    throw new ServerFault(ite);
	}

       return responseFromEJB;
    }

    /**
     * accessor method for testability
     */
    void setBeanName(String newBeanName) {
	mBeanName = newBeanName;
    }

    /**
     * accessor method for testability
     */
    void setEJBLookup(EJBLookup newEJBLookup) {
        mEJBLookup = newEJBLookup;
    }
    
    /**
     * accessor method for testability
     */
    void setMethodName(String newMethodName) {
	mMethodName = newMethodName;
    }
}
