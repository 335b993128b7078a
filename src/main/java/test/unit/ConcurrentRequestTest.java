/*
 * Checks that a server shutting down still finishes requests already under way. Each test starts a
 * Server thread, and two Client threads post the same SOAP request to "/abc/sleep". The helper
 * then waits, stops the server and joins both clients. One test requires both clients to be
 * counted in Client.completed. The other requires the log to hold the server's exit message. setUp
 * swaps the global SoapLog logger for a StringLogger and resets Client, and tearDown puts the
 * saved logger back.
 */
package test.unit;

import com.hp.soap.config.SoapConfig;
import com.hp.soap.log.Logger;
import com.hp.soap.log.SoapLog;

import java.io.IOException;

import junit.framework.Assert;

import test.tool.Client;
import test.tool.ExtendedTestCase;
import test.tool.LogFile;
import test.tool.Server;
import test.tool.SoapTestCase;
import test.tool.StringLogger;

/**
 * This class tests cases where multiple connections and requests may be made to a server and
 * the server is expected to handle each complete request.
 */
public class ConcurrentRequestTest extends SoapTestCase {

    private Server              mServer = null;
    /**
     * The SOAP envelope is split into a header and a trailer so a method element can be placed
     * between them to form the body.
     */
    private String              mSoapHeader = "<SOAP:Envelope SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
                                                                "xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">\r\n" +
                                                                "<SOAP:Body>";
    private String              mSoapTrailer = "</SOAP:Body></SOAP:Envelope>\r\n";
    private Logger              mSaveLogger;
    private SoapConfig          mSoapConfig = SoapConfig.getConfig();

    public ConcurrentRequestTest(String name) {
        super(name);
    }

    /**
     * Callers must set the server's config and start its thread first. Control returns only after
     * the server is stopped and both clients are done or have timed out.
     */
    private void runServerAndTwoClients() throws InterruptedException, IOException {
        String method = "<m:listApplications xmlns:m=\"http://microbus/AppManager\"></m:listApplications>";
        String body = new StringBuffer(mSoapHeader).append(method).append(mSoapTrailer).toString();
        // Starts with a space and " HTTP/1.1" because it is appended directly after "POST
        // /abc/sleep" to form the request line. Content-Length is the body's char count, which
        // matches its byte count since the body is ASCII.
        String testMessage =
                          new StringBuffer(" HTTP/1.1\r\n").append("Content-Type: text/xml\r\n").append(
                                  "Content-Length: ").append(body.length()).append("\r\n").append(
                                  "SOAPAction: Some-Namespace-URI#GetLastTradePrice\r\n").append(
                                  "Connection: close\r\n").append("\r\n").append(body).toString();
        String expected = new StringBuffer("HTTP/1.1 200 OK\r\n").append(
                "Content-Type: text/xml\r\n").append("Content-Length: ").append(
                body.length()).append("\r\n").append("\r\n").append(body).toString();
        Client sc1 = new Client(mServer, new StringBuffer("POST /abc/sleep").append(testMessage).toString(), 1);
        Client sc2 = new Client(mServer, new StringBuffer("POST /abc/sleep").append(testMessage).toString(), 2);

        sc1.start();
        sc2.start();

        // wait a while, giving the server time to complete at least one request
        Thread.currentThread();
        // Ten milliseconds per character of the 78-character method element gives a 780 ms wait.
        Thread.sleep(method.length() * 10);
        mServer.stopServer();

        // give the clients time to finish their requests
        sc1.join(2000);
        // Each join is capped at two seconds, so a client that never returns cannot hang the test.
        sc2.join(2000);
    }

    protected void setUp() throws Exception {
        // The global logger is saved here so tearDown can restore it for later tests.
        mSaveLogger = SoapLog.getLogger();
        SoapLog.setLogger(new StringLogger(new StringBuffer()));
        mServer = new Server();
        // Client.completed is read as a static field, so it is reset before each test to keep
        // counts from earlier tests out.
        Client.reset();
    }

    protected void tearDown() throws Exception {
        mServer.stopServer();
        SoapLog.setLogger(mSaveLogger);
    }


    public void testRequestCompleteWithServerShutdown() throws Exception {
        mServer.setSoapConfig(mSoapConfig);
        mServer.startServerThread();

        runServerAndTwoClients();

        Assert.assertEquals(new StringBuffer("Only ").append(Client.completed).append(
                " of 2 requests completed").toString(),
                2L, Client.completed);
    }


    public void testServerWaitsForRequests() throws Exception {
        // The log is deleted first so its contents come only from this run.
        LogFile.deleteLog();
        SoapLog.setLogLevel(SoapLog.LOG_LEVEL_IMPORTANT);
        mServer.setSoapConfig(mSoapConfig);
        mServer.startServerThread();

        runServerAndTwoClients();

        String contents = LogFile.getContents();
        // The expected text includes the server's port number followed by a period.
        ExtendedTestCase.assertString1InString2("Verify log entry for server ending",
                new StringBuffer("SOAP server exiting on port ").append(Server.getPort()).append(".").toString(), contents);
    }

} // end of ConcurrentRequestTest
