/*
 * Tests the admin request handler by sending it XML bodies through doRequest and checking what
 * changed in the handler configuration returned by SoapConfig.getConfig() and in a web-service map
 * kept under a temp root. Each test wraps one operation element, such as addHandler,
 * removeHandler, removeAllHandlers, listHandlers, addWebService, removeWebService,
 * removeAllWebServices or listWebServices, inside a c element, then checks the registry state, the
 * SOAP body written into the Response, or the ClientFault text. setUp points webServicePath at
 * temp and empties the map, and tearDown empties it again and restores the old path, so every test
 * runs between the two. Some tests call the handler's helpers (getParamValues, getInitParams,
 * concatElements, setResponse and the two validators) directly on hand-built elements.
 */
package com.hp.soap.admin;

import com.hp.soap.Response;
import com.hp.soap.common.ElementWrapper;
import com.hp.soap.config.SoapConfig;
import com.hp.soap.ejb.EJBLookup;
import com.hp.soap.ejb.MockEJBHome;
import com.hp.soap.ejb.MockInitialContext;
import com.hp.soap.handlerAPI.ClientFault;
import com.hp.soap.rpc.WebService;
import com.hp.soap.rpc.WebServiceMap;
import com.hp.soap.rpc.WebServiceRegistration;
import com.hp.soap.xml.SoapDOM;
import com.hp.soap.xml.XMLUtil;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.naming.InitialContext;

import junit.framework.Assert;

import org.w3c.dom.Element;

import test.handler.RPCTarget;
import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;
import test.tool.TestRequest;

/**
 * Unit tests for AdminHandler.
 */
public class AdminHandlerTest extends SoapTestCase {
    /**
     * webServicePath value read in setUp before it is overwritten; tearDown writes it back so the
     * temp setting does not outlive the test.
     */
    private String mOldWebServiceRoot;
    /**
     * Map over the temp root, shared with the handler through the webServicePath setting; tests
     * seed registrations with addOneService and read back what AdminHandler added or removed.
     */
    private WebServiceMap mWebServiceMap;
    /**
     * Static caches of Class objects, each filled the first time a test resolves that class by
     * name and reused after that; null means the class has not been resolved yet. Being static, a
     * value cached by one test stays in place for every later test in the same class loader.
     */
    static Class _class$java$lang$String;
    static Class _class$test$handler$URLHandler;
    static Class _class$test$handler$MIMEURLHandler;
    static Class _class$com$hp$soap$admin$AdminHandler;

    /**
     * Passes the test method name to SoapTestCase so the runner can call that single method on
     * this instance.
     */
    public AdminHandlerTest(String name) {
        super(name);
    }

    /**
     * The old path must be read before the new one is written, or tearDown would restore temp
     * instead of the real value.
     */
    public void setUp() throws Exception {
        // Switch to temp directory for web services.
        String webServiceRoot = "temp";
        mOldWebServiceRoot = SoapConfig.getConfig().getValue("webServicePath");
        SoapConfig.getConfig().setWebServerConfigValue("webServicePath", webServiceRoot);

        // The map is built only when this instance has none yet, so a second setUp on the same
        // instance reuses it.
        if (mWebServiceMap == null) {
            mWebServiceMap = new WebServiceMap(webServiceRoot);
        }
        // Clearing here means each test starts with no registered web services, whatever an
        // earlier test added under temp.
        mWebServiceMap.clearWebServices();
    }

    public void tearDown() throws Exception {
        // Services are cleared while webServicePath still points at temp, and the old path is
        // restored only after that.
        mWebServiceMap.clearWebServices();
        SoapConfig.getConfig().setWebServerConfigValue("webServicePath", mOldWebServiceRoot);
    }

    /**
     * Passes if doRequest returns normally; nothing is asserted, and the shared handler
     * configuration is changed as a side effect.
     */
    public void testAcceptsRemoveAllHandlersMessage() throws Exception {
        AdminHandler handler = new AdminHandler();
        String container =
            "<c>" +
            "<removeAllHandlers/>" +
            "</c>";
        // The middle argument is the text the handler parses as XML (see testBadXMLToHandler);
        // these tests pass null for the other two.
        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();
        handler.doRequest(request, response);
    }

    /**
     * A whitespace text node before removeAllHandlers must not stop the handler from finding the
     * operation element.
     */
    public void testAcceptsRemoveAllHandlersMessageWithWhitespace() throws Exception {
        AdminHandler handler = new AdminHandler();
        String container =
            "<c>    \n" +
            "<removeAllHandlers/>" +
            "</c>";
        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();
        handler.doRequest(request, response);
    }

    /**
     * The url is removed first so this add cannot hit the already-registered fault that
     * testBadAddHandlerAlreadyExist expects.
     */
    public void testAddHandler() throws Exception {
        String url = "/arbitraryURL";
        String className = "test.handler.SoapRequestHandler";
        SoapConfig.getConfig().removeHandler(url);
        String container =
            "<c>" +
                "<addHandler>" +
                    "<url>" + url + "</url>" +
                    "<class>" + className + "</class>" +
                "</addHandler>" +
            "</c>";
        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();
        new AdminHandler().doRequest(request, response);
        // getHandler returns a Class, so the handler must load the named class when it registers
        // it; Class.forName gives the same Class object to compare against.
        assertEquals(Class.forName(className),
                     SoapConfig.getConfig().getHandler(url));
    }

    /**
     * initParam is one of the three child kinds addHandler accepts (see the fault text in
     * testBadAddHandlerWithThreeParams); only the url-to-class mapping is checked here, not the
     * parameters.
     */
    public void testAddHandlerWithInitParams() throws Exception {
        String url = "/arbitraryURL";
        String className = "test.handler.SoapRequestHandler";
        SoapConfig.getConfig().removeHandler(url);
        String container =
            "<c>" +
                "<addHandler>" +
                    "<url>" + url + "</url>" +
                    "<class>" + className + "</class>" +
                    "<initParam>" +
                        "<name>someName</name>" +
                        "<value>someValue</value>" +
                    "</initParam>" +
                "</addHandler>" +
            "</c>";
        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();
        new AdminHandler().doRequest(request, response);
        assertEquals(Class.forName(className),SoapConfig.getConfig().getHandler(url));
    }

    /**
     * The space after the addHandler start tag becomes a text child that getParamValues-style
     * child counting must skip.
     */
    public void testAddHandlerWithWhiteSpace() throws Exception {
        String url = "/arbitraryURL";
        String className = "test.handler.SoapRequestHandler";
        SoapConfig.getConfig().removeHandler(url);
        String container =
            "<c>" +
                "<addHandler> " +
                    "<url>" + url + "</url>" +
                    "<class>" + className + "</class>" +
                "</addHandler>" +
            "</c>";
        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();
        new AdminHandler().doRequest(request, response);
        assertEquals(Class.forName(className),SoapConfig.getConfig().getHandler(url));
    }

