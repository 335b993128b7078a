/*
 * A browser front end for SOAP RPC calls: a request without a target parameter gets an HTML form,
 * and submitting that form turns the posted fields into one SoapClient call whose result is
 * printed back as HTML. init fills two static fields, the endpoint base URL and an optional proxy
 * URL, which the form and every SOAP call then read, so init has to run before requests are
 * served. doPost sends each request to the welcome form, a tag-rendering test page or
 * doClientCall. Any exception becomes an error page with the escaped stack trace and a dump of the
 * request from htmlParameters.
 */
package com.hp.xhtmlgen.servlet;

import com.hp.soap.client.SoapClient;
import com.hp.soap.serialization.Serializer;
import com.hp.soap.xml.XMLUtil;
import com.hp.xhtmlgen.HAddress;
import com.hp.xhtmlgen.HAnchor;
import com.hp.xhtmlgen.HBlockQuote;
import com.hp.xhtmlgen.HBody;
import com.hp.xhtmlgen.HBreak;
import com.hp.xhtmlgen.HDefDefinition;
import com.hp.xhtmlgen.HDefList;
import com.hp.xhtmlgen.HDefTerm;
import com.hp.xhtmlgen.HDel;
import com.hp.xhtmlgen.HDiv;
import com.hp.xhtmlgen.HFont;
import com.hp.xhtmlgen.HForm;
import com.hp.xhtmlgen.HHead;
import com.hp.xhtmlgen.HHeader;
import com.hp.xhtmlgen.HHref;
import com.hp.xhtmlgen.HImg;
import com.hp.xhtmlgen.HInput;
import com.hp.xhtmlgen.HIns;
import com.hp.xhtmlgen.HList;
import com.hp.xhtmlgen.HListItem;
import com.hp.xhtmlgen.HPara;
import com.hp.xhtmlgen.HPhrase;
import com.hp.xhtmlgen.HPre;
import com.hp.xhtmlgen.HQuote;
import com.hp.xhtmlgen.HRuler;
import com.hp.xhtmlgen.HSpan;
import com.hp.xhtmlgen.HTML;
import com.hp.xhtmlgen.HTable;
import com.hp.xhtmlgen.HTableCell;
import com.hp.xhtmlgen.HTableRow;
import com.hp.xhtmlgen.HTag;
import com.hp.xhtmlgen.HTextArea;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Element;

/**
 * Speak SOAP from the web.
 */
public class SoapClientServlet extends HttpServlet
{
	private static final boolean DEBUG = true;

	private static final String TITLE = "HP Soap Client Servlet";

	/**
	 * Number of argument rows the form draws and doClientCall scans; both loops build the same
	 * field names from it, so with 8 the rows are arg0 to arg7.
	 */
	private static final int MAX_ARGS = 8;
	private static final int INPUT_SIZE = 80;

	// Input controls.
	private static final String TARGET = "target";
	private static final String PROXY = "proxy";
	private static final String METHOD_NS = "method.namespace";
	private static final String METHOD_NAME = "method.name";
	private static final String RETURN_TYPE = "return.type";
	/**
	 * Prefix of the argument field names: row i has fields "arg" + i + ".name", ".type" and
	 * ".value", for example arg3.type.
	 */
	private static final String ARG_NAME = "arg";
	// Input values.
	private static final String DEFAULT_TARGET = "MathService";
	private static final String DEFAULT_PROXY = "";
	private static final String DEFAULT_METHOD_NS = "http://tempuri.org/";
	private static final String DEFAULT_METHOD_NAME = "add";
	private static final String DEFAULT_RETURN_TYPE = "int";

	private static final String ENDPOINT_URL_PATH =
		"/scripts/SaISAPI.dll/"
		+ "HPWS.class/"
		+ "SOAP/service/rpc/";

	private static final int HP_LOGO_HEIGHT = 61;
	private static final String HP_LOGO_URL =
	  "http://www.vendor.example/country/img/hm_logo.gif";
	private static final int HP_LOGO_WIDTH = 74;

	/**
	 * Static, so all servlet instances share one value; set in init and holds the base URL without
	 * the service name.
	 */
	private static String mEndpointURL;
	/**
	 * A null or empty value means doClientCall connects straight to the endpoint.
	 */
	private static String mProxyURL;

	/**
	 * Reserved target values: either one shows the tag test page instead of making a SOAP call,
	 * and "system" also lists the JVM system properties.
	 */
	private static final String SYSTEM_PROPERTIES_TARGET = "system";
	private static final String TEST_TARGET = "test";

