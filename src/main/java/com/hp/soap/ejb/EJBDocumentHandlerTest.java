/*
 * Unit tests for EJBDocumentHandler that exercise its init and doRequest paths without a
 * container. Each doRequest test configures the handler through initialization parameters, builds
 * an anonymous object whose getResponse method takes and returns either Element or String, and
 * injects an EJBLookup whose mock context and mock home hand back that object. The assertions
 * check what the handler placed in the SOAP body for normal, empty and null results. Order
 * matters: init must run before doRequest so the bean and method names are set, and setEJBLookup
 * must run before doRequest, otherwise getEJBLookup builds a lookup from the default JNDI
 * InitialContext.
 */
package com.hp.soap.ejb;

import com.hp.soap.Response;
import com.hp.soap.common.ElementWrapper;
import com.hp.soap.handlerAPI.HandlerConfig;
import com.hp.soap.handlerAPI.HandlerInitializationException;
import com.hp.soap.xml.XMLUtil;

import java.util.Properties;

import javax.naming.InitialContext;

import org.w3c.dom.Element;

import test.tool.SoapTestCase;
import test.tool.TestRequest;

/**
 * Test class for EJBDocumentHandler
 * 
 */
public class EJBDocumentHandlerTest extends SoapTestCase {

    /**
     * Constructor for EJBDocumentHandlerTest.
     * @param name
     */
    public EJBDocumentHandlerTest(String name) {
        super(name);
    }


    /**
     * Create an EJBLookup backed by a mock home and a mock context
     */
    EJBLookup createMockEJBLookup(final Object remoteToReturn)
        throws Exception {
        // The mock home's create() returns remoteToReturn, and EJBLookup.getInstance calls create
        // by reflection and hands that object back as the bean instance.
        Home mockHome = new MockEJBHome(remoteToReturn);
        // The mock context returns this home for any name, so the bean name configured in a test
        // has no effect on which object is found.
        InitialContext mockContext = new MockInitialContext(mockHome);
        // This constructor ignores mockContext whenever a default test context has been set
        // statically on EJBLookup.
        return new EJBLookup(mockContext);
    }

    /**
     * Set up the handler config
     */
    private Properties initializeHandlerConfig(String beanName, String methodName) {
        Properties initParameters = new Properties();
        // A null name is left out rather than stored, because Properties rejects null values; the
        // absent key is what makes init throw for that parameter.
        if (beanName != null) {
            initParameters.setProperty(EJBDocumentHandler.BEAN_NAME, beanName);
        }
        if (methodName != null) {
            initParameters.setProperty(EJBDocumentHandler.METHOD_NAME, methodName);
        }
        return initParameters;
    }


    //=== test cases ===

    /**
     * beanName is missing in configuration, bad error
     */
    public void testBadGetBeanNameNotInConfig() throws Exception {
        // With beanName missing and methodName present, init fails on its first check, the one for
        // beanName.
        String methodName = "getResponse";
        String beanName = null;
        Properties initParameters = initializeHandlerConfig(beanName, methodName);
        HandlerConfig handlerConfig = new HandlerConfig(initParameters);

        EJBDocumentHandler handler = new EJBDocumentHandler();
        try {
            handler.init(handlerConfig);
            // assertMissingException is reached only when init returns without throwing.
            assertMissingException();
        } catch (HandlerInitializationException e) {
            // The expected text is built from the same constant init uses, so a rename of the
            // parameter keeps this assertion in step.
            assertEquals("Missing initParam: " + EJBDocumentHandler.BEAN_NAME, e.getMessage());
        }
    }

    /**
     * methodName is missing in configuration, bad error
     */
    public void testBadGetMethodNameNotInConfig() throws Exception {
        // Here beanName is present, so init passes its first check and fails on the methodName
        // check instead.
        String beanName = "HelloBean";
        String methodName = null;
        Properties initParameters = initializeHandlerConfig(beanName, methodName);
        HandlerConfig handlerConfig = new HandlerConfig(initParameters);

        EJBDocumentHandler handler = new EJBDocumentHandler();
        try {
            handler.init(handlerConfig);
            assertMissingException();
        } catch (HandlerInitializationException e) {
            assertEquals("Missing initParam: " + EJBDocumentHandler.METHOD_NAME, e.getMessage());
        }
    }

