package com.hp.soap.messageEngine;

import com.hp.soap.HandlerException;
import com.hp.soap.handlerAPI.HandlerInitializationException;

/**
 * The engine that turns an XML request into its XML response.
 */
public interface XMLMessageEngineInterface
{
    /**
     * Request a set of data to be processed from an XML payload.
     */
    public XMLResponse doRequest(XMLRequest request)
    throws XMLMessageException, HandlerException;
    /**
     * Returns the discovery for the XML handler(s) associated with the
     * given request.
     */
    public XMLResponse getDescription(XMLRequest request)
    throws HandlerException, InstantiationException
          ,IllegalAccessException, HandlerInitializationException;
}
