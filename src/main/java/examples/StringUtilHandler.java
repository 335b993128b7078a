package examples;

import com.hp.soap.HandlerException;
import com.hp.soap.handlerAPI.ClientFault;
import com.hp.soap.handlerAPI.Discoverable;
import com.hp.soap.handlerAPI.DiscoverableDescription;
import com.hp.soap.handlerAPI.DiscoveryFactory;
import com.hp.soap.handlerAPI.ServiceDescription;
import com.hp.soap.handlerAPI.SoapRequest;
import com.hp.soap.handlerAPI.SoapRequestHandler;
import com.hp.soap.handlerAPI.SoapResponse;
import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.handlerAPI.UnknownURLException;
import com.hp.soap.xml.SoapDOMParser;

import java.io.CharArrayReader;
import java.io.IOException;
import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This handler serves toUpper and toLower, each taking exactly one string element and returning it
 * wrapped in a <methodName>Response element.
 */
public class StringUtilHandler extends SoapRequestHandler implements Discoverable {

	private String SOAP11_NAMESPACE;

	/* Implementation of SoapRequestHandler:doRequest() ***************
	 * @param SoapRequest request, info about the request msg
	 * @param SoapResponse response, info about the response.
	 * @throws HandlerException.
	 */
	public void doRequest(SoapRequest request, SoapResponse response)
	throws HandlerException {

        String container = request.getSoapBody();

		// root is the first element of the body document; the method call is expected as its first
		// child element.
		Node root = parseRequest(container);		// container node
		String methodNodeName = root.getNodeName();	// container
		Node methodNode = getFirstChildElement(root);
		if( methodNode == null)
			throw new ClientFault("StringUtilHandler(): can't find method node");
		// Only the local name is compared below, so any namespace or prefix on the method element
		// is accepted.
		String methodName = methodNode.getLocalName();
		// An empty parameter element yields null here, and toUpper/toLower then turn it into an
		// empty string.
		String valueToShift = extractArgument(methodNode);	// one string
		String shiftedValue = "";

		if("toUpper".equals(methodName)) {
			shiftedValue = toUpper(valueToShift);
		}
		else if("toLower".equals(methodName)) {
			shiftedValue = toLower(valueToShift);
		}
		else {
			throw new ClientFault("Method '"+ methodName+"' not supported.");
		}
		// The response copies the namespace of the request's method element.
		response.setSoapBody(wrapReturnValue(shiftedValue, methodNode));
	}

	/* private methods *****************************************/

	/**
	 * Returns the text value of the method's single parameter.
     * @throws ClientFault if there is no parameter or multiple parameters.
     */
	private String extractArgument(Node node) throws ClientFault {
		Node parameter = getFirstChildElement(node);
		if( parameter == null)
			throw new ClientFault("No input parameter found");
		// Non-element siblings such as whitespace text are skipped, so only a second element
		// counts as an extra parameter.
		if (getNextElementSibling(parameter) != null)
			throw new ClientFault("Too many input parameters found");

		// ASSUME: parameter node has at most a single TEXT node child,
		// and we can just take its node value.  A more flexible
		// implementation would handle multiple childs.
		Node text = parameter.getFirstChild();
		// Only the first child is read; for "<a>x<!--c-->y</a>" the result is "x".
		if (text == null)
			return null;	// empty parameter
		return text.getNodeValue();
	}

	/* Implementation of Discoverable ***/

	/**
	 * Returns the description of the specified service for discovery purposes.
	 * @param refURLFragment the URL fragment from which this service can be reached.
	 * @param fact the factory to use for creating the actual description instances.
	 */
	public DiscoverableDescription
	   getDiscoverableDescription(String refURLFragment, DiscoveryFactory fact)
	   throws UnknownURLException {
		ServiceDescription service = fact.makeServiceDescription(refURLFragment);
		try {
			service.setServiceName("StringUtil");
			// These lookups must match the public toLower and toUpper signatures; renaming either
			// one makes discovery throw RuntimeException.
			Method method1 = getClass().getMethod("toLower",	// method name
				new Class[] {String.class} );							// parameters
			Method method2 = getClass().getMethod("toUpper",	// method name
				new Class[] {String.class} );							// parameters

			service.addMethod(method1);
			service.addMethod(method2);
			return service;

		} catch (NoSuchMethodException nsme) {
			nsme.printStackTrace();
			throw new RuntimeException(nsme.toString());
		} catch (TypeUnsupportedException tue) {
			throw new RuntimeException(tue.toString());
		}
	}

