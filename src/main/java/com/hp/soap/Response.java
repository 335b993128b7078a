package com.hp.soap;

import com.hp.soap.client.SoapBody;
import com.hp.soap.client.SoapHeader;
import com.hp.soap.handlerAPI.SoapResponse;
import com.hp.soap.log.SoapLog;
import com.hp.soap.util.HTTPConstantsAccessable;
import com.hp.soap.util.HTTPMessage;
import com.hp.soap.xml.SoapDOM;
import com.hp.soap.xml.SoapWrapper;
import com.hp.soap.xml.XMLUtil;
import com.hp.soap.xml.XMLValidator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
The class Response contains all the status information for a specific
request coming form the client.  Both the headers and the contents
of the http transaction is kept in a Response object.
*/

public class Response implements SoapResponse, HTTPConstantsAccessable
{

	private DataOutputStream mWriter;
	private String mResponse;
	private SAXException mSoapBodyFault = null;
	private Element mSoapBodyElement = null;
	private String mSoapBodyXML = "";
	protected String mSoapHeader = "";
	protected HTTPMessage mHeaders;

	protected boolean mCloseConnection = false;

	/**
	Adds a header element to the response header.
	The header is put into an <SOAP:Header></SOAP:Header> element.
	Multiple header elements are not supported.
	* @param aHeader the header to be added to the response
	*/
	public void addSoapHeader(String aHeader){
		mSoapHeader = aHeader;
	}

	/**
	Builds the response from the given body, adding a complete
	set of MIME headers.
	* @param responseContentType the content type of the response
	* @param response the response body
	*/
	public void formatGetResponse(String responseContentType, String response){
		mHeaders.setStatusCode(HttpURLConnection.HTTP_OK);
		setResponse( makeResponseHeaders(responseContentType,response.getBytes(StandardCharsets.UTF_8).length)+"\r\n"+response );
	}

	/**
	This method takes the soap body data and formats it into a soap envelope
	and creates the appropriate http/1.1 response headers.
	*/
	void formatHTTPResponse()
	{
		String payload = formatXMLResponse();
		if(payload == null)
		{
			mResponse = makeResponseHeaders(null,0)+"\r\n";
			return;
		}
		String headers = makeResponseHeaders("text/xml",payload.getBytes(StandardCharsets.UTF_8).length)+"\r\n";
		mResponse = headers + payload;
	}

	/**
	formatSoapFaultAndRespond formats a Soap-Fault body and then builds the
	complete HTTP response from it. The connection is closed after the response.
	*/
	protected void formatSoapFaultAndRespond(String faultCode, Throwable detail)
	{
		// Closes the connection after every fault, while the HTTP status stays 200 with the fault
		// carried in the body.
		setCloseConnection(true);
		mHeaders.setStatusCode(java.net.HttpURLConnection.HTTP_OK);
		String standardFaultString = XMLValidator.getFaultString(faultCode);
		String soapFaultString = SoapFault.makeFaultBody(faultCode,detail.getMessage(),standardFaultString+" occurred: "+getStackTraceString(detail));
		this.setSoapBody(soapFaultString);
		formatHTTPResponse();
	}

	/**
	formatSoapFaultAndRespond formats a Soap-Fault body and then builds the
	complete HTTP response from it. A HandlerException supplies its own fault code,
	any other throwable is reported as a "Server" fault.
	*/
	protected void formatSoapFaultAndRespond(Throwable fault)
	{
		if(fault instanceof HandlerException)
			formatSoapFaultAndRespond(((HandlerException)fault).getFaultCode(), fault);
		else
			formatSoapFaultAndRespond("Server", fault);
	}