    /**
     * The EJB form of addWebService needs servicePath, an ejb element with a binding, and at least
     * one method name.
     */
    public void testAddOneEJBWebService() throws Exception {
        String binding = "jndi://localhost/x";
        String methodName = "toUpper";
        String servicePath = "/test/Hello";
        String container =
            "<c>" +
                "<addWebService>" +
                    "<servicePath>" + servicePath + "</servicePath>" +
                    "<ejb>" +
                        "<binding>" + binding + "</binding>" +
                        "<method>" +
                            "<name>" + methodName + "</name>" +
                        "</method>" +
                    "</ejb>" +
                "</addWebService>" +
            "</c>";
        // The mock home wraps an RPCTarget, so the lookup of the binding yields a home whose bean
        // is that target rather than a real container object.
        MockEJBHome home = new MockEJBHome(new RPCTarget());
        InitialContext initialContext = new MockInitialContext(home);
        try {
            // Installed before the request so EJBLookup resolves the binding against the mock
            // context; it is removed in the finally block so later tests never see it.
            EJBLookup.setDefaultTestInitialContext(initialContext);

            TestRequest request = new TestRequest(null, container, null);
            Response response = new Response();
            AdminHandler adminHandler = new AdminHandler();
            adminHandler.doRequest(request, response);
            // The handler and this map share the temp root, which is how the test sees a
            // registration made inside doRequest.
            WebService reg =
                    mWebServiceMap.getWebServiceRegistration(servicePath);
            Assert.assertTrue("toUpper is not registered",
                    reg.isMethodRegistered(methodName));
        } catch (Exception e) {
            // Rethrown unchanged; the catch exists only so that the finally block pairs with the
            // try.
            throw e;
        } finally {
            EJBLookup.unsetDefaultTestInitialContext();
        }
    }

    /**
     * The class form of addWebService names a class and its methods; the registered instance must
     * be a String and concat must be marked as registered.
     */
    public void testAddOneWebService() throws Exception {
        String servicePath = "/test/Hello";
        String className = "java.lang.String";
        String methodName = "concat";
        String container =
            "<c>" +
                "<addWebService>" +
                    "<servicePath>" + servicePath + "</servicePath>" +
                    "<class>" +
                        "<name>" + className + "</name>" +
                        "<method>" +
                            "<name>" + methodName + "</name>" +
                        "</method>" +
                    "</class>" +
                "</addWebService>" +
            "</c>";
        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();
        new AdminHandler().doRequest(request, response);
        WebService reg =
                mWebServiceMap.getWebServiceRegistration(servicePath);

        // Resolves String once through the static cache; a later test then finds the field already
        // set.
        if (_class$java$lang$String == null) {
                try {
                        _class$java$lang$String=Class.forName("java.lang.String");
                } catch (ClassNotFoundException localClassNotFoundException){
                        // A missing class becomes NoClassDefFoundError carrying the lookup
                        // message, so the test stops with an error rather than an assertion
                        // failure.
                        throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
                }
	}
        assertEquals(_class$java$lang$String,reg.getInstance().getClass());
        Assert.assertTrue("method concat should be registered",reg.isMethodRegistered(methodName));
    }

    /**
     * The first request registers the url and the same request sent again must fault; the fault
     * proves the request body is read a second time.
     */
    public void testBadAddHandlerAlreadyExist() throws Exception {
        String url = "/arbitraryURL";
        String className = "test.handler.SoapRequestHandler";
        SoapConfig.getConfig().removeHandler(url);
        String container =
            "<c>" +
                "<addHandler>" +
                    "<url>" + url + "</url>" +
                    "<class>" + className + "</class>" +
                "</addHandler>" +
            "</c>";
        TestRequest request = new TestRequest(null, container, null);
        new AdminHandler().doRequest(request, new Response());

        try {
            new AdminHandler().doRequest(request, new Response());
            assertMissingException();
        }
        catch (ClientFault e) {
            // Worked message for url /arbitraryURL: "URL /arbitraryURL is already registered."
            assertString1InString2("URL " + url + " is already registered.",
                                   e.getMessage());
        }
    }

    /**
     * A fourth kind of child, extraParam, is rejected even though url and class are both present.
     */
    public void testBadAddHandlerWithThreeParams() throws Exception {
        String url = "/arbitraryURL";
        String className = "test.handler.SoapRequestHandler";
        String extraParam = "extra.Param";
        SoapConfig.getConfig().removeHandler(url);
        String container =
            "<c>" +
                "<addHandler>" +
                    "<url>" + url + "</url>" +
                    "<class>" + className + "</class>" +
                    "<extraParam>" + extraParam + "</extraParam>" +
                 "</addHandler>" +
            "</c>";

        try {
            TestRequest request = new TestRequest(null, container, null);
            Response response = new Response();
            new AdminHandler().doRequest(request, response);
            assertMissingException();
        }
        catch (ClientFault fault) {
            // The message is checked exactly, so any change to its wording breaks this test.
            assertEquals(
                "unable to add handler: addHandler can only have url, class, and initParam elements",
                fault.getMessage());
        }
    }

    /**
     * Without a binding the request must fault before any registration is read back; the lookup
     * and assertMissingException run only if doRequest returns normally.
     */
    public void testBadAddOneEJBWebServiceNoBinding() throws Exception {
        String methodName = "toUpper";
        String servicePath = "/test/Hello";
        String container =
            "<c>" +
                "<addWebService>" +
                    "<servicePath>" + servicePath + "</servicePath>" +
                    "<ejb>" +
                        "<method>" +
                            "<name>" + methodName + "</name>" +
                        "</method>" +
                    "</ejb>" +
                "</addWebService>" +
            "</c>";
        MockEJBHome home = new MockEJBHome(new RPCTarget());
        InitialContext initialContext = new MockInitialContext(home);
        try {
            EJBLookup.setDefaultTestInitialContext(initialContext);

            TestRequest request = new TestRequest(null, container, null);
            Response response = new Response();
            AdminHandler adminHandler = new AdminHandler();
            adminHandler.doRequest(request, response);
            WebService reg =
                    mWebServiceMap.getWebServiceRegistration(servicePath);
            assertMissingException();
        }
        catch (ClientFault e) {
            // Same shape as the other addWebService faults: the prefix "unable to add web service:
            // " followed by what the ejb element lacks.
            assertString1InString2("unable to add web service: ejb requires a binding element",
                       e.getMessage());
        }
        catch (Exception e) {
            throw e;
        } finally {
            EJBLookup.unsetDefaultTestInitialContext();
        }
    }

    /**
     * An ejb element with a binding but no method child must fault; a service with no methods is
     * not accepted.
     */
    public void testBadAddOneEJBWebServiceNoMethod() throws Exception {
        String binding = "jndi://localhost/x";
        String servicePath = "/test/Hello";
        String container =
            "<c>" +
                "<addWebService>" +
                    "<servicePath>" + servicePath + "</servicePath>" +
                    "<ejb>" +
                        "<binding>" + binding + "</binding>" +
                    "</ejb>" +
                "</addWebService>" +
            "</c>";
        MockEJBHome home = new MockEJBHome(new RPCTarget());
        InitialContext initialContext = new MockInitialContext(home);
        try {
            EJBLookup.setDefaultTestInitialContext(initialContext);

            TestRequest request = new TestRequest(null, container, null);
            Response response = new Response();
            AdminHandler adminHandler = new AdminHandler();
            adminHandler.doRequest(request, response);
            WebService reg =
                    mWebServiceMap.getWebServiceRegistration(servicePath);
            assertMissingException();
        }
        catch (ClientFault e) {
            assertString1InString2("unable to add web service: ejb requires a method element",
                       e.getMessage());
        }
        catch (Exception e) {
            throw e;
        } finally {
            EJBLookup.unsetDefaultTestInitialContext();
        }
    }

