/*
 * Serves HTTP requests that arrive on one socket, with each engine running as its own thread and
 * handling requests in turn until the connection is marked closed. run builds an endpoint from the
 * local host name and server port, then doRequest parses the HTTP request into the reused Request
 * and Response pair. A GET or M-GET on an empty or "/" endpoint file is answered with the greeting
 * or discovery pages. Anything else is wrapped as an XMLRequest for XMLMessageEngine and written
 * back as an HTTPResponse. mConnectionClosed is shared state set by parsing, response status,
 * HTTP/1.0 and failures; once true it stays true and the loop ends. Handler lookups all go through
 * the handler map held in the shared SoapConfig.
 */
package com.hp.soap;

import com.hp.soap.config.HandlerInfo;
import com.hp.soap.config.HandlerMap;
import com.hp.soap.config.SoapConfig;
import com.hp.soap.description.ServiceDiscoveryFactory;
import com.hp.soap.handlerAPI.Discoverable;
import com.hp.soap.handlerAPI.DiscoverableDescription;
import com.hp.soap.handlerAPI.DiscoveryDescription;
import com.hp.soap.handlerAPI.DiscoveryFactory;
import com.hp.soap.handlerAPI.Handler;
import com.hp.soap.handlerAPI.HandlerInitializationException;
import com.hp.soap.handlerAPI.MIMEHandler;
import com.hp.soap.handlerAPI.SoapRequestHandler;
import com.hp.soap.handlerAPI.UnknownURLException;
import com.hp.soap.handlerAPI.XMLStringHandler;
import com.hp.soap.http.HTTPResponse;
import com.hp.soap.log.SoapLog;
import com.hp.soap.messageEngine.ExceptionXMLResponse;
import com.hp.soap.messageEngine.HandlerContext;
import com.hp.soap.messageEngine.Payload;
import com.hp.soap.messageEngine.SimplePayload;
import com.hp.soap.messageEngine.XMLMessageEngine;
import com.hp.soap.messageEngine.XMLRequest;
import com.hp.soap.messageEngine.XMLResponse;
import com.hp.soap.servlet.MessageEndpoint;
import com.hp.soap.util.HTTPConstantsAccessable;
import com.hp.soap.util.NullRequestException;
import com.hp.soap.version.Version;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class MessageEngine extends Thread implements ThreadHasLogged, HTTPConstantsAccessable {
    /**
     * Reused for every request on the connection; reset() clears both between requests, and
     * setSocket points the response writer at the socket.
     */
    private Request mRequest;
    private Response mResponse;
    /**
     * Read and written through the synchronized accessors below; reset() clears it after each
     * request.
     */
    private boolean mHaveLogged = false;

    /**
     * Null for engines built with the public constructors until setSocket is called; parsing reads
     * from it and every response path writes to it or closes it.
     */
    private Socket mSocket;

    /**
     * Controls the run() loop. It is set true on HTTP/1.0, on a parse failure, on a handler
     * failure or when a response asks to close. Only computeConnectionClosed writes false, and
     * only while the flag is still false.
     */
    private boolean mConnectionClosed = false;

    /**
     * Does the SOAP and description work for doOneRequest and getDisco.
     */
    private XMLMessageEngine mXMLMessageEngine;

    /**
     * Builds an engine with no socket or thread group; setSocket must be called before any request
     * method, since parsing and every response use mSocket.
     */
    public MessageEngine()  throws IOException {
        init();
    }

    /**
     * Installs handlerMap in the SoapConfig singleton, so it replaces the map for every engine
     * reading that config, not just this one.
     */
    public MessageEngine(HandlerMap handlerMap) throws IOException {
        SoapConfig.getConfig().setHandlerMap(handlerMap);
        init();
    }

    /**
     * Per-connection constructor: the thread joins requestThreads under the name "Request", and
     * the socket is attached after init so that mResponse already exists to take its writer.
     */
    protected MessageEngine(ThreadGroup requestThreads, Socket socket) throws IOException {
        super(requestThreads, "Request");
        init();
        setSocket(socket);
    }

    /**
     * Drops the references to the request, response, socket and XML engine; any request method
     * called afterwards would hit a null.
     */
    public void cleanup() {
        mRequest = null;
        mResponse = null;
        mSocket = null;
        mXMLMessageEngine = null;
    }

    /**
     * Keeps a closed connection closed; otherwise closes it when the status is above
     * STATUS_NO_CONTENT, the endpoint protocol is HTTP/1.0, or the handler context asked to close.
     * For example, a status equal to STATUS_NO_CONTENT on an HTTP/1.1 endpoint with no close
     * request leaves the flag false, and the loop reads another request.
     */
    private void computeConnectionClosed(XMLRequest request, XMLResponse response, MessageEndpoint messageEndpoint) {
        int status = response.getStatus();
        if ((mConnectionClosed) || status > STATUS_NO_CONTENT || messageEndpoint.getProtocol().equals("HTTP/1.0") || request.getHandlerContext().getConnectionClosed()) {
            mConnectionClosed = true;
        } else {
            mConnectionClosed = false;
        }
    }

    HandlerContext createHandlerContext(Request request, MessageEndpoint messageEndpoint) throws MalformedURLException, UnknownURLException {
        String requestURL;
        requestURL = request.getURL();
        HandlerContext handlerContext = new HandlerContext();

        String servletURL = messageEndpoint.getURL().toString();
        String remainder = getURLRemainder(requestURL);

        handlerContext.setURL(requestURL);
        handlerContext.setURLRemainder(remainder);
        handlerContext.setURLBase(servletURL.substring(0, servletURL.length() - remainder.length()));
        handlerContext.setRequestURI(messageEndpoint.getRequestURI());
        handlerContext.setLogger(new SoapLog());
        handlerContext.setSoapAction(request.getSoapAction());
        handlerContext.setContentType(request.getContentType());
        handlerContext.setConnectionClosed(request.getConnectionClosed());
        return handlerContext;
    }

    /**
     * createXMLRequest returns a **new** XMLRequest object, filled from
     * the given request.  The fields set are:
     * <ul>
     * <li>HandlerContext:
     *   <ul>
     *   <li>URL</li>
     *   <li>URLRemainder</li>
     *   <li>URLBase</li>
     *   <li>RequestURI</li>
     *   <li>Logger</li>
     *   <li>SoapAction</li>
     *   <li>ContentType</li>
     *   <li>ConnectionClosed</li>
     *   </ul>
     * </li>
     * <li>Method</li>
     * <li>Payload</li>
     * </ul>
     */
    XMLRequest createXMLRequest(Request request, MessageEndpoint messageEndpoint) throws MalformedURLException, UnknownURLException {
        // An endpoint with no file gets the request URL appended before the context reads the
        // endpoint URL and request URI from it. The URL is taken from mRequest, the same object
        // the callers pass as request.
        if(messageEndpoint.hasNoFile()) {
            messageEndpoint.append(mRequest.getURL());
        }
        HandlerContext handlerContext = createHandlerContext(request, messageEndpoint);
        // The raw request contents become the payload as they are; the XML engine interprets them.
        Payload payload = new SimplePayload(request.getContents());
        XMLRequest xmlRequest = new XMLRequest(handlerContext, payload);
        xmlRequest.setMethod(request.getHTTPMethod());
        return xmlRequest;
    }

    private void doGetDefaultDisco(Response response, HandlerMap handlerMap, MessageEndpoint messageEndpoint) throws InstantiationException, IllegalAccessException, UnknownURLException, HandlerInitializationException {
        String key;
        StringBuffer remainingURL = new StringBuffer(256);
        DiscoveryFactory factory = new ServiceDiscoveryFactory(messageEndpoint);
        if (factory == null) {
            throw new InstantiationException("Could not create service description factory for " + messageEndpoint);
        }
        DiscoveryDescription disco = factory.makeDiscoveryDescription();
        if (disco == null) {
            throw new InstantiationException("Could not create discovery description for " + messageEndpoint);
        }
        Enumeration e = handlerMap.listHandlerURLs();
        if (e == null) {
            throw new InstantiationException("Could not list handler URLs for " + messageEndpoint);
        }

        while (e.hasMoreElements()) {
            key = (String) e.nextElement();
            try {
                Handler handler = getHandler(key, remainingURL);

                if (handler instanceof Discoverable) {
                    Discoverable disc = (Discoverable) handler;

                    if (key.endsWith("*")) {
                        key = key.substring(0, key.length() - 1);
                    }
                    DiscoverableDescription desc = disc.getDiscoverableDescription("", factory);

                    disco.addService(key, desc);
                }
            } catch (Throwable ex) {
                CharArrayWriter out = new CharArrayWriter();

                ex.printStackTrace(new PrintWriter(out));

                disco.addComment(key, out.toString());
                SoapLog.writeEntry(SoapLog.LOG_LEVEL_ERROR, key + ": " + out.toString());
            }
        }
        String payload = disco.getRepresentation();
        // Marks the response to close the connection once it is sent.
        response.setCloseConnection(true);
        response.formatGetResponse("text/xml", payload);
    }

    /**
     * Serves the description of the one handler registered for url; the lookup fills urlBuff with
     * the URL as the handler sees it, which becomes the handler's remainder. An unknown URL and a
     * handler that is not Discoverable both raise UnknownURLException, which
     * doOneGETOnSlashRequest answers as a URL it does not understand.
     */
    private void doGetHandlerDiscovery(String url, HandlerMap handlerMap, Response response, MessageEndpoint messageEndpoint) throws HandlerException, InstantiationException, IllegalAccessException, HandlerInitializationException {
        StringBuffer urlBuff = new StringBuffer();             // will be filled with url visible to handler

        HandlerInfo handlerInfo = getHandlerMap().getHandlerInfo(url, urlBuff);
        if(handlerInfo == null) {
            throw new UnknownURLException(url + " is not a registered URL.");
        }

        Handler handler = handlerInfo.getInstance();

        if (!(handler instanceof Discoverable)) {
            throw new UnknownURLException();
        } else {
            String registeredURL = handlerInfo.getRegisteredURL();
            // An endpoint with no file (as getMessageEndpoint() builds it) is rebuilt on the
            // request URL, so that its request URI, the address a WSDL names, is the URL asked
            // for. The endpoint is then trimmed after the registered URL, so service addresses in
            // the description point at the handler rather than the full request path.
            if(messageEndpoint.hasNoFile()) {
                messageEndpoint = new MessageEndpoint(messageEndpoint.getHost(), messageEndpoint.getPort(), url);
            }
            messageEndpoint.chopAfter(registeredURL);
            Discoverable disc = (Discoverable) handler;
            DiscoverableDescription desc = disc.getDiscoverableDescription(urlBuff.toString(), new ServiceDiscoveryFactory(messageEndpoint));
            String xmlString = desc.getRepresentation();
            response.setCloseConnection(true);
            response.formatGetResponse("text/xml", xmlString);
        }
    }

    /**
     * Routes a GET by path: "/" gives the greeting page, "/Default.disco" gives the listing of
     * discoverable handlers, and any other path gives the description of its matching handler.
     */
    public void doGetRequest(String url, Response response, MessageEndpoint messageEndpoint) throws HandlerException, InstantiationException, IllegalAccessException, HandlerInitializationException {
        if ("/".equals(url)) {
            // the general greeting page
            doGetRoot(response);
        } else if ("/Default.disco".equals(url)) {
            doGetDefaultDisco(response, getHandlerMap(), messageEndpoint);
        } else {
            doGetHandlerDiscovery(url, getHandlerMap(), response, messageEndpoint);
        }
    }

    /**
     * Builds a small HTML greeting carrying the build version and an alternate link to
     * Default.disco, so a client can reach the discovery listing from the root page; the
     * connection closes after it.
     */
    private void doGetRoot(Response response) {
        StringBuffer bodyBuff = new StringBuffer(2000);

        bodyBuff.append("<html>\r\n");
        bodyBuff.append("<head><title>HP-SOAP Server</title>\r\n");
        bodyBuff.append("<link type='text/xml' rel='alternate' href='Default.disco' />\r\n");
        bodyBuff.append("</head>\r\n");
        bodyBuff.append("<body>\r\n");
        bodyBuff.append("<h1>HP-SOAP Server</h1>\r\n");
        bodyBuff.append("<h2>Build Date: ");
        bodyBuff.append(Version.current());
        bodyBuff.append("</h2>");
        bodyBuff.append("\r\n");
        bodyBuff.append("</body></html>");
        bodyBuff.append("\r\n");


        String payload = bodyBuff.toString();

        response.setCloseConnection(true);
        response.formatGetResponse("text/html", payload);
    }

    /**
     * Handles a parsed GET aimed at the root of the endpoint and maps failures to responses. An
     * unknown URL gets the not-understood reply, an IOException closes the socket, and any other
     * throwable becomes a SOAP fault.
     */
    public void doOneGETOnSlashRequest(MessageEndpoint messageEndpoint) {
        try {
            doGetRequest(mRequest.getURL(), mResponse, messageEndpoint);
        }
        catch (UnknownURLException uue) {
            mResponse.sendResponseThatURLIsntUnderstood();
        }
        catch (IOException ioe) {
            try {
                mSocket.close();
            }
            catch (IOException e) {}
        }
        catch (Throwable t) {
            mResponse.formatSoapFaultAndRespond(t);
        }
        // Runs whichever branch ran above; sendResponse also closes the socket and ends run() if
        // the response asks to close.
        sendResponse();
    }

    /**
     * Runs one SOAP request through the XML engine and writes the result straight to the socket as
     * an HTTPResponse. Any throwable, including an unknown URL while building the request, becomes
     * an ExceptionXMLResponse and forces the connection closed, so the finally block has a
     * response to send.
     */
    public void doOneRequest(MessageEndpoint messageEndpoint) {
        HTTPResponse httpResponse = null;
        XMLResponse xmlResponse = null;
        XMLRequest xmlRequest;
        try {
            xmlRequest = createXMLRequest(mRequest, messageEndpoint);
            xmlResponse = mXMLMessageEngine.doRequest(xmlRequest);
            computeConnectionClosed(xmlRequest, xmlResponse, messageEndpoint);
        }
        catch (Throwable t) {
            xmlResponse = new ExceptionXMLResponse(t);
            mConnectionClosed = true;
        }
        finally {
            httpResponse = new HTTPResponse(xmlResponse);
            httpResponse.setConnectionClosed(mConnectionClosed);

            try {
                // A failed send is only printed; the request is still logged and the socket still
                // closed if needed.
                httpResponse.sendResponse(mSocket.getOutputStream());
            }
            catch (IOException aioe) {
                aioe.printStackTrace();
            }

            // Logs the URL and status of the answered request.
            logMessage(mRequest, httpResponse);
            if (mConnectionClosed && mSocket != null) {
                try {
                    mSocket.close();
                }
                catch (IOException ignored) {}
            }
        }
    }

    /**
     * Handles one request from the socket. Every failed parse and every parsed request outside the
     * root GET case reaches reset(), which readies mRequest and mResponse for the next request on
     * the connection.
     */
    public void doRequest(MessageEndpoint messageEndpoint) {
        if (httpParse()) {
            String method = mRequest.getHTTPMethod();

            // With an empty or "/" endpoint file, the request URL alone chooses the greeting or
            // description page in doGetRequest.
            if ((("GET".equals(method)) || ("M-GET".equals(method))) && ("/".equals(messageEndpoint.getFile()) || "".equals(messageEndpoint.getFile()))) {
                doOneGETOnSlashRequest(messageEndpoint);
                return;
            }
            else {
                doOneRequest(messageEndpoint);
            }
        }

        reset();
    }

    private void executeParsedRequest() throws Exception {
        StringBuffer remainingURL = new StringBuffer();

        Handler handler = getHandler(mRequest.getURL(), remainingURL);

        mRequest.setURLRemainder(remainingURL.toString());

        if (handler instanceof SoapRequestHandler) {
            ((SoapRequestHandler) handler).doRequest(mRequest, mResponse);
        }
        else if (handler instanceof MIMEHandler) {
            String result = ((MIMEHandler) handler).doRequest(mRequest.getURLRemainder(), mRequest.getSoapBody(), mRequest.getMimePayload());
            mResponse.setSoapBody(result);
        }
        else {
            // assume it is an XMLStringHandler or derived object
            String result = ((XMLStringHandler) handler).doRequest(mRequest.getURLRemainder(), mRequest.getSoapBody());
            mResponse.setSoapBody(result);
        }
    }

    /**
     * Answers a description request after parsing it itself. It follows the same send, log and
     * close steps as doOneRequest, but asks the XML engine for a description instead of running
     * the request.
     */
    public void getDisco(MessageEndpoint messageEndpoint) {
        if (httpParse()) {
            HTTPResponse httpResponse = null;
            XMLResponse xmlResponse = null;
            XMLRequest xmlRequest;
            try {
                xmlRequest = createXMLRequest(mRequest, messageEndpoint);
                xmlResponse = mXMLMessageEngine.getDescription(xmlRequest);
                computeConnectionClosed(xmlRequest, xmlResponse, messageEndpoint);
            }
            catch (Throwable t) {
                xmlResponse = new ExceptionXMLResponse(t);
                mConnectionClosed = true;
            }
            finally {
                httpResponse = new HTTPResponse(xmlResponse);
                httpResponse.setConnectionClosed(mConnectionClosed);

                try {
                    httpResponse.sendResponse(mSocket.getOutputStream());
                }
                catch (IOException aioe) {
                    aioe.printStackTrace();
                }

                logMessage(mRequest, httpResponse);
                if (mConnectionClosed && mSocket != null) {
                    try {
                        mSocket.close();
                    }
                    catch (IOException ignored) {}
                }
            }
        }

        // Reached after a failed parse too, so the request and response are cleared either way.
        reset();
    }

    /**
     * Parses, then serves the greeting or discovery page; unlike getDisco it calls reset() only
     * when parsing fails.
     */
    public void getGreeting(MessageEndpoint messageEndpoint) {
        if (httpParse()) {
            doOneGETOnSlashRequest(messageEndpoint);
        }
        else {
            reset();
        }
    }

    /**
     * Looks up the handler for URL, filling remainingURL with the URL as the handler sees it, and
     * returns the instance from its HandlerInfo; an unregistered URL raises UnknownURLException
     * naming it.
     */
    private Handler getHandler(String URL, StringBuffer remainingURL) throws UnknownURLException, InstantiationException, IllegalAccessException, HandlerInitializationException {
        HandlerInfo handlerInfo = getHandlerMap().getHandlerInfo(URL, remainingURL);
        if(handlerInfo == null) {
            throw new UnknownURLException(URL + " is not a registered URL.");
        }
        return handlerInfo.getInstance();
    }

    /**
     * Reads the map from the SoapConfig singleton on every call, so a map installed later through
     * the HandlerMap constructor is seen by every lookup after it.
     */
    private HandlerMap getHandlerMap() {
        return SoapConfig.getConfig().getHandlerMap();
    }

    /**
     * Synchronized with setHaveLogged, so the flag can be read from another thread.
     */
    public synchronized boolean getHaveLogged() {
        return mHaveLogged;
    }

    /**
     * getMessageEndpoint is used when the HTTP URL is not available.
     * It uses the local host name and the SoapServer's port number.
     * The constructed object is supposed to be
     * useful for constructing such responses as a DISCO file or a WSDL file
     * that lists the service endpoint.
     */
    public static MessageEndpoint getMessageEndpoint() {
        // If the local host name cannot be resolved, the error is printed and a null host is
        // passed on to the endpoint; the port comes from the SoapServer singleton.
        String host = null;
        String file = "";

        try {
            host = InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException uhe) {
            uhe.printStackTrace();
        }
        int port = SoapServer.getSoapServer().getPort();

        return new MessageEndpoint(host, port, file);
    }

    /**
     * Returns the URL as its matching handler sees it. An unregistered URL ending in
     * "Default.disco" instead gets whatever the lookup left in the initially empty buffer, so the
     * default disco needs no handler. Any other unregistered URL raises UnknownURLException.
     */
    private String getURLRemainder(String url) throws UnknownURLException {
        StringBuffer urlRemainder = new StringBuffer();

        HandlerInfo handlerInfo = getHandlerMap().getHandlerInfo(url, urlRemainder);
        if(handlerInfo == null) {
            if ( !url.endsWith("Default.disco")) {
                throw new UnknownURLException(url + " is not a registered URL.");
            }
        }
        return urlRemainder.toString();
    }

    /**
     * Reads the HTTP request from the socket into mRequest and copies its headers to mResponse,
     * returning true only on success. HTTP/1.0 requests are still served but mark the connection
     * to close afterwards. A NullRequestException closes the socket directly, while any other
     * parse failure is answered through sendResponse.
     */
    public boolean httpParse() {
        boolean parsed = false;

        try {
            mRequest.httpParse(mSocket); // parse the HTTP Stuff
            mResponse.setHTTPHeaders(mRequest.getHTTPHeaders());

            if (mRequest.getHttpVersion().equals("HTTP/1.0")) {
                mConnectionClosed = true;
            }
            parsed = true;
        }
        catch (NullRequestException nre) {

            // Null means the connection has been closed, no response to return
            mConnectionClosed = true;
            mResponse.returnResponseAboutParseFailure(nre);
            try {
                mSocket.close();
            }
            catch (IOException ioe) {}

        }
        catch (Exception parseFailed) {
            mConnectionClosed = true;

            // set the Response's headers, so it can get them to send to the Browser
            mResponse.setHTTPHeaders(mRequest.getHTTPHeaders());
            mResponse.returnResponseAboutParseFailure(parseFailed);
            sendResponse();
        }
        return parsed;
    }

    /**
     * Creates the per-connection request, response and XML engine; an IOException from any of them
     * fails the constructor.
     */
    private void init() throws IOException {
        mRequest = new Request();
        mResponse = new Response();
        mXMLMessageEngine = new XMLMessageEngine();
    }

    private boolean isConnectionClosed() {
        return mConnectionClosed;
    }

    /**
     * logMessage writes during normal, nonerror operation, the first part of an
     * "access log" message.
     */
    private void logMessage(Request request, HTTPResponse httpResponse) {
        // Nothing is logged without a response.
        if (httpResponse == null)
            return;

        String url;

        try {
            url = request.getURL();                          // hopefully, the url from the request
        }
        catch (MalformedURLException mue) {
            // A URL that cannot be read is logged as the exception text instead.
            url = mue.toString();
        }

        SoapLog.writeEntry(SoapLog.LOG_LEVEL_IMPORTANT, url + " " + httpResponse.getStatus());

        // At a configured log level of 6 or more, the full request and response are also written,
        // separated by ruled lines.
        if (SoapLog.getConfigLogLevel() >= 6) {
            SoapLog.writeEntry(SoapLog.LOG_LEVEL_INFO, "==========================================\r\n" + request.toString() + "\r\n------------------------------------------\r\n" + httpResponse.toString());
        }
    }

    private void reset() {
        // Reset the HttpRequest so that it can be reused.
        mRequest.reset();
        // The logged flag belongs to one request, so it is cleared along with the request.
        mHaveLogged = false;

        // Reset the response so that the same Writer
        // and connection can be used for the next
        // request.
        mResponse.resetResponse();
    }

    /**
     * run processes requests until the connection is closed
     */
    public void run() {
        // Each pass builds a fresh endpoint, since handling a request can append to the one it was
        // given.
        while (!isConnectionClosed()) {
            MessageEndpoint messageEndpoint = getMessageEndpoint();
            doRequest(messageEndpoint);
        }
    }

    private void sendResponse() {
        mResponse.writeResponse();

        // The socket is closed here when the Response itself asks for it, which also ends run().
        if (mResponse.isConnectionClosed()) {
            mConnectionClosed = true;
            try {
                mSocket.close();
            }
            catch (IOException aioe) {
                aioe.printStackTrace();
            }
        }
    }

    public synchronized void setHaveLogged(boolean haveLogged) {
        mHaveLogged = haveLogged;
    }

    /**
     * Must run before any request is handled, because the response writes to this socket's output
     * stream; getOutputStream throws IOException if the socket is closed or not connected.
     */
    public void setSocket(Socket socket) throws IOException {
        this.mSocket = socket;
        mResponse.setWriter(socket.getOutputStream());
    }


}
