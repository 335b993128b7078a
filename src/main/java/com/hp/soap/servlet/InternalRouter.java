/*
 * Servlet that rebuilds each incoming request as raw HTTP bytes, hands them to a MessageEngine
 * through an in-memory socket, and copies the reply the engine writes back to the servlet
 * response. setup must run first for every request: it replaces the engine and socket fields with
 * ones built from that request's headers and body. doGet then picks an operation by path, and
 * doPost uses the single PostOperation made in the constructor. processRequest runs the engine on
 * the stored socket, parses what it wrote as an HTTP response, and copies status, length, type and
 * body out. doGet and doPost are synchronized, so one request at a time works on the shared
 * fields.
 */
package com.hp.soap.servlet;

import com.hp.soap.GetDefaultDiscoOperation;
import com.hp.soap.GetGreetingOperation;
import com.hp.soap.GetOperation;
import com.hp.soap.MessageEngine;
import com.hp.soap.Operation;
import com.hp.soap.PostOperation;
import com.hp.soap.client.SoapException;
import com.hp.soap.config.SoapConfig;
import com.hp.soap.config.SoapConfigException;
import com.hp.soap.log.SoapLog;
import com.hp.soap.util.HTTPResponse;
import com.hp.soap.version.Version;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//---------------------------------------------------------------------------
public class InternalRouter extends HttpServlet {
    //---------------------------------------------------------------------------
	// Instead of calling internalSocket directly, we create a get and post operation.
	//---------------------------------------------------------------------------

	private static final String CRLF = "\r\n";


	//---------------------------------------------------------------------------
	private MessageEndpoint constructEndpoint(HttpServletRequest request) {
		// getPathInfo returns null when there is no extra path after the servlet mapping; treating
		// that as "/" sends such GET requests to the greeting page.
		String file = request.getPathInfo();
		if (file == null) {
			file = "/";
		}
		String requestURI = request.getRequestURI();
		// The request URI may be relative; the five-argument MessageEndpoint constructor resolves
		// it against the server name and port unless it already starts with "http".
		return new MessageEndpoint(
			request.getServerName(),
			request.getServerPort(),
			file,
			request.getProtocol(),
			requestURI);
	}
    //---------------------------------------------------------------------------
    public synchronized void doGet (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// setup has to come first, because it fills mMessageEngine and mInternalSocket with this
		// request's data before the chosen operation is given this servlet.
		setup(request, response);

		MessageEndpoint me = constructEndpoint(request);

		// An empty or root path selects the greeting operation, "/Default.disco" the disco
		// operation, and any other path a plain GetOperation; a new operation object is made for
		// each GET.
		if ("/".equals(me.getFile()) || "".equals(me.getFile())) {
			mGet = new GetGreetingOperation(this);
		} else {

			if("/Default.disco".equals(me.getFile())) {
				mGet = new GetDefaultDiscoOperation(this);
			}
			else {
				mGet = new GetOperation(this);
			}

		}
		mGet.execute (request, response);

		System.gc();
	}