    /**
     * The servicePath element is left out of the XML; the local variable feeds only the lookup
     * that would run if no fault occurred.
     */
    public void testBadAddOneEJBWebServiceNoServicePath() throws Exception {
        String binding = "jndi://localhost/x";
        String methodName = "toUpper";
        String servicePath = "/test/Hello";
        String container =
            "<c>" +
                "<addWebService>" +
                    "<ejb>" +
                        "<binding>" + binding + "</binding>" +
                        "<method>" +
                            "<name>" + methodName + "</name>" +
                        "</method>" +
                    "</ejb>" +
                "</addWebService>" +
            "</c>";
        MockEJBHome home = new MockEJBHome(new RPCTarget());
        InitialContext initialContext = new MockInitialContext(home);
        try {
            EJBLookup.setDefaultTestInitialContext(initialContext);

            TestRequest request = new TestRequest(null, container, null);
            Response response = new Response();
            AdminHandler adminHandler = new AdminHandler();
            adminHandler.doRequest(request, response);
            WebService reg =
                    mWebServiceMap.getWebServiceRegistration(servicePath);
            assertMissingException();
        }
        catch (ClientFault e) {
            // Expected text is the tail of the full message that testBadAddOneWebService matches
            // exactly with its "unable to add web service: " prefix.
            assertString1InString2("addWebService request requires: servicePath and one of the following: class or ejb.",
                                   e.getMessage());
        }
        catch (Exception e) {
            throw e;
        } finally {
            EJBLookup.unsetDefaultTestInitialContext();
        }
    }

    /**
     * An addWebService with no children at all gives the same requirement message as a missing
     * servicePath.
     */
    public void testBadAddOneWebService() throws Exception {
        String container =
            "<c>" +
                "<addWebService>" +
                "</addWebService>" +
            "</c>";
        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();

        try {
            new AdminHandler().doRequest(request, response);
            assertMissingException();
        }
        catch (ClientFault e) {
            assertEquals("unable to add web service: addWebService request requires: servicePath and one of the following: class or ejb.",
                         e.getMessage());
        }
    }

    /**
     * Hashtable.contains takes an Object, and the handler must reject that parameter type when the
     * service is added, not when it is later called.
     */
    public void testBadAddOneWebServiceWithUnsupportedType() throws Exception {
        String servicePath = "/test/UnsupportedType";
        String className = "java.util.Hashtable";
        String methodName = "contains";
        String expected1 = "Unable to add web service: ";
        String expected2 = "com.hp.soap.handlerAPI.TypeUnsupportedException: ";
        String expected3 = "Method parameter type not supported: ";
        
        String container =
            "<c>" +
                "<addWebService>" +
                    "<servicePath>" + servicePath + "</servicePath>" +
                    "<class>" +
                        "<name>" + className + "</name>" +
                        "<method>" +
                            "<name>" + methodName + "</name>" +
                        "</method>" +
                    "</class>" +
                "</addWebService>" +
            "</c>";
        try {
            new AdminHandler().doRequest(new TestRequest(null, container, null), new Response());
            assertMissingException();
        }
        catch (ClientFault e) {
            // toString() puts the fault's class name before its message, and all three expected
            // pieces are searched in that combined text, in any order.
            String result = e.toString();
            assertString1InString2(expected1, result);
            assertString1InString2(expected2, result);
            assertString1InString2(expected3, result);
        }
    }

    /**
     * Both requests use one TestRequest; the first registers /test/Hello and the second must
     * report that the path already exists.
     */
    public void testBadAddWebServiceAlreadyExist() throws Exception {
        String servicePath = "/test/Hello";
        String className = "java.lang.String";
        String methodName = "concat";
        String container =
            "<c>" +
                "<addWebService>" +
                    "<servicePath>" + servicePath + "</servicePath>" +
                    "<class>" +
                        "<name>" + className + "</name>" +
                        "<method>" +
                            "<name>" + methodName + "</name>" +
                        "</method>" +
                    "</class>" +
                "</addWebService>" +
            "</c>";
        TestRequest request = new TestRequest(null, container, null);

        new AdminHandler().doRequest(request, new Response());
        try {
            new AdminHandler().doRequest(request, new Response());
            assertMissingException();
        }
        catch (ClientFault e) {
            assertString1InString2("Web Service already exist: " + servicePath,
                                   e.getMessage());
        }
    }

    /**
     * classPath inside class is not accepted: a class element may hold only name and method
     * children.
     */
    public void testBadAddWebServiceWithExtraElements() throws Exception {
        String servicePath = "/test/blah";
        String className = "java.lang.String";
        String methodName = "concat";
        mWebServiceMap.clearWebServices();
        String container =
            "<c>" +
                "<addWebService>" +
                    "<servicePath>" + servicePath + "</servicePath>" +
                    "<class>" +
                        "<name>" + className + "</name>" +
                        "<method>" +
                            "<name>" + methodName + "</name>" +
                        "</method>" +
                        "<classPath>someClassPath</classPath>" +
                    "</class>" +
                "</addWebService>" +
            "</c>";
        TestRequest request = new TestRequest(null, container, null);
        try {
            new AdminHandler().doRequest(request, new Response());
            assertMissingException();
        }
        catch (ClientFault e) {
            assertString1InString2("class element can have only name and method elements",
                                   e.getMessage());
        }
    }

    /**
     * An empty class element counts as having no name, which is checked before any method.
     */
    public void testBadAddWebServiceWithNullClass() throws Exception {
        String container =
            "<c>" +
                "<addWebService>" +
                    "<servicePath>/test/Hello</servicePath>" +
                    "<class/>" +
                "</addWebService>" +
            "</c>";

        try {
            new AdminHandler().doRequest(new TestRequest(null, container, null), new Response());
            assertMissingException();
        }
        catch (ClientFault e) {
            assertEquals("unable to add web service: class element must have one name element",
                         e.getMessage());
        }
    }

    /**
     * An empty servicePath element is treated as missing, so its text must be non-empty to be
     * accepted.
     */
    public void testBadAddWebServiceWithNullServicePath() throws Exception {
        String container =
            "<c>" +
                "<addWebService>" +
                    "<servicePath/>" +
                    "<class>" +
                        "<name>java.lang.String</name>" +
                        "<method>" +
                            "<name>concat</name>" +
                        "</method>" +
                    "</class>" +
                "</addWebService>" +
            "</c>";

        try {
            new AdminHandler().doRequest(new TestRequest(null, container, null), new Response());
            assertMissingException();
        }
        catch (ClientFault e) {
            assertEquals("unable to add web service: addWebService requires a servicePath element",
                         e.getMessage());
        }
    }

    /**
     * No children at all, while two names are required, gives the "precisely 2 subelements" fault.
     * The message lists the names as "&lt;url>, &lt;class>".
     */
    public void testBadGetParamValuesMissingArguments() throws Exception {
        ElementWrapper method = new ElementWrapper("addHandler");

        try {
            // The fault names the element's own tag, addHandler; with no children the count of 0
            // differs from the 2 names asked for.
            new AdminHandler().getParamValues(method.getElement(),
                                              new String[] {"url", "class"});
            assertMissingException();
        }
        catch (ClientFault e) {
            assertEquals("addHandler requires precisely 2 subelements: &lt;url>, &lt;class>",
                         e.getMessage());
        }
    }

    /**
     * Each call has its own try, so the second call still runs after the first throws
     * NullPointerException.
     */
    public void testBadGetParamValuesNullArguments() throws Exception {
        ElementWrapper method = new ElementWrapper("addHandler");

        try {
            new AdminHandler().getParamValues(method.getElement(), null);
        }
        catch (NullPointerException e) {
            //happy
        }
        try {
            new AdminHandler().getParamValues(null, new String[] {"hello "});
        }
        catch (NullPointerException e) {
            //happy
        }
    }

