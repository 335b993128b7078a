/*
 * Tests Client's connection handling: each case builds a Client from an endpoint and an optional
 * proxy URL, calls getConnection and checks where the returned socket points. Plain-HTTP cases
 * open real sockets, so they need a listener on localhost:80 and a reachable proxy host. Cases
 * passing a null proxy assume http.proxyHost and http.proxyPort are unset, since the constructor
 * falls back to them.
 */
package com.hp.soap.client.util;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URL;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;

import junit.framework.Assert;

import test.tool.DummySocket;
import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

/**
 * Tests for the Client class
 * 
 * @see Client
 */
public class ClientTest extends SoapTestCase {
    public ClientTest(String name) {
        super(name);
    }

    /**
     * Runs only the secure-socket test, outside JUnit; it is static, so no test instance is
     * needed.
     */
    public static void main(String[] args)
        throws Exception {
        testGetSecureSocket();
    }

    public void testBadGetConnectionToNoListener()
        throws Exception {
        // Nothing should listen on port 3455, so getConnection rethrows the connect failure as
        // IOException, the passing path.
        Client client = new Client(new URL("http://localhost:3455"), null);
        try {
            client.getConnection();
            ExtendedTestCase.assertMissingException();
        }
        catch (IOException connectRefused) {
        }
    }

    public static void testBadGetSecureSocketWithUntrustedCertificate()
        throws IOException {
        // For ssl connection using Java JSSE
        System.setProperty("java.protocol.handler.pkgs", "com.sun.net.ssl.internal.www.protocol");

        String website = "intranet.example/index.htm";
        URL url = new URL("https://" + website);
        URL proxyURL = new URL("http://proxy.intranet.example:8088");
        Client client = new Client(url, proxyURL);
        try {
            // An https endpoint sends getConnection to SecuredSocket.createSSLSocket with the
            // proxy URL; the message is checked only when that throws SSLException.
            SSLSocket connection = (SSLSocket) client.getConnection();
        }
        catch (SSLException e) {
            ExtendedTestCase.assertEquals("untrusted server cert chain", e.getMessage());
        }
    }

    public void testGetConnectionToLocalMachine()
        throws Exception {
        // No port in the URL makes getPort return -1, so getConnection connects to localhost:80.
        URL endpoint = new URL("http://localhost");
        URL proxy = null;
        Client client = new Client(endpoint, proxy);
        Socket mySocket = client.getConnection();
        ExtendedTestCase.assertEquals("localhost", mySocket.getInetAddress().getHostName());
    }

    public void testGetConnectionUsingProxy()
        throws Exception {
        URL endpoint = new URL("http://www.microsoft.com");
        URL proxy = new URL("http://proxy.intranet.example:8088");
        Client client = new Client(endpoint, proxy);
        // With a proxy set, the plain-HTTP branch connects to proxy.intranet.example:8088 rather
        // than the endpoint, which the host-name assertion confirms.
        Socket mySocket = client.getConnection();
        ExtendedTestCase.assertEquals("proxy.intranet.example", mySocket.getInetAddress().getHostName());
    }

    /**
     * !! This test is dependent on an external resource (www.verisign.com) so
     * it may break if this service or others change web server IP address,
     * certificates and so on. No assertions are made of certificates since they
     * may/will change. The mechanism to test this may break.
     */
    public static void testGetSecureSocket()
        throws IOException {
        // For ssl connection using Java JSSE
        System.setProperty("java.protocol.handler.pkgs", "com.sun.net.ssl.internal.www.protocol");

        URL url = new URL("https://www.verisign.com/index.html");
        URL proxyURL = new URL("http://proxy.intranet.example:8088");
        Client client = new Client(url, proxyURL);
        // Get the connection
        SSLSocket connection = (SSLSocket) client.getConnection();
        // The int port widens to match assertEquals(long, long); 8088 shows the SSL socket goes to
        // the proxy.
        Assert.assertEquals(8088L, connection.getPort());
        ExtendedTestCase.assertEquals("proxy.intranet.example", connection.getInetAddress().getHostName());
        PrintWriter out =
            new PrintWriter(new BufferedWriter(new OutputStreamWriter(connection.getOutputStream())));
        out.println("GET http://www.verisign.com/index.html HTTP/1.1");
        out.println();
        out.flush();
        // getResponse re-adds \r\n to each header line, including the empty one ending the
        // headers, so the separator shows up as \r\n\r\n.
        String response = client.getResponse(connection);
        ExtendedTestCase.assertString1InString2("HTTP/1.1 200 OK\r\n", response);
        ExtendedTestCase.assertString1InString2("Content-type: text/html\r\n", response);
        ExtendedTestCase.assertString1InString2("\r\n\r\n", response);
    }

    public void testSetSocketForTestingOnly()
        throws IOException {
        String contents = "arbitrary contents";
        DummySocket dummy = new DummySocket(contents);
        Client client = new Client(new URL("http://localhost:3455"), null);
        // Holding a socket makes getConnection return it instead of opening one, and DummySocket
        // becomes the socket class.
        client.setFixedSocket(dummy);
        Socket mySocket = client.getConnection();
        Assert.assertTrue("Did not return a DummySocket", mySocket instanceof DummySocket);

        InputStreamReader reader = new InputStreamReader(mySocket.getInputStream());
        // Ten spare chars let a single read take all the contents; size trims the string to what
        // was actually read.
        char[] chars = new char[contents.length() + 10];
        int size = reader.read(chars);
        String result = new String(chars, 0, size);
        ExtendedTestCase.assertEquals(contents, result);
    }

}
