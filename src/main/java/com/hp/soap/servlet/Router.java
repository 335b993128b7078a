/*
 * Acts as a servlet that relays each GET or POST to one backend host and port over a raw socket.
 * handleRequest rebuilds the incoming request as HTTP/1.1 text with getOriginalHttpMessage and
 * opens a Socket to the configured host and port. forwardHttpMessage sends that text and parses
 * the reply, and forwardResponse copies the reply's status, headers and body into the servlet
 * response. The properties are filled once in the constructor, localhost and port 80 unless
 * router.properties overrides them, and are shared by all requests.
 */
package com.hp.soap.servlet;

import com.hp.soap.client.SoapException;
import com.hp.soap.util.FileLoader;
import com.hp.soap.util.HTTPResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Router.  A simple soap router which forwards incoming requests to a
 * configured soap server and relays its response.  All of this is done within a servlet.
 */


public class Router extends HttpServlet {
	private static final String CRLF="\r\n";	
	
	public void doGet(HttpServletRequest req, HttpServletResponse resp) {
		 handleRequest(req, resp);
		}


	public void doPost(HttpServletRequest req, HttpServletResponse resp) {
		 handleRequest(req, resp);
		}


	/**
	 * The request line uses only getPathInfo, and every header name and value is copied before the
	 * blank line. The body is read in chunks of at most 4096 bytes until Content-Length bytes have
	 * arrived or the stream ends early. It is decoded as ISO-8859-1, which maps each byte to one
	 * char, so getBytes("ISO-8859-1") in forwardHttpMessage restores the exact bytes.
	 */
	public String  getOriginalHttpMessage(HttpServletRequest req) throws IOException {
		String m = req.getMethod() + " " + req.getPathInfo()+" HTTP/1.1"+CRLF;
		InputStream is = req.getInputStream();
		
		Enumeration e = req.getHeaderNames();
		while(e.hasMoreElements()) {
		  String headerName = (String) e.nextElement();
		  String headerValue = req.getHeader(headerName);
		  m += headerName+": "+headerValue+CRLF;
		  }
		m += CRLF;  //mark end of http headers
		
		int len = req.getContentLength();
		if(len>0) { //append the request body
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int remaining = len;
			while(remaining>0) {
				int n = is.read(buf, 0, Math.min(buf.length, remaining));
				if(n<0) {
					break;
					}
				body.write(buf, 0, n);
				remaining -= n;
				}
			m += new String(body.toByteArray(), "ISO-8859-1");
			}
		  return m;
	}

/**
 * Shared by every request: set in the constructor and read by handleRequest through getProperties.
 */
private Properties properties = new Properties();

/**
 * Defaults are set first, so a config file that omits a key still leaves a usable value. If load
 * throws, the exception is dropped and any keys read before the failure remain.
 */
public Router() {
	properties.setProperty(SOAP_SERVER_HOST, "localhost");
	properties.setProperty(SOAP_SERVER_PORT, "80");
	InputStream is = FileLoader.getInputStream(ROUTER_CONFIG_FILE);
	if(is!=null) {
		try {
			properties.load(is);
			}catch(IOException e){
			}	 
		}
	}


	/**
	 * Package-visible so RouterTest can write and check the same file name and keys.
	 */
	static final String ROUTER_CONFIG_FILE = "router.properties";
	static final String SOAP_SERVER_HOST = "soapServerHost";
	static final String SOAP_SERVER_PORT = "soapServerPort";
	
	public	HTTPResponse forwardHttpMessage(String m, Socket client)  throws SoapException, IOException {
		HTTPResponse resp = new HTTPResponse();	
		client.getOutputStream().write(m.getBytes("ISO-8859-1"));  //send to target
		InputStream is = client.getInputStream();
		resp.parse(is);
		return resp;
	}
	
	/**
	 * Status and headers are set before the body is written, because a servlet response cannot
	 * change them once output is committed. setHeader replaces any earlier value, so each name
	 * carries the single value that getHeader returns.
	 */
	public void forwardResponse(HTTPResponse resp, HttpServletResponse serverResponse) throws IOException {
		serverResponse.setStatus(resp.getStatusCode());		
		Enumeration e = resp.getHeaderNames();
		while(e.hasMoreElements()) {
		  String headerName = (String) e.nextElement();
		  String headerValue = resp.getHeader(headerName);
		  serverResponse.setHeader(headerName, headerValue);
		  }
		byte[] bytes = resp.getContents();
		serverResponse.getOutputStream().write(bytes);
		}
	

	/**
	 * Returns the live Properties object rather than a copy, so changes made by a caller affect
	 * later requests.
	 */
	public Properties getProperties() throws IOException {
		return properties;
		
	}
	
	// forwards the request to the configured soap server and relays the response
	public void handleRequest(HttpServletRequest req, HttpServletResponse resp) {
		Socket client=null;
		try {
			Properties props = getProperties();
			String host = props.getProperty(SOAP_SERVER_HOST);
			int    port = Integer.parseInt(props.getProperty(SOAP_SERVER_PORT));
		
			String m = getOriginalHttpMessage(req);
			// A new socket is opened for each request and closed in the finally block, whether
			// forwarding succeeds or fails.
			client = new Socket(host, port);
			HTTPResponse hResp = forwardHttpMessage(m, client);
			forwardResponse(hResp, resp);
		}catch(IOException e) {
			e.printStackTrace();
			resp.setStatus(HttpServletResponse.SC_BAD_GATEWAY);
		}catch(SoapException e) {
			e.printStackTrace();
			resp.setStatus(HttpServletResponse.SC_BAD_GATEWAY);
		}finally {
			if(client!=null) {
				try {
					client.close();
				} catch(IOException e2) {
				}
			}
		}
	}
	
}
