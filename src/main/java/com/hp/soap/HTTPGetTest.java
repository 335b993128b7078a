package com.hp.soap;

import com.hp.soap.common.ElementWrapper;
import com.hp.soap.config.HandlerMap;
import com.hp.soap.config.SoapConfig;
import com.hp.soap.description.WSDLWriter;
import com.hp.soap.handlerAPI.UnknownURLException;
import com.hp.soap.rpc.WebServiceRegistration;
import com.hp.soap.servlet.MessageEndpoint;
import com.hp.soap.util.FileIO;
import com.hp.soap.util.HTTPResponse;
import com.hp.soap.xml.SoapDOM;

import java.io.File;
import java.io.IOException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import test.handler.DiscoverableSoapRequestHandler;
import test.tool.DummySocket;
import test.tool.SoapTestCase;
import test.tool.WebServiceFile;

/**
 * Tests the disco documents returned for HTTP GET requests.
 *
 */
public class HTTPGetTest extends SoapTestCase
{
	/**
	 * Used in two ways: as the discoveryRef the default disco should list while the RPC handler is
	 * mapped, and as the URL requested to get the RPC disco itself.
	 */
	private static final String DEFAULT_DOTNET_URL = "rpc/";

	/**
	 * validateDisco compares both tag names exactly; getTagName returns the qualified name, so the
	 * contract tag must keep its "scl:" prefix.
	 */
	private static final String DISCO_TAG_NAME = "discoveryRef";
	private static final String SERVICE_TAG_NAME = "scl:contractRef";
	
	/**
	 * These are rebuilt by setUp before each test, so a test that replaces them does not affect
	 * the next one.
	 */
	private HandlerMap mHandlerMap;
	private MessageEngine mMessageEngine;
	private Response mResponse;
	/**
	 * Holds the config value from before setUp so that tearDown can restore it.
	 */
	private String mOldWebServicePath;

	// cached class objects, loaded on first use
	static Class rpcHandlerClass;
	/**
	 * These are static, so they are shared by all instances; each is loaded once with
	 * Class.forName, and a ClassNotFoundException becomes a NoClassDefFoundError.
	 */
	static Class stringUtilHandlerClass;
	static Class discoverableHandlerClass;
	static Class rpcTargetClass;
	
	
	/**
	 * Creates a new testcase.
	 *
	 * @param  name  name of the testcase.
	 */
	public HTTPGetTest(String name)
	{
		super(name);
	}


	/**
	 * Creates a temporary registry file with the specified xml in it.
	 * This way, the xml can be treated as an RPC WebServiceRegistration.
	 *
	 * @param	urlFragment	the url fragment of the service.
	 * @param	xml		the xml for the registry
	 *
	 */
	private void createTempRegistry(String urlFragment, String xml)
		throws java.io.IOException
	{
		// Any existing file for the fragment is deleted before appending, so the file holds only
		// this registration and no entries from an earlier run.
		File file = WebServiceFile.getFileForURLFragment(urlFragment);

		FileIO fio = new FileIO(file.getAbsolutePath());

		fio.delete();
		fio.appendEntry(xml);
	}



	/**
	 * Returns true if the string is one of the discoRefs provided in
	 * possibles.
	 *
	 */
	private boolean foundDiscoRef(String[] possibles, String value)
	{
		// This is a plain linear scan. With an empty possibles array it always returns false, so
		// any ref of that kind in the disco fails the test.
		for (int i = 0; i < possibles.length; i++)
		{
			if (value.equals(possibles[i]))
			{
				return true;
			}
		}

		return false;
	}