	public void doGet(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException
	{
		// GET is handled exactly like POST, so the form and the calls also work from a query
		// string.
		doPost(request, response);
	}

	public void doPost(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException
	{
		// Set before getWriter is called, because the writer's character encoding is fixed when it
		// is obtained.
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		try {
			String target = request.getParameter(TARGET);
			// No target means a first visit, so the empty input form is returned.
			if (target == null) {
				HTML html = makeWelcome(request, response);
				out.print(html);
			}
			else if (target.equals(TEST_TARGET)
					|| target.equals(SYSTEM_PROPERTIES_TARGET)) {
				HTML html = makeHTMLTest(request, response);
				htmlParameters(target, request, html);
				out.print(html);
			}
			else {
				// doClientCall writes its own output through response.getWriter, which returns the
				// same writer as above.
				doClientCall(request, response);
			}
		}
		catch (Exception e) {
			// The dump uses TEST_TARGET, so the error page never lists system properties.
			HTML html = makeHTML(TITLE + ": Error");
			CharArrayWriter caw = new CharArrayWriter();
			e.printStackTrace(new PrintWriter(caw));
			// The stack trace is escaped because exception messages can carry request values or
			// XML containing < or &.
			html.getBody().add(new HPre(escapeHtml(caw.toString())));
			htmlParameters(TEST_TARGET, request, html);
			
			out.print(html);
		}
	} // doPost

	/**
	 * Builds the page skeleton that every page here starts from: a head with the title and a body
	 * holding a centered H1 with the logo image and the title; callers append their content to the
	 * body.
	 */
	public static HTML makeHTML(
		String title)
		throws IOException
	{
		HTML html = new HTML(
			new HHead(title),
			new HBody());
		
		// Add header & logo.
		HHeader h1 = new HHeader(1, null);
		HImg img = new HImg(
			HP_LOGO_URL,
			HP_LOGO_WIDTH,
			HP_LOGO_HEIGHT,
			"[Vendor logo]");
		img.setAlign("center");
		h1.add(img);
		h1.add(title);
		h1.setAlign("center");
		html.getBody().add(h1);

		return html;
	}

	/**
	 * Adds one sample of each tag class to a page so their rendering can be checked by eye in a
	 * browser; doPost then appends the request dump.
	 */
	private HTML makeHTMLTest(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException
	{
		HTML html = makeHTML(TITLE + " HTML Test");
		
		HBody body = html.getBody();

		// Test <ADDRESS>...</ADDRESS>
		body.add(new HAddress("address"));

		// Test <A NAME="anchor">
		body.add(new HPara().add(new HAnchor("anchor").add("anchor")));
		// Test <BLOCKQUOTE>
		body.add(new HBlockQuote().add(new HPara("blockquote")));
		// Test <BR/>
		body.add(new HPara().add(new HBreak()).add("break"));
		// Test <DL><DT>def term</DT><DD>def definition</DD></DL>
		HDefList dl = new HDefList();
		dl.add(new HDefTerm("def term"));
		dl.add(new HDefDefinition("def definition"));
		body.add(dl);
		// Test <DEL> and <INS>
		body.add(new HPara().add(new HDel("del")).add(new HIns("ins")));
		// Test <DIV>
		body.add(new HDiv("div").setAlign("center"));
		// Test <I> (italic)
		body.add(new HPara().add(new HFont("i", "italic")));
		// Test <H6> header
		body.add(new HHeader(6, "h6"));
		// Test <A HREF=""> link.
		body.add(new HPara().add(new HHref("#anchor").add("href")));
		// Test <IMG SRC="..."/>
		body.add(new HImg(HP_LOGO_URL,
			HP_LOGO_WIDTH, HP_LOGO_HEIGHT, "[Vendor logo]"));
		// Test <UL>list</UL>
		HList ul = new HList("ul");
		ul.add(new HListItem("list item 1"));
		ul.add(new HListItem("list item 2"));
		body.add(ul);
		// Test <CITE>cite</CITE> (also <DFN>, <VAR>)
		body.add(new HPara().add(new HPhrase("cite", "cite")));
		// Test <PRE> text
		body.add(new HPre("preformatted"));
		// Test <q>quote</q>
		body.add(new HPara().add(new HQuote("quote")));
		// Test <q cite="" ...>quote</q>
		body.add(new HPara().add(new HQuote("quote/cite").setCite("#anchor")));
		// Test <HR/>
		body.add(new HPara().add(new HRuler()));
		// Test <SPAN>...</SPAN>
		body.add(new HPara().add("leading").add(new HSpan("span")).add("trailing"));

		return html;
	} // makeHTMLTest

	/**
	 * Builds the input form in two tables. The first table shows the endpoint and holds the four
	 * text inputs whose names doClientCall reads. The second table holds MAX_ARGS argument rows,
	 * and a list of type names follows the form.
	 */
	private HTML makeWelcome(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException
	{
		// Create output document with header & body.
		HTML html = makeHTML(TITLE);
		
		// Add input form.
		HBody body = html.getBody();
		HForm form = new HForm("soapclient");
		HTable table = new HTable();
		HTableRow tr = new HTableRow();
		// Row 1: endpoint URL.
		tr.add(new HTableCell().add(new HFont("b", "Endpoint URL: ")));
		// The endpoint is shown as plain text, not as an input, so the form cannot change it;
		// doClientCall reads the static field.
		tr.add(new HTableCell(mEndpointURL));
		table.add(tr);
		// Row 2: target
		tr = new HTableRow();
		tr.add(new HTableCell().add(new HFont("b", "Service: ")));
		tr.add(new HTableCell().add(
			new HInput("text", TARGET, DEFAULT_TARGET).setSize(INPUT_SIZE)));
		table.add(tr);
		// Row 3: method namespace
		tr = new HTableRow();
		tr.add(new HTableCell().add(new HFont("b", "Method Namespace: ")));
		tr.add(new HTableCell().add(
			new HInput("text", METHOD_NS, DEFAULT_METHOD_NS).setSize(INPUT_SIZE)));
		table.add(tr);
		// Row 4: method name 
		tr = new HTableRow();
		tr.add(new HTableCell().add(new HFont("b", "Method Name: ")));
		tr.add(new HTableCell().add(
			new HInput("text", METHOD_NAME, DEFAULT_METHOD_NAME).setSize(INPUT_SIZE)));
		table.add(tr);
		// Row 5: return type
		tr = new HTableRow();
		tr.add(new HTableCell().add(new HFont("b", "Return Schema Type: ")));
		tr.add(new HTableCell().add(
			new HInput("text", RETURN_TYPE, DEFAULT_RETURN_TYPE).setSize(INPUT_SIZE)));
		table.add(tr);
		// Row 6: submission button
		tr = new HTableRow();
		// Submit and Reset buttons
		HTag cell = new HTableCell().setColspan(2);
		cell.add(new HInput("submit",
			null,	// Name
			"Send"));
		cell.add(new HInput("reset",
			null,	// Name
			null));	// Value
		tr.add(cell);
		table.add(tr);
		form.add(table);
		
		// Edit method arguments.

		table = new HTable();
		// Header row -- name, type, value.
		tr = new HTableRow();
		tr.add(new HTableCell(HTableCell.HEADER).add("&nbsp;"));
		tr.add(new HTableCell(HTableCell.HEADER).setColspan(2).setAlign("left").add("--- Arguments ---"));
		table.add(tr);
		tr = new HTableRow();
		tr.add(new HTableCell(HTableCell.HEADER).setAlign("left").add("Name"));
		cell = new HTableCell(HTableCell.HEADER).setAlign("left");
		// Links to the "types" anchor on the list of type names below the form.
		cell.add(new HHref("#types", "Schema Type"));
		tr.add(cell);
		tr.add(new HTableCell(HTableCell.HEADER).setAlign("left").add("Value"));
		table.add(tr);
		// Table body.
		for (int i = 0; i < MAX_ARGS; i++) {
			String rowname = ARG_NAME + Integer.toString(i);
			tr = new HTableRow();
			// Name, type, value.
			tr.add(new HTableCell().add(
				new HInput("text", rowname + ".name", rowname).setSize(8)));
			tr.add(new HTableCell().add(
				new HInput("text", rowname + ".type", null).setSize(8)));
			tr.add(new HTableCell().add(
				new HTextArea(64, 2, rowname + ".value", "")));
			table.add(tr);
		}
		form.add(table);

		// Add input form to document body.
		body.add(form);

		// Add info sections.
		body.add(new HRuler());
		// Supported types.
		body.add(new HHeader(2).add(new HAnchor("types", "Supported Schema Types")));
		// The type names a user may enter in a type field; the dateTime entry holds underline
		// markup in its text.
		HTag list = new HDefList();		
		list.add(new HDefTerm("string"));
		list.add(new HDefDefinition("UTF-8 string"));
		list.add(new HDefTerm("boolean"));
		list.add(new HDefDefinition("true, false, 1, 0"));
		list.add(new HDefTerm("byte"));
		list.add(new HDefDefinition("8-bit signed integer: -128..127"));
		list.add(new HDefTerm("short"));
		list.add(new HDefDefinition("16-bit signed integer: -32768..32767"));
		list.add(new HDefTerm("int"));
		list.add(new HDefDefinition("32-bit signed integer: -2147483648..2147483647"));
		list.add(new HDefTerm("long"));
		list.add(new HDefDefinition("64-bit signed integer: -9223372036854775808..9223372036854775807"));
		list.add(new HDefTerm("float"));
		list.add(new HDefDefinition("IEEE single-precision 32-bit floating point"));
		list.add(new HDefTerm("double"));
		list.add(new HDefDefinition("IEEE double-precision 64-bit floating point"));
		list.add(new HDefTerm("decimal"));
		list.add(new HDefDefinition("arbitrary precision decimal numbers"));
		list.add(new HDefTerm("dateTime"));
		list.add(new HDefDefinition("ISO8601-format time string: <u>CCYY</u>-<u>MM</u>-<u>DD</u>T<u>hh</u>:<u>mm</u>:<u>ss</u>"));
		list.add(new HDefTerm("base64Binary"));
		list.add(new HDefDefinition("RFC2045 Base64-encoded arbitrary binary data"));
		body.add(list);

		return html;
	}

	private void doClientCall(
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception
	{
		// Form target URL.
		URL target = new URL(mEndpointURL + request.getParameter(TARGET));
		String proxy = mProxyURL;
		SoapClient client;
		if (proxy == null || proxy.length() == 0) {
			client = new SoapClient(target);
		}
		else {
			// Client must talk to proxy.
			URL proxyURL = new URL(proxy);
			client = new SoapClient(target, proxyURL);
		}
		// Every call gets the same fixed socket timeout.
		client.setSocketTimeout(5000);

		// Identify method to be invoked.
		String methodName = request.getParameter(METHOD_NAME);
		String methodNamespace = request.getParameter(METHOD_NS);
		String returnType = request.getParameter(RETURN_TYPE);
		// The return type goes through the same stripPrefix step as the argument types before the
		// class lookup.
		returnType = XMLUtil.stripPrefix(returnType);
		// Use default class if none is specified.
		Class returnClass = Serializer.getPrimitiveClass(returnType);
		// When getPrimitiveClass returns null for a type name, void.class is used instead.
		if (returnClass == null) {
			returnClass = void.class;
		}

		// Get method arguments.
		// Ordered list.
		Vector args = new Vector(MAX_ARGS);
		// Rows are read in order and skipped when their trimmed type or name is empty, so the
		// arguments keep their row order with the gaps closed; if only rows 0 and 2 are filled,
		// two arguments are sent.
		for (int i = 0; i < MAX_ARGS; i++) {
			String rowname = ARG_NAME + Integer.toString(i);
			// Always require non-null type!
			String argtype =
				request.getParameter(rowname + ".type").trim();
			argtype = XMLUtil.stripPrefix(argtype);
			// Skip if no type is specified.
			if (argtype.length() == 0) {
				continue;
			}
			// Use default class if none is specified.
			Class argclass = Serializer.getPrimitiveClass(argtype);
			// As for the return type, a type with no class from getPrimitiveClass falls back to
			// void.class.
			if (argclass == null) {
				argclass = void.class;
			}
			String argname =
				request.getParameter(rowname + ".name").trim();
			// Skip if no name is specified.
			if (argname.length() == 0) {
				continue;
			}
			String argvalue =
				request.getParameter(rowname + ".value");
			// The name, type and raw text value become an XML element; it is given an xmlns:xsd
			// declaration bound to the XML Schema namespace before Serializer.deserialize turns it
			// into an object for argclass.
			Element argxml =
				XMLUtil.makeArgumentNode(argname, argtype, argvalue);
			argxml.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
			Object argobj =
				Serializer.deserialize(
					null, argclass, argxml);
			// Class, name and value are kept together as one entry so the three arrays below stay
			// aligned by index.
			args.addElement(new Object[] {argclass, argname, argobj});
		}
		// Unpacks the entries into the parallel arrays invokeMethod takes, where index i of each
		// array describes the same argument.
		int size = args.size();
		String[] argnames = new String[size];
		Class[] argclasses = new Class[size];
		Object[] argvalues = new Object[size];
		for (int i = 0; i < size; i++) {
			Object[] data = (Object[]) args.elementAt(i);
			argclasses[i] = (Class) data[0];
			argnames[i] = (String) data[1];
			argvalues[i] = data[2];
		}

		// Invoke SOAP method.
		Object rc =
			client.invokeMethod(
				returnClass,
				methodNamespace,
				methodName,
				argclasses,
				argnames,
				argvalues);

		PrintWriter out = response.getWriter();
		// A null or void.class result still produces a page showing just the header, so the
		// browser gets a valid document.
		if (rc == null || rc == void.class) {
			// Generate an empty (... but valid) page rather
			// than returning no text whatsoever.
			HTML html = makeHTML(TITLE);
			out.print(html);
		}
		else if (rc instanceof String) {
			// A String result is printed escaped without any page wrapper, while the content type
			// stays text/html.
			out.print(escapeHtml((String) rc));
		}
		else {
			HTML html = makeHTML(TITLE);
			// Any other result is shown through String.valueOf inside a paragraph of a normal
			// page.
			html.getBody().add(new HPara(String.valueOf(rc)));
			out.print(html);
		}
	}
		
	// Request parameters, request attributes, system attributes.
	public static void htmlParameters(
		String target,
		HttpServletRequest request,
		HTML html)
		throws IOException
	{
		HBody body = html.getBody();

		// Adds, between rulers, the raw query string, every request parameter and every request
		// attribute, and the system properties only for the "system" target; names and values are
		// escaped.
		body.add(new HRuler(100));
		body.add(new HHeader(2, "Query"));
		body.add(new HBreak());
		body.add(new HFont("tt", escapeHtml(request.getQueryString())));
		body.add("\n");

		body.add(new HRuler(50));
		body.add(new HHeader(2, "Request Parameters"));
		for (Enumeration paramNames  =  request.getParameterNames();
			paramNames.hasMoreElements();) {
			String name = (String) paramNames.nextElement();
			// getParameter returns only the first value of a parameter that has several;
			// String.valueOf below prints a missing value as "null".
			String value = request.getParameter(name);
			body.add(new HBreak());
			body.add(new HFont("b", escapeHtml(name)));
			body.add(new HFont("tt", "='" + escapeHtml(String.valueOf(value)) + "'"));
			body.add("\n");
		}

		body.add(new HRuler(50));
		body.add(new HHeader(2, "Request Attributes"));
		for (Enumeration attrNames  =  request.getAttributeNames();
			attrNames.hasMoreElements();) {
			String name = (String) attrNames.nextElement();
			Object value = request.getAttribute(name);
			body.add(new HBreak());
			body.add(new HFont("b", escapeHtml(name)));
			body.add(new HFont("tt", "='" + escapeHtml(String.valueOf(value)) + "'"));
			body.add("\n");
		}

		// Only the "system" target reaches this section; the error page passes TEST_TARGET, so it
		// never does.
		if (target.equals(SYSTEM_PROPERTIES_TARGET)) {
			body.add(new HRuler(50));
			body.add(new HHeader(2, "System Properties"));
			Properties prop = System.getProperties();
			for (Enumeration propNames = prop.propertyNames();
				propNames.hasMoreElements();) {
				String name = (String) propNames.nextElement();
				String value = prop.getProperty(name);
				body.add(new HBreak());
				body.add(new HFont("b", escapeHtml(name)));
				body.add(new HFont("tt", "='" + escapeHtml(String.valueOf(value)) + "'"));
				body.add("\n");
			}
		}

		body.add(new HRuler(100));
	}

	/**
	 * Replaces &, <, >, double quote and single quote with entities and copies every other
	 * character unchanged, so "a<b&'c'" becomes "a&lt;b&amp;&#39;c&#39;". A null input returns
	 * null, and the buffer starts at the input length and grows as entities are added.
	 */
	private static String escapeHtml(String s)
	{
		if (s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * The targetURL init parameter is used verbatim as the endpoint base, so it must end where a
	 * service name can be appended; without it the base is built from the local host name. The
	 * proxy parameter is read in both cases.
	 */
	public void init(ServletConfig config)
	{
		// Check for mapped location.
		String url = config.getInitParameter("targetURL");
		mProxyURL = config.getInitParameter(PROXY);
		if (url != null) {
			mEndpointURL = url;
		}
		else {
			// Construct display URL.
			String hostname;
			try {
				// Takes the local address and looks up its host name; if the local host cannot be
				// resolved, "localhost" is used instead.
				String localhost = InetAddress.getLocalHost().getHostAddress();
				hostname = InetAddress.getByName(localhost).getHostName();
			}
			catch (UnknownHostException e) {
				hostname = "localhost";
			}
			mEndpointURL = "http://" + hostname + ENDPOINT_URL_PATH;
		}
	}
}
