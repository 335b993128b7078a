package com.hp.soap.messageEngine;

import com.hp.soap.HandlerException;
import com.hp.soap.config.SoapConfig;
import com.hp.soap.description.ServiceDiscoveryFactory;
import com.hp.soap.handlerAPI.Discoverable;
import com.hp.soap.handlerAPI.DiscoverableDescription;
import com.hp.soap.handlerAPI.DiscoveryDescription;
import com.hp.soap.handlerAPI.DiscoveryFactory;
import com.hp.soap.handlerAPI.Handler;
import com.hp.soap.handlerAPI.HandlerConfig;
import com.hp.soap.handlerAPI.HandlerInitializationException;
import com.hp.soap.handlerAPI.MIMEHandler;
import com.hp.soap.handlerAPI.SoapRequestHandler;
import com.hp.soap.handlerAPI.UnknownURLException;
import com.hp.soap.handlerAPI.XMLStringHandler;
import com.hp.soap.log.SoapLog;
import com.hp.soap.servlet.MessageEndpoint;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Routes requests to handlers by URL and builds discovery documents. Each handler is created once
 * per URL and then reused.
 */
public class XMLMessageEngine
implements XMLMessageEngineInterface
{
    /**
     * Cached handlers.  This class keeps the handlers that already
     * have been looked up so that we do not have to search to find them
     * again.
     */
    private Hashtable mCachedHandlers = new Hashtable();

    /**
     * Returns the default discovery directory for this server.
     */
    private XMLResponse doGetDefaultDisco(HandlerContext context)
    throws InstantiationException
    {
        MessageEndpoint endpoint = new MessageEndpoint(context.getURLBase());

        /*
          For the default discovery file, we need to iterate over all of the
          handlers found in the handler map, call each of them for their
          discovery descriptions, and then construct the final XML file.
        */
        DiscoveryFactory factory = new ServiceDiscoveryFactory(endpoint);
        if (factory == null)
        {
            throw new InstantiationException(
                                "Could not create service description factory "
                              + "for " + endpoint);
        }

        DiscoveryDescription disco = factory.makeDiscoveryDescription();
        if (disco == null)
        {
            throw new InstantiationException(
                                "Could not create discovery description "
                              + "for " + endpoint);
        }

        /*
          Get all of the handlers that we have that use discovery.
        */
        Enumeration e = context.getHandlerMap().listHandlerURLs();
        if (e == null)
        {
            throw new InstantiationException("Could not list handler URLs for "
                                            + endpoint);
        }
        // A failing handler adds a comment with its stack trace and an error log entry, and the
        // loop continues with the next URL.
        while (e.hasMoreElements())
        {
            String handlerURL = (String)e.nextElement();

            try
            {
                /*
                  The handler needs to be obtained with the handlerContext just
                  as if it were used by a real method.
                */
                context.setURL(handlerURL);
                // Creates and initialises each listed handler not yet cached. The context's URL is
                // overwritten and is left at the last listed URL.
                Handler handler = getHandler(context);

                if (handler instanceof Discoverable)
                {
                    Discoverable disc = (Discoverable)handler;

                    // The trailing "*" is dropped here and the leading character further down; for
                    // example, "/Stock*" is registered as "Stock". The lookup above still used the
                    // URL with "*".
                    if (handlerURL.endsWith("*"))
                    {
                        handlerURL =
                            handlerURL.substring(0, handlerURL.length() - 1);
                    }

                    DiscoverableDescription desc;
                    // In the default discovery, every handler is asked with an empty URL
                    // remainder.
                    desc = disc.getDiscoverableDescription("", factory);

                    // The service is registered without its leading slash.
                    disco.addService(handlerURL.substring(1), desc);
                }
            }
            catch (Throwable ex)
            {
                CharArrayWriter out = new CharArrayWriter();
                ex.printStackTrace(new PrintWriter(out));
                disco.addComment(handlerURL, out.toString());
                SoapLog.writeEntry(SoapLog.LOG_LEVEL_ERROR, handlerURL + ": "
                                    + out.toString());
            }
        }

        String payload = disco.getRepresentation();

        XMLResponse response = new XMLResponse();
        response.setXMLPayload(payload);
        return response;
    }
    /**
     * Returns the discovery of the handler base used for this request.
     */
    private XMLResponse doGetHandlerDiscovery(Handler handler,
                                              HandlerContext context)
    throws HandlerException
    {
        /*
          This method gets the discovery for the handler base used in the
          doRequest().  We ask the handler for its discovery and return
          the representation that the handler generates.
        */

        if (!(handler instanceof Discoverable))
        {
            // A handler that is not Discoverable has no description, and the request is answered
            // as an unknown URL.
            throw new UnknownURLException();
        }
        
        // Create the endpoint to populate the discovery.
        MessageEndpoint endpoint = new MessageEndpoint(context);

        Discoverable disc = (Discoverable)handler;

        ServiceDiscoveryFactory factory;
        factory = new ServiceDiscoveryFactory(endpoint);

        DiscoverableDescription desc;
        desc = disc.getDiscoverableDescription(context.getURLRemainder()
                                              ,factory);

        String xmlString = desc.getRepresentation();

        XMLResponse response = new XMLResponse();
        response.setXMLPayload(xmlString);
        return response;
    }
    /**
     * Request a set of data to be processed from an XML payload.
     * This method creates the correct output XML stream given the input XML
     * stream.
     */
    public XMLResponse doRequest(XMLRequest request)
    {
        String method = request.getMethod();
        XMLResponse response = null;

        try
        {
            // GET and M-GET return discovery without parsing the body or formatting a SOAP
            // message. Any other method is parsed and executed.
            if ("GET".equals(method) || "M-GET".equals(method))
            {
                return getDescription(request);
            }
            request.parse();
            response = executeRequest(request);
            response.formatSoapMessage();
            return response;
        }
        catch (Throwable t)
        {
            // Every Throwable, Errors included, becomes a fault response, so doRequest never
            // throws. An unknown URL ends up as a 404.
            return new ExceptionXMLResponse(t);
        }
    }
    private XMLResponse executeRequest(XMLRequest request)
               throws HandlerException, InstantiationException
               , IllegalAccessException, HandlerInitializationException
    {
        String result = null;
        XMLResponse response = new XMLResponse();

        Handler handler = getHandler(request.getHandlerContext());
        // Checked in this order, so a handler implementing several interfaces is used as a
        // SoapRequestHandler first, then as a MIMEHandler.
        if (handler instanceof SoapRequestHandler)
        {
            ((SoapRequestHandler)handler).doRequest(request, response);
        }
        else if (handler instanceof MIMEHandler)
        {
            result = ((MIMEHandler)handler).doRequest(request.getURLRemainder(),
                                                      request.getSoapBody(),
                                                      request.getMIMEPayload());
            response.setSoapBody(result);
        }
        else
        {
            // Any other handler must be an XMLStringHandler. Otherwise the cast throws, and
            // doRequest returns a fault.
            result = ((XMLStringHandler)handler)
                                 .doRequest(request.getURLRemainder()
                                           ,request.getSoapBody());
            response.setSoapBody(result);
        }

        return response;
    }
    /**
     * Returns the discovery for the XML handler(s) associated with the
     * given context.
     */
    public XMLResponse getDescription(XMLRequest request)
    throws HandlerException, InstantiationException
          ,IllegalAccessException, HandlerInitializationException
    {
        HandlerContext context = request.getHandlerContext();

        XMLResponse response;
        String url = context.getURL();

        // Only this exact URL gives the combined discovery; every other URL asks a single handler.
        if ("/Default.disco".equals(url))
        {
            response = doGetDefaultDisco(context);
        }
        else
        {
            Handler handler = getHandler(context);
            response = doGetHandlerDiscovery(handler, context);
        }
        return response;
    }
    private Handler getHandler(HandlerContext context)
    throws UnknownURLException, InstantiationException
          ,IllegalAccessException, HandlerInitializationException
    {
        String url = context.getURL();

        // For example, "/svc/" becomes "/svc", so both forms share one cached handler and one set
        // of init parameters. The class is still looked up with the URL as the context holds it.
        if (url.endsWith("/"))
        {
            /*
              Remove the trailing slash for the purposes of obtaining
              handlers.
            */
            url = url.substring(0, url.length() - 1);
        }

        // A single instance per URL is shared by all requests that use it.
        Handler handler = (Handler)mCachedHandlers.get(url);
        if (handler == null)
        {
            Class handlerClass = context.getHandler();

            if (handlerClass == null)
            {
                throw new UnknownURLException();
            }

            // Needs an accessible no-argument constructor; any failure propagates to the caller.
            handler = (Handler)handlerClass.newInstance();

            Properties initParameters;

            initParameters =
                SoapConfig.getConfig().getHandlerMap()
                                      .getHandlerInitParameters(url);

            HandlerConfig handlerConfig = new HandlerConfig(initParameters);

            // Discoverable handlers are told the URL they were found under.
            if (handler instanceof Discoverable)
            {
                ((Discoverable)handler).setRegisteredURLFragment(url);
            }

            // The URL fragment is set before init, and the handler is cached only after init
            // succeeds, so a failed init is tried again on the next request.
            try {
                handler.init(handlerConfig);
                mCachedHandlers.put(url, handler);
            }
            catch (HandlerInitializationException e)
            {
                throw e;
            }
        }

        return handler;
    }
}
