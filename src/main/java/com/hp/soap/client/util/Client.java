package com.hp.soap.client.util;

import com.hp.soap.client.SoapException;
import com.hp.soap.http.HTTPMessage;
import com.hp.soap.util.HTTPResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.Properties;

/**
 * Sends HTTP requests to one endpoint, directly or through a proxy, and reuses a single held
 * socket until a send or a "Connection: close" reply drops it.
 */
public class Client {

    /** contains optional headers */
    private Properties mOptionalHeaders = new Properties();
    /** Overrides http.proxyhost and http.proxyport system properties. */
    private URL mProxyURL;
    /** Socket to connect to when sending a message. */
    private Socket mFixedSocket;
    /** Logs messages sent by this application. */
    private PrintStream mLogStream;
    /**
     * A negative value means no read timeout is applied to the socket.
     */
    private int mSocketTimeout = -1;

        /** Endpoint URL. If you are using a proxy, this is the ultimate destination. */
    private URL mURL;

    /**
     * Class used to build plain HTTP sockets; it must offer a public (String, int) constructor.
     */
    private Class mSocketClass;

    // Used to retrieve the contents of this message
    class Response {
        private String messageReturn = "";

        private BufferedReader in = null;
        private boolean closeSocket = false;
        private String line;
        private int contentLength = 0;
        private final Socket connection;
        final Client hostingObject;

        public Response(Client client, Socket receivedConnection) {
            super();
            this.hostingObject = client;
            connection = receivedConnection;
        }

        public String retrieve() throws IOException {
            try {
                in =
                    new BufferedReader(new InputStreamReader(connection
                            .getInputStream()));
                // Headers are read line by line until the first empty line, which ends the header
                // block; each line is kept with CRLF restored, so the returned text holds the
                // headers as sent.
                while ((line = in.readLine()) != null) {
                    messageReturn += line + "\r\n";
                    int colon = line.indexOf(":");
                    if (-1 != colon) {
                        String name = line.substring(0, colon).trim();
                        String value = line.substring(colon + 1).trim();
                        if (name.equalsIgnoreCase("content-length")) {
                            // A non-numeric Content-Length throws NumberFormatException out of
                            // retrieve; with no such header the length stays 0 and no body is
                            // read.
                            contentLength = Integer.parseInt(value);
                        }
                        else if (name.equalsIgnoreCase("connection")) {
                            if ("close".equals(value)) {
                                closeSocket = true;
                                // Clearing the outer client's socket forces getConnection to open
                                // a new one, since the server will not reuse this connection.
                                mFixedSocket = null;
                            }
                        }
                    }
                    if ("".equals(line)) break;
                }
                int ch;
                char high = 0;
                // Reads chars until their platform-charset byte length reaches contentLength, and
                // stops early on end of stream. A surrogate pair is counted as one code point.
                for (int count = 0; count < contentLength && (ch = in.read()) != -1; ) {
                    messageReturn += new Character((char) ch);
                    if (Character.isHighSurrogate((char) ch)) { high = (char) ch; continue; }
                    String chars = high != 0 ? new String(new char[] { high, (char) ch }) : String.valueOf((char) ch);
                    high = 0;
                    count += chars.getBytes().length;
                }
            }
            finally {
                // The socket is closed only when the server asked for it; otherwise it stays open
                // for reuse, even if reading failed.
                if (closeSocket) {
                    connection.close();
                    in.close();
                }
            }
            return messageReturn;
        }
    }