    //---------------------------------------------------------------------------
    public synchronized void doPost (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{

		setup(request, response);

		// The same PostOperation instance, created in the constructor, serves every POST.
		mPost.execute (request, response);

		System.gc();
	}

	//-------------------------------------------------------------------------------
	private HTTPResponse processHttpMessage(MessageEngine engine, InternalSocket internalSocket, MessageEndpoint me) throws SoapException, IOException {

		// The engine received the socket in setup; whatever it writes to that socket's output
		// buffer during doRequest is what readHttpResponse parses afterwards.
		engine.doRequest(me);
		engine.cleanup();

        return readHttpResponse(internalSocket);
    }
    
    //-------------------------------------------------------------------------------
    public void processRequest(HttpServletRequest request, HttpServletResponse response)
     throws SoapException, IOException {
        MessageEndpoint me = constructEndpoint(request);
		// Relies on the fields set by setup for the current request; before the first setup
		// mInternalSocket is still null from the constructor.
		HTTPResponse hdResp = processHttpMessage(mMessageEngine, mInternalSocket, me);
		writeToServletResponse(hdResp, response);
		System.gc();
    }

	//----------------------------------------------------------------------------
	// Per-request state
	//----------------------------------------------------------------------------

	private Operation mGet;
	public MessageEngine mMessageEngine;
	public InternalSocket mInternalSocket;
	private PostOperation mPost;

    //---------------------------------------------------------------------------
	// Header names are normalized: the HTTP_ prefix is removed, underscores
	// become dashes and everything is lower case.
	//---------------------------------------------------------------------------
    Properties getHeaders(HttpServletRequest request) {
		// For example "HTTP_ACCEPT_ENCODING" becomes "accept-encoding" and "Content-Type" becomes
		// "content-type". Names that are equal after this normalization share one key, and the
		// later one's value wins.
		Enumeration headerNames = request.getHeaderNames();
		Properties headers = new Properties();

		while (
			headerNames.hasMoreElements()) {
			String headerName = (String) headerNames.nextElement();
			String headerValue = request.getHeader(headerName);
			// Strip the HTTP_ prefix
			if (headerName.startsWith("HTTP_")) {
				headerName = headerName.substring(5);
			}
			
			headerName = headerName.replace('_', '-');
			headerName = headerName.toLowerCase();

			// A null value becomes empty, and CR and LF become spaces, so no value can end its
			// header line early when the message is rebuilt.
			headerValue = (headerValue == null) ? "" : headerValue;
			headerValue = headerValue.replace('\r', ' ');
			headerValue = headerValue.replace('\n', ' ');

			headers.setProperty(headerName, headerValue);
		}

		return headers;
	}


    //-------------------------------------------------------------------------------
    String getOriginalHttpMessage(HttpServletRequest request, Properties headers) throws IOException {
		// Rebuilds the request as HTTP text: a request line such as "POST /svc HTTP/1.1", one
		// "name: value" line per normalized header in the table's enumeration order, a blank line,
		// then the body.
		StringBuffer httpMessage = new StringBuffer(1024);
		httpMessage.append(request.getMethod()).append(" ");
		String path = request.getPathInfo();
		if (path == null) {
			path = "/";
		}
		httpMessage.append(path).append(" ");
		httpMessage.append(request.getProtocol()).append(CRLF);
		Enumeration headerNames = headers.propertyNames();
		while (headerNames.hasMoreElements()) {
			String headerName = (String) headerNames.nextElement();
			String value = headers.getProperty(headerName);
			httpMessage.append(headerName).append(": ").append(value).append(CRLF);
		}

		httpMessage.append(CRLF);
		InputStream contentStream = request.getInputStream();
		int contentLength = request.getContentLength();
		// An unknown content length (-1) means there is no body to read
		if (contentLength < 0) {
			contentLength = 0;
		}
		ByteArrayOutputStream contentBuff = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int totalRead = 0;
		int numRead = 0;
		// Reads in chunks of at most 4096 bytes and never past contentLength; a body of 10000
		// bytes is read as 4096, 4096 and 1808. If the stream ends early, the body is shorter than
		// the declared length.
		while (totalRead < contentLength) {
			numRead = contentStream.read(chunk, 0, Math.min(chunk.length, contentLength - totalRead));

			if (numRead == -1) {
				break;
			} else {
				contentBuff.write(chunk, 0, numRead);
				totalRead += numRead;
			}
		}
		// ISO8859_1 maps each byte to exactly one char, and setup turns the text back into bytes
		// with the same charset, so binary body bytes pass through unchanged.
		String content = new String(contentBuff.toByteArray(), "ISO8859_1");
		httpMessage.append(content);
		
		return httpMessage.toString();
	}

    //-------------------------------------------------------------------------------
	String getSoapConfigFileName(ServletConfig servletConfig) {
		// With no servlet config or no "soapConfigFileName" init parameter, the name falls back to
		// "soapConfiguration.xml".
		String configFile = null;
		if (servletConfig != null) {
			configFile = servletConfig.getInitParameter("soapConfigFileName");
		}
		
		if (configFile == null) {
			configFile = "soapConfiguration.xml";
		}
		
		return configFile;
	}
    //-------------------------------------------------------------------------------
    public void init() throws UnavailableException, ServletException {
        try {
            super.init();
        } catch (ServletException se) {
            // A failing super.init is logged at fatal level and rethrown unchanged.
            SoapLog.writeEntry(SoapLog.LOG_LEVEL_FATAL, se.toString());
            System.out.println("SOAP SERVLET INIT: super.init faulted");
            throw se;
        }
        
        ServletConfig servletConfig = getServletConfig();
        
            // Try to get the configuration file name from the servlet configuration.
            // If that fails use the default name
        
        String configFileName = getSoapConfigFileName(servletConfig);

        // Configuration is loaded once here, at servlet start, not per request.
        initConfig(configFileName);
    }
    //-------------------------------------------------------------------------------
    private void initConfig(String fName) throws UnavailableException  {
        SoapConfig gConfig = SoapConfig.getConfig();
        try {
            // Parses into the object returned by SoapConfig.getConfig(); a parse failure is logged
            // and turned into UnavailableException, which tells the container the servlet cannot
            // serve.
            gConfig.parseFromFile(fName);
        } catch (SoapConfigException sce) {
            SoapLog.writeEntry(SoapLog.LOG_LEVEL_FATAL, sce.toString());
            throw new UnavailableException(this, sce.toString());
        }
    }
    //---------------------------------------------------------------------------
	public InternalRouter ()
	{
		mInternalSocket = null;
		mGet = new GetOperation(this);
		mPost = new PostOperation(this);
	}
    //---------------------------------------------------------------------------
    public void setup(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // A new engine and socket are created for each request, so no request data is kept from
        // the previous one.
        mMessageEngine = new MessageEngine();

        String httpMessage = null;

        Properties headers = getHeaders(request);
        httpMessage = getOriginalHttpMessage(request, headers);

        mInternalSocket = new InternalSocket(httpMessage.getBytes("ISO8859_1"));
        mMessageEngine.setSocket(mInternalSocket);
    }
    //-------------------------------------------------------------------------------
	public HTTPResponse readHttpResponse(InternalSocket is)
		throws SoapException, IOException {

		// The cast holds because an InternalSocket's output stream is a ByteArrayOutputStream; the
		// engine's whole output is copied and parsed as one HTTP response.
		ByteArrayOutputStream boas = (ByteArrayOutputStream)is.getOutputStream();
		ByteArrayInputStream bais = new ByteArrayInputStream(boas.toByteArray());
		HTTPResponse hdResp = new HTTPResponse();
		hdResp.parse(bais);

		return hdResp;
	}
    //-------------------------------------------------------------------------------
    public void writeToServletResponse(HTTPResponse hr, HttpServletResponse response) throws IOException {
		int statusCode = hr.getStatusCode();
		response.setStatus(statusCode);
		// The length comes from the parsed contents array, not from any Content-Length the engine
		// wrote.
		int length = hr.getContents().length;
		// The content length is set both through setContentLength and as an explicit header.
		response.setContentLength(length);
		response.setHeader("Content-Length", new StringBuffer("").append(length).toString());
		// The lowercase name "content-type" is used for the lookup, and its value becomes the
		// servlet response's content type.
		String contentType = hr.getHeader("content-type");
		response.setContentType(contentType);
		response.setHeader("SOAPServer", new StringBuffer("HP-SOAP/").append(Version.current()).toString());
		OutputStream stream = response.getOutputStream();
		stream.write(hr.getContents());

		// Flushing pushes the body to the client before the method returns.
		stream.flush();
    }
}