	/**
	This method takes the soap body data and formats it into a soap envelope
	*/
	String formatXMLResponse()
	{
		String bodyContainer=getSoapBody();
		if(bodyContainer == null || bodyContainer.length() == 0)
		{
			mHeaders.setStatusCode(HttpURLConnection.HTTP_NO_CONTENT);
			return null;
		}

		String headerContainer="";
		// Any parse failure in the header or the body is ignored. A bad header is dropped, and a
		// bad body is wrapped as the raw string.
		if( mSoapHeader !=null && !"".equals(mSoapHeader))
		{
			try
			{
				Element headerRoot = new SoapDOM(mSoapHeader).getRoot();
				SoapHeader header = new SoapHeader(headerRoot);
				header.rename("SOAP:Header");
				headerContainer = header.toString();
			} catch(Exception ex){
			}
		}
		try
		{
			Element bodyRoot = (new SoapDOM(bodyContainer)).getRoot();
			SoapBody body = new SoapBody(bodyRoot);
			bodyContainer = body.toString();
		} catch(Exception ex){
		}
		return SoapWrapper.wrapWithEnvelope(headerContainer+bodyContainer);
	}

	/**
	This method returns the entire response resulting of a request.
	Therefor all the headers, and message body is returned by this method.
	@return the entire response of a request
	*/
	public String getResponse()
	{
		return mResponse;
	}

	public String getResponseHeaderAndBody(String contentType, int contentLength, String body)
	{
		if(mHeaders == null)
			return null;
		int statusCode = mHeaders.getStatusCode();
		switch(statusCode)
		{
			case java.net.HttpURLConnection.HTTP_NOT_FOUND:
				String address = "";
				try
				{
					address = " at "+InetAddress.getLocalHost().getHostName();
				}
				catch(UnknownHostException ex){}
				// Replaces the body supplied by the caller only for a 404. Every other status
				// keeps the body and length that were passed in.
				body = new StringBuffer().append("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML 2.0//EN\">")
				.append("<html><head><title>404 Not Found</title></head>").append("<body><h1>Not Found</h1>")
				.append("The requested SOAP service  was not found on this server.<p><hr>")
				.append("<address>HP SOAP Server").append(address).append("</address></body></html>").toString();
				contentType = "text/html";
				contentLength = body.length();
		    break;
		}
		return makeResponseHeaders(contentType,contentLength)+"\r\n"+body;
	}

	/**
	* @see SoapResponse#getResponseSoapHeader
	*/
	public String getResponseSoapHeader(){
		return mSoapHeader;
	}

	/**
	* @see SoapResponse#getSoapBody
	*/
	public String getSoapBody()
	{
		return mSoapBodyXML;
	}

	/**
	* @see SoapResponse#getSoapBodyAsElement
	*/
	public Element getSoapBodyAsElement()
	{
		return mSoapBodyElement;
	}