    /**
     * The Client constructor requires an endpoint.
     * 
     * @param endpointURL the <code>URL</code> of the SOAP Server to send
     *        messages to.
     */
    public Client(URL endpointURL, URL proxyURL) {
        // An explicit proxy URL wins; the http.proxyHost/http.proxyPort system properties are read
        // only when none is given.
        super();
        mSocketClass = Socket.class;
        if (endpointURL == null) {
            throw new IllegalArgumentException("Must specify the SOAP endpoint");
        }

        mURL = endpointURL;
        mProxyURL = proxyURL;
        if (mProxyURL == null) {
            String proxyHost = System.getProperty("http.proxyHost");
            String proxyPort = System.getProperty("http.proxyPort");
            boolean proxyHostSet = isPropertySet(proxyHost);
            boolean proxyPortSet = isPropertySet(proxyPort);
            // Setting only one of the two properties is treated as a configuration error, not as
            // "no proxy".
            if ((proxyHostSet && !proxyPortSet) || (!proxyHostSet && proxyPortSet)) {
                throw new RuntimeException("Java properties http.proxyHost and http.proxyPort must both be set");
            }
            if (proxyHost != null && proxyHost.length() != 0) {
                if (proxyPort != null && proxyPort.length() != 0) {
                    try {
                        mProxyURL = new URL("http://" + proxyHost + ":" + proxyPort);
                    }
                    catch (MalformedURLException e) {
                    // Just assume there's no proxy
                    }
                }
            }
        }
        // HTTP SOAPAction header should always specify an empty string
        setHeader("SOAPAction", "\"\"");
    }

    /**
     * Returns the socket used to send messages, opening a new one to the
     * endpoint (or the proxy, if one is set) when none is held.
     * 
     * @return Socket - The connected <code>Socket</code>.
     * 
     */
    public Socket getConnection()
        throws IOException {
        // A held socket is returned as is, so a later change of URL or proxy takes effect only
        // after the socket is dropped.
        if (mFixedSocket == null) {
            if ("https".equals(mURL.getProtocol())) {
                // HTTPS connections are built by SecuredSocket and do not use mSocketClass.
                mFixedSocket = SecuredSocket.createSSLSocket(mURL, mProxyURL);
            }
            else {
                URL url = null;
                if (mProxyURL == null) {
                    url = mURL;
                }
                else {
                    url = mProxyURL;
                }
                int port = url.getPort();
                // A URL without an explicit port gives -1, so HTTP's default port 80 is used.
                if (port < 0) {
                    port = 80;
                }
                try {
                    Class socketClass = this.mSocketClass;
                    Class[] argTypes = { String.class, Integer.TYPE };

                    Constructor constructor =
                        socketClass.getConstructor(argTypes);
                    // Built by reflection so a test socket class can stand in for java.net.Socket.
                    mFixedSocket = (java.net.Socket) constructor.newInstance(url.getHost(), new Integer(port));
                }
                catch (InvocationTargetException e) {
                    // A connect failure inside the constructor arrives wrapped in
                    // InvocationTargetException and is rethrown as IOException.
                    throw new IOException("Unable to connect to: " + url.getHost() + ":" + port);
                }
                catch (InstantiationException shouldntHappenSinceSocketIsJavaLibrary) {
                    shouldntHappenSinceSocketIsJavaLibrary.printStackTrace();
                }
                catch (IllegalAccessException shouldntHappenSinceSocketIsJavaLibrary) {
                    shouldntHappenSinceSocketIsJavaLibrary.printStackTrace();
                }
                catch (NoSuchMethodException shouldntHappenSinceSocketIsJavaLibrary) {
                    shouldntHappenSinceSocketIsJavaLibrary.printStackTrace();
                }

            }
        }
        // Applied on every call, so a timeout set after the socket was opened still takes effect.
        if (mSocketTimeout >= 0) mFixedSocket.setSoTimeout(mSocketTimeout);
        return mFixedSocket;
    }

    /**
     * Returns the value of an optional HTTP header.
     * 
     * @param headerName the name of the header.
     * @return the header value, or null if it is not set.
     */

    private String getHTTPHeader(String headerName) {
        return mOptionalHeaders.getProperty(headerName);
    }

    /**
     * Get the URL to put in the "POST" HTTP header. If we are connecting
     * through a proxy, the URL always needs to be in standard external form. If
     * we are not, then the URL is printed using getFile, which seems to produce
     * the right info.
     */
    public String getMessageURL() {
        return mProxyURL == null ? mURL.getFile() : mURL.toExternalForm();
    }

    /**
     * This method is an odd wrapper around the Response class. It is
     * only necessary to expose the getResponse to unit testing
     * 
     * @param connection the connection that we expect a response from.
     * @return the response from the server on <code>Socket</code>.
     * @throws IOException if the response cannot be read.
     */
    public String getResponse(Socket connection)
        throws IOException {
        Response response = new Response(this, connection);
        return response.retrieve();
    }

