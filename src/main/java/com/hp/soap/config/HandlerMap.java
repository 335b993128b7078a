package com.hp.soap.config;

import com.hp.soap.handlerAPI.Handler;
import com.hp.soap.handlerAPI.HandlerConfig;
import com.hp.soap.handlerAPI.HandlerInitializationException;
import com.hp.soap.xml.XMLUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HandlerMap {

    protected Hashtable mHandlers;

    public HandlerMap() {
        mHandlers = new Hashtable();
    }

    /**
     * Any failure while reading the element, including the collected per-entry errors, surfaces as
     * a HandlerInitializationException carrying only the message.
     */
    public HandlerMap(Element soapHandlersElement) throws HandlerInitializationException {
        this();
        try {
            fillHandlers(soapHandlersElement);
        } catch (Exception e) {
            throw new HandlerInitializationException(e.getMessage());
        }
    }

    public void addHandler(String url, String className)
        throws ClassNotFoundException, HandlerMapException {
        addHandler(url, className, null);
    }

    public void addHandler(String url, String cls, Properties initParameters)
        throws ClassNotFoundException, HandlerMapException {
        // The duplicate check uses the normalised key, so "\a\b" collides with an earlier "/a/b".
        url = normalizeURL(url);
        if (mHandlers.get(url) != null)
            throw new HandlerMapException("URL " + url + " is already registered.");
        Class handlerClass;
        try { handlerClass = Class.forName(cls); } catch (ClassNotFoundException e) {
            throw new ClassNotFoundException(cls + " wasn't found in the classpath.");
        }
        HandlerInfo handlerInfo = new HandlerInfo(url, handlerClass, initParameters);
        // Validation runs before the put, so a class that fails it never enters the map.
        throwIfNotValidHandler(handlerInfo);
        addHandlerToMap(url, handlerInfo);
    }

    private void addHandlerToMap(String url, HandlerInfo handlerInfo) {
        mHandlers.put(url, handlerInfo);
    }

    public void clearHandlers() {
        mHandlers.clear();
    }

    protected void fillHandlers(Element soapHandlersElement) throws Exception {
        NodeList handlerElements = soapHandlersElement.getChildNodes();
        // Errors from addHandler are collected so one bad entry does not stop the others from
        // registering; they are thrown together after the loop.
        String badEntryDescription = "";
        for (int i = 0; i < handlerElements.getLength(); i++) {
            // Text and comment nodes between the handler elements are skipped.
            if (handlerElements.item(i).getNodeType() != Node.ELEMENT_NODE)
                continue;
            Element handler = (Element) handlerElements.item(i);
            // Any other element name stops the whole fill with an exception that has no message.
            if (!"handler".equals(handler.getLocalName()))
                throw new Exception();
            Element urlElement = XMLUtil.getChild(handler, "url");
            String url = XMLUtil.getTextNodeValue(urlElement);
            Element classElement = XMLUtil.getChild(handler, "class");
            String className = XMLUtil.getTextNodeValue(classElement);
            Vector params = XMLUtil.getChildren(handler, "initParam");
            Properties initParameters = null;
            // A handler with no initParam children gets null Properties.
            if (params != null && params.size() != 0) {
                initParameters = new Properties();
                Iterator iterator = params.iterator();
                while (iterator.hasNext()) {
                    Element param = (Element) iterator.next();
                    String paramName = XMLUtil.getChildValue(param, "name");
                    String paramValue = XMLUtil.getChildValue(param, "value");
                    // A parameter with no name or no value aborts the fill at once instead of
                    // being collected.
                    if (paramName == null || paramValue == null)
                        throw new HandlerMapException("bad init parameter.");
                    initParameters.setProperty(paramName, paramValue);
                }
            }
            try {
                addHandler(url, className, initParameters);
            } catch (Exception e) {
                badEntryDescription = badEntryDescription + e.getMessage() + " ";
            }
        }
        if (badEntryDescription.length() > 0)
            throw new Exception(badEntryDescription);
    }

    public Class getHandler(String url) {
        return getHandler(url, null);
    }

    public Class getHandler(String url, StringBuffer remainder) {
        HandlerInfo info = getHandlerInfo(url, remainder);
        if (info == null)
            return null;
        else
            return info.getHandlerClass();
    }

    public HandlerInfo getHandlerInfo(String url) {
        return getHandlerInfo(url, null);
    }

    public HandlerInfo getHandlerInfo(String url, StringBuffer remainder) {
        String registeredURL = getRegisteredURL(url, remainder);
        if (registeredURL == null) {
            registeredURL = getRegisteredURL(url+"/", remainder);
            if (registeredURL==null)
                return null;
        }                
        return (HandlerInfo) mHandlers.get(registeredURL);
    }

    public Properties getHandlerInitParameters(String url) {
        HandlerInfo info = getHandlerInfo(url);
        if (info == null) {
            return null;
        } else {
            return info.getInitParameters();
        }
    }

    String getRegisteredURL(String url) {
        return getRegisteredURL(url, null);
    }

    String getRegisteredURL(String url, StringBuffer remainder) {
        // The buffer is cleared first, so after a miss it is empty.
        if (remainder != null)
            remainder.setLength(0);
        if (url == null)
            return null;
        String newURL = normalizeURL(url);
        HandlerInfo handlerInfo = (HandlerInfo) mHandlers.get(newURL);
        if (handlerInfo != null)
            return newURL;
        int index = newURL.lastIndexOf("/");
        while (index > 0) {
            newURL = newURL.substring(0, index);
            handlerInfo = (HandlerInfo) mHandlers.get(newURL + "/*");
            if (handlerInfo != null) {
                if (remainder != null)
                    remainder.append(url.substring(index + 1));
                return newURL + "/*";
            }
            index = newURL.lastIndexOf("/");
        }
        // Retrying without the leading slash lets keys stored without one match. Each retry is one
        // character shorter, so the recursion always ends.
        if (url.length() > 1 && url.charAt(0) == '/')
            return getRegisteredURL(url.substring(1), remainder);
        else
            return null;
    }

    public Enumeration listHandlerURLs() {
        return mHandlers.keys();
    }

    protected String normalizeURL(String url) {
        return url.replace('\\', '/');
    }

    /**
     * The key is not normalised here, so it must be given with forward slashes, as it is stored.
     */
    public void removeHandler(String url) {
        mHandlers.remove(url);
    }

    /**
     * Builds and initialises a throwaway instance using the real init parameters;
     * HandlerInfo.getInstance later builds its own, so a handler's init runs both at registration
     * and on first use.
     */
    private void throwIfNotValidHandler(HandlerInfo handlerInfo) throws HandlerMapException {
        Class handlerClass = handlerInfo.getHandlerClass();
        Properties initParameters = handlerInfo.getInitParameters();
        HandlerConfig handlerConfig = new HandlerConfig(initParameters);
        try {
            Handler h = (Handler) handlerClass.newInstance();
            h.init(handlerConfig);
            // Make sure the handler doesn't implement Handler.
            Class[] interfaces = handlerClass.getInterfaces();
            for (int i = 0; i < interfaces.length; ++i) {
                Class interfaceClass = interfaces[i];
                Class handlerInterfaceClass = cachedHandlerInterfaceClass;
                if (handlerInterfaceClass == null){
                    try {
                        handlerInterfaceClass = Class.forName("com.hp.soap.handlerAPI.Handler");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    cachedHandlerInterfaceClass = handlerInterfaceClass;
                }
                if (interfaceClass == handlerInterfaceClass)
                    throw new HandlerMapException(
                        "Handlers must not implement com.hp.soap.handlerAPI.Handler");
            }
        } catch (ClassCastException e) {
            // The cast to Handler above fails when the class does not implement Handler at all.
            throw new HandlerMapException(
                handlerClass.getName() + " must implement a handler inferface.");
        } catch (IllegalAccessException e) {
            throw new HandlerMapException(
                "Instantiating class " + handlerClass.getName() + " throws " + e);
        } catch (InstantiationException e) {
            throw new HandlerMapException(
                "Instantiating class " + handlerClass.getName() + " throws " + e);
        } catch (HandlerInitializationException e) {
            throw new HandlerMapException(
                handlerClass + " (handler) initialization failed: " + e.getMessage());
        }
    }
    /**
     * A lazily filled cache shared by every HandlerMap; it is null until the first class with
     * interfaces is validated.
     */
    static Class cachedHandlerInterfaceClass;
}