    /**
     * Worked case: one url child against two required names gives a count of 1 instead of 2, and
     * the same "precisely 2" fault.
     */
    public void testBadGetParamValuesWithBadCount() throws Exception {
        String url = "http://someurl.org/rpc/";
        ElementWrapper method = new ElementWrapper("addHandler");

        method.appendChild(new ElementWrapper("url", url));

        try {
            new AdminHandler().
                getParamValues(method.getElement(),
                               new String[] { "url", "class" });
            assertMissingException();
        }
        catch (ClientFault e) {
            assertEquals("addHandler requires precisely 2 subelements: &lt;url>, &lt;class>",
                         e.getMessage());
        }
    }


    /**
     * Three children (url twice, then class) against two names: a duplicate name is rejected with
     * the same fault even though both required names are present.
     */
    public void testBadGetParamValuesWithMultipleCopiesOfParams()
        throws Exception {
        String url = "http://someurl.org/rpc/";
        String className = "hello";
        ElementWrapper method = new ElementWrapper("addHandler");

        method.appendChild(new ElementWrapper("url", url));
        method.appendChild(new ElementWrapper("url", url));
        method.appendChild(new ElementWrapper("class", className));
        try {
            new AdminHandler().
                getParamValues(method.getElement(),
                               new String[] {"url", "class"});
            assertMissingException();
        }
        catch (ClientFault e) {
            assertEquals("addHandler requires precisely 2 subelements: &lt;url>, &lt;class>",
                         e.getMessage());
        }
    }

    /**
     * The count is right here, but an empty class element fails in the same way, so each named
     * child must also have text.
     */
    public void testBadGetParamValuesWithNullParam() throws Exception {
        String url = "http://someurl.org/rpc/";
        ElementWrapper method = new ElementWrapper("addHandler");

        method.appendChild(new ElementWrapper("url", url));
        method.appendChild(new ElementWrapper("class"));

        try {
            new AdminHandler().
                getParamValues(method.getElement(),
                               new String[] {"url", "class"});
            assertMissingException();
        }
        catch (ClientFault e) {
            assertEquals("addHandler requires precisely 2 subelements: &lt;url>, &lt;class>",
                         e.getMessage());
        }
    }

    /**
     * Two children with the right count but one wrong tag, notClass, still give the same fault;
     * getParamValues uses one message for every shape error.
     */
    public void testBadGetParamValuesWrongTagName() throws Exception {
        String url = "http://someurl.org/rpc/";
        String className = "hello";
        ElementWrapper method = new ElementWrapper("addHandler");

        method.appendChild(new ElementWrapper("url", url));
        method.appendChild(new ElementWrapper("notClass", className));
        try {
            new AdminHandler().
                getParamValues(method.getElement(),
                               new String[] {"url", "class"});
            assertMissingException();
        }
        catch (ClientFault e) {
            assertEquals("addHandler requires precisely 2 subelements: &lt;url>, &lt;class>",
                         e.getMessage());
        }
    }

    /**
     * listHandlers takes no children; the configuration is reset to a single known handler so the
     * operation has something to list.
     */
    public void testBadListHandlersWithParam() throws Exception {
        String url = "/arbitraryURL";
        String className = "test.handler.SoapRequestHandler";

        String handlerInfo = "<url>" + url + "</url>" +
                             "<class>" + className + "</class>";
        SoapConfig config = SoapConfig.getConfig();
        config.clearHandlers();
        config.addHandler(url, className);

        String container =
            "<c>" +
                "<listHandlers>" +
                    "<url>" + url + "</url>" +
                "</listHandlers>" +
            "</c>";

        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();
        try {
            new AdminHandler().doRequest(request, response);
        } catch (ClientFault e) {
            // With zero required names the message ends after the colon with an empty list, for
            // example "listHandlers requires precisely 0 subelements: ".
            assertEquals("listHandlers requires precisely 0 subelements: ",e.getMessage());
        }
    }

    /**
     * Same rule for listWebServices: a servicePath child is not allowed.
     */
    public void testBadListWebServicesWithParams() throws Exception {
        String servicePath1 = "MathService";
        String class1 = "examples.math.MathService";
        String method1 = "add";
        String method2 = "subtract";

        // Seeds the map the same way as the handler stores services: a registration built from a
        // Class and method names, turned to XML text, parsed with SoapDOM, and its root given to
        // addOneService.
        WebServiceRegistration registration1 =  new WebServiceRegistration(Class.forName(class1), new String[] {method1, method2});
        Element registrationElement = new SoapDOM(registration1.toString()).getRoot();
        mWebServiceMap.addOneService(servicePath1, registrationElement);

        String container =
            "<c>" +
                "<listWebServices>" +
                    "<servicePath>" + servicePath1 + "</servicePath>" +
                "</listWebServices>" +
            "</c>";
        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();

        try {
            new AdminHandler().doRequest(request, response);
        } catch (ClientFault e) {
            assertEquals("listWebServices requires precisely 0 subelements: ",e.getMessage());
        }
    }

    /**
     * removeOneHandler with url and class children; any ClientFault satisfies the test and its
     * message is not checked.
     */
    public void testBadRemoveOneHandlerWithTwoParams() throws Exception {
        String url = "/arbitraryURL";
        String className = "test.handler.SoapRequestHandler";
        SoapConfig.getConfig().removeHandler(url);
        String container =
            "<c>" +
                "<removeOneHandler>" +
                    "<url>" + url + "</url>" +
                    "<class>" + className + "</class>" +
                "</removeOneHandler>" +
            "</c>";

        try {
            TestRequest request = new TestRequest(null, container, null);
            Response response = new Response();
            new AdminHandler().doRequest(request, response);
            assertMissingException();
        }
        catch (ClientFault fault) {
        }
    }

