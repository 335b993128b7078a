package com.hp.soap.client;

import com.hp.soap.client.util.Client;
import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.http.HTTPMessage;
import com.hp.soap.serialization.NamespaceMap;
import com.hp.soap.util.HTTPResponse;
import com.hp.soap.xml.SoapDOM;
import com.hp.soap.xml.SoapEnvelope;
import com.hp.soap.xml.XMLUtil;

import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/** 
 * This class provides the main user interface to the toolkit client. 
 * You can extend behavior by either extending the client to obtain your own
 * user interface, or by extending the client message, which this client
 * uses to send messages.
 */
public class SoapClient {

	private Client mTransportClient;
	private NamespaceMap mNamespaceMap = new NamespaceMap();
	
	/**
	* Constructs a client which may then be used to send messages to a specific 
	* host URL.
	*/
	public SoapClient(URL soapEndpointURL) {
		this(soapEndpointURL, null);
	}
	/**
	 * Creates a SoapClient with the given SOAP endpoint URL and
	 * proxy URL. To avoid using a proxy set the proxyURL to null.
	 */
	public SoapClient(URL soapEndpointURL, URL proxyURL) {
		mTransportClient = new Client(soapEndpointURL,proxyURL);
	}
	/**
	 * Throws a <code>SoapException</code> or a <code>RedirectException</code>
	 * if the response indicates an error or redirection.
	 */
	private void checkStatus(HTTPResponse httpResponse, int status) throws SoapException {
		// We can only handle these as normal
		if (status == 200 || status == 204 || status == 500)
			return;

		// For statuses outside 300 to 399 the message has no location suffix.
		String location = "";
		if (status >= 300 && status <= 399) {
			location = httpResponse.getHeader("LOCATION");
			// Only 301 and 302 become RedirectException; other 3xx codes such as 303 or 307 fall
			// through to a plain SoapException, with the Location appended when present.
			if (status == 301 || status == 302) 
				throw new RedirectException(location);
			location = (location == null) ? "" : ", Location: " + location;
		} 
		
		throw new SoapException("HTTP-Status " + status + location);
	}
	/**
	 * Copies the attributes of the source element that are not
	 * defined on the target element into the target element.
	 */
	private void copyAttributes(Element body, Element root) {
		// Only attributes missing on the body are copied, so the body's own values win on a name
		// clash; for example, namespace declarations on the envelope become available on the
		// detached body.
		NamedNodeMap map = root.getAttributes();
		for (int i = 0; i < map.getLength(); ++i) {
			Node attr = map.item(i);
			if (!body.hasAttribute(attr.getNodeName())) 
				body.setAttributeNode(
					(Attr) attr.cloneNode(true));
		}
	}
	protected Client getClient() {
		return mTransportClient;
	}
	/**
	 * Returns the message body in a byte array.
	 * If the message body is missing or empty null is returned.
     * If the Http status is not OK, a SoapException is thrown.
	 */
	private byte[] getResponseContent(HTTPResponse httpResponse) throws SoapException {
		int status = httpResponse.getStatusCode();

		checkStatus(httpResponse, status);
		
		// Get the contents.
		byte[] content = httpResponse.getContents();
		
		// An empty 200 or 500 also yields null; a 204 that carries bytes is an error.
		if (status == 204 || content.length == 0) {
			if (status == 204 && content.length != 0)
				throw new SoapException("Status declared no content, but got: \"" + new String(content) + "\"");
			return null;
		}
		return content;
	}
	/**
	 * Returns the body element of the SOAP message.
	 * If the body is missing from the SOAP message a SoapException is thrown.
	 */
	private Element getSoapBody(Element envelope) throws SoapException {
		// A null envelope, meaning no content, passes through as null and not as an error.
		if (envelope == null)
			return null;

		Element body = XMLUtil.getChild(envelope, "Body");

		if (body == null)
			throw new SoapException ("Malformed SOAP message: no body in "+
				XMLUtil.elementToString(envelope));

		// The envelope attributes are copied so the body keeps the envelope's namespace
		// declarations.
		copyAttributes(body, envelope);

		return body;
	}
	/**
	 * Returns the envelope element of the SOAP message.
	 * If message is missing or empty null is returned.
	 * If message is not a SOAP message a SOAPException is thrown.
	 */
	private Element getSoapEnvelope(HTTPResponse httpResponse) throws SoapException {
		byte[] content = getResponseContent(httpResponse);

		if (content == null)
			return null;
	
		SoapDOM soapPayload = null;
		try {
			soapPayload = new SoapDOM(content);
		} catch (SAXException e) { 
			throw new SoapException("Message does not contain properly formed XML: "+
				e.getMessage()+" in '"+new String(content)+"'");
		}
				
		Element root = soapPayload.getRoot();
		
		// Only the local name is checked, so any prefix or namespace on Envelope is accepted.
		String name = XMLUtil.getLocalName(root);
		
		if (!name.equals("Envelope")) 
			throw new SoapException ("Malformed SOAP message: no envelope in "+
				XMLUtil.elementToString(root));

		return root;
	}
	int getSocketTimeout() {
		return mTransportClient.getSocketTimeout();
	}
	/**
	 * Invokes a method without arguments.
	 */
	public Object invokeMethod(Class returnType, String methodNamespace, String methodName)
			throws SoapException, SoapClientException, SerializationException, IOException {
		return invokeMethod(
			returnType, 
			methodNamespace, 
			methodName, 
			null, 
			null, 
			null);
	}
	/**
	 * Invokes a method with the given arguments and returns the return value.
	 */
	public Object invokeMethod(
			Class returnType, 
			String methodNamespace, 
			String methodName, 
			Class[] parameterTypes, 
			String[] parameterNames, 
			Object[] parameters) 
			throws SoapException, SoapClientException, SerializationException, IOException {

		SoapEnvelope envelope = new SoapEnvelope();
		Element requestElement = 
			envelope.makeSoapBodyElement(
				mNamespaceMap,
				returnType, 
				methodNamespace, 
				methodName, 
				parameterTypes, 
				parameterNames, 
				parameters);

		Element resultElement = sendDocument(requestElement);

		try {
			// Any failure here, including runtime errors, is reported as a return type mismatch.
			return SoapEnvelope.extractReturnObject(returnType, resultElement);
		} catch (Throwable t) {
			throw new SoapClientException("Unable to deserialize to expected return type: "+returnType+". Return type mismatch between server and client. "+t.toString());
		}
	}
	/**
	 * This is a wrapper method that allows users to send xml documents to a SOAP server using the SOAP msg syntax.
	 * Returns response received from the server.
	 */
	public String sendDocument(String xmlContainerString) 
			throws SoapException, SoapClientException, IOException {
		Element xmlContainer;
		try {
			xmlContainer = new SoapDOM(xmlContainerString).getRoot();
		} catch (SAXException e) {
			throw new SoapException(e+": parsing SOAP message: "+xmlContainerString);
		}

		Element soapBody =  sendDocument(xmlContainer);
		if (soapBody == null)
			return "";
		return XMLUtil.elementToString(soapBody);
	}
	/**
	 * This is a wrapper method that allows users to send xml documents to a SOAP server using the SOAP msg syntax.
	 * Returns response received from the server.
	 */
	public Element sendDocument(Element xmlContainer) 
			throws SoapException, SoapClientException, IOException {
		// A container with no child nodes is rejected before anything is sent.
		if (xmlContainer == null || xmlContainer.getChildNodes().getLength() == 0)
			throw new SoapClientException("empty XML container");

		// Construct a new request
		ClientMessage request = new ClientMessage();
		
		// Set body of the message to the container
		request.setBody(xmlContainer);
			 
		// Send the message
		ClientMessage response = sendRequest(request);

		// Get the Body
		SoapBody soapBody =  response.getBody();
		
		// If there was no body, return null.
		if (soapBody == null)
			return null;
		
		// Return the XML elements that were sent in the SOAP:Body of the response.
		return soapBody.getElement();
	}
	/**
	 * This variant of sendDocument sends an arbitrary MIME message, inserting the
	 * given boundary string into the HTTP headers.
	 */
	public String sendMIME(String boundary, String messageString) 
			throws IOException, SoapException {
		// Convert the message string to bytes using UTF-8 encoding
		byte[] messageBytes=null;
		int len=0;
		try {
			// If the encoding lookup failed, the body would be null with length 0.
			messageBytes = messageString.getBytes("UTF8");
			len = messageBytes.length;
		}  catch (UnsupportedEncodingException uee) {
			// UTF8 is always supported
		}
		
		// We will generate our own HTTP headers
		boolean includeBoundary = true;
		
		// Generate HTTP headers including the boundary string
		String httpMIMEHeaders = HTTPMessage.makeHTTPMIMEHeaders(
				mTransportClient.getURL().getHost(),
				mTransportClient.getMessageURL(),
				mTransportClient.getSoapActionHeader(), 
				boundary, 
				len,
				includeBoundary);
						
		// Now, write the payload to a connection, and get the response
		HTTPResponse httpResponse = mTransportClient.sendHTTPMessage(httpMIMEHeaders, messageBytes);

		// Extract the envelope from the response. 
		Element envelope = getSoapEnvelope(httpResponse);

		// Get the body. This will also copy the envelope attributes.
		Element body = getSoapBody(envelope);
	
		// If no body, then return an empty string
		if (body == null)
			return "";
	
		// Return the string version of the body element	
		return XMLUtil.elementToString(body);
	}
	/**
	 * Sends a SOAP request and return a SOAP response.
	 */
	public ClientMessage sendRequest(ClientMessage request) throws SoapException, IOException {
		// Convert the request to a byte array
		byte[] messageBytes = request.toByteArray();
		
		// Generate the HTTP headers in a string
		String httpHeaders  = mTransportClient.makeHTTPHeaders(messageBytes.length);
		
		// Now, send the data to the stream, retrieving the response.
		HTTPResponse httpResponse = mTransportClient.sendHTTPMessage(httpHeaders, messageBytes);

		// Get the envelope. If the response had no content, this is null.
		Element envelope = getSoapEnvelope(httpResponse);
		
		// Declare the elements for the header and body
		Element header = null;
		// A missing header or body stays null, and the ClientMessage setters skip null values.
		Element body = null;
		
		// If there was an envelope, get the header and body from it
		if (envelope != null) {
			// Get the header. The envelope attributes are not copied.
			header = XMLUtil.getChild(envelope, "Header");
			
			// Get the body. This will also copy the envelope attributes.
			body = getSoapBody(envelope);
		
			// Inspect the body. If it contains a SOAPFault, throw an exception.
			SoapEnvelope.throwExceptionIfSoapFault(body);
		}
		
		// Ok, now construct the header and body objects that will be wrapped
		// in an envelope and returned to the caller of this method.
		ClientMessage response = new ClientMessage();
		// The header element is wrapped without copying, so it is still part of the response DOM.
		response.setHeader(header);
		response.setBody(body);
		return response;
	}
	public void setLogStream(PrintStream logStream) {
		mTransportClient.setLogStream(logStream);
	}
	public void setProxyURL(URL proxyURL) {
		mTransportClient.setProxyURL(proxyURL);
	}
	public void setSoapAction(String soapAction) {
		// Null sends an empty SOAPAction header; otherwise the value is wrapped in double quotes.
		if (soapAction == null)
			mTransportClient.setHeader("SOAPAction","");
		else
			mTransportClient.setHeader("SOAPAction","\""+soapAction+"\"");
	}
	public void setSocketTimeout(int milliSeconds) {
		mTransportClient.setSocketTimeout(milliSeconds);
	}
	public void setStructNamespace(Class structType, String structNamespace) {
		mNamespaceMap.setNamespace(structType, structNamespace);
	}
	public void setURL (URL targetURL) {
		mTransportClient.setURL(targetURL);
	}
}
