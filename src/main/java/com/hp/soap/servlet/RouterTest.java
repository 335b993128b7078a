/*
 * Tests Router's steps one at a time with dummy servlet requests, responses and sockets. Two
 * functional methods also need a live router at ROUTER_URL. makeDefaultServletRequest supplies the
 * request for the getOriginalHttpMessage tests. The forwarding tests feed a fixed HTTP reply
 * through a DummySocket or a parsed HTTPResponse, and testGetProperties writes the config file
 * that the Router constructor reads.
 */
package com.hp.soap.servlet;

import com.hp.soap.client.SoapClient;
import com.hp.soap.util.FileIO;
import com.hp.soap.util.HTTPResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import test.tool.DummyHttpServletRequest;
import test.tool.DummyHttpServletResponse;
import test.tool.DummySocket;
import test.tool.SoapTestCase;

public class RouterTest extends SoapTestCase {
	
private static final String CRLF = "\r\n";

public RouterTest(String s) {
	super(s);
	}

private String ROUTER_URL  = "http://router.example:80/internalRouter/";
	
/**
 * Needs a router reachable at ROUTER_URL that serves a discovery document for Default.disco; the
 * buffer is sized from the reported content length.
 */
public void functionalTestRouterWithServletServerRunning() throws Exception {
	URL url = new URL(ROUTER_URL+"Default.disco");
	HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
	urlc.setRequestMethod("GET");
	int len;
	len = urlc.getContentLength();
	byte[] b = new byte[len];
	InputStream is = urlc.getInputStream();
	is.read(b);
	assertString1InString2("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>", new String(b));
	assertString1InString2("<discovery", new String(b));
	}

 /**
  * Sends a ToUpper call through the router and expects the backend to return its argument in upper
  * case.
  */
 public void functionalTestSoapClientWithServletServerRunning() throws Exception {
  	SoapClient client = new SoapClient(new URL(ROUTER_URL+ "rpc/StringUtil"));  
	Object results =
		client.invokeMethod(String.class,
			"http://tempuri.org/ToUpper",
			"toUpper",
			new Class[]{String.class},
			new String[]{"arg1"},
	 		new Object[]{"Hello, World."});

	assertEquals("Hello, World.".toUpperCase(), (String)results);
	}

/**
 * content-length is the payload's byte count in the platform charset, which equals its character
 * count for the ASCII payloads used here. Header names are lower case, so the
 * getOriginalHttpMessage checks look for them in that form.
 */
private HttpServletRequest makeDefaultServletRequest(String method, String payload) {	
	Properties headers = new Properties();
	headers.setProperty("content-type", "text/xml");
	headers.setProperty("content-length", ""+payload.getBytes().length);
	headers.setProperty("Date", "Tue, 09 Jan 2001 00:55:04 GMT");
	DummyHttpServletRequest request =
		new DummyHttpServletRequest(
			method,
			"/rpc/Default.disco",
			headers,
			payload);
	return request;
}

/**
 * DummySocket is primed with a complete HTTP reply as its input. The outgoing message is arbitrary
 * because only the parsed reply is checked. With payload "<hello/>" the expected content length is
 * 8.
 */
public void testForwardHttpMessage() throws Exception {
	String payload = "<hello/>";
	
	String httpMsg = "HTTP/1.1 200 OK"+CRLF
					+"content-type: text/xml"+CRLF
					+"Content-Length: "+payload.length()+CRLF
					+CRLF
					+payload;
 
	DummySocket client = new DummySocket(httpMsg.getBytes());
	HTTPResponse response =  new Router().forwardHttpMessage("some dummy http message", client);
	assertEquals(payload.length(), response.getContentLength());

	assertEquals(payload, new String(response.getContents(), "UTF8"));
	assertEquals("200", ""+response.getStatusCode());

	assertEquals("text/xml", ""+response.getHeader("content-type"));

	assertEquals(""+payload.length(), ""+response.getHeader("Content-Length"));	
	}	
	
/**
 * The reply is parsed directly and then copied into a dummy servlet response. The content-length
 * check uses lower case while the reply says Content-Length, so it passes only if a name lookup
 * along that path ignores or normalizes case.
 */
public void testForwardResponse() throws Exception {
	String payload = "<hello/>";
	String httpMsg = "HTTP/1.1 200 OK"+CRLF
					+"content-type: text/xml"+CRLF
					+"Content-Length: "+payload.length()+CRLF
					+CRLF
					+payload;

	ByteArrayInputStream is = new ByteArrayInputStream(httpMsg.getBytes());
	HTTPResponse response = new HTTPResponse();
	response.parse(is);	
	
	
	DummyHttpServletResponse resp = new DummyHttpServletResponse();
	new Router().forwardResponse(response, resp);
	
	assertEquals("text/xml", resp.getHeader("content-type"));
	assertEquals(""+(payload.length()), resp.getHeader("content-length"));
	assertEquals(200, resp.getStatus());	
	assertEqualsIgnoreCase(payload, resp.getPayload());

	}

/**
 * A GET with an empty payload, so the last check only confirms the blank line that ends the
 * headers.
 */
public void testGetOriginalHttpMessageForGET() throws Exception {	
	String payload = "";
	String method = "GET";
	HttpServletRequest req = makeDefaultServletRequest(method, payload);
  	String m;
	m = new Router().getOriginalHttpMessage(req);
	assertString1InString2(method+" /rpc/Default.disco HTTP/1.1", m );
	assertString1InString2("content-length: "+payload.length(), m );
	assertString1InString2("\r\n\r\n"+payload, m );
}


/**
 * Each check includes the trailing CRLF, so header lines must end in exactly CRLF and the body
 * must follow the blank line directly.
 */
public void testGetOriginalHttpMessageForPOST() throws Exception {	
	String payload = "<hello/>";
	String method = "POST";

	HttpServletRequest req = makeDefaultServletRequest(method, payload);
  	String m;
	m = new Router().getOriginalHttpMessage(req);
	assertString1InString2(method+" /rpc/Default.disco HTTP/1.1"+CRLF, m );
	assertString1InString2("content-length: "+payload.length()+CRLF, m );
	assertString1InString2("content-type: text/xml"+CRLF, m );

	assertString1InString2("\r\n\r\n"+payload, m );
	
	}


public void testGetProperties() throws Exception {
	
	// writes a router properties config file and checks that a new Router picks up its settings

	String soapserver = "backend.example";
	String port = "900";
	String content =
		Router.SOAP_SERVER_HOST+"="+soapserver+"\r\n"+
		Router.SOAP_SERVER_PORT+"="+port+"\r\n";
	// The file is deleted before writing so a leftover from an earlier run cannot supply the
	// values, and again in finally so it does not leak into other tests.
	FileIO f = new FileIO(Router.ROUTER_CONFIG_FILE);
	f.delete();
try {
	f.appendEntry(content);
	assertTrue(f.exists());
	String s = f.getContent();
	assertString1InString2(content, s);
	// A new Router is built only after the file exists, because the config is read just once, in
	// the constructor. Both values come back as strings, so the port is compared as "900".
	Properties p = new Router().getProperties();
	assertEquals(soapserver, p.getProperty(Router.SOAP_SERVER_HOST));
	assertEquals(port, p.getProperty(Router.SOAP_SERVER_PORT));
	}finally {
		f.delete();
	}
	}

}