    /**
     * getBeanName from configuration
     */
    public void testGetBeanNameFromConfig() throws Exception {
        String methodName = "getResponse";
        String beanName = "HelloBean";
        Properties initParameters = initializeHandlerConfig(beanName, methodName);
        HandlerConfig handlerConfig = new HandlerConfig(initParameters);

        EJBDocumentHandler handler = new EJBDocumentHandler();
        handler.init(handlerConfig);
        // init copies the beanName parameter into the field through setBeanName, and the
        // package-private getter exposes it to this test.
        assertEquals(beanName, handler.getBeanName());
    }

    /**
     * Test getting the EJBLookup object
     * @throws Exception
     */
    public void testGetInitialContext() throws Exception {
        EJBDocumentHandler handler = new EJBDocumentHandler();
        // With no lookup injected, getEJBLookup builds a new EJBLookup from a fresh default
        // InitialContext on every call, so this test depends on the JNDI environment (or a static
        // default test context) and fails with EJBLookupException if no context can be created.
        EJBLookup lookup = handler.getEJBLookup();
        assertNotNull("getEJBLookup returned null", lookup);
        // mContext is package-private, so a test in the same package can read it directly.
        assertNotNull("lookup context is null", lookup.mContext);
    }

    /**
     * getMethodName from configuration
     */
    public void testGetMethodNameFromConfig() throws Exception {
        String methodName = "getResponse";
        String beanName = "HelloBean";
        Properties initParameters = initializeHandlerConfig(beanName, methodName);
        HandlerConfig handlerConfig = new HandlerConfig(initParameters);

        EJBDocumentHandler handler = new EJBDocumentHandler();
        handler.init(handlerConfig);
        assertEquals(methodName, handler.getMethodName());
    }

    /**
     * call getXXX(Element) and receive an Element
     */
    public void testGetResponseAsElement() throws Exception {
        String methodName = "getResponse";
        String beanName = "HelloBean";
        Properties initParameters = initializeHandlerConfig(beanName, methodName);
        HandlerConfig handlerConfig = new HandlerConfig(initParameters);

        EJBDocumentHandler handler = new EJBDocumentHandler();
        handler.init(handlerConfig);

        String requestXML = "<tag>value</tag>";
        // The fragment sits inside a wrapper element; doRequest sends only the first child element
        // of the request body to the bean.
        String container =
            new StringBuffer()
            .append("<container>")
            .append(requestXML)
            .append("</container>")
            .toString();

        // setup an expected result
        ElementWrapper responseBody = new ElementWrapper("xxx", "info");
        // On the Element path the handler serializes the element the bean returns and wraps it in
        // a body, so the expected result is a SOAP:Body holding the same xxx element.
        ElementWrapper expectedContainer =
            new ElementWrapper("SOAP:Body");
        expectedContainer.appendChild(responseBody);

        // set up the expected RPCTarget method call
	final Object remote = new Object() {
                // Because a getResponse(Element) exists, getMethod succeeds on its first lookup,
                // and invokeMethod, seeing an Element return type, passes the request element
                // itself.
                public Element getResponse(Element requestElement) {
                    ElementWrapper responseBody = new ElementWrapper("xxx", "info");
                    return responseBody.getElement();
                }
            };

        EJBLookup ejbLookup = createMockEJBLookup(remote);
        // Injecting the lookup here keeps doRequest from building one from the default naming
        // context.
        handler.setEJBLookup(ejbLookup);

        TestRequest request = new TestRequest(TestRequest.NO_HEADER, container, "");
        Response response = new Response();
        handler.doRequest(request, response);
        // The bodies are compared as element trees rather than as text.
        assertElementWrappersAreEqual(
            expectedContainer,
            new ElementWrapper(response.getSoapBodyAsElement()));
    }

    /**
     * call getXXX(String) and receive a String (which we convert into an Element)
     */
    public void testGetResponseAsString() throws Exception {
        String methodName = "getResponse";
        String beanName = "HelloBean";
        Properties initParameters = initializeHandlerConfig(beanName, methodName);
        HandlerConfig handlerConfig = new HandlerConfig(initParameters);

        EJBDocumentHandler handler = new EJBDocumentHandler();
        handler.init(handlerConfig);

        String requestXML = "<tag>value</tag>";
        String container = 
            new StringBuffer()
            .append("<container>")
            .append(requestXML)
            .append("</container>")
            .toString();

        // setup an expected result
        String expected = "<SOAP:Body><xxx>info</xxx></SOAP:Body>";

        // set up the expected RPCTarget method call
	final Object remote = new Object() {
                // No getResponse(Element) exists, so getMethod's first lookup throws
                // NoSuchMethodException and it falls back to the String signature; invokeMethod
                // serializes the request element to text before the call.
                public String getResponse(String elementXML) {
                    return "<xxx>info</xxx>";
                }
            };

        EJBLookup ejbLookup = createMockEJBLookup(remote);
        handler.setEJBLookup(ejbLookup);

        TestRequest request = new TestRequest(TestRequest.NO_HEADER, container, "");
        Response response = new Response();
        handler.doRequest(request, response);
        // The returned string is wrapped unchanged, so "<xxx>info</xxx>" becomes
        // "<SOAP:Body><xxx>info</xxx></SOAP:Body>".
        assertEquals(expected,response.getSoapBody());
    }

