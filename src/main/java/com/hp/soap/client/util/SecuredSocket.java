package com.hp.soap.client.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Opens the SSL sockets of the https endpoints through JSSE, tunnelled
 * through an HTTP proxy when one is given.
 */
public class SecuredSocket {

    /**
     * Returns a connected SSL socket whose handshake with the endpoint is done.
     *
     * @param endpoint the https URL to connect to; 443 when it names no port
     * @param proxy the HTTP proxy to tunnel through with CONNECT, or null
     */
    public static SSLSocket createSSLSocket(URL endpoint, URL proxy)
        throws IOException {
        String host = endpoint.getHost();
        int port = endpoint.getPort();
        // getPort gives -1 when the URL names no port, so the https default applies.
        if (port < 0) {
            port = 443;
        }
        SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        SSLSocket socket;
        if (proxy == null) {
            socket = (SSLSocket) factory.createSocket(host, port);
        }
        else {
            int proxyPort = proxy.getPort();
            // A proxy URL without a port is taken to listen on 80.
            if (proxyPort < 0) {
                proxyPort = 80;
            }
            Socket tunnel = new Socket(proxy.getHost(), proxyPort);
            openTunnel(tunnel, host, port);
            // SSL is layered over the open tunnel; autoClose true makes closing the SSL socket
            // close the tunnel too.
            socket = (SSLSocket) factory.createSocket(tunnel, host, port, true);
        }
        SSLParameters params = socket.getSSLParameters();
        // JSSE does not check that the certificate names the host unless an identification
        // algorithm is set.
        params.setEndpointIdentificationAlgorithm("HTTPS");
        socket.setSSLParameters(params);
        // The handshake runs here, so certificate or host name failures throw now, not on first
        // write.
        socket.startHandshake();
        return socket;
    }

    /**
     * Asks the proxy to CONNECT to host:port and reads its reply up to the
     * empty line; any status but 200 closes the socket and throws.
     */
    private static void openTunnel(Socket tunnel, String host, int port)
        throws IOException {
        OutputStream out = tunnel.getOutputStream();
        String target = host + ":" + port;
        // ISO-8859-1 writes each character as one byte; the Host header repeats host:port.
        out.write(("CONNECT " + target + " HTTP/1.0\r\nHost: " + target + "\r\n\r\n").getBytes("ISO-8859-1"));
        out.flush();

        InputStream in = tunnel.getInputStream();
        StringBuffer reply = new StringBuffer();
        // Byte by byte, so nothing after the proxy's reply is consumed.
        while (reply.indexOf("\r\n\r\n") < 0 && reply.indexOf("\n\n") < 0) {
            int c = in.read();
            // The proxy closed before the blank line, so whatever arrived is parsed.
            if (c < 0) {
                break;
            }
            reply.append((char) c);
        }
        String statusLine = reply.toString();
        // Keeps only the status line, e.g. "HTTP/1.0 200 Connection established".
        int end = statusLine.indexOf('\n');
        if (end >= 0) {
            statusLine = statusLine.substring(0, end).trim();
        }
        String[] fields = statusLine.split(" ");
        // fields[1] is the status code and only 200 is accepted; an empty reply splits into one
        // field and fails.
        if (fields.length < 2 || !"200".equals(fields[1])) {
            tunnel.close();
            throw new IOException("Unable to tunnel through proxy to " + target + ": " + statusLine);
        }
    }
}