	public void setUp()
		throws Exception
	{
		// make sure a SoapServer instance exists
		if (SoapServer.getSoapServer() == null)
		{
			new SoapServer();
		}
		// the directory is recreated through its absolute path,
		// the config gets the relative one:
		String newPath = "temp";
		// The directory is removed and recreated so that the RPC disco tests see only the registry
		// files they create. The config keeps the relative name "temp".
		File file = new File(newPath);
		file = new File(file.getAbsolutePath());

		new FileIO(file.getAbsolutePath()).rmdir();   
		file.mkdir();
				
		// save old value
		mOldWebServicePath = SoapConfig.getConfig().getValue("webServicePath");
		
		SoapConfig.getConfig().setWebServerConfigValue("webServicePath", newPath);

		mHandlerMap = new HandlerMap();
		if (rpcHandlerClass == null) 
		{
			try 
			{
				rpcHandlerClass = Class.forName("com.hp.soap.rpc.RPCHandler");
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		mHandlerMap.addHandler("rpc/*", rpcHandlerClass.getName());

		mMessageEngine = new MessageEngine(mHandlerMap);
		// Every engine in this class gets a DummySocket before doGetRequest is called.
		mMessageEngine.setSocket(new DummySocket(""));
		mResponse = new Response();
		// The response carries HTTP headers, so getResponse includes the status line and the date
		// and content-type headers that validateDisco checks.
		mResponse.setHTTPHeaders(new HTTPResponse());
	}


	public void tearDown()
		throws Exception
	{
		mHandlerMap = null;
		mMessageEngine = null;
		mResponse = null;

		SoapConfig.getConfig().setWebServerConfigValue("webServicePath", mOldWebServicePath);
	}


	public void testAddMixedDiscoRefs()
		throws Exception
	{
		MessageEndpoint me = new MessageEndpoint("myserver", 100, "/test/StringUtil");
		ElementWrapper serviceEntry = new ElementWrapper(new WSDLWriter(me).getDiscoTagName());
		serviceEntry.setAttribute("ref", "/test/StringUtil");

		// The map replaces the one from setUp and maps both the RPC pattern and
		// "/test/StringUtil". The expected disco therefore has one discoveryRef "rpc/" and one
		// contractRef "/test/StringUtil".
		mHandlerMap = new HandlerMap();
		if (rpcHandlerClass == null) 
		{
			try 
			{
				rpcHandlerClass = Class.forName("com.hp.soap.rpc.RPCHandler");
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		mHandlerMap.addHandler("rpc/*", rpcHandlerClass.getName());
		if (stringUtilHandlerClass == null) 
		{
			try 
			{
				stringUtilHandlerClass = Class.forName("examples.StringUtilHandler");
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		mHandlerMap.addHandler("/test/StringUtil", stringUtilHandlerClass.getName());
		MessageEngine engine = new MessageEngine(mHandlerMap);

		engine.setSocket(new DummySocket(""));
		engine.doGetRequest("/Default.disco", mResponse, me);

		validateDisco(
					new String[] {DEFAULT_DOTNET_URL},
					new String[] {"/test/StringUtil"} );

	}


	public void testAddServiceRef()
		throws Exception
	{
		MessageEndpoint endpoint = new MessageEndpoint("myserver", 100, "/test/StringUtil");
		ElementWrapper serviceEntry = new ElementWrapper(new WSDLWriter(endpoint).getDiscoTagName());
		serviceEntry.setAttribute("ref", "/test/StringUtil");

		// Only the StringUtil handler is mapped. With no RPC handler there is no discoveryRef, so
		// only the contractRef is expected.
		mHandlerMap = new HandlerMap();
		if (stringUtilHandlerClass == null) 
		{
			try 
			{
				stringUtilHandlerClass = Class.forName("examples.StringUtilHandler");
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		mHandlerMap.addHandler("/test/StringUtil", stringUtilHandlerClass.getName());

		MessageEngine engine = new MessageEngine(mHandlerMap);

		engine.setSocket(new DummySocket(""));
		engine.doGetRequest("/Default.disco", mResponse, endpoint);

		validateDisco(
					new String[] { /* none, only ContractTags */ },
					new String[] {"/test/StringUtil"} );

	}


	public void testBadParseRequest()
		throws Exception
	{
		try
		{
			MessageEndpoint endpoint = MessageEngine.getMessageEndpoint();
			// "/arbitrary" matches no mapped pattern, so doGetRequest must throw
			// UnknownURLException; if it returns, assertMissingException fails the test.
			mMessageEngine.doGetRequest("/arbitrary", mResponse, endpoint);
			assertMissingException();
		}
		catch (UnknownURLException e)
		{
			// good, an exception was thrown.
		}
	}


	public void testDefaultDiscoWithRPCDisco()
		throws Exception
	{
		MessageEndpoint endpoint = MessageEngine.getMessageEndpoint();
		mMessageEngine.doGetRequest("/Default.disco", mResponse, endpoint);

		validateDisco(	new String[] { DEFAULT_DOTNET_URL },
						new String[] { /* none, since no temp registry exists */ } );
	}


	public void testDiscoverableURLIsSet()
		throws Exception
	{
		// The handler stores in a static field the URL fragment it was registered with. The field
		// is cleared before the test and again in finally, so a value from another test cannot
		// make the check pass.
		DiscoverableSoapRequestHandler.mURLFragment = null;
		try
		{
			mHandlerMap = new HandlerMap();
			if (discoverableHandlerClass == null) 
			{
				try 
				{
					discoverableHandlerClass = Class.forName("test.handler.DiscoverableSoapRequestHandler");
				}
				catch (ClassNotFoundException e)
				{
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			mHandlerMap.addHandler("/test/foo", discoverableHandlerClass.getName());

			mMessageEngine = new MessageEngine(mHandlerMap);
			mMessageEngine.setSocket(new DummySocket(""));

			MessageEndpoint endpoint = MessageEngine.getMessageEndpoint();
			mMessageEngine.doGetRequest("/Default.disco", mResponse, endpoint);

			// The full response is the assertion message, so a failure shows what the engine sent.
			assertEquals(mResponse.getResponse(),
							"/test/foo",
							DiscoverableSoapRequestHandler.mURLFragment);

		}
		finally
		{
			DiscoverableSoapRequestHandler.mURLFragment = null;
		}

	}


	/**
	 * Checks that the default disco will still be sent even if there
	 * are no handlers in the handlerMap.
	 *
	 */
	public void testEmptyDisco()
		throws Exception
	{
		// The map, engine and response are built fresh with no handlers. The disco must still come
		// back with status 200 and a "discovery" root that has no children.
		mHandlerMap = new HandlerMap();
		mMessageEngine = new MessageEngine(mHandlerMap);
		mMessageEngine.setSocket(new DummySocket(""));
		mResponse = new Response();
		mResponse.setHTTPHeaders(new HTTPResponse());

		MessageEndpoint endpoint = MessageEngine.getMessageEndpoint();
		mMessageEngine.doGetRequest("/Default.disco", mResponse, endpoint);

		validateDisco(	new String[] { /* no discos */ },
						new String[] { /* no services */ } );
	}


	public void testRPCDisco()
		throws Exception
	{
		try
		{
			if(rpcTargetClass == null) 
			{
				try 
				{
					rpcTargetClass = Class.forName("test.handler.RPCTarget");
				}
				catch (ClassNotFoundException e)
				{
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			WebServiceRegistration wsr =
				new WebServiceRegistration(rpcTargetClass, new String[] { "toString" });

			// The registry file for "tempService" lives under the webServicePath set in setUp.
			// Requesting "rpc/" should then list that fragment as the only contractRef.
			createTempRegistry("tempService", wsr.toString());

			MessageEndpoint endpoint = MessageEngine.getMessageEndpoint();
			mMessageEngine.doGetRequest(DEFAULT_DOTNET_URL, mResponse, endpoint);

			validateDisco(	new String[] { /* no discos */ },
							new String[] { "tempService" } );
		}
		finally
		{
			uncreateTempRegistry("tempService");
		}
	}


	public void testRPCDiscoWithTwoServices()
		throws Exception
	{
		try
		{
			if(rpcTargetClass == null) 
			{
				try 
				{
					rpcTargetClass = Class.forName("test.handler.RPCTarget");
				}
				catch (ClassNotFoundException e)
				{
					throw new NoClassDefFoundError(e.getMessage());
				}
			}


			WebServiceRegistration wsr =
				new WebServiceRegistration(rpcTargetClass, new String[] { "toString" });

			createTempRegistry("tempService1", wsr.toString());

			if(rpcTargetClass == null) 
			{
				try 
				{
					rpcTargetClass = Class.forName("test.handler.RPCTarget");
				}
				catch (ClassNotFoundException e)
				{
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			wsr =
				new WebServiceRegistration(rpcTargetClass, new String[] { "toString" });

			// With two registry files, both fragments are expected. Their order does not matter
			// because validateDisco only counts matches.
			createTempRegistry("tempService2", wsr.toString());

			MessageEndpoint endpoint = MessageEngine.getMessageEndpoint();
			mMessageEngine.doGetRequest(DEFAULT_DOTNET_URL, mResponse, endpoint);

			validateDisco(	new String[] { /* no discos */ },
							new String[] {	"tempService1",
											"tempService2" } );

		}
		finally
		{
			uncreateTempRegistry("tempService1");
			uncreateTempRegistry("tempService2");
		}

	}


	/**
	 * Deletes a temporary registry file.
	 *
	 * @param	urlFragment	the url fragment of the service.
	 *
	 */
	private void uncreateTempRegistry(String urlFragment)
		throws java.io.IOException
	{
		// The fragment maps to the same file that createTempRegistry wrote.
		File file = WebServiceFile.getFileForURLFragment(urlFragment);
		FileIO fio = new FileIO(file.getAbsolutePath());

		fio.delete();
	}



	/**
	 * Verifies the Disco
	 * 
	 * a) every discoveryRef found must be one of expectedDiscoveries,
	 *      and the counts must match
	 * b) every contractRef found must be one of expectedServices,
	 *      and the counts must match
	 */
	private void validateDisco(String[] expectedDiscoveries,	// expected discoveryRef tags
								String[] expectedServices)		// expected contractRef tags
		throws Exception
	{
		String resultDisco = mResponse.getResponse();

		// The whole response is the message, so a wrong status shows the full reply.
		assertTrue(resultDisco, resultDisco.startsWith("HTTP/1.1 200 "));
		// The response is lowercased so header-name case does not matter. The leading "\n" makes
		// the match start at the beginning of a header line.
		assertString1InString2(
						"\ndate:",
						resultDisco.toLowerCase());
		assertString1InString2(
						"\ncontent-type: text/xml",
						resultDisco.toLowerCase());
		// The blank line ("\r\n\r\n") ends the headers; adding 4 skips it, so the substring starts
		// at the first character of the XML body.
		int separator = resultDisco.indexOf("\r\n\r\n");

		// extract the xml:
		resultDisco = resultDisco.substring(separator + 4);

		SoapDOM dom = new SoapDOM(resultDisco);
		Element root = dom.getRoot();

		assertEquals("discovery", root.getNodeName());

		// walk the discoveries:
		NodeList children = root.getChildNodes();
		int servicesFound = 0;
		int discosFound = 0;
		int len = children.getLength();

		// Every child must be an element, so a whitespace text node between the tags would fail
		// the test. The body must therefore have no indentation.
		for (int childIndex = 0; childIndex < len; childIndex++)
		{
			Node child = children.item(childIndex);
			if (child.getNodeType() != Node.ELEMENT_NODE)
			{
				fail("Non-Element Node in discovery");
			}
			Element elem = (Element)child;
			String tag = elem.getTagName();
			String refValue = elem.getAttribute("ref");

			// Each ref is checked against its own expected array. The totals are compared after
			// the loop, so a missing expected ref still fails the test.
			if (tag.equals(DISCO_TAG_NAME))		// discoveryRef
			{
				// what's in this element must match discoveryRefs if anything?
				boolean foundADiscoveryRef = foundDiscoRef(expectedDiscoveries, refValue);
				if (foundADiscoveryRef)
				{
					discosFound++;
				}
				assertTrue("Did not expect to find " + DISCO_TAG_NAME + " " + refValue, foundADiscoveryRef);
			}
			else if (tag.equals(SERVICE_TAG_NAME))		// contractRef
			{
				// what's in this element must match ContractRefs if anything?
				boolean foundAServiceRef = foundDiscoRef(expectedServices, refValue);
				if (foundAServiceRef)
				{
					servicesFound++;
				}

				assertTrue("Did not expect to find " + SERVICE_TAG_NAME + " " + refValue, foundAServiceRef);
			}
			else
			{
				fail("Unknown tag in discovery: " + tag);
			}
		}

		//Verify the number of discovery and service refs we should have found
		//were actually found

		assertEquals("Wrong number of " + SERVICE_TAG_NAME + "'s found!",
						expectedServices.length, servicesFound);
		assertEquals("Wrong number of " + DISCO_TAG_NAME + "'s found!",
						expectedDiscoveries.length, discosFound);
	}

}
