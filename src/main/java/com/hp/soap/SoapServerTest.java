/*
 * Tests the SOAP server in two ways. Some tests write a config file, call SoapServer.mainInternal
 * on it, and check the returned exit status and the log text. Others start the server on a
 * background thread through the Server test tool, send raw HTTP over a socket, and check the
 * status codes, headers and log lines that come back. SoapConfig.getConfig() is a shared
 * singleton, so setUp rebuilds its handler map and web server config before each test. Tests that
 * change logLevel or socketTimeout save the old value and put it back in a finally block. Handlers
 * are registered with addHandler before startServerThread is called.
 */
package com.hp.soap;

import com.hp.soap.config.HandlerMap;
import com.hp.soap.config.SoapConfig;
import com.hp.soap.config.WebServerConfig;
import com.hp.soap.http.HTTPMessage;
import com.hp.soap.log.Logger;
import com.hp.soap.log.SoapLog;
import com.hp.soap.rpc.WebServiceMap;
import com.hp.soap.util.FileIO;
import com.hp.soap.xml.SoapWrapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import junit.framework.Assert;

import test.handler.URLMessage;
import test.tool.ExtendedTestCase;
import test.tool.LogFile;
import test.tool.Server;
import test.tool.SoapTestCase;
import test.tool.StringLogger;
import test.tool.WebServiceFile;

/**
 * Testing of the SoapServer.mainInternal method (which is basically the main
 * method), together with some tests of the running server.
 */
public class SoapServerTest extends SoapTestCase {
	public SoapServerTest(String name) {
		super(name);
	}
	
	private static final String G_SOAP_NAMESPACE_DEF = " xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\" ";
	/**
	 * Start of the startup log line; the test that checks it appends the port and a trailing
	 * period.
	 */
	private static final String G_SERVER_START_MSG = "SOAP server started on port ";

	private Socket mConnection;
	/**
	 * The logger that was installed before setUp redirected logging; tearDown puts it back so
	 * later code logs as before.
	 */
	private Logger mSaveLogger;
	/**
	 * Test tool that runs the server thread and opens client connections; setUp builds a new one
	 * for each test.
	 */
	private Server server;
	
	/**
	 * Collects all text logged through SoapLog during one test, via the StringLogger installed in
	 * setUp; tests inspect it with toString().
	 */
	private StringBuffer mBuffer;
	/**
	 * Config file written by the current test, or null if none was written; tearDown deletes it
	 * when it still exists on disk.
	 */
	private FileIO mIniFile;
	
