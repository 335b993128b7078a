package com.hp.soap.messageEngine;

import com.hp.soap.config.HandlerMap;
import com.hp.soap.config.SoapConfig;
import com.hp.soap.log.SoapLog;

/**
 * The context used by a handler to determine what methods to execute and
 * how to report what it is doing.
 *
 */
public class HandlerContext
{
    /**
     * Whether or not the connection with the end client has been closed.
     */
    private boolean mConnectionClosed;
    /**
     * The content type for data associated with this handler.
     */
    private String mContentType;
    /**
     * The logger for this handler context.
     */
    private SoapLog mLogger;
    /**
     * The URI used for this http request to this handler.
     */
    private String mRequestURI;
    /**
     * The SOAP Action string to execute, if any.
     */
    private String mSoapAction;
    /**
     * The URL used to look up the handler.
     */
    private String mURL;
    /**
     * The URL base to use when forming new URLs to other resources.
     */
    private String mURLBase;
    /**
     * The remainder of the URL.
     */
    private String mURLRemainder;

    /**
     * Returns the 'connection closed' flag.
     */
    public boolean getConnectionClosed()
    {
        // False until setConnectionClosed is called; nothing in this class changes it.
        return mConnectionClosed;
    }
    /**
     * Returns the value for the Content-Type associated with this
     * request.
     */
    public String getContentType()
    {
        return mContentType;
    }
    /**
     * Returns the handler that should be executed for the URL set using the
     * setURL method.
     *
     * @return The class that should be executed for this URL.  Returns
     *         <code>null</code> if there is no handler for the URL.
     */
    public Class getHandler()
    {
        // The buffer is local, so this lookup never changes mURLRemainder; setURLRemainder has to
        // be called separately.
        StringBuffer urlRemainderBuffer = new StringBuffer();

        // Uses mURL exactly as set, including any trailing slash; setURL must be called first.
        return getHandlerMap().getHandler(mURL, urlRemainderBuffer);
    }
    /**
     * Returns the handler map for this context.
     *
     * @return The handler map to use for this request.
     */
    public HandlerMap getHandlerMap()
    {
        // Read from the global configuration on every call, so existing contexts see a changed
        // handler map.
        return SoapConfig.getConfig().getHandlerMap();
    }
    public SoapLog getLogger()
    {
        // Null until setLogger is called; this class never creates a logger itself.
        return mLogger;
    }
    /**
     * Returns the URI for this request.
     *
     * @return The URI for this request.
     */
    public String getRequestURI()
    {
        return mRequestURI;
    }
    /**
     * Returns the SOAPAction value set for this request, if any.
     */
    public String getSoapAction()
    {
        return mSoapAction;
    }
    /**
     * Returns the URL that was previously set.
     */
    public String getURL()
    {
        return mURL;
    }
    /**
     * Returns the URL base, used for generating URLs to resources
     * external to this context.
     *
     * @return The URI base to use when forming new URLs to other resources.
     */
    public String getURLBase()
    {
        // Null until setURLBase is called.
        return mURLBase;
    }
    /**
     * Returns the remainder of the URL.  This is the part that follows
     * the URI as it would appear relative to the service root.
     *
     * @return The remainder (what is normally used to locate the
     *         operation for a service) of the URL.
     */
    public String getURLRemainder()
    {
        return mURLRemainder;
    }
    /**
     * Sets the "connection closed" flag.
     *
     * @param connectionClosed - Whether or not the connection to the
     *                           client has been closed.
     */
    public void setConnectionClosed(boolean connectionClosed)
    {
        // Only records the flag; no connection is closed here.
        mConnectionClosed = connectionClosed;
    }
    /**
     * Sets the content type associated with data attached to this handler.
     *
     * @param newContentType the MIME content-type of any  data that is
     *                       associated with this handler.
     */
    public void setContentType(String newContentType)
    {
        mContentType = newContentType;
    }
    /**
     * Sets the logger to use for log entries.  It is up to the application
     * to create the appropriate object and set it here.
     *
     * @param newLogger - The <code>SoapLog</code> object to use for logging
     *                    data.
     */
    public void setLogger(SoapLog newLogger)
    {
        mLogger = newLogger;
    }
    /**
     * Sets the URI associated with this request.
     *
     * @param requestURI - The URI for the HTTP request.
     */
    public void setRequestURI(String requestURI)
    {
        mRequestURI = requestURI;
    }
    /**
     * Sets the SOAPAction value to use in order to figure out which
     * operation to perform when executing the handler.
     *
     * @param newSoapAction the SOAPAction string found in the header.
     */
    public void setSoapAction(String newSoapAction)
    {
        mSoapAction = newSoapAction;
    }
    /**
     * Sets the URL value in order to get the correct handler associated
     * with it.
     *
     * @param newURL - The URL for this handler.
     */
    public void setURL(String newURL)
    {
        // Nothing cached here depends on it; the next getHandler call looks up this URL.
        // XMLMessageEngine also overwrites it while building the default discovery file.
        mURL = newURL;
    }
    /**
     * Sets the base of the URL associated with this context.  This is a
     * machine and path name.  E.g. "http://localhost:8888".
     *
     * @param newURLBase - The part of the URI before the service.
     */
    public void setURLBase(String newURLBase)
    {
        // Stored as given; no slash is added or removed.
        mURLBase = newURLBase;
    }
    /**
     * Sets the remainder of the URL appropriate for use in determining
     * the actual operation being requested as well as the arguments for
     * the operation.
     *
     * @param newURLRemainder - The remainder of the URL following the
     *                          base part.
     */
    public void setURLRemainder(String newURLRemainder)
    {
        // Stored as given; it is not derived from mURL in this class.
        mURLRemainder = newURLRemainder;
    }
}
