/*
 * Starts a test server from soapConfiguration.xml in setUp and stops it in tearDown. The test
 * initializes SoapClientServlet with a targetURL on that server's port, posts the form fields of
 * an add call through doPost, and looks for the sum in the page it writes. Both the servlet config
 * and the request read from Properties objects, and the response writes into a StringWriter.
 */
package com.hp.xhtmlgen.servlet;

import com.hp.soap.config.SoapConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import test.tool.DummyHttpServletRequest;
import test.tool.DummyHttpServletResponse;
import test.tool.Server;
import test.tool.SoapTestCase;

/**
 * Submits the form of SoapClientServlet: the servlet calls MathService add on a test server
 * at its targetURL and shows the sum.
 */
public class SoapClientServletTest extends SoapTestCase
{
	private Server mServer;

	public SoapClientServletTest(String name)
	{
		super(name);
	}

	public void setUp() throws Exception
	{
		// The shipped config maps /rpc/* to the RPCHandler, which finds webService/MathService.xml.
		SoapConfig.getConfig().parseFromFile("soapConfiguration.xml");
		// The config is parsed before the server thread starts.
		mServer = new Server();
		mServer.startServerThread();
	}

	public void tearDown() throws Exception
	{
		mServer.stopServer();
	}

	public void testAddThroughForm() throws Exception
	{
		final Properties config = new Properties();
		config.setProperty("targetURL", "http://localhost:" + Server.getPort() + "/rpc/");
		SoapClientServlet servlet = new SoapClientServlet();
		// An in-place ServletConfig: init parameters come from config, and getServletContext
		// returns null.
		servlet.init(new ServletConfig() {
			public String getInitParameter(String name) { return config.getProperty(name); }
			public Enumeration getInitParameterNames() { return config.propertyNames(); }
			public ServletContext getServletContext() { return null; }
			public String getServletName() { return "soapClient"; }
		});

		// The fields as the form sends them: every argument row, the unused ones empty.
		final Properties form = new Properties();
		form.setProperty("target", "MathService");
		form.setProperty("method.namespace", "http://tempuri.org/");
		form.setProperty("method.name", "add");
		form.setProperty("return.type", "int");
		// Fills all eight argument rows, arg0 to arg7, with empty type and value, as the form
		// sends them.
		for (int i = 0; i < 8; i++) {
			form.setProperty("arg" + i + ".name", "arg" + i);
			form.setProperty("arg" + i + ".type", "");
			form.setProperty("arg" + i + ".value", "");
		}
		// The field index and the parameter name differ: row arg0 carries parameter arg1 = 3, and
		// row arg1 carries arg2 = 4.
		form.setProperty("arg0.name", "arg1");
		form.setProperty("arg0.type", "int");
		form.setProperty("arg0.value", "3");
		form.setProperty("arg1.name", "arg2");
		form.setProperty("arg1.type", "int");
		form.setProperty("arg1.value", "4");
		DummyHttpServletRequest request = new DummyHttpServletRequest() {
			// Properties.getProperty returns null for any field not set above.
			public String getParameter(String name) { return form.getProperty(name); }
		};
		final StringWriter page = new StringWriter();
		DummyHttpServletResponse response = new DummyHttpServletResponse() {
			// Everything the servlet prints lands in page.
			PrintWriter writer = new PrintWriter(page);
			public PrintWriter getWriter() { return writer; }
		};

		servlet.doPost(request, response);

		// 3 + 4 = 7.
		assertString1InString2("<p>7</p>", page.toString());
	}
}