	/**
	 * Writes a full config document with CRLF line ends: handlers for /test and /stopServer, log
	 * path temp/ and the given server port. logLevel, socketTimeout and webServicePath sit inside
	 * XML comments, so they are not set by this file.
	 */
	private void createSoapIniFile(String configFileName, int port) throws IOException {
		String soapConfigContent 
		  = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
		  .append("\r\n")
		  .append("<soapConfiguration xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"config.xsd\">")
		  .append("\r\n")
		  .append("  <soapHandlers>")
		  .append("\r\n")
		  .append("    <handler>")
		  .append("\r\n")
		  .append("\t    <url>/test</url>")
		  .append("\r\n")
		  .append("\t    <class>test.handler.URLHandler</class>")
		  .append("\r\n")
		  .append("    </handler>")
		  .append("\r\n")
		  .append("    <handler>")
		  .append("\r\n")
		  .append("\t    <url>/stopServer</url>")
		  .append("\r\n")
		  .append("\t    <class>test.handler.StopServerHandler</class>")
		  .append("\r\n")
		  .append("    </handler>")
		  .append("\r\n")
		  .append("  </soapHandlers>")
		  .append("\r\n")
		  .append("\t<webServer>")
		  .append("\r\n")
		  .append("\t\t<!-- <logLevel>1</logLevel> -->")
		  .append("\r\n")
		  .append("\t\t<!-- <socketTimeout>0</socketTimeout> -->")
		  .append("\r\n")
		  .append("\t\t<logFilePath>temp/</logFilePath>")
		  .append("\r\n")
		  .append("\t\t<serverPort>")
		  .append(port).append("</serverPort>")
		  .append("\r\n")
		  .append("\t\t<!-- <webServicePath>webService</webServicePath> -->")
		  .append("\r\n")
		  .append("\t</webServer>")
		  .append("\r\n")
		  .append("</soapConfiguration>")
		  .append("\r\n")
		  .toString();
		// Any old file is deleted before appendEntry so the new document is not placed after text
		// from an earlier run.
		mIniFile = new FileIO(configFileName);
		mIniFile.delete();
		mIniFile.appendEntry(soapConfigContent);
	}

	
	/**
	 * Polls isServerProcRunning up to 100 times, sleeping 100 ms between checks, so it waits about
	 * 10 s at most. Returns true as soon as the process is seen stopped, false if it is still
	 * running after the last check.
	 */
	private boolean serverProcDied(Server testServer) throws InterruptedException {
		int i=0;
		for ( ; i<100; i++) {
			if(!testServer.isServerProcRunning()) {
				break;
			}
			Thread.sleep(100);
		}
		// i stays below 100 only when the loop broke early. For example, if the process is found
		// stopped on the third check, i is 2 and the method returns true.
		if(i<100) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Runs before every test and resets the shared state that earlier tests may have changed.
	 */
	public void setUp() throws Exception 
	{
		// New HandlerMap and WebServerConfig objects drop handlers and values left in the
		// singleton by an earlier test.
		SoapConfig.getConfig().setHandlerMap(new HandlerMap());
		SoapConfig.getConfig().setWebServerConfig(new WebServerConfig());
		// Server logs go under temp/, the same path the generated config files use.
		SoapConfig.getConfig().setWebServerConfigValue("logFilePath", "temp/");
		
		// The current logger is saved before it is replaced, so tearDown can restore it.
		mSaveLogger = SoapLog.getLogger();
		mBuffer = new StringBuffer();
		SoapLog.setLogger(new StringLogger(mBuffer));
		server = new Server();
		// The server tool is bound to the freshly reset singleton config.
		server.setSoapConfig(SoapConfig.getConfig());
	}

	public void tearDown() throws Exception
	{
		// The logger is restored first, so the shutdown that follows logs through the original
		// logger.
		SoapLog.setLogger(mSaveLogger);
		server.stopServer();
		// mIniFile is null when the test wrote no config file; the exists() check covers tests
		// that already deleted theirs.
		if(mIniFile != null && mIniFile.getFile().exists()) {
			mIniFile.delete();
		}
	}

	/**
	 * The two halves of the port-in-use log message; the port number goes between them.
	 */
	private static final String FAILED_OPEN_SERVER_MSG_BEGIN = "Open of ServerSocket() on Port ";
	private static final String FAILED_OPEN_SERVER_MSG_END = " failed (port possibly in use); exiting.";
	/**
	 * Sends a request with a Content-encoding of xxx and an empty body, and expects status 415,
	 * "Connection: close" and a Date header in the reply.
	 */
	public void testBadMediaTypeWithConnectionCloseResponse() throws Exception {
		
		String url = "/test";
		SoapConfig.getConfig().addHandler(url, "test.handler.URLHandler");

		// send a request with an unsupported Content-encoding
		String testMessage 
		= new StringBuffer("POST ")
		.append(url).append(" HTTP/1.1\r\n")
		.append("Content-Type: text/xml\r\n")
		.append("Content-Length: 0\r\n")
		.append("Content-encoding: xxx\r\n")
		.append("SOAPAction: aaaa\r\n")
		.append("\r\n")
		.toString();
		
		// the server is expected to answer with a 415 message and close the connection
		
		server.startServerThread();
		Socket connection = server.getConnection();
		// The empty byte array matches the Content-Length: 0 header.
		server.sendMessage(testMessage, new byte[0], connection);
		
		String response = server.getResponse(connection);
		assertString1InString2(" 415 ", response);
		assertString1InString2("Connection: close", response);
		// Matching with the leading CRLF ensures Date starts a header line rather than appearing
		// somewhere inside another line.
		assertString1InString2("\r\nDate:", response);
		
	}
	
	public void testBadMissingConfigFileCauseNonZeroExit() throws InterruptedException, IOException {
		String fileNameThatDoesntExist = "nonexistingFile.xml";
		// mainInternal returns the process exit status instead of exiting; a config file that does
		// not exist must give 1.
		int exitStatus = SoapServer.mainInternal(new String[] { fileNameThatDoesntExist });
		assertEquals(1, exitStatus);
	}
	
	public void testPortInUseCauseNonZeroExit() throws Exception {
		// Port 0 lets the operating system pick a free port. The socket stays bound, so the
		// server's own attempt to open that port fails.
		ServerSocket busy = new ServerSocket(0);
		try {
			createSoapIniFile("portInUse.xml", busy.getLocalPort());
			assertEquals(1, SoapServer.mainInternal(new String[] { "portInUse.xml" }));
			// With a bound port of 51234, for example, the expected text is "Open of
			// ServerSocket() on Port 51234 failed (port possibly in use); exiting.", and it must
			// appear in mBuffer.
			assertString1InString2(FAILED_OPEN_SERVER_MSG_BEGIN + busy.getLocalPort() + FAILED_OPEN_SERVER_MSG_END, mBuffer.toString());
		} finally {
			// Closing in finally frees the port even when an assertion fails.
			busy.close();
		}
	}

	/**
	 * Case (iii) where a message has a SOAP header block marked
	 * mustUnderstand that the server doesn't understand, and include
	 * 
	 * <pre>
	 *  	Connection: close
	 * </pre>
	 * 
	 * in the response (which should be a Must Understand error response).
	 */
	public void testBadMustUnderstandWithConnectionCloseResponse() throws Exception {
		String url = "/test";
		SoapConfig.getConfig().addHandler(url, "test.handler.URLHandler");

		String body = "<SOAP:Envelope SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"
			    + "<SOAP:Header ><h:a xmlns:h=\"xxx\" SOAP:mustUnderstand=\"1\">5</h:a></SOAP:Header>"
			    + "<SOAP:Body>some method</SOAP:Body>"
			    + "</SOAP:Envelope>";
		
		// The body is encoded as UTF-8 bytes first, so the Content-Length passed below counts
		// bytes, not characters.
		byte[] data = body.getBytes("UTF8");
		// Only the header block is built here; the body bytes are passed separately to
		// sendMessage.
		String testHeaders = HTTPMessage.makeHTTPHeaders(null, url,"soapaction",data.length,false);

		
		server.startServerThread();
		Socket connection = server.getConnection();
		server.sendMessage(testHeaders, data, connection);
		
		String response = server.getResponse(connection);
		// The leading '>' matches the text as element content, directly after a start tag.
		assertString1InString2(">Must Understand", response);
		assertString1InString2("Connection: close", response);
	}

	/**
	 * Case (ii) in which a request message cannot be parsed as valid XML, and
	 * include "Connection: close" in the response (which should be an
	 * Invalid Request response).
	 */
	public void testBadXMLWithConnectionCloseResponse() throws Exception {
		String url = "/test";
		SoapConfig.getConfig().addHandler(url, "test.handler.URLHandler");

		// send a request whose body isn't well-formed XML
		String testMessage = HTTPMessage
				.makeHTTPMessage(null,
						url,
						new StringBuffer().append(URLMessage.uri).append("#").append(URLMessage.methodName).toString(),
						"<bad><bad xml in>", false);

		server.startServerThread();
		Socket connection = server.getConnection();
		server.sendMessage(testMessage, connection);

		String response = server.getResponse(connection);
		assertString1InString2(">Invalid Request", response);
		assertString1InString2("Connection: close", response);
	}


	/**
	 * Sends a valid SOAP request preceded by one empty line and expects the normal method
	 * response, so the server must skip the extra CRLF before the request line.
	 */
	public void testEmptyLineBeforeValidMessage()  throws  Exception 
	{
		String url = "/test";
		SoapConfig.getConfig().addHandler(url, "test.handler.URLHandler");
		// this is a valid SOAP request for the URLMessage method
		String methodIn = new StringBuffer().append("<m:")
		                                    .append(URLMessage.methodName)
		                                    .append(" xmlns:m=\"")
		                                    .append(URLMessage.uri)
		                                    .append("\"></m:")
		                                    .append(URLMessage.methodName)
		                                    .append(">").toString();
		
		// the response expected back from that method
		String methodBack = URLMessage.makeResponseWithoutContainer("");
		String body = SoapWrapper.makePayload(methodIn);
		String testMessage = 
			HTTPMessage.makeHTTPMessage(url, new StringBuffer().append(URLMessage.uri).append("#").append(URLMessage.methodName).toString(), body);
		
		server.startServerThread();
		Socket connection = server.getConnection();
		// The extra CRLF is placed in front of the request line itself.
		server.sendMessage("\r\n" + testMessage, connection);

		String response = server.getResponse(connection);
		// The response has already been read, so the server can be stopped before the assertion.
		server.stopServer();
		assertString1InString2(methodBack, response);

	}
	
	/**
	 * Case (i) where an M-POST request message is received without a
	 * mandatory extension "Man" header, and return a
	 * 
	 * <pre>
	 * <code>
	 * 510
	 * ...
	 * Connection: close
	 * </code>
	 * </pre>
	 * 
	 * response.
	 */
	public void testMissingManHeaderWithConnectionCloseResponse() throws Exception {
		String url = "/test";
		SoapConfig.getConfig().addHandler(url, "test.handler.URLHandler");

		// NOTE: we're using an M-POST but no Man: header is set!
		String testMessage = new StringBuffer("M-POST ")
				.append(url).append(" HTTP/1.1\r\n")
				.append("Content-Type: text/xml\r\n")
				.append("Content-Length: 3\r\n")
				.append("SOAPAction: aaaa\r\n")
				.append("\r\n")
				.append("0\r\n").toString();
		
		server.startServerThread();
		Socket connection = server.getConnection();
		server.sendMessage(testMessage, connection);
		
		String response = server.getResponse(connection);
		assertString1InString2(" 510 ", response);
		assertString1InString2("Connection: close", response);
		assertString1InString2("\r\nDate:", response);
	}

	
	/**
	 * Opens a connection, sends nothing and closes it, then expects NullRequestException in the
	 * log file.
	 */
	public void testNullRequest() throws Exception{
		String saveLogLevel = SoapConfig.getConfig().getValue("logLevel");
		try
		{
			// The very large logLevel is set before the server starts; the saved value is put back
			// in finally.
			SoapConfig.getConfig().setWebServerConfigValue("logLevel", "999999");
			server.startServerThread();
			
			Socket socket = server.getConnection();
			// The 200 ms pause lets the server start handling the open connection before the
			// client closes it.
			Thread.sleep(200);
			socket.close();
			// The server is stopped before the log file is checked.
			server.stopServer();
			
			assertTrue(LogFile.isInLog("Exception in Request.run: com.hp.soap.util.NullRequestException"));
		} finally {
			SoapConfig.getConfig().setWebServerConfigValue("logLevel", saveLogLevel);
			// Stopping again in finally ensures the server is stopped even if an earlier step
			// throws.
			server.stopServer();
		}
	}
	
	/**
	 * Tests for a rude client sending an invalid message (i.e., invalid HTTP) and 
	 * then doing nothing. Expects SoapServer to return a 408 message back to the user
	 * 	
	 * @throws Exception
	 */
	public void testRudeClientWithInvalidMessage() throws Exception{
		// Sends "\r\nInvalid" with no closing line end and then stays silent, so the server's read
		// must time out.
		String saveLogLevel = SoapConfig.getConfig().getValue("logLevel");
		SoapConfig.getConfig().setWebServerConfigValue("logLevel", "999999");

		String saveSocketTimeout = SoapConfig.getConfig().getValue("socketTimeout");
		// A 100 ms socket timeout keeps the wait short; the test then sleeps 300 ms, three times
		// the timeout.
		SoapConfig.getConfig().setWebServerConfigValue("socketTimeout", "100");
		
		try
		{

			server.startServerThread();
			Socket socket = server.getConnection();
			server.sendMessage("\r\nInvalid", socket);
			Thread.sleep(300);
			socket.close();
			server.stopServer();
		
			// This matches the "<url> 200" log form checked in testSimpleRequestAndResponse, with
			// null in the URL position.
			assertTrue(LogFile.isInLog("null 408"));
			assertTrue(LogFile.isInLog("HTTP/1.1 408 Request Timeout"));
		} finally {
			SoapConfig.getConfig().setWebServerConfigValue("logLevel", saveLogLevel);
			SoapConfig.getConfig().setWebServerConfigValue("socketTimeout", saveSocketTimeout);
			server.stopServer();
		}
	}
	
	/**
	 * Tests for a rude client sending an unfinished message and then doing nothing.
	 * Expects Soap Server to time out
	 * @throws Exception
	 */
	public void testRudeClientWithUnfinishedMessage() throws Exception{
		// Same pattern as the invalid-message case, but with a request line that has no CRLF and
		// no headers. The server cannot finish reading it and must answer with a timeout.
		String saveLogLevel = SoapConfig.getConfig().getValue("logLevel");
		String saveSocketTimeout = SoapConfig.getConfig().getValue("socketTimeout");
		SoapConfig.getConfig().setWebServerConfigValue("socketTimeout", "100");
		SoapConfig.getConfig().setWebServerConfigValue("logLevel", "999999");
		
		try
		{

			server.startServerThread();
			Socket socket = server.getConnection();
			// "POST /test HTTP/1.1" has no line terminator, so the request never completes.
			server.sendMessage("POST /test HTTP/1.1", socket);
			Thread.sleep(300);
			socket.close();
			server.stopServer();
			// The first check accepts any logged 408. The next one requires the full status line
			// that was sent.
			assertTrue(LogFile.isInLog(" 408"));
			// make sure that the timeout response was logged
			assertTrue(LogFile.isInLog("HTTP/1.1 408 Request Timeout"));
		} finally {
			
			SoapConfig.getConfig().setWebServerConfigValue("logLevel", saveLogLevel);
			SoapConfig.getConfig().setWebServerConfigValue("socketTimeout", saveSocketTimeout);

			server.stopServer();
		}
	}
	
	
	/** 
	 * Verifies that the server logs a message when it starts and when it exits,
	 * and that it exits with status 0.
	 */
	public void testServerStartAndExitMessagesInLogFile() throws Exception 
	{
		
		// The log is deleted first so its last line comes from this run.
		LogFile.deleteLog();
		SoapLog.setLogLevel(SoapLog.LOG_LEVEL_IMPORTANT);
		server.startServerThread();
		
		// yield gives the server thread a chance to run and log its startup before the last line
		// is read.
		Thread.currentThread().yield();
		
		String line;
		line = LogFile.getLastLineOfLog();
		// For example, with port 8080 the expected last line contains "SOAP server started on port
		// 8080.".
		assertString1InString2("Verify log entry for server startup", new StringBuffer().append(G_SERVER_START_MSG).append(Server.getPort()).append(".").toString(), line);
		Socket connection = server.getConnection();
		// A minimal request line gives the server one connection to handle before shutdown; the
		// content of the response is ignored.
		server.sendMessage("X /x X\r\n\r\n", connection);
		server.getResponse(connection);

		// The server thread is told to stop and then joined, so its exit message is written before
		// the log is read again.
		server.getServerThread().stopServer();
		server.getServerThread().join();
		line = LogFile.getLastLineOfLog();
		assertString1InString2("Verify log entry for server exit", new StringBuffer().append("SOAP server exiting on port ").append(Server.getPort()).append(".").toString(), line);
		// A normal shutdown must report exit status 0.
		assertEquals(0,server.getExitStatus());

	}
	
	
	/** 
	 * Test the parsing (and logging) of SOAP requests that return a
	 * 200 response, with a generic SOAP body. 
	 */
	public void testSimpleRequestAndResponse() throws Exception 
	{
		
		// The log is cleared so the " 200" entry found later must come from this request.
		LogFile.deleteLog();
		SoapLog.setLogLevel(SoapLog.LOG_LEVEL_IMPORTANT);
		String url = "/test";
		SoapConfig.getConfig().addHandler(url, "test.handler.URLHandler");
		// this is a valid SOAP request for the URLMessage method
		String methodIn = new StringBuffer().append("<m:")
		                                    .append(URLMessage.methodName)
		                                    .append(" xmlns:m=\"")
		                                    .append(URLMessage.uri)
		                                    .append("\"></m:")
		                                    .append(URLMessage.methodName)
		                                    .append(">").toString();
		// the response expected back from that method
		String methodBack = URLMessage.makeResponseWithoutContainer("");
		String body = SoapWrapper.makePayload(methodIn);
		String testMessage = 
			HTTPMessage.makeHTTPMessage(url, new StringBuffer().append(URLMessage.uri).append("#").append(URLMessage.methodName).toString(), body);
		
		server.startServerThread();
		Socket connection = server.getConnection();
		server.sendMessage(testMessage, connection);
		String response = server.getResponse(connection);
		server.stopServer();
		assertString1InString2(methodBack, response);
		

		String contents = LogFile.getContents();
		// With url /test the log must contain "/test 200".
		assertString1InString2(new StringBuffer().append(url).append(" 200").toString(), contents);

	}

	
	/** Same as testSimpleRequestAndResponse, but send two requests with
	 * persistent connections
	 */
	public void testSimpleRequestAndResponseTwice() throws Exception 
	{
		
		String url = "/test";
		SoapConfig.getConfig().addHandler(url, "test.handler.URLHandler");
		// this is a valid SOAP request for the URLMessage method
		String methodIn = new StringBuffer().append("<m:")
		                                    .append(URLMessage.methodName)
		                                    .append(" xmlns:m=\"")
		                                    .append(URLMessage.uri)
		                                    .append("\"></m:")
		                                    .append(URLMessage.methodName)
		                                    .append(">").toString();
		// the response expected back from that method
		String methodBack = URLMessage.makeResponseWithoutContainer("");
		String body = SoapWrapper.makePayload(methodIn);
		// The first request uses the five-argument builder; the second below uses the
		// three-argument form with the same body.
		String testMessage = 
			HTTPMessage.makeHTTPMessage(
			  null, 
			  url, new StringBuffer().append(URLMessage.uri).append("#").append(URLMessage.methodName).toString(), 
			  body, false);
		
		server.startServerThread();
		Socket connection = server.getConnection();
		server.sendMessage(testMessage, connection);
		
		String response = server.getResponse(connection);

		assertString1InString2(methodBack, response);

		testMessage = 
			HTTPMessage.makeHTTPMessage(url, new StringBuffer().append(URLMessage.uri).append("#").append(URLMessage.methodName).toString(), body);

		

		// The same Socket object is reused; a closed connection would make this send or the read
		// that follows fail.
		server.sendMessage(testMessage, connection);
		
		response = server.getResponse(connection);

		assertString1InString2(methodBack, response);
		

	}
	

	/**
	 * Tests the server's socket timeout 
	 */	
	public void testSocketTimeout() throws Exception{
		// Connects without sending anything and expects the server to log an
		// InterruptedIOException once the 100 ms socket timeout passes.
		String saveSocketTimeout = SoapConfig.getConfig().getValue("socketTimeout");
		String saveLogLevel = SoapConfig.getConfig().getValue("logLevel");
		SoapConfig.getConfig().setWebServerConfigValue("socketTimeout", "100");
		SoapConfig.getConfig().setWebServerConfigValue("logLevel", "999999");
		// The config is passed to the server again after the timeout and log level are changed.
		server.setSoapConfig(SoapConfig.getConfig());
		server.startServerThread();
		
		Socket socket = null;
		try
		{
			// make SoapServer wait for this connection, note that we never send anything on the socket
			socket = new Socket("localhost", Server.getPort());
			// The sleep is 600 ms: the 100 ms timeout plus a 500 ms margin for the server to log.
			Thread.sleep((new Integer("100").intValue() + 500));
			// On failure, the captured mBuffer text is shown as the assertion message.
			assertTrue(mBuffer.toString(),LogFile.isInLog("Exception in Request.run: java.io.InterruptedIOException: "));
		} finally {
			SoapConfig.getConfig().setWebServerConfigValue("logLevel", saveLogLevel);
			SoapConfig.getConfig().setWebServerConfigValue("socketTimeout", saveSocketTimeout);
			server.stopServer();
			socket.close();
		}
	}
	
	
	private void uncreateSoapIniFile() {
		mIniFile.delete();
	}
	
	/**
	 * Writes text that is not XML as the config file and expects exit status 1. The last log line
	 * must contain the parse error prefix and the file name.
	 */
	public void testBadConfigFileCauseSoapServerBlowup() throws InterruptedException, IOException {
		String badConfigFilename = "badConfigFile.xml";
		mIniFile = new FileIO(badConfigFilename);
		mIniFile.delete();
		mIniFile.appendEntry("junk that is < NOT XML");
		int exitStatus = SoapServer.mainInternal(new String[] { badConfigFilename });
		assertEquals(1, exitStatus);
		
		String lastLineOfLog = LogFile.getLastLineOfLog();
		assertString1InString2("Error parsing config file: ", lastLineOfLog);
		assertString1InString2(badConfigFilename, lastLineOfLog);
	}
	
	/**
	 * Registers two handlers whose classes do not exist. Both names must be reported together in
	 * one "Error initializing handler" message, separated by a single space.
	 */
	public void testBadMultipleHandlerRegistrationBlowupSoapServer() throws InterruptedException, IOException {
		String badConfigFilename = "badConfigFile.xml";
		mIniFile = new FileIO(badConfigFilename);
		mIniFile.delete();

		String badClassName = "classNotExist";
		String badClassNameTwo = "classAlsoNotExist";

		String configXml
		   = "<?xml version=\"1.0\"?>"
		   + "\r\n"
		   + "<soapConfiguration>"
		   + "<webServer>"
		   + "</webServer>"
		   + "<soapHandlers>"
		   + "<handler>"
		   + "<url>someurl</url>"
		   + "<class>"+badClassName+"</class>"
		   + "</handler>"
		   + "<handler>"
		   + "<url>someotherurl</url>"
		   + "<class>"+badClassNameTwo+"</class>"
		   + "</handler>"
		   + "</soapHandlers>"
		   + "</soapConfiguration>";
		
		mIniFile.appendEntry(configXml);

		int exitStatus = SoapServer.mainInternal(new String[] { badConfigFilename });
		// The file is deleted before the assertions run, so it is gone whatever their outcome.
		mIniFile.delete();
		assertEquals(1, exitStatus);

		String logFileContents = LogFile.getContents();

		// both missing classes must be reported in one message
		String expectedMessage 
		   = "Error initializing handler: " + badClassName 
		   + " wasn't found in the classpath." 
		   + " "
		   + badClassNameTwo + " wasn't found in the classpath.";
		assertString1InString2(expectedMessage, logFileContents);
		
		
	}
	
	/**
	 * java.lang.String loads without error but is not a handler, so initialization must fail with
	 * the "must implement a handler inferface." message.
	 */
	public void testBadRegistrationOfNonHandler() throws InterruptedException, IOException {
		String badConfigFilename = "badConfigFile.xml";
		mIniFile = new FileIO(badConfigFilename);
		mIniFile.delete();

		String badClassName = "java.lang.String"; // we know this exists

		String configXml
		   = "<?xml version=\"1.0\"?>"
		   + "\r\n"
		   + "<soapConfiguration>"
		   + "<webServer>"
		   + "</webServer>"
		   + "<soapHandlers>"
		   + "<handler>"
		   + "<url>someurl</url>"
		   + "<class>"+badClassName+"</class>"
		   + "</handler>"
		   + "</soapHandlers>"
		   + "</soapConfiguration>";
		
		mIniFile.appendEntry(configXml);

		int exitStatus = SoapServer.mainInternal(new String[] { badConfigFilename });
		mIniFile.delete();
		assertEquals(1, exitStatus);

		String lasLineInlog = LogFile.getLastLineOfLog();

		String expectedMessage 
		   = "Error initializing handler: " + badClassName 
		   + " must implement a handler inferface.";
		assertString1InString2(expectedMessage, lasLineInlog);
		
		
	}
	

	
	/**
	 * Sends a request line without an HTTP version and expects a 400
	 * response with "Connection: close".
	 */
	public void testBadRequestLineWithConnectionCloseResponse() throws Exception {
		// The request line "POST /test" has no HTTP version, and the server must answer 400 with
		// "Connection: close".
		String url = "/test";
		SoapConfig.getConfig().addHandler(url, "test.handler.URLHandler");

		server.startServerThread();
		// A one-second pause after start gives the server thread time to begin listening before
		// the connection is opened.
		Thread.sleep(1000);
		String testMessage 
		    = new StringBuffer("POST ").append(url).append("\r\n")
		       .append("Content-Type: text/xml").append("\r\n")
		       .append("Content-Length: 0").append("\r\n")
		       .append("SOAPAction: aaaa").append("\r\n")
		       .append("\r\n").toString();
		Socket connection = server.getConnection();
		server.sendMessage(testMessage, connection);
		
		String response = server.getResponse(connection);

		assertString1InString2(" 400 ", response);
		assertString1InString2("Connection: close", response);
	}

	
	/**
	 * Registers the RPCHandler class for /test with a webServicePath whose service file for /test
	 * holds only "junk". It then expects mainInternal to exit with status 1 and an "Error
	 * initializing handler" entry in the last two log lines.
	 */
	public void testBadWebServiceRegistrationBlowupSoapServer() throws Exception
	{
		SoapConfig conf = SoapConfig.getConfig();
		// The old webServicePath is saved so the finally block can restore it in the shared
		// config.
		String oldWebServiceRoot = conf.getValue("webServicePath");	
		WebServiceMap map = new WebServiceMap("temp/webService");
		
		try 
		{
			// The web service directory is created before the map is cleared and the service file
			// is written into it.
			new FileIO("temp/webService").getFile().mkdirs();
			SoapConfig.getConfig().setWebServerConfigValue("webServicePath", "temp/webService");
			map.clearWebServices();
			// The Class object is looked up once and cached in the static rpcHandlerClass field. A
			// ClassNotFoundException is rethrown as NoClassDefFoundError, with the same message.
			Class clazz = rpcHandlerClass;
			if (clazz == null) {
				try {
					clazz = Class.forName("com.hp.soap.rpc.RPCHandler");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				rpcHandlerClass = clazz;
			}
			String serviceClassName = clazz.getName();
			// WebServiceFile maps the URL fragment /test to the file the handler is configured to
			// use under temp/webService.
			File file = WebServiceFile.getFileForURLFragment("/test");
			FileIO fileIO = new FileIO(file.getAbsolutePath());
			String webServiceContents = "junk";
			fileIO.appendEntry(webServiceContents);
			String testConfigFilename = "testConfigFile.xml";
			mIniFile = new FileIO(testConfigFilename);
			mIniFile.delete();
			String configXml
			   = "<?xml version=\"1.0\"?>"
			   + "\r\n"
			   + "<soapConfiguration>"
			   + "\r\n"
			   + "<webServer>"
			   + "\r\n"
			   + "</webServer>"
			   + "\r\n"
			   + "<soapHandlers>"
			   + "\r\n"
			   + "<handler>"
			   + "\r\n"
			   + "<url>"+"/test"+"</url>"
			   + "\r\n"
			   + "<class>"+serviceClassName+"</class>"
			   + "\r\n"
			   + "\t<initParam>"
			   + "   <name>"+"webServicePath"+"</name>"
			   + "\t  <value>"+"temp/webService"+"</value>"
			   + "\t</initParam>"
			   + "</handler>"
			   + "\r\n"
			   + "</soapHandlers>"
			   + "</soapConfiguration>";
			mIniFile.appendEntry(configXml);

			int exitStatus = SoapServer.mainInternal(new String[] { testConfigFilename });

			assertEquals(1, exitStatus);

			// Only the last two log lines are searched, since the handler error may not be the
			// very last entry.
			String logFileContents = LogFile.getTail(2);

			// for now, just make sure it looks OK
			String expectedMessage 
			   = "Error initializing handler";
			assertString1InString2(expectedMessage, logFileContents);
		} finally {
			// Cleanup runs even if mainInternal or an assertion fails: the config file, the
			// written web services and the webServicePath setting are all reset.
			mIniFile.delete();	
			map.clearWebServices();
			conf.setWebServerConfigValue("webServicePath", oldWebServiceRoot);
						
		}
	}
	/**
	 * Holds the handler class after its first lookup so later runs skip Class.forName.
	 */
	static Class rpcHandlerClass;

	/**
	 * Closing the client socket after a request on a persistent connection
	 * should be logged as a NullRequestException, not as a bad request.
	 * @throws Exception
	 */
	public void testNoConnectionCloseAndCloseSocket() throws Exception 
	{
		// Sends one valid request on a connection that stays open, then closes the socket from the
		// client side. The close must be logged as NullRequestException and not as 400 Bad
		// Request.
		String url = "/test";
		SoapConfig.getConfig().addHandler(url, "test.handler.URLHandler");
		SoapConfig.getConfig().setWebServerConfigValue("socketTimeout", "100");
		SoapConfig.getConfig().setWebServerConfigValue("logLevel", "9");
		// this is a valid SOAP request for the URLMessage method
		String methodIn = new StringBuffer().append("<m:")
		                                    .append(URLMessage.methodName)
		                                    .append(" xmlns:m=\"")
		                                    .append(URLMessage.uri)
		                                    .append("\"></m:")
		                                    .append(URLMessage.methodName)
		                                    .append(">").toString();
		// the response expected back from that method
		String methodBack = URLMessage.makeResponseWithoutContainer("");
		String body = SoapWrapper.makePayload(methodIn);
		String testMessage = 
			HTTPMessage.makeHTTPMessage(null, url, 
					new StringBuffer().append(URLMessage.uri).append("#").append(URLMessage.methodName).toString(), body, false);
		
		server.startServerThread();
		Socket connection = server.getConnection();
		server.sendMessage(testMessage, connection);
		
		String response = server.getResponse(connection);

		assertString1InString2(methodBack, response);

		// Checking before the close shows that the NullRequestException is caused by the close,
		// not by the request itself.
		assertString1NotInString2("NullRequestException", mBuffer.toString());

		connection.close();
		
		// The 200 ms pause gives the server time to notice the closed socket and log it before
		// mBuffer is read.
		Thread.sleep(200);

		String logBuffer = mBuffer.toString();
		assertString1InString2("NullRequestException", logBuffer);
		assertString1NotInString2("400 Bad Request", logBuffer);
	}

	/**
	 * Send a bad message to the SoapServer and wait for the server to close the connection
	 * from its end.  
	 * @throws Exception
	 */
	
	public void testSoapServerClosesConnectionOnBadRequest() throws Exception {

		// Sends a malformed request directly on the raw streams and reads until end of stream. A
		// server that closes its side makes read return -1.
		server.startServerThread();
		Socket connection = server.getConnection();
		// The 500 ms read timeout makes a connection that never closes raise a timeout exception
		// instead of blocking the test forever.
		connection.setSoTimeout(500);
		InputStream in = connection.getInputStream();
		OutputStream out = connection.getOutputStream();
		String message = "bad message \r\n\r\n";
		byte[] messageBytes = message.getBytes();
		out.write(messageBytes);
		try {
			int total = 0;
			int value;
			// Each byte is counted; more than 16000 bytes without end of stream is treated as a
			// connection that did not close.
			while ((value = in.read()) != -1) {
				total++;
				if (total > 16000) {
					fail("Connection did not close on bad request");
				}
			}
			// Reaching this line means read returned -1, so the server closed its end.
			assertEquals("Connection timed out - probably not closed!", -1, value);
		} finally {
			// The client socket is closed and the server stopped in finally, whether or not the
			// read loop failed.
			connection.close();
			server.stopServer();
		}
	}

}