	/**
     * returns the first element node - the actual method - or NULL
     * if there is no method node
	 ***/
	static private Node getFirstChildElement(Node container) {
		/* Iterate over the childs of the node to find the first
		   node which is of DOM type 1, i.e. an element */
		Node meth = container.getFirstChild();
		// Text, comment and whitespace nodes before the first element are skipped; a null result
		// means the node has no element children.
		while(meth != null) {
			if(meth.getNodeType() == Node.ELEMENT_NODE) {
				break;  /* element node found */
			}
			meth = meth.getNextSibling();  /* go to next sibling */
		}
		return meth;
	}

	/**
     * returns the next element node - or NULL
     * if there is no next element node
	 ***/
	static private Node getNextElementSibling(Node parameterNode) {
		Node n = parameterNode.getNextSibling();
		// The null check repeats the loop condition so the do-while never starts with null.
		if(n == null) return null;  // none left, we are done.
		do {
			if(n.getNodeType() == Node.ELEMENT_NODE)
				return n;				// got the next element
			n = n.getNextSibling();
		} while (n != null);
		return null;
	}

	/**
	 * Part of the Discoverable interface.
     * For this example the calling URL is not used
     * for any logic.
	 ***/
	public void setRegisteredURLFragment(String urls) {
	}

	public String toLower(String string) {
		if(string == null)
			return "";
		return string.toLowerCase();
	}

	public String toUpper(String string) {
		// A null argument gives "" instead of a NullPointerException.
		if(string == null) return "";
		return string.toUpperCase();
	}

	/**
	 * Given the return value and method Node,
     * produce the serialized SOAP response.
	 ***/
	private String wrapReturnValue(String returnValue, Node methodNode) {

		String methodName = methodNode.getLocalName();
		String nsURI = methodNode.getNamespaceURI();
		// Both branches yield "", so the name is never prefixed and the namespace is set as the
		// default via xmlns.
		String prefix = (nsURI==null)? "" : "";
		String nsString = (nsURI==null)? "" :
					"xmlns=\"" + nsURI + "\"";
		String response = "<" + prefix + methodName + "Response "+nsString + ">";
		response += "<return>";
		response += escapeXml(returnValue);
		response += "</return>";
		response += "</" + prefix + methodName + "Response>";
		// With methodName "toUpper" and value "A&B", this produces <container><toUpperResponse
		// xmlns="ns"><return>A&amp;B</return></toUpperResponse></container>.
		return "<container>"+response+"</container>";
	}

	/**
	 * Escapes the XML markup characters of a text value.
	 ***/
	static private String escapeXml(String text) {
		// null passes through unchanged, so a null value adds the text "null" to the concatenated
		// response.
		if(text == null)
			return text;
		StringBuffer escaped = new StringBuffer(text.length());
		for(int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			// Quotes are not escaped, which is enough for element text but not for attribute
			// values.
			if(ch == '&')
				escaped.append("&amp;");
			else if(ch == '<')
				escaped.append("&lt;");
			else if(ch == '>')
				escaped.append("&gt;");
			else
				escaped.append(ch);
		}
		return escaped.toString();
	}

	/* Code to manage the DOM ****************************************/

	/*
	* Parses an input xml document and returns the top Node.
	* @throws ClientFault, for any problems parsing the xml string.
	*/
	private Node parseRequest(String xmlString) throws ClientFault {
		CharArrayReader creader = new CharArrayReader(xmlString.toCharArray());
			InputSource inptSrc = new InputSource(creader);
		SoapDOMParser parser = new SoapDOMParser();
		try {
			// Turning off external entities keeps the parser from loading outside resources named
			// in the request.
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (SAXException e) {
			// parser doesn't support these features; keep its defaults
		}
		try {
			parser.parse(inptSrc);
		}
		catch (IOException e) {
			throw new ClientFault("Invalid XML message causing IOException.");
		}
		catch (SAXException e) {
			throw new ClientFault("Invalid XML message, parse failed.");
		}

		// The document node's first element child is the root element of the request body.
		Document doc = parser.getDocument();
		return getFirstChildElement(doc);
	}

}