    /**
     * call getXXX(String) and receive an empty String (which we convert into an empty Element)
     */
    public void testGetResponseEmptyString() throws Exception {
        String methodName = "getResponse";
        String beanName = "HelloBean";
        Properties initParameters = initializeHandlerConfig(beanName, methodName);
        HandlerConfig handlerConfig = new HandlerConfig(initParameters);

        EJBDocumentHandler handler = new EJBDocumentHandler();
        handler.init(handlerConfig);

        String requestXML = "<tag>value</tag>";
        String container = 
            new StringBuffer()
            .append("<container>")
            .append(requestXML)
            .append("</container>")
            .toString();

        // set up the expected RPCTarget method call
	final Object remote = new Object() {
                public String getResponse(String elementXML) {
                    // An empty result is wrapped as is, which yields an empty body element.
                    return "";
                }
            };

        EJBLookup ejbLookup = createMockEJBLookup(remote);
        handler.setEJBLookup(ejbLookup);

        TestRequest request = new TestRequest(TestRequest.NO_HEADER, container, "");
        Response response = new Response();
        handler.doRequest(request, response);
        assertEquals("<SOAP:Body></SOAP:Body>",response.getSoapBody());
    }

    /**
     * call getXXX(Element) and receive null
     */
    public void testGetResponseNullElement() throws Exception {
        String methodName = "getResponse";
        String beanName = "HelloBean";
        Properties initParameters = initializeHandlerConfig(beanName, methodName);
        HandlerConfig handlerConfig = new HandlerConfig(initParameters);

        EJBDocumentHandler handler = new EJBDocumentHandler();
        handler.init(handlerConfig);

        String requestXML = "<tag>value</tag>";
        String container = 
            new StringBuffer()
            .append("<container>")
            .append(requestXML)
            .append("</container>")
            .toString();

        ElementWrapper responseBody = new ElementWrapper("ReplacedBySOAPBody");
        // set up the expected RPCTarget method call
	final Object remote = new Object() {
                public Element getResponse(Element requestElement) {
                    // A null Element leaves invokeMethod's result at its initial empty string, so
                    // the handler writes an empty body instead of failing.
                    return null;
                }
            };

        EJBLookup ejbLookup = createMockEJBLookup(remote);
        handler.setEJBLookup(ejbLookup);

        TestRequest request = new TestRequest(TestRequest.NO_HEADER, container, "");
        Response response = new Response();
        handler.doRequest(request, response);

	// The expected body is parsed so that the comparison is made on nodes, not on serialized text.
	Element expected = XMLUtil.stringToElement("<SOAP:Body></SOAP:Body>");
        assertNodeEquals(expected,response.getSoapBodyAsElement());	
    }

    /**
     * call getXXX(String) and receive null
     */
    public void testGetResponseNullString() throws Exception {
        String methodName = "getResponse";
        String beanName = "HelloBean";
        Properties initParameters = initializeHandlerConfig(beanName, methodName);
        HandlerConfig handlerConfig = new HandlerConfig(initParameters);

        EJBDocumentHandler handler = new EJBDocumentHandler();
        handler.init(handlerConfig);

        String requestXML = "<tag>value</tag>";
        String container = 
            new StringBuffer()
            .append("<container>")
            .append(requestXML)
            .append("</container>")
            .toString();

        // set up the expected RPCTarget method call
	final Object remote = new Object() {
                public String getResponse(String elementXML) {
                    // On the String path a null result is replaced by the empty string before
                    // wrapping, so the outcome matches the empty-string case.
                    return null;
                }
            };

        EJBLookup ejbLookup = createMockEJBLookup(remote);
        handler.setEJBLookup(ejbLookup);

        TestRequest request = new TestRequest(TestRequest.NO_HEADER, container, "");
        Response response = new Response();
        handler.doRequest(request, response);
        assertEquals("<SOAP:Body></SOAP:Body>",response.getSoapBody());
    }
}