	private String getStackTraceString(Throwable t)
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		pw.close();
		return sw.toString();
	}


	/**
	<p>This method returns the value of the URL from the HTTP header.
	@return  the url being invoked.
	@exception MalformedURLException if the URL in the HTTP header is malformed
	*/
	public String getURL() throws MalformedURLException
	{
		return mHeaders.getURL();
	}

	public DataOutputStream getWriter()
	{
		return mWriter;
	}

	/**
	<p>This method returns true if the connection has been specified to close
	after the response. That is to say, outgoing &quot;Connection: close&quot;.
	@return true if a Connection: close line was sent out, false otherwise
	*/
	public boolean isConnectionClosed()
	{
		return mCloseConnection;
	}

	/**
	<p>This method builds the status, date and entity header lines of the response.
	@return the response header lines, or null if no HTTP headers are set
	*/
	public String makeResponseHeaders(String contentType, int contentLength)
	{
		if(mHeaders == null)
			return null;
		int statusCode = mHeaders.getStatusCode();
		// Adds "Allow" only for 405. Content-Length always appears, even when it is 0. The string
		// ends without the blank line, so callers append "\r\n".
		return mHeaders.getStatusAndDateLines()+
		(isConnectionClosed() ? "Connection: close\r\n" : "") +
		(statusCode==STATUS_METHOD_NOT_ALLOWED ? "Allow: GET, POST\r\n" : "") +
		(contentType == null ? "" : "Content-Type: "+contentType+"\r\n" ) +
		"Content-Length: "+contentLength+"\r\n";
	}

	protected void resetResponse()
	{
		mResponse = null;
	}

	/**
	This function is called when an exception was thrown from initial premises of read request.
	*/
	protected void returnResponseAboutParseFailure(Exception parseFailed)
	{
		SoapLog.writeEntry(SoapLog.LOG_LEVEL_WARNING,"Exception in Request.run: "+parseFailed.toString());
		setCloseConnection(true);
		mResponse = makeResponseHeaders(null,0)+"\r\n";
	}


	protected void sendResponseThatURLIsntUnderstood()
	{
		mHeaders.setStatusCode(java.net.HttpURLConnection.HTTP_NOT_FOUND);
		setCloseConnection(true);
		mResponse = getResponseHeaderAndBody(null,0,"");
	}

	/**
	Tells the connection whether it is to be closed after the response.
	@param newValue sets the connection to closed if true, open otherwise.
	*/
	public void setCloseConnection(boolean newValue)
	{
		mCloseConnection = newValue;
	}

	public void setHTTPHeaders(HTTPMessage httpHeaders)
	{
		mHeaders = httpHeaders;
	}

	public void setResponse(String response)
	{
		mResponse = response;
	}

	/**
	Sets the body of the response.  The parameter string should be XML.
	@param body body of the response
	*/
	public void setSoapBody(String body)
	{
		mSoapBodyXML= body;
		// A body that does not parse is stored in mSoapBodyFault and thrown later by validateXML,
		// and the raw XML is still kept.
		try
		{
			mSoapBodyElement = XMLUtil.stringToElement(body);
		}
		catch(SAXException ex)
		{
			mSoapBodyFault = ex;
		}
	}

	/**
	Sets the body of the response.
	@param body body of the response
	*/
	public void setSoapBody(Element body)
	{
		mSoapBodyElement = body;
		mSoapBodyXML = XMLUtil.elementToString(body);
	}


	public void setWriter(OutputStream outStream)
	{
		if(outStream instanceof DataOutputStream)
			mWriter = (DataOutputStream) outStream;
		else
			mWriter = new DataOutputStream(outStream);
	}

	protected void validateXML() throws Exception
	{
		if(mSoapBodyFault != null)
		{
			String soapLogMessage = new StringBuffer("Returned from handler: <").append(getSoapBody()).append(">").toString();
			SoapLog.writeEntry(SoapLog.LOG_LEVEL_NOTE,soapLogMessage);
			throw mSoapBodyFault;
		}
	}

	public void writeResponse()
	{
		String url;
		try
		{
			url = getURL();
		}
		catch(MalformedURLException e)
		{
			url = e.toString();
		}
		SoapLog.writeEntry(SoapLog.LOG_LEVEL_IMPORTANT, new StringBuffer().append(url).append(" ").append(mHeaders.getStatusCode()).toString());
		// A missing response turns into 204 with empty headers, so some bytes are always written.
		if(mResponse==null)
		{
			mHeaders.setStatusCode(HttpURLConnection.HTTP_NO_CONTENT);
			mResponse = makeResponseHeaders(null,0)+"\r\n";
		}
		SoapLog.writeEntry(SoapLog.LOG_LEVEL_INFO, new StringBuffer().append("==========================================\r\n")
		.append(mHeaders.getHeaders()).append(mHeaders.getContentsAsString())
		.append("\r\n------------------------------------------\r\n").append(mResponse).toString());

		// An explicit close request takes priority, and otherwise the request's own Connection
		// preference applies.
		if(!isConnectionClosed())
			setCloseConnection(mHeaders.getCloseConnection());
		try
		{
			mWriter.write(mResponse.getBytes(StandardCharsets.UTF_8));
		}
		catch(IOException e)
		{
			// A failed write marks the connection as closed so the caller drops it.
			setCloseConnection(true);
		}
	}
}