    public String getSoapActionHeader() {
        return getHTTPHeader("SOAPAction");
    }

    public int getSocketTimeout() {
        return mSocketTimeout;
    }

    public URL getURL() {
        return mURL;
    }

    public boolean isPropertySet(String property) {
        if (property != null && property.length() != 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * makeHTTPHeaders generates HTTP header information for a request to the
     * endpoint.
     * 
     * @param contentLength the length of the message body.
     * @return a <code>String</code> containing HTTP headers for a HTTP
     *         request.
     */

    public String makeHTTPHeaders(int contentLength) {
        String host;
        // The Host header carries the port only when the URL names one, e.g. "host:8080",
        // otherwise just "host".
        if (mURL.getPort() < 0) {
            host = mURL.getHost();
        }
        else {
            host = mURL.getHost() + ":" + mURL.getPort();
        }
        return HTTPMessage.makeHTTPHeaders(host, getMessageURL(), getSoapActionHeader(), contentLength, true);
    }

    /**
     * This method sends a message to the server and uses a single open socket
     * connection for the duration of the message send/response. The socket is
     * closed afterwards.
     * 
     * @param httpHeaders the HTTP headers to send.
     * @param messageBytes the message body.
     * @return the parsed HTTP response.
     * @throws IOException
     */

    public HTTPResponse sendHTTPMessage(String httpHeaders, byte[] messageBytes)
        throws SoapException, IOException {
        Socket socket = null;
        socket = getConnection();

        HTTPResponse httpResponse = new HTTPResponse();
        try {
            sendMessage(httpHeaders, messageBytes, socket);
            InputStream socketInputStream = socket.getInputStream();
            httpResponse.parse(socketInputStream);

            if (this.mLogStream != null)
                this.mLogStream.println("\n\n" + httpResponse.getHeaders() + httpResponse.getContentsAsString());
        }
        finally {
            // The socket is always closed after one exchange, and the field is cleared so the next
            // send opens a fresh connection.
            socket.close();
            mFixedSocket = null;
        }
        return httpResponse;
    }

    public void sendMessage(String httpHeaders, byte[] message, Socket connection)
        throws IOException {
        if (mLogStream != null) {
            mLogStream.println(httpHeaders + new String(message, "UTF8"));
        }

        OutputStream out = connection.getOutputStream();
        // Headers are written as ASCII bytes and the body as given, with no re-encoding.
        out.write(httpHeaders.getBytes("ASCII"));
        out.write(message);
        out.flush();
    }

    public void sendMessage(String message, Socket connection)
        throws IOException {
        Writer out = new OutputStreamWriter(connection.getOutputStream(), "UTF8");
        out.write(message.toCharArray());
        out.flush();
    }

    /**
     * This is a method for testing only. It sets the socket to use for
     * sending messages, and its class becomes the socket class.
     * 
     * @param connection - The <code>Socket</code> to use.
     * 
     */

    public void setFixedSocket(Socket connection) {
        // Later connections would be built from the same class as this test socket.
        mSocketClass = connection.getClass();
        mFixedSocket = connection;
    }

    public void setHeader(String headerKey, String headerValue) {
        mOptionalHeaders.setProperty(headerKey, headerValue);
    }

    public void setLogStream(PrintStream newLogStream) {
        mLogStream = newLogStream;
    }

    public void setProxyURL(URL newProxyURL) {
        mProxyURL = newProxyURL;
    }

    /**
     * This method is used by testers to ensure that they are not actually using
     * exclusively java.net.Socket - WARNING THIS METHOD SHOULD ONLY BE USED BY
     * THE UNIT TESTING DRIVER.
     * 
     * @param newSocketClass - The new <code>Socket</code> class. Note: Must be a
     *         subclass of java.net.Socket
     */
    public void setSocketClass(Class newSocketClass) {
        mSocketClass = newSocketClass;
    }

    public void setSocketTimeout(int socketTimeout) {
        mSocketTimeout = socketTimeout;
    }

    /**
     * Changes the endpoint URL.
     * 
     * @param newURL the new value for the <code>URL</code>
     */
    public void setURL(URL newURL) {
        mURL = newURL;
    }
}