    /**
     * Seeds two String-backed services, Hello and Goodbye, and confirms both before sending a
     * malformed removal.
     */
    public void testBadRemoveWebServiceMissingServicePath() throws Exception {
        String servicePath1 = "Hello";
        String methodName = "concat";
        String servicePath2 = "Goodbye";

        // Reads the cached Class first and calls Class.forName only while the field is still null,
        // then stores the result so the later blocks in this test skip the lookup.
        Class regClass1 = _class$java$lang$String;
        if (regClass1 == null) {
            try {
                regClass1 = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$java$lang$String = regClass1;
        }
        WebServiceRegistration registration1 = new WebServiceRegistration(regClass1, new String[] {methodName});
        Element registrationElement = new SoapDOM(registration1.toString()).getRoot();
        mWebServiceMap.addOneService(servicePath1, registrationElement);

        Class regClass2 = _class$java$lang$String;
        if (regClass2 == null) {
            try {
                regClass2 = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$java$lang$String = regClass2;
        }
        WebServiceRegistration registration2 = new WebServiceRegistration(regClass2, new String[] {methodName});
        registrationElement = new SoapDOM(registration2.toString()).getRoot();
        mWebServiceMap.addOneService(servicePath2, registrationElement);


        // Each seeded path must give back a String instance with concat registered, which confirms
        // the seeding worked before the removal is tried.
        WebService reg = mWebServiceMap.getWebServiceRegistration(servicePath1);

        Class expectedClass1 = _class$java$lang$String;
        if (expectedClass1 == null) {
            try {
                expectedClass1 = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$java$lang$String = expectedClass1;
        }
        assertEquals(expectedClass1,
                     reg.getInstance().getClass());
        Assert.assertTrue("method concat should be registered",
                          reg.isMethodRegistered(methodName));

        reg = mWebServiceMap.getWebServiceRegistration(servicePath2);

        Class expectedClass2 = _class$java$lang$String;
        if (expectedClass2 == null) {
            try {
                expectedClass2 = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$java$lang$String = expectedClass2;
        }
        assertEquals(expectedClass2,
                     reg.getInstance().getClass());
        Assert.assertTrue("method concat should be registered",
                          reg.isMethodRegistered(methodName));

        // the request's servicePath element is empty
        String container =
            "<c>" +
                "<removeWebService>" +
                    "<servicePath></servicePath>" +
                "</removeWebService>" +
            "</c>";


        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();

        try {
            new AdminHandler().doRequest(request, response);
            assertMissingException();
        } catch (ClientFault e) {
            // For one required name the message reads "subelement" in the singular, unlike the
            // plural used for 0 and 2; the empty servicePath counts as missing.
            assertEquals("removeWebService requires precisely 1 subelement: &lt;servicePath>",e.getMessage());
        }
    }

    /**
     * Worked case: the element a holds only c, so looking for child b faults with the prefix, the
     * name passed as a, and the child name b joined as "fault prefix: a requires a b element".
     */
    public void testBadValidateChildHasValue() throws Exception {
        String xml = "<a><c>hello</c></a>";
        Element element = XMLUtil.stringToElement(xml);

        try {
            new AdminHandler().validateChildHasValue(element, "a", "b", "fault prefix: ");
            assertMissingException();
        }
        catch (ClientFault e) {
            assertEquals("fault prefix: a requires a b element",
                         e.getMessage());
        }
    }

    /**
     * Calls the validator directly on an addWebService element with an ejb child but no
     * servicePath; the validator adds the "unable to add web service: " prefix itself.
     */
    public void testBadValidateXmlForAddWebServiceMissingServicePath() throws Exception {
        String method =
            "<addWebService>" +
                "<ejb>" +
                    "<binding>BINDING</binding>" +
                    "<method>" +
                        "<name>METHODNAME</name>" +
                    "</method>" +
                "</ejb>" +
            "</addWebService>";

        Element methodElement = XMLUtil.stringToElement(method);

        try {
            new AdminHandler().validateXmlForAddWebService(methodElement);
            assertMissingException();
        }
        catch (ClientFault e) {
            assertEquals("unable to add web service: addWebService request requires: servicePath and one of the following: class or ejb.",
                         e.getMessage());
        }
    }

    /**
     * Text that cannot be parsed must surface as a ClientFault, not as a parser exception.
     */
    public void testBadXMLToHandler() throws Exception {
        AdminHandler handler = new AdminHandler();
        String container = "<this is    NOT & va;lid XML!";
        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();
        try {
            handler.doRequest(request, response);
            assertMissingException();
        }
        catch (ClientFault e) {
            assertString1InString2("Message received was not valid XML",
                                   e.getMessage());
        }
    }

    /**
     * concatElements wraps each enumerated value in the given open and close strings and joins
     * them in enumeration order.
     */
    public void testConcatElements() throws Exception {
        Vector stringList = new Vector();

        stringList.add("hello");
        stringList.add("world");

        // Vector.elements enumerates in insertion order, so hello comes before world in the joined
        // text.
        Enumeration e = stringList.elements();

        String result =
            new AdminHandler().concatElements(e, "<tag>", "</tag>");

        // Worked result for two values: "<tag>" + "hello" + "</tag>" + "<tag>" + "world" +
        // "</tag>".
        String expected = "<tag>hello</tag><tag>world</tag>";
        assertEquals(expected, result);
    }

    /**
     * getInitParams reads every initParam child of the element it is given, here a plain c
     * element, and maps each name text to its value text.
     */
    public void testGetInitParams() throws Exception {
        String container =
            "<c>" +
                "<initParam>" +
                    "<name>NAME1</name>" +
                    "<value>VALUE1</value>" +
                "</initParam>" +
                "<initParam>" +
                    "<name>NAME2</name>" +
                    "<value>VALUE2</value>" +
                "</initParam>" +
            "</c>";
        Element rootElement = XMLUtil.stringToElement(container);
        Properties params = new AdminHandler().getInitParams(rootElement);
        // Two distinct names give two entries; Properties is keyed by name, so a repeated name
        // would keep only one value.
        Assert.assertTrue(params.size() == 2);
        assertEquals("VALUE1", params.getProperty("NAME1"));
        assertEquals("VALUE2", params.getProperty("NAME2"));
    }

    /**
     * Values come back in the order of the names array, not in the order of the children: index 0
     * is url and index 1 is class.
     */
    public void testGetParamValues() throws Exception {
        String url = "http://someurl.org/rpc/";
        String className = "hello";
        ElementWrapper method = new ElementWrapper("addHandler");
        method.appendChild(new ElementWrapper("url", url));
        method.appendChild(new ElementWrapper("class", className));

        String[] paramValues =
            new AdminHandler().getParamValues(method.getElement(),
                                              new String[] {"url", "class"});
        assertEquals(url, paramValues[0]);
        assertEquals(className, paramValues[1]);
    }

    /**
     * An empty names array against an element with no children is a match and gives an empty
     * array, not a fault.
     */
    public void testGetParamValuesNoParams() throws Exception {
        ElementWrapper method = new ElementWrapper("removeAllHandlers");
        String[] paramValues =
            new AdminHandler().getParamValues(method.getElement(),
                                              new String[0]);
        Assert.assertEquals(0, paramValues.length);
    }

    /**
     * Clearing first leaves exactly one handler, so the body holds a single url and class pair.
     */
    public void testListHandlers() throws Exception {
        String url = "/arbitraryURL";
        String className = "test.handler.SoapRequestHandler";

        String handlerInfo = "<url>" + url + "</url>" +
                             "<class>" + className + "</class>";
        SoapConfig config = SoapConfig.getConfig();
        config.clearHandlers();
        config.addHandler(url, className);

        String container =
            "<c>" +
                "<listHandlers/>" +
            "</c>";

        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();
        new AdminHandler().doRequest(request, response);
        // The url and class elements must sit next to each other in that order, and the whole
        // listing must be inside the SOAP body.
        assertString1InString2(handlerInfo, response.getSoapBody());
        assertString1InString2("<SOAP:Body>", response.getSoapBody());
    }

    /**
     * With no handlers the list is still written, as an empty soapHandlers start and end tag pair
     * rather than being left out.
     */
    public void testListHandlersWithNoHandlers() throws Exception {
        SoapConfig config = SoapConfig.getConfig();
        config.clearHandlers();

        String container =
            "<c>" +
                "<listHandlers/>" +
            "</c>";

        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();
        new AdminHandler().doRequest(request, response);
        String expected = "<soapHandlers></soapHandlers>";
        assertString1InString2(expected, response.getSoapBody());
        assertString1InString2("<SOAP:Body>", response.getSoapBody());
    }

    /**
     * Two handlers are listed; Class.getName gives the same names the configuration stores, so the
     * expected text matches the listing.
     */
    public void testListHandlersWithTwoHandlers() throws Exception {

        SoapConfig config = SoapConfig.getConfig();
        config.clearHandlers();

        String url1 = "/testUrlOne";
        String url2 = "/testUrlTwo";
        Class urlClass = _class$test$handler$URLHandler;
        if (urlClass == null) {
            try {
                urlClass = Class.forName("test.handler.URLHandler");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$test$handler$URLHandler = urlClass;
        }
        String class1 = urlClass.getName();

        Class mimeClass = _class$test$handler$MIMEURLHandler;
        if (mimeClass == null) {
            try {
                mimeClass = Class.forName("test.handler.MIMEURLHandler");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$test$handler$MIMEURLHandler = mimeClass;
        }
        String class2 = mimeClass.getName();
        config.addHandler(url1, class1);
        config.addHandler(url2, class2);

        String container =
            "<c>" +
                "<listHandlers/>" +
            "</c>";
        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();
        new AdminHandler().doRequest(request, response);
        // Each entry is wrapped in its own handler element; the two entries are searched
        // separately, so their order in the body is not checked.
        String expected1 = "<handler><url>" + url1 + "</url>" +
                                "<class>" + class1 + "</class>" +
                           "</handler>";

        String expected2 = "<handler><url>" + url2 + "</url>" +
                                "<class>" + class2 + "</class>" +
                           "</handler>";

        assertString1InString2(expected1, response.getSoapBody());
        assertString1InString2(expected2, response.getSoapBody());
        assertString1InString2("<SOAP:Body>", response.getSoapBody());
        assertString1InString2("<soapHandlers>", response.getSoapBody());
    }

    /**
     * One String-backed service with one method; the listing must describe it with the nested
     * layout built in expected1.
     */
    public void testListWebServices() throws Exception {
        String servicePath1 = "Hello";
        String class1 = "java.lang.String";
        String method1 = "concat";

        Class regClass = _class$java$lang$String;
        if (regClass == null) {
            try {
                regClass = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$java$lang$String = regClass;
        }
        WebServiceRegistration registration1 = new WebServiceRegistration(regClass, new String[] {method1});
        Element registrationElement = new SoapDOM(registration1.toString()).getRoot();

        mWebServiceMap.addOneService(servicePath1, registrationElement);
        String container =
            "<c>" +
                "<listWebServices/>" +
            "</c>";
        // Listed layout: webService holds servicePath and a class element, which holds the class
        // name and one method element per method, each with its own name.
        String expected1 =
            "<webService>" +
                "<servicePath>" + servicePath1 + "</servicePath>" +
                "<class>" +
                    "<name>" + class1 + "</name>" +
                    "<method>" +
                        "<name>" + method1 + "</name>" +
                    "</method>" +
                "</class>" +
            "</webService>";

        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();
        new AdminHandler().doRequest(request, response);

        assertString1InString2(expected1, response.getSoapBody());
        assertString1InString2("<SOAP:Body>", response.getSoapBody());
        assertString1InString2("<webServiceList>", response.getSoapBody());
    }

    /**
     * The class named by class1 must be on the test classpath; Class.forName throws here
     * otherwise.
     */
    public void testListWebServicesWithTwoMethods() throws Exception {
        String servicePath1 = "MathService";
        String class1 = "examples.math.MathService";
        String method1 = "add";
        String method2 = "subtract";

        WebServiceRegistration registration1 = new WebServiceRegistration(Class.forName(class1), new String[] {method1, method2});
        Element registrationElement = new SoapDOM(registration1.toString()).getRoot();
        mWebServiceMap.addOneService(servicePath1, registrationElement);
        String container =
            "<c>" +
                "<listWebServices/>" +
            "</c>";
        // Methods are expected in the order they were given to the registration, add then
        // subtract, inside one class element.
        String expected1 =
            "<webService>" +
                "<servicePath>" + servicePath1 + "</servicePath>" +
                "<class>" +
                    "<name>" + class1 + "</name>" +
                    "<method>" +
                        "<name>" + method1 + "</name>" +
                    "</method>" +
                    "<method>" +
                        "<name>" + method2 + "</name>" +
                    "</method>" +
                "</class>" +
            "</webService>";

        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();
        new AdminHandler().doRequest(request, response);
        assertString1InString2(expected1, response.getSoapBody());
        assertString1InString2("<SOAP:Body>", response.getSoapBody());
        assertString1InString2("<webServiceList>", response.getSoapBody());
    }

    /**
     * A body whose wrapper has no child element faults before any operation is chosen.
     */
    public void testNoMethodSpecified() throws Exception {
        AdminHandler handler = new AdminHandler();
        String container = "<c></c>";
        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();

        try {
            handler.doRequest(request, response);
            assertMissingException();
        }
        catch (ClientFault e) {
            assertString1InString2("No method specified in SOAP body",
                                   e.getMessage());
        }
    }

    /**
     * An element name that matches no operation faults with "Unknown method: " followed by that
     * name, here "Unknown method: arbitraryTag".
     */
    public void testRejectsUnknownMethod() throws Exception {
        AdminHandler handler = new AdminHandler();
        String tagName = "arbitraryTag";
        String container = "<c><"+tagName+"/></c>";
        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();

        try {
            handler.doRequest(request, response);
            assertMissingException();
        }
        catch (ClientFault e) {
            assertString1InString2("Unknown method: "+tagName,
                                   e.getMessage());
        }
    }

    /**
     * Starts from an empty configuration and adds two non-admin handlers, so afterwards both
     * lookups must give null.
     */
    public void testRemoveAllHandlers() throws Exception {
        SoapConfig theConfig = SoapConfig.getConfig();
        theConfig.clearHandlers();

        String urlOne = "/testUrlOne";
        String urlTwo = "/testUrlTwo";

        Class urlClass = _class$test$handler$URLHandler;
        if (urlClass == null) {
            try {
                urlClass = Class.forName("test.handler.URLHandler");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$test$handler$URLHandler = urlClass;
        }
        theConfig.addHandler(urlOne, urlClass.getName());

        Class mimeClass = _class$test$handler$MIMEURLHandler;
        if (mimeClass == null) {
            try {
                mimeClass = Class.forName("test.handler.MIMEURLHandler");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$test$handler$MIMEURLHandler = mimeClass;
        }
        theConfig.addHandler(urlTwo, mimeClass.getName());
        Class handler = theConfig.getHandler(urlTwo);

        Class expectedMimeClass = _class$test$handler$MIMEURLHandler;
        if (expectedMimeClass == null) {
            try {
                expectedMimeClass = Class.forName("test.handler.MIMEURLHandler");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$test$handler$MIMEURLHandler = expectedMimeClass;
        }
        // Compares by identity: getHandler must return the very Class object that Class.forName
        // resolved.
        Assert.assertTrue(handler == expectedMimeClass);

        String container =
            "<c>" +
                "<removeAllHandlers/>" +
            "</c>";
        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();

        new AdminHandler().doRequest(request, response);
        Assert.assertNull("no handlers should be present",
                          theConfig.getHandler(urlOne));
        Assert.assertNull("no handlers should be present",
                          theConfig.getHandler(urlTwo));
    }

    /**
     * A url mapped to AdminHandler itself is kept by removeAllHandlers, while the other url is
     * removed.
     */
    public void testRemoveAllHandlersExceptAdminHandler() throws Exception {
        SoapConfig theConfig = SoapConfig.getConfig();
        theConfig.clearHandlers();
        String urlOne = "/testUrlOne";
        String urlTwo = "/testUrlTwo";

        Class adminClass = _class$com$hp$soap$admin$AdminHandler;
        if (adminClass == null) {
            try {
                adminClass = Class.forName("com.hp.soap.admin.AdminHandler");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$com$hp$soap$admin$AdminHandler = adminClass;
        }
        theConfig.addHandler(urlOne, adminClass.getName());

        Class mimeClass = _class$test$handler$MIMEURLHandler;
        if (mimeClass == null) {
            try {
                mimeClass = Class.forName("test.handler.MIMEURLHandler");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$test$handler$MIMEURLHandler = mimeClass;
        }
        theConfig.addHandler(urlTwo, mimeClass.getName());

        Class handler = theConfig.getHandler(urlOne);

        Class expectedAdminClass = _class$com$hp$soap$admin$AdminHandler;
        if (expectedAdminClass == null) {
            try {
                expectedAdminClass = Class.forName("com.hp.soap.admin.AdminHandler");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$com$hp$soap$admin$AdminHandler = expectedAdminClass;
        }
        // Precondition check that both mappings exist before the removal; without it a null
        // afterwards would prove nothing.
        Assert.assertTrue(handler == expectedAdminClass);

        Class handler1 = theConfig.getHandler(urlTwo);

        Class expectedMimeClass = _class$test$handler$MIMEURLHandler;
        if (expectedMimeClass == null) {
            try {
                expectedMimeClass = Class.forName("test.handler.MIMEURLHandler");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$test$handler$MIMEURLHandler = expectedMimeClass;
        }
        Assert.assertTrue(handler1 == expectedMimeClass);

        String container =
            "<c>" +
                "<removeAllHandlers/>" +
            "</c>";
        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();

        new AdminHandler().doRequest(request, response);
        Class handler2 = theConfig.getHandler(urlOne);

        Class adminClass2 = _class$com$hp$soap$admin$AdminHandler;
        if (adminClass2 == null) {
            try {
                adminClass2 = Class.forName("com.hp.soap.admin.AdminHandler");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$com$hp$soap$admin$AdminHandler = adminClass2;
        }
        // After removeAllHandlers the admin url still maps to AdminHandler.
        assertEquals(handler2,
                     adminClass2);
        Assert.assertNull("no handlers should be present",
                          theConfig.getHandler(urlTwo));
    }

    /**
     * With two urls mapped to AdminHandler and one other handler between them, both admin mappings
     * must survive and only the other one goes.
     */
    public void testRemoveAllHandlersWithTwoAdminHandlers() throws Exception {
        String urlOne = "/testUrlOne";
        String urlTwo = "/testUrlTwo";
        String urlThree = "/testUrlThree";

        SoapConfig theConfig = SoapConfig.getConfig();
        theConfig.clearHandlers();

        Class adminClass = _class$com$hp$soap$admin$AdminHandler;
        if (adminClass == null) {
            try {
                adminClass = Class.forName("com.hp.soap.admin.AdminHandler");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$com$hp$soap$admin$AdminHandler = adminClass;
        }
        theConfig.addHandler(urlOne, adminClass.getName());

        Class mimeClass = _class$test$handler$MIMEURLHandler;
        if (mimeClass == null) {
            try {
                mimeClass = Class.forName("test.handler.MIMEURLHandler");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$test$handler$MIMEURLHandler = mimeClass;
        }
        theConfig.addHandler(urlTwo, mimeClass.getName());

        Class adminClass2 = _class$com$hp$soap$admin$AdminHandler;
        if (adminClass2 == null) {
            try {
                adminClass2 = Class.forName("com.hp.soap.admin.AdminHandler");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$com$hp$soap$admin$AdminHandler = adminClass2;
        }
        theConfig.addHandler(urlThree, adminClass2.getName());

        Class handler = theConfig.getHandler(urlOne);

        Class expectedAdmin1 = _class$com$hp$soap$admin$AdminHandler;
        if (expectedAdmin1 == null) {
            try {
                expectedAdmin1 = Class.forName("com.hp.soap.admin.AdminHandler");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$com$hp$soap$admin$AdminHandler = expectedAdmin1;
        }
        Assert.assertTrue(handler == expectedAdmin1);

        Class handler1 = theConfig.getHandler(urlTwo);

        Class expectedMime = _class$test$handler$MIMEURLHandler;
        if (expectedMime == null) {
            try {
                expectedMime = Class.forName("test.handler.MIMEURLHandler");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$test$handler$MIMEURLHandler = expectedMime;
        }
        Assert.assertTrue(handler1 == expectedMime);

        Class handler2 = theConfig.getHandler(urlThree);

        Class expectedAdmin2 = _class$com$hp$soap$admin$AdminHandler;
        if (expectedAdmin2 == null) {
            try {
                expectedAdmin2 = Class.forName("com.hp.soap.admin.AdminHandler");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$com$hp$soap$admin$AdminHandler = expectedAdmin2;
        }
        Assert.assertTrue(handler2 == expectedAdmin2);

        String container =
            "<c>" +
                "<removeAllHandlers/>" +
            "</c>";
        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();

        new AdminHandler().doRequest(request, response);

        Class handler3 = theConfig.getHandler(urlOne);

        Class expectedAdmin3 = _class$com$hp$soap$admin$AdminHandler;
        if (expectedAdmin3 == null) {
            try {
                expectedAdmin3 = Class.forName("com.hp.soap.admin.AdminHandler");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$com$hp$soap$admin$AdminHandler = expectedAdmin3;
        }
        // The url string is used as the assertion message, so a failure names which admin url lost
        // its mapping.
        Assert.assertEquals(urlOne, handler3, expectedAdmin3);

        Class handler4 = theConfig.getHandler(urlThree);

        Class expectedAdmin4 = _class$com$hp$soap$admin$AdminHandler;
        if (expectedAdmin4 == null) {
            try {
                expectedAdmin4 = Class.forName("com.hp.soap.admin.AdminHandler");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$com$hp$soap$admin$AdminHandler = expectedAdmin4;
        }
        Assert.assertEquals(urlThree, handler4, expectedAdmin4);

        // The non-admin url in the middle must be gone even though admin entries sit on both sides
        // of it.
        Assert.assertNull("no handlers should be present",
                          theConfig.getHandler(urlTwo));
    }

    /**
     * removeHandler takes a url child and removes only that mapping; the other url must stay
     * registered.
     */
    public void testRemoveHandler() throws Exception {
        SoapConfig theConfig = SoapConfig.getConfig();
        theConfig.clearHandlers();

        String urlOne = "/testUrlOne";
        String urlTwo = "/testUrlTwo";
        String classOne = "test.handler.URLHandler";
        String classTwo = "test.handler.MIMEURLHandler";

        theConfig.addHandler(urlOne, classOne);
        theConfig.addHandler(urlTwo, classTwo);

        String container =
            "<c>" +
                "<removeHandler>" +
                    "<url>" + urlOne + "</url>" +
                "</removeHandler>" +
            "</c>";
        TestRequest request =  new TestRequest(null, container, null);
        Response response = new Response();
        new AdminHandler().doRequest(request, response);
        Assert.assertNull("no handlers should be present", theConfig.getHandler(urlOne));
        // assertNotEquals with null checks that urlTwo still has a handler after urlOne was
        // removed.
        assertNotEquals(null, theConfig.getHandler(urlTwo));
    }

    /**
     * Seeds Hello and Goodbye, removes Hello by name, and then requires the map to list exactly
     * one path.
     */
    public void testRemoveWebService() throws Exception {
        String servicePath1 = "Hello";
        String methodName = "concat";
        String servicePath2 = "Goodbye";

        Class regClass1 = _class$java$lang$String;
        if (regClass1 == null) {
            try {
                regClass1 = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$java$lang$String = regClass1;
        }
        WebService registration1 = new WebServiceRegistration(regClass1, new String[] {methodName});
        Element registrationElement = new SoapDOM(registration1.toString()).getRoot();
        mWebServiceMap.addOneService(servicePath1, registrationElement);

        Class regClass2 = _class$java$lang$String;
        if (regClass2 == null) {
            try {
                regClass2 = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$java$lang$String = regClass2;
        }
        WebService registration2 = new WebServiceRegistration(regClass2, new String[] {methodName});
        registrationElement = new SoapDOM(registration2.toString()).getRoot();
        mWebServiceMap.addOneService(servicePath2, registrationElement);

        WebService reg = mWebServiceMap.getWebServiceRegistration(servicePath1);

        Class expectedClass1 = _class$java$lang$String;
        if (expectedClass1 == null) {
            try {
                expectedClass1 = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$java$lang$String = expectedClass1;
        }
        assertEquals(expectedClass1,
                     reg.getInstance().getClass());
        Assert.assertTrue("method concat should be registered",
                          reg.isMethodRegistered(methodName));

        reg = mWebServiceMap.getWebServiceRegistration(servicePath2);

        Class expectedClass2 = _class$java$lang$String;
        if (expectedClass2 == null) {
            try {
                expectedClass2 = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$java$lang$String = expectedClass2;
        }
        assertEquals(expectedClass2,
                     reg.getInstance().getClass());
        Assert.assertTrue("method concat should be registered",
                          reg.isMethodRegistered(methodName));

        String container =
            "<c>" +
                "<removeWebService>" +
                    "<servicePath>" + servicePath1 + "</servicePath>" +
                "</removeWebService>" +
            "</c>";

        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();
        new AdminHandler().doRequest(request, response);
        Enumeration list = mWebServiceMap.listWebServiceURLs();
        // listWebServiceURLs yields path strings; after the removal the first and only element
        // must be Goodbye.
        assertEquals(servicePath2,(String)list.nextElement());
        Assert.assertTrue("There should be no more webServices", !list.hasMoreElements());
    }

    /**
     * removeAllWebServices takes no children and must leave the map with nothing to enumerate.
     */
    public void testRemoveWebServices() throws Exception {
        String servicePath = "/Hello";
        String methodName = "concat";

        Class regClass = _class$java$lang$String;
        if (regClass == null) {
            try {
                regClass = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$java$lang$String = regClass;
        }
        WebService registration = new WebServiceRegistration(regClass, new String[] {methodName});
        Element registrationElement = new SoapDOM(registration.toString()).getRoot();

        mWebServiceMap.addOneService(servicePath, registrationElement);
        WebService reg = mWebServiceMap.getWebServiceRegistration(servicePath);

        Class expectedClass = _class$java$lang$String;
        if (expectedClass == null) {
            try {
                expectedClass = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$java$lang$String = expectedClass;
        }
        assertEquals(expectedClass,
                     reg.getInstance().getClass());
        Assert.assertTrue("method concat should be registered",
                          reg.isMethodRegistered(methodName));

        String container =
            "<c>" +
                "<removeAllWebServices/>" +
            "</c>";
        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();
        new AdminHandler().doRequest(request, response);
        Enumeration list = mWebServiceMap.listWebServiceURLs();
        Assert.assertTrue("There should be no webServices", !list.hasMoreElements());
    }

    /**
     * The first path contains a backslash between subdir and Hello, so removal must also work for
     * a path that names a subdirectory.
     */
    public void testRemoveWebServiceWithSubDir() throws Exception {
        String servicePath1 = "subdir\\Hello";
        String methodName = "concat";
        String servicePath2 = "Goodbye";


        Class regClass1 = _class$java$lang$String;
        if (regClass1 == null) {
            try {
                regClass1 = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$java$lang$String = regClass1;
        }
        WebService registration1 = new WebServiceRegistration(regClass1, new String[] {methodName});
        Element registrationElement = new SoapDOM(registration1.toString()).getRoot();
        mWebServiceMap.addOneService(servicePath1, registrationElement);

        Class regClass2 = _class$java$lang$String;
        if (regClass2 == null) {
            try {
                regClass2 = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$java$lang$String = regClass2;
        }
        WebService registration2 = new WebServiceRegistration(regClass2, new String[] {methodName});
        registrationElement = new SoapDOM(registration2.toString()).getRoot();
        mWebServiceMap.addOneService(servicePath2, registrationElement);

        WebService reg = mWebServiceMap.getWebServiceRegistration(servicePath1);

        Class expectedClass1 = _class$java$lang$String;
        if (expectedClass1 == null) {
            try {
                expectedClass1 = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$java$lang$String = expectedClass1;
        }
        assertEquals(expectedClass1,
                     reg.getInstance().getClass());
        Assert.assertTrue("method concat should be registered",
                          reg.isMethodRegistered(methodName));

        reg = mWebServiceMap.getWebServiceRegistration(servicePath2);

        Class expectedClass2 = _class$java$lang$String;
        if (expectedClass2 == null) {
            try {
                expectedClass2 = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            _class$java$lang$String = expectedClass2;
        }
        assertEquals(expectedClass2,
                     reg.getInstance().getClass());
        Assert.assertTrue("method concat should be registered",
                          reg.isMethodRegistered(methodName));
        String container =
            "<c>" +
                "<removeWebService>" +
                    "<servicePath>" + servicePath1 + "</servicePath>" +
                "</removeWebService>" +
            "</c>";


        TestRequest request = new TestRequest(null, container, null);
        Response response = new Response();
        new AdminHandler().doRequest(request, response);
        Enumeration list = mWebServiceMap.listWebServiceURLs();
        // Only the plain Goodbye path remains, which shows the subdirectory entry was removed
        // without touching it.
        assertEquals(servicePath2,(String)list.nextElement());
        Assert.assertTrue("There should be no more webServices", !list.hasMoreElements());

    }

    /**
     * setResponse wraps the result in an element named after the method with Response appended,
     * inside the SOAP body.
     */
    public void testSetResponse() throws Exception {
        String methodName = "listWebServices";
        String result = "<result>hello</result>";

        Response response = new Response();

        new AdminHandler().setResponse(response, methodName, result);

        assertString1InString2("<SOAP:Body>", response.getSoapBody());
        assertString1InString2(result, response.getSoapBody());
        // The start tag is matched without its closing bracket, so the test still passes if
        // attributes follow the element name.
        assertString1InString2("<" + methodName + "Response",
                               response.getSoapBody());
        assertString1InString2("</" + methodName + "Response>",
                               response.getSoapBody());
    }

    /**
     * The element a has a b child with text hello, so validateChildHasValue must return without a
     * fault; the test passes as long as no exception is thrown.
     */
    public void testValidateChildHasValue() throws Exception {
        String xml = "<a><b>hello</b></a>";
        String faultPrefix = "fault prefix: ";
        Element element = XMLUtil.stringToElement(xml);

        new AdminHandler().validateChildHasValue(element, "a", "b",
                                                 faultPrefix);
        Assert.assertTrue((faultPrefix + "no exception thrown"), true);
    }

    /**
     * A complete ejb request with servicePath, binding and a named method must pass validation
     * without a fault, the valid counterpart of the missing-servicePath case.
     */
    public void testValidateXmlForAddWebService() throws Exception {
        String method =
            "<addWebService>" +
                "<servicePath>SERVICEPATH</servicePath>" +
                "<ejb>" +
                    "<binding>BINDING</binding>" +
                    "<method>" +
                        "<name>METHODNAME</name>" +
                    "</method>" +
                "</ejb>" +
            "</addWebService>";

        Element methodElement = XMLUtil.stringToElement(method);

        new AdminHandler().validateXmlForAddWebService(methodElement);
        Assert.assertTrue("no exception thrown", true);
    }
}
