/*
 * Unit tests for RPCHandler. Each test writes a web service registration under a URL fragment,
 * sends a request body to the handler, and checks the reply body, the fault thrown, or the text
 * captured by the test logger. setUp swaps the global logger for a StringLogger, points the
 * "webServicePath" setting at the relative directory "temp", and initializes a fresh handler for
 * every test; tearDown deletes the default registration and restores the logger and the old path.
 * Requests go through the Invoker, through a direct doRequest with a hand-built body, through
 * discovery, or, in one test, over HTTP to a real server thread. Several static Class fields are
 * shared by tests and filled on first use with Class.forName.
 */
package com.hp.soap.rpc;

import com.hp.soap.HandlerException;
import com.hp.soap.MessageEngine;
import com.hp.soap.Response;
import com.hp.soap.SoapServer;
import com.hp.soap.client.SoapClient;
import com.hp.soap.client.SoapException;
import com.hp.soap.config.SoapConfig;
import com.hp.soap.description.ServiceDiscoveryFactory;
import com.hp.soap.ejb.EJBLookup;
import com.hp.soap.ejb.MockEJBHome;
import com.hp.soap.ejb.MockInitialContext;
import com.hp.soap.handlerAPI.ClientFault;
import com.hp.soap.handlerAPI.Discoverable;
import com.hp.soap.handlerAPI.HandlerConfig;
import com.hp.soap.handlerAPI.HandlerInitializationException;
import com.hp.soap.handlerAPI.ServerFault;
import com.hp.soap.handlerAPI.ServiceDescription;
import com.hp.soap.handlerAPI.UnknownURLException;
import com.hp.soap.log.Logger;
import com.hp.soap.log.SoapLog;
import com.hp.soap.serialization.Serializer;
import com.hp.soap.servlet.MessageEndpoint;
import com.hp.soap.util.FileIO;
import com.hp.soap.xml.XMLUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.net.URL;
import java.util.Date;
import java.util.Properties;

import javax.naming.InitialContext;

import org.w3c.dom.Element;

import test.handler.ArrayType;
import test.handler.NonStaticTarget;
import test.handler.NonStaticTargetContradictor;
import test.handler.PrimitiveType;
import test.handler.RPCTarget;
import test.tool.ExtendedTestCase;
import test.tool.Invoker;
import test.tool.Server;
import test.tool.SoapTestCase;
import test.tool.StringLogger;
import test.tool.TestRequest;
import test.tool.WebServiceFile;

/**
* Unit test of RPCHandler. 
*/
public class RPCHandlerTest extends SoapTestCase
{
    /**
     * Passed as the method namespace when the namespace itself is not under test.
     * runGetMethodWithNoArg still requires the response to declare it as the "m" prefix, so any
     * value works as long as the handler echoes it back.
     */
    private static final String IGNORED_NAMESPACE =
      "someNamespace";

    /**
     * URL fragment under which most tests store their registration and address their requests;
     * tearDown deletes the file for this fragment only.
     */
    private static final String
      DEFAULT_REGISTRATION = "registration";

    /**
     * StringLogger installed by setUp; tests read getContents() to check what the handler logged
     * while failing.
     */
    private Logger mLogger;
    /**
     * Global logger in place before setUp, put back by tearDown so log capture does not leak into
     * other test classes.
     */
    private Logger mSaveLogger;

    /**
     * Wraps mDotnet and turns a URL fragment, optional namespace, method name and argument list
     * into a request, returning the response text or throwing the fault.
     */
    private Invoker mRPCHandlerInvoker;

    private Serializer mSerializer;
    /**
     * webServicePath value saved in setUp before it is overwritten with "temp", restored in
     * tearDown.
     */
    private String mOldWebServicePath;

    /**
     * Handler under test, built and initialized anew in setUp, so state such as a replaced web
     * service map lasts only for one test.
     */
    private RPCHandler mDotnet;
    
    public RPCHandlerTest(String name) throws Exception {
        super(name);
    }
    /**
     * Writes xml as the whole content of the registration file for urlFragment. The delete comes
     * first because appendEntry adds to existing content, and a stale registration would otherwise
     * be kept in front of the new one.
     */
    private void createTempRegistry(
      String urlFragment, String xml) throws IOException
    {
        File file = WebServiceFile.getFileForURLFragment(urlFragment);
         
        FileIO out = new FileIO(file.getAbsolutePath());
        out.delete();
        out.appendEntry(xml);
    }
    /**
     * ArrayType class, loaded once by runArrayWithNoTypeInfo or runGetArray and reused by later
     * calls.
     */
    static Class arrayTypeClass;
    /**
     * Registers ArrayType exposing only methodName, then sends the array as untyped arg elements
     * with no xsi:type, so the handler must convert the text using the target method's parameter
     * type. For sumOfInts with {1, 2, 3} the body is c, then sumOfInts in the tempuri namespace,
     * then array holding arg 1, arg 2, arg 3. The response is returned unchecked for the caller.
     */
    private Response runArrayWithNoTypeInfo(
      String methodName, Object array) throws Exception
    {
        Class targetClass = arrayTypeClass;
        // Null only on the first use in this JVM; afterwards the cached class skips Class.forName.
        if (targetClass == null) {
            try {
                targetClass = Class.forName("test.handler.ArrayType");
            }
            catch (ClassNotFoundException ex) {    
                // Report a missing class as an error.
                throw new NoClassDefFoundError(ex.getMessage());
            }
            arrayTypeClass = targetClass;
        }
        // Exposing just methodName keeps the registration minimal, so a failure points at that one
        // method.
        WebServiceFile.createTempRegistry(
          DEFAULT_REGISTRATION,
          new WebServiceRegistration(
             targetClass,
             new String[]{methodName}).toString());

        StringBuffer sb = new StringBuffer(256);
        // xsi is declared on the outer element so the xsi:null attribute written for a null array
        // resolves to the schema-instance namespace.
        sb.append("<c xmlns:xsi=\"").append(
          "http://www.w3.org/2001/XMLSchema-instance").append("\">");
        sb.append("<").append(methodName)
          .append(" xmlns=\"http://tempuri.org/\">");
        // Array.get boxes each primitive, so append writes its toString form: true becomes "true",
        // 15.0f becomes "15.0".
        if (array != null) {
            sb.append("<array>");
            int len = Array.getLength(array);
            for (int i = 0; i < len; i++) {
                sb.append("<arg>").append(
                  Array.get(array, i)).append("</arg>");
            }
        }
        else {
            // A null array is sent as an empty array element marked xsi:null, which the setter
            // tests expect to arrive as a null argument; the closing tag below ends both branches.
            sb.append("<array xsi:null=\"true\">");
        }
        sb.append("</array>");
        sb.append("</").append(methodName).append(">");
        sb.append("</c>");
        String container = sb.toString();    

        // The body is hand-built, so doRequest is called directly on mDotnet instead of going
        // through the Invoker.
        TestRequest request = new TestRequest(
          null, container, DEFAULT_REGISTRATION);
        Response response = new Response();
        mDotnet.doRequest(request, response);
        return response;
    }
    /**
     * Same registration as runArrayWithNoTypeInfo, but the method element has no children, for
     * getters whose array return value the caller checks in the response body.
     */
    private Response runGetArray(String methodName) throws Exception
    {
        Class targetClass = arrayTypeClass;
        if (targetClass == null) {
            try {
                targetClass = Class.forName("test.handler.ArrayType");
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            arrayTypeClass = targetClass;
        }
        WebServiceFile.createTempRegistry(
          DEFAULT_REGISTRATION,
          new WebServiceRegistration(
            targetClass,
            new String[]{methodName}).toString());
    
        StringBuffer sb = new StringBuffer(256);
        sb.append("<c xmlns:xsi=\"").append(
          "http://www.w3.org/2001/XMLSchema-instance").append("\">");
        sb.append("<").append(methodName)
          .append(" xmlns=\"http://tempuri.org/\">");
        sb.append("</").append(methodName).append(">");
        sb.append("</c>");
        String container = sb.toString();    
    
        TestRequest request = new TestRequest(
          null, container, DEFAULT_REGISTRATION);
        Response response = new Response();
        mDotnet.doRequest(request, response);
        return response;
    }
    /**
     * Calls methodName with no arguments and checks three things in the response: the expected
     * value serialized as a "return" element, a declaration of methodNamespace on the "m" prefix,
     * and a "<m:methodNameResponse" element. For getIntField1 returning 1234567, all three must
     * appear as substrings of the response text.
     */
    private void runGetMethodWithNoArg(String url, 
      String methodName,
      Object expected, String methodNamespace) throws Exception
    {
        // The argument list is passed as null rather than an empty array.
        Object[] NO_ARGUMENTS = null;

        // Use the serialization code to generate the expected return XML.
        Element expectedReturn = Serializer.serialize(
          Serializer.getPrimitiveClass(expected), expected, "return");

        // This overload takes the namespace; the callers that pass IGNORED_NAMESPACE rely on it
        // being echoed back.
        String response = mRPCHandlerInvoker.callDoRequest(
                            url, methodNamespace, methodName,
                            NO_ARGUMENTS);
        assertString1InString2(
          XMLUtil.elementToString(expectedReturn),
         response);
        // Make sure the namespace is in the response.
        assertString1InString2(
          "xmlns:m=\""+methodNamespace+"\"",
          response);
        assertString1InString2(
          "<m:" + methodName + "Response",
          response);
    }
    /**
     * Order matters: the logger is swapped before the handler is built so initialization messages
     * are captured, and webServicePath is changed before init so the handler reads registrations
     * from "temp".
     */
    public void setUp() throws Exception
    {
        mSaveLogger = SoapLog.getLogger();
     
        StringBuffer logBuffer = new StringBuffer();
        mLogger = new StringLogger(logBuffer);
     
        SoapLog.setLogger(mLogger);

        // create a new temporary directory to store the services.    
        String newPath = "temp";
        // The path is made absolute before mkdir; mkdir's result is ignored, so an existing temp
        // directory is simply reused.
        File file = new File(newPath);
        file = new File(file.getAbsolutePath());
        file.mkdir();
     
        // Saved before the override so tearDown can restore the setting for later tests.
        mOldWebServicePath = SoapConfig.getConfig().getValue(
          "webServicePath");
        SoapConfig.getConfig().setWebServerConfigValue(
          "webServicePath", newPath);

        // A SoapServer is created only if none exists yet, so repeated setUp calls reuse the first
        // one.
        if (SoapServer.getSoapServer() == null) {
            new SoapServer();
        }
    
        // Boot the handler.
        mDotnet = new RPCHandler();
        // The handler gets the same "temp" path in its own HandlerConfig as well as in the global
        // config.
        Properties props = new Properties();
        props.setProperty("webServicePath", newPath);
        HandlerConfig config = new HandlerConfig(props);
        mDotnet.init(config);

        // Tests that use the Invoker share this wrapper around the handler built just above.
        mRPCHandlerInvoker = new Invoker(mDotnet);
    }
    /**
     * Undoes setUp in reverse: registration file first, then logger, then config path.
     */
    public void tearDown() throws IOException 
    {
        // Only the default fragment is removed here; tests that register under other names delete
        // their own files.
        uncreateTempRegistry(DEFAULT_REGISTRATION);
     
        SoapLog.setLogger(mSaveLogger);

        SoapConfig.getConfig().setWebServerConfigValue(
          "webServicePath", mOldWebServicePath);
    }
    /**
     * NonStaticTarget is registered exposing only "helloMethod", so a call to "getHello" is
     * outside the allowed list and must produce a ClientFault whose message names
     * IllegalAccessException.
     */
    public void testBadCallInstanceMethodNotAllowed() throws Exception {
        try {
            Class targetClass = nonStaticTargetClass;
            if (targetClass == null) {
                try {
                    targetClass = 
                      Class.forName("test.handler.NonStaticTarget");
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
                nonStaticTargetClass = targetClass;
            }
            WebServiceFile.createTempRegistry(
              DEFAULT_REGISTRATION,
              new WebServiceRegistration(
                targetClass,
                new String[]{"helloMethod"}).toString());       
            mRPCHandlerInvoker.callDoRequest(
              DEFAULT_REGISTRATION, "getHello",
              new Object[0]);
            // Reached only if no fault was thrown, in which case the test fails.
            assertMissingException();
        }
        catch (ClientFault soapException) {
            assertString1InString2("IllegalAccessException",
              soapException.getMessage());
        }
    }
    /**
     * No registration file exists for this fragment, so the handler must throw
     * UnknownURLException; the empty catch is the passing path.
     */
    public void testBadCallInstanceNoRegistry() throws Exception {
        // Call the service when the registry doesn't exist.
        try {
            mRPCHandlerInvoker.callDoRequest(
              "thisRegistryDoesNotExist", "getHello",
              new Object[0]);
            assertMissingException();
        }
        catch (UnknownURLException ex) {
        }
    }
    /**
     * A null method list is registered, and a call to a method NonStaticTarget does not have must
     * come back as a ClientFault naming NoSuchMethodException.
     */
    public void testBadCallNonExistentInstanceMethod() throws Exception {
        try {
            Class targetClass = nonStaticTargetClass;
            if (targetClass == null) {
                try {
                    targetClass = 
                      Class.forName("test.handler.NonStaticTarget");
                }
                catch (ClassNotFoundException ex) {                
                    throw new NoClassDefFoundError(ex.getMessage());
                }
                nonStaticTargetClass = targetClass;
            }
            WebServiceFile.createTempRegistry(
              DEFAULT_REGISTRATION,
              new WebServiceRegistration(
                targetClass,
                null).toString());
                
            // Call the service with a method that doesn't exist.
            mRPCHandlerInvoker.callDoRequest(
              DEFAULT_REGISTRATION, 
              "thisMethodDoesNotExist", new Object[0]);
            assertMissingException();
        }
        catch (ClientFault soapException) {
            assertString1InString2("NoSuchMethodException",
              soapException.getMessage());
        }
    }
    /**
     * RPCHandler class, cached for testBadCallWebServiceDoesNotExist.
     */
    static Class rpcHandlerClass;
    public void testBadCallWebServiceDoesNotExist() throws Exception {
        Server server = new Server();
        try {
            // Register the RPCHandler with the SoapServer.
            SoapConfig config = SoapConfig.getConfig();
            Class targetClass = rpcHandlerClass;
            if (targetClass == null) {
                try {
                    targetClass = 
                      Class.forName("com.hp.soap.rpc.RPCHandler"); 
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
                rpcHandlerClass = targetClass;
            }
            // The handler is registered by class name for every path under "/xxx/".
            config.addHandler("/xxx/*", targetClass.getName());

            server.startServerThread();

            // Get the endpoint for the RPCHandler.
            String endPoint = new StringBuffer(
              "http://localhost:").append(
                Server.getPort()).append(
                  "/xxx/webServiceDontExist").toString();
            URL url = new URL(endPoint);

            SoapClient soapRequest = new SoapClient(url);
            // Return type void, an arbitrary namespace and empty parameter type, name and value
            // arrays: the call has to fail on the unknown service, not on argument handling.
            soapRequest.invokeMethod(
              void.class, 
              "YourChoiceOfNamespace",
              "webServiceDontExistMethod",
              new Class[] {},
              new String[] {}, 
              new Object[] {});
            assertMissingException();
        }
        catch (SoapException soapException) {}
        finally {
            // Done in finally so the handler mapping and the server thread are removed even when
            // an assertion fails, keeping them out of other tests.
            SoapConfig.getConfig().removeHandler("/xxx/*");
            
            server.stopServer();
        }
    }
    /**
     * PrivateCtor class, cached for testBadCantCallNoArgConstructor.
     */
    static Class privateCtorClass;
    /**
     * The registered class cannot be instantiated by the handler, so the call must fail as a
     * ServerFault, not a ClientFault, naming IllegalAccessException.
     */
    public void testBadCantCallNoArgConstructor() throws Exception {
        try {
            Class targetClass = privateCtorClass;
            if (targetClass == null) {
                try {
                    targetClass = 
                      Class.forName("test.handler.PrivateCtor");
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
                privateCtorClass = targetClass;
            }
            WebServiceFile.createTempRegistry(
              DEFAULT_REGISTRATION,
              new WebServiceRegistration(targetClass, null).toString());

            // Call the service which creates an instance of a class with
            // no public constructor.
            mRPCHandlerInvoker.callDoRequest(
              DEFAULT_REGISTRATION, "doNothing",
              new Object[0]);
            assertMissingException();
        }
        catch (ServerFault soapException) {
            // Checked in toString() rather than getMessage().
            assertString1InString2("IllegalAccessException",
              soapException.toString());
        }
    }
    /**
     * The registration names a class that cannot be loaded; any method name will do since loading
     * fails first, and the result must be a ServerFault naming ClassNotFoundException.
     */
    public void testBadClassNotFound() throws Exception {
        WebServiceFile.createTempRegistry(
          DEFAULT_REGISTRATION,
          WebServiceRegistrationTest.makeRegistrationString(
            "thisClassDoesNotExist", null));

        // Call the service with a class that doesn't exist.
        try {
            mRPCHandlerInvoker.callDoRequest(
              DEFAULT_REGISTRATION, "hashCode",
              new Object[0]);
            assertMissingException();
        }
        catch (ServerFault serverFault) {
            assertString1InString2("ClassNotFoundException",
              serverFault.getMessage());
        }
    }
    /**
     * The registration file is malformed XML (the name element is never closed). A request to
     * "badService" must throw HandlerException, and the log must contain the "Bad web service
     * registration file: " message.
     */
    public void testBadWebServiceCauseLogsException() throws Exception
    {
        // The log level is set before the failure is provoked because the assertion reads the
        // logged text, not the exception.
        SoapLog.setLogLevel(SoapLog.LOG_LEVEL_NOTE);
    
        // Written straight into "temp", the directory setUp configures, so the handler finds it
        // under the fragment "badService".
        FileIO file = new FileIO("temp/badService.xml");
        file.delete();
        file.appendEntry("<webService><class><name></class></webService>");
        
        TestRequest request = new TestRequest(
          null, "<c><getXXX/></c>", "badService");
        Response response = new Response();
        try {
            mDotnet.doRequest(request, response);
            assertMissingException();
        }
        catch (HandlerException ex) {
            assertString1InString2("Bad web service registration file: ",
              mLogger.getContents());
        }
        finally {
            // tearDown only removes the default registration, so this file is deleted here, once
            // through FileIO and again through File, whatever the test outcome.
            file.delete();
            file = null;
        
            // Remove the registration file from the "temp" directory.
            File f = new File("temp/badService.xml");
            f.delete();
        }
    }
    /**
     * String is registered with every method exposed, and initializing a new handler over the
     * "temp" directory must fail with HandlerInitializationException. The log must report an
     * unsupported method parameter type, so registrations are checked when init runs.
     */
    public void 
      testBadWebServiceCausesInitializationException() throws Exception
    {
        SoapLog.setLogLevel(SoapLog.LOG_LEVEL_NOTE);

        Class targetClass = stringClass;
        if (targetClass == null) {
            try {
                targetClass = Class.forName("java.lang.String"); 
            }
            catch (ClassNotFoundException ex) {                
                throw new NoClassDefFoundError(ex.getMessage());
            }
            stringClass = targetClass;
        }
        String registration = new WebServiceRegistration(
          targetClass,
          null).toString();
        WebServiceFile.createTempRegistry(
          DEFAULT_REGISTRATION, registration);

        Properties props = new Properties();
        props.setProperty("webServicePath", "temp");
        HandlerConfig config = new HandlerConfig(props);
        
        // A separate handler is built here because mDotnet was already initialized in setUp,
        // before this registration existed.
        RPCHandler rpc = new RPCHandler();
        try {
            rpc.init(config);
            assertMissingException();
        }
        catch (HandlerInitializationException e) {
            assertString1InString2("Method parameter type not supported",
                mLogger.getContents());
        }
    }
    /**
     * Unlike the malformed-XML case, this file parses but names a class that does not exist.
     * doRequest must throw HandlerException, and the log must carry both the bad-registration
     * message and ClassNotFoundException.
     */
    public void testBadWebServiceClassNotFoundCauseLogsException() 
      throws Exception
    {
        SoapLog.setLogLevel(SoapLog.LOG_LEVEL_NOTE);
    
        FileIO file = new FileIO("temp/badService.xml");
        file.delete();
        file.appendEntry(
          "<webService><class><name>notThere" + 
            ".class</name><method><name>someName" +
            "</name></method></class></webService>");
        
        TestRequest request = new TestRequest(
          null, "<c><getXXX/></c>", "badService");
        Response response = new Response();
        try {
            mDotnet.doRequest(request, response);
            assertMissingException();
        }
        catch (HandlerException ex) {
            assertString1InString2("Bad web service registration file: ",
              mLogger.getContents());
            assertString1InString2("ClassNotFoundException",
              mLogger.getContents());
        }
        finally {
            file.delete();
            file = null;
        
            // Remove the registration file from the "temp" directory.
            File f = new File("temp/badService.xml");
            f.delete();
        }
    }
    /**
     * Same unloadable-class registration, but reached through discovery:
     * getDiscoverableDescription must throw HandlerException and log both messages.
     */
    public void testBadWebServiceGetDiscoverableClassNotFoundLogs() 
      throws Exception
    {
        SoapLog.setLogLevel(SoapLog.LOG_LEVEL_NOTE);
    
        FileIO file = new FileIO("temp/badService.xml");
        file.delete();
        file.appendEntry(
          "<webService><class><name>notThere" + 
            ".class</name><method><name>someName" +
            "</name></method></class></webService>");
        
        // Endpoint host, port and path only feed the discovery factory; the failure comes from the
        // registration file.
        MessageEndpoint endpoint = 
          new MessageEndpoint("localhost", 80, "rpc/badService");

        // The handler is called through its Discoverable interface, the way discovery callers see
        // it.
        Discoverable disc = mDotnet;
        try {
            disc.getDiscoverableDescription(
              "badService", new ServiceDiscoveryFactory(endpoint));
            assertMissingException();
        }
        catch (HandlerException ex) {
            assertString1InString2("Bad web service registration file: ",
              mLogger.getContents());
            assertString1InString2("ClassNotFoundException",
              mLogger.getContents());
        }
        finally {
            file.delete();
            file = null;
            
            // Remove the registration file from the "temp" directory.
            File f = new File("temp/badService.xml");
            f.delete();
        }
    }
    /**
     * Discovery counterpart of testBadWebServiceCauseLogsException: malformed XML must raise
     * HandlerException and log the bad-registration message.
     */
    public void testBadWebServiceGetDiscoverableDescriptionLogsException()
      throws Exception
    {
        SoapLog.setLogLevel(SoapLog.LOG_LEVEL_NOTE);
    
        FileIO file = new FileIO("temp/badService.xml");
        file.delete();
        file.appendEntry("<webService><class><name></class></webService>");
        
        MessageEndpoint endpoint = 
          new MessageEndpoint("localhost", 80, "rpc/badService");

        Discoverable disc = mDotnet;
        try {
            disc.getDiscoverableDescription(
              "badService", new ServiceDiscoveryFactory(endpoint));
            assertMissingException();
        }
        catch (HandlerException ex) {
            assertString1InString2("Bad web service registration file: ",
              mLogger.getContents());
        }
        finally {
            file.delete();
            file = null;
            
            // Remove the registration file from the "temp" directory.
            File f = new File("temp/badService.xml");
            f.delete();
        }
    }
    /**
     * Exercises an EJB-backed service without a container. The registration is built in memory,
     * its JNDI lookup is served by a mock context whose home wraps an RPCTarget, and the handler's
     * web service map is replaced by one holding only this registration. Calling toUpper with
     * "Hello, World" must yield "HELLO, WORLD" in the SOAP body.
     */
    public void testCallEJB() throws Exception {
        final String METHOD_NAME = "toUpper";

        String url = "jndi://localhost/x";
        Element registration = XMLUtil.stringToElement(
            new StringBuffer("<webService>")
                .append("\t<ejb>")
                .append("\t\t<binding>")
                .append(url)
                .append("</binding>")
                .append("\t\t<method><name>")
                .append(METHOD_NAME)
                .append("</name></method>")
                .append("\t</ejb>")
                .append("</webService>")
                .toString());
        // Named "registration" to match DEFAULT_REGISTRATION, the fragment the request below
        // addresses.
        WebServiceRegistration reg =
                new WebServiceRegistration("registration",
                        registration, null);

        MockEJBHome home = new MockEJBHome(new RPCTarget());
        InitialContext initialContext = new MockInitialContext(home);
        // Replacing the lookup makes the jndi binding resolve to the mock home instead of a real
        // naming service.
        reg.setEJBLookup(new EJBLookup(initialContext));

        StringBuffer sb = new StringBuffer(256);
        sb.append("<c xmlns:xsi=\"").append(
          "http://www.w3.org/2001/XMLSchema-instance").append("\">");
        sb.append("<").append(METHOD_NAME)
          .append(" xmlns=\"http://tempuri.org/\">");

        // Add argument
        sb.append("<arg>").append(
          "Hello, World").append("</arg>");

        sb.append("</").append(METHOD_NAME).append(">");
        sb.append("</c>");
        String container = sb.toString();

        TestRequest request = new TestRequest(
          null, container, DEFAULT_REGISTRATION);
        MockWebServiceMap map = new MockWebServiceMap(reg);
        // No registration file is written, so the replaced map is the only source of the service;
        // mDotnet is rebuilt in setUp, so the replacement does not reach other tests.
        mDotnet.setWebServiceMap(map);
        Response response = new Response();
        mDotnet.doRequest(request, response);
        assertString1InString2("HELLO, WORLD", 
            response.getSoapBody());
    }
    /**
     * NonStaticTarget class, shared by several tests and loaded on first use.
     */
    static Class nonStaticTargetClass;
    /**
     * With a null method list, "getHello" must be callable on an instance of NonStaticTarget. The
     * expected text is computed by calling helloMethod() locally, then compared with the
     * serialized return value.
     */
    public void testCallInstanceMethod() throws Exception {
        Class targetClass = nonStaticTargetClass;
        if (targetClass == null) {
            try {
                targetClass = 
                  Class.forName("test.handler.NonStaticTarget");
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            nonStaticTargetClass = targetClass;
        }
        
        WebServiceFile.createTempRegistry(
          DEFAULT_REGISTRATION,
          new WebServiceRegistration(
            targetClass,
            null).toString());
        
        // Calculate the expected string.
        String expected = new NonStaticTarget().helloMethod();

        // Call the service. Execution goes out to NonStaticTarget.
        runGetMethodWithNoArg(
          DEFAULT_REGISTRATION, "getHello", expected, IGNORED_NAMESPACE);
    }
    /**
     * NonStaticTargetContradictor class, cached for testCallInstanceMethodInSuperClass.
     */
    static Class contradictorClass;
    /**
     * Same call as testCallInstanceMethod against NonStaticTargetContradictor. The expected text
     * comes from that class's own helloMethod(), so the test passes only if the handler returns
     * the same text.
     */
    public void testCallInstanceMethodInSuperClass() throws Exception {
        Class targetClass = contradictorClass;
        if (targetClass == null) {
            try {
                targetClass = 
                  Class.forName("test.handler.NonStaticTargetContradictor");
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            contradictorClass = targetClass;
        }
        
        WebServiceFile.createTempRegistry(
          DEFAULT_REGISTRATION,
          new WebServiceRegistration(
            targetClass,
            null).toString());

        // Calculate the expected string.
        String expected = new NonStaticTargetContradictor().helloMethod();

        // Call the service. Execution goes out to NonStaticTarget.
        runGetMethodWithNoArg(
          DEFAULT_REGISTRATION, "getHello", 
            expected, IGNORED_NAMESPACE);
    }
    /**
     * "getHello" is named explicitly in the allowed list. The first call's result is discarded;
     * the checked second call then runs against a handler that has already served this service
     * once.
     */
    public void testCallInstanceMethodSpecificallyAllowed() throws Exception {
        Class targetClass = nonStaticTargetClass;
        if (targetClass == null) {
            try {
                targetClass = 
                  Class.forName("test.handler.NonStaticTarget");
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            nonStaticTargetClass = targetClass;
        }
        
        String registration = new WebServiceRegistration(
          targetClass,
          new String[]{"getHello"}).toString();
        WebServiceFile.createTempRegistry(DEFAULT_REGISTRATION, registration);

        // Call the service which causes an instance of the NonStaticTarget
        // class to be constructed and its helloMethod() to be called.
        mRPCHandlerInvoker.callDoRequest(
          DEFAULT_REGISTRATION, "getHello",
          new Object[0]);

        {
            // Calculate the expected string.
            String expected = new NonStaticTarget().helloMethod();

            // Call the service. Execution goes out to NonStaticTarget.
            runGetMethodWithNoArg(
              DEFAULT_REGISTRATION, "getHello", 
              expected, IGNORED_NAMESPACE);
        }
    }
    /**
     * PrimitiveType class, shared by the static-method tests.
     */
    static Class primitiveTypeClass;
    /**
     * An empty string is a valid return value and must be serialized as an empty "return" element.
     */
    public void testCallStaticMethodReturningEmptyString() 
      throws Exception
    {
        Class targetClass = primitiveTypeClass;
        if (targetClass == null) {
            try {
                targetClass = Class.forName("test.handler.PrimitiveType");
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            primitiveTypeClass = targetClass;
        }
        WebServiceFile.createTempRegistry(
          DEFAULT_REGISTRATION,
          new WebServiceRegistration(
            targetClass, null).toString());

        // The PrimitiveType class contains fields of various types.
        // We can call the service with method names like:
        //      "getStringField1"
        //      "getIntField1"
        //
        // With this test, the PrimitiveType class is used to
        // exercise "handling" the return values of Web methods.

        String expected = "";
        // PrimitiveType holds its values in static fields shared across tests, so each test sets
        // the field it reads just before calling.
        PrimitiveType.stringField1 = expected;
        runGetMethodWithNoArg(
          DEFAULT_REGISTRATION, "getStringField1",
          expected, IGNORED_NAMESPACE);
    }
    /**
     * 1234567 is boxed to Integer because runGetMethodWithNoArg takes the expected value as an
     * Object.
     */
    public void testCallStaticMethodReturningInt() throws Exception {
        Class targetClass = primitiveTypeClass;
        if (targetClass == null) {
            try {
                targetClass = Class.forName("test.handler.PrimitiveType");
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            primitiveTypeClass = targetClass;
        }
        WebServiceFile.createTempRegistry(
          DEFAULT_REGISTRATION,
          new WebServiceRegistration(
            targetClass, null).toString());

        int expected = 1234567;
        PrimitiveType.intField1 = expected;
        runGetMethodWithNoArg(
          DEFAULT_REGISTRATION, "getIntField1",
          new Integer(expected), IGNORED_NAMESPACE);
    }
    /**
     * 123 fits in a short; it is boxed to Short so the expected XML is serialized for the short
     * type, not int.
     */
    public void testCallStaticMethodReturningShort() throws Exception {
        Class targetClass = primitiveTypeClass;
        if (targetClass == null) {
            try {
                targetClass = 
                  Class.forName("test.handler.PrimitiveType");
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            primitiveTypeClass = targetClass;
        }
        WebServiceFile.createTempRegistry(
          DEFAULT_REGISTRATION,
          new WebServiceRegistration(
            targetClass, null).toString());

        short expected = 123;
        PrimitiveType.shortField1 = expected;
        runGetMethodWithNoArg(
          DEFAULT_REGISTRATION, "getShortField1",
          new Short(expected), IGNORED_NAMESPACE);
    }
    /**
     * Non-empty counterpart of testCallStaticMethodReturningEmptyString.
     */
    public void testCallStaticMethodReturningString() throws Exception {
        Class targetClass = primitiveTypeClass;
        if (targetClass == null) {
            try {
                targetClass =
                  Class.forName("test.handler.PrimitiveType");
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            primitiveTypeClass = targetClass;
        }
        WebServiceFile.createTempRegistry(
          DEFAULT_REGISTRATION,
          new WebServiceRegistration(
            targetClass, null).toString());

        String expected = "string to test for";
        PrimitiveType.stringField1 = expected;
        runGetMethodWithNoArg(
          DEFAULT_REGISTRATION, "getStringField1",
          expected, IGNORED_NAMESPACE);
    }
    /**
     * An exception thrown by the target method must surface as a ServerFault. Its message is the
     * exception's class name and message joined by ": ", for example "java.lang.Exception:
     * throwing exception from PrimitiveType.throwException()".
     */
    public void testCallStaticMethodThrowingException() 
      throws Exception
    {
        Class targetClass = primitiveTypeClass;
        if (targetClass == null) {
            try {
                targetClass = 
                  Class.forName("test.handler.PrimitiveType");
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            primitiveTypeClass = targetClass;
        }
        WebServiceFile.createTempRegistry(
          DEFAULT_REGISTRATION,
          new WebServiceRegistration(
            targetClass, null).toString());
        try {
            // The argument list is passed as null for a no-argument method.
            mRPCHandlerInvoker.callDoRequest(
              DEFAULT_REGISTRATION, IGNORED_NAMESPACE,
              "throwException", null);
            assertMissingException();
        }
        catch (ServerFault serverFault) {
            assertEquals(
              "java.lang.Exception: throwing exception from " +
              "PrimitiveType.throwException()",
              serverFault.getMessage());
        }
    }
    /**
     * FileSystemTarget is loaded from the classPath given in the registration,
     * "./testClasses/three", resolved against the working directory. The checked call requires its
     * getHello result to equal NonStaticTarget's helloMethod().
     */
    public void testCallTargetWithAdditionalClasspath() throws Exception {
        // Create a registration with a classPath.
        String registration = "<webService>"
             + "<class>"
             + "<name>test.handler.FileSystemTarget</name>"
             + "<classPath>./testClasses/three</classPath>"
             + "</class>"
             + "</webService>";
        WebServiceFile.createTempRegistry(
          DEFAULT_REGISTRATION,
           registration);

        // Make a getXXX call on the service. This call cause an
        // instance of FileSystemTarget to be constructed.
        mRPCHandlerInvoker.callDoRequest(
          DEFAULT_REGISTRATION, "getHello",
          new Object[0]);

        {
            // Calculate the expected string.
            String expected = new NonStaticTarget().helloMethod();

            // Call the service. Execution goes out to NonStaticTarget.
            runGetMethodWithNoArg(
              DEFAULT_REGISTRATION, "getHello",
              expected, IGNORED_NAMESPACE);
        }
    }
    /**
     * A null array return value must be serialized as an empty "return" element carrying both
     * xsi:nil and xsi:null set to "1" and xsi:type SOAP-ENC:Array.
     */
    public void testGetShortArrayNull() throws Exception
    {
        String methodName = "getShortArray";
        // Static field read by getShortArray, set to null before the call.
        ArrayType.mShortArray = null;
        Response response = runGetArray(methodName);
        assertString1InString2(
          "<return xsi:nil=\"1\" xsi:null=\"1\" "
          + "xsi:type=\"SOAP-ENC:Array\"/>",
          response.getSoapBody());
    }
    /**
     * Same registration and call as testCallInstanceMethod, with the class taken from the
     * registration rather than from a classPath entry.
     */
    public void testInvokeWithClassPathInURL() throws Exception {
        Class targetClass = nonStaticTargetClass;
        if (targetClass == null) {
            try {
                targetClass = 
                  Class.forName("test.handler.NonStaticTarget");
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            nonStaticTargetClass = targetClass;
        }

        String registration = new WebServiceRegistration(
          targetClass,
          null).toString();
        WebServiceFile.createTempRegistry(
          DEFAULT_REGISTRATION,
           registration);

        // Calculate the expected string.
        String expected = new NonStaticTarget().helloMethod();

        // Call the service. Execution goes out to NonStaticTarget.
        runGetMethodWithNoArg(
          DEFAULT_REGISTRATION, "getHello",
          expected, IGNORED_NAMESPACE);
    }
    /**
     * java.lang.String, shared by the tests that register it as a service class.
     */
    static Class stringClass;
    /**
     * String is registered exposing only "length"; the expected result is Integer 0, the length of
     * an empty string.
     */
    public void testRegistrationCall() throws Exception {
        Class targetClass = stringClass;
        if (targetClass == null) {
            try {
                targetClass = Class.forName("java.lang.String"); 
            }
            catch (ClassNotFoundException ex) {                
                throw new NoClassDefFoundError(ex.getMessage());
            }
            stringClass = targetClass;
        }
        String registration = new WebServiceRegistration(
          targetClass,
          new String[]{"length"}).toString();
        WebServiceFile.createTempRegistry(
          DEFAULT_REGISTRATION, registration);

        runGetMethodWithNoArg(
          DEFAULT_REGISTRATION, "length",
          new Integer(0), IGNORED_NAMESPACE);
    }
    /**
     * The WSDL produced by discovery must be named after the registration's URL fragment: for
     * "registration" it must contain the text <definitions name="registration".
     */
    public void testServiceNameIsSet() throws Exception
    {
        Class targetClass = stringClass;
        if (targetClass == null) {
            try {
                targetClass = Class.forName("java.lang.String"); 
            }
            catch (ClassNotFoundException ex) {                
                throw new NoClassDefFoundError(ex.getMessage());
            }
            stringClass = targetClass;
        }

        String registration = new WebServiceRegistration(
          targetClass,
          new String[]{"concat", "length"}).toString();
        WebServiceFile.createTempRegistry(
          DEFAULT_REGISTRATION,
          registration);

        MessageEndpoint endpoint = MessageEngine.getMessageEndpoint();
        endpoint.append("/rpc/*");
        ServiceDescription wsdl = (ServiceDescription) mDotnet.
          getDiscoverableDescription(
            DEFAULT_REGISTRATION, new ServiceDiscoveryFactory(endpoint));
        assertString1InString2(
          "<definitions name=\"registration\"",
          wsdl.getRepresentation());
    }
    /**
     * Registered under the nested fragment "test/MyService"; the WSDL must be named after the last
     * segment only, so it must contain <definitions name="MyService".
     */
    public void testServiceNameIsSetWithSubDir() throws Exception
    {
        String serviceName = "MyService";
        String url = "test/" + serviceName;
        Class targetClass = stringClass;
        if (targetClass == null) {
            try {
                targetClass = Class.forName("java.lang.String"); 
            }
            catch (ClassNotFoundException ex) {                
                throw new NoClassDefFoundError(ex.getMessage());
            }
            stringClass = targetClass;
        }

        String registration = new WebServiceRegistration(
          targetClass,
          new String[]{"concat", "length"}).toString();
        WebServiceFile.createTempRegistry(
          url,
          registration);

        MessageEndpoint endpoint = MessageEngine.getMessageEndpoint();
        endpoint.append("/rpc/*");
        ServiceDescription wsdl = (ServiceDescription) mDotnet.
          getDiscoverableDescription(
            url, new ServiceDiscoveryFactory(endpoint));
        assertString1InString2(
          "<definitions name=\"" + serviceName + "\"",
          wsdl.getRepresentation());
        
        // tearDown removes only DEFAULT_REGISTRATION, so this fragment is removed here;
        // uncreateTempRegistry also removes its directory once it is empty.
        uncreateTempRegistry(url);
    }
    /**
     * setBooleanArray stores its argument in ArrayType.mArray, which is then compared with the
     * sent values {true, false, true}.
     */
    public void testWithNoTypeInfoBooleanArray() throws Exception
    {
        String methodName = "setBooleanArray";
        boolean[] array = {true, false, true};
        Response response = runArrayWithNoTypeInfo(methodName, array);
        assertEquals(array, ArrayType.mArray);
    }
    /**
     * The dates go out as plain text with no type information and must come back as Date objects.
     * "1970-01-01T00:00:00" must equal new Date(0), and one second later is 1000 ms, so
     * "1970-01-01T00:00:01" must equal new Date(1000).
     */
    public void testWithNoTypeInfoDateArray() throws Exception
    {
        String methodName = "setDateArray";
        // Milliseconds since Jan 1 1970
        String str1 = "1970-01-01T00:00:00";
        Date date1 = new Date(0);
        String str2 = "1970-01-01T00:00:01";
        Date date2 = new Date(1000);
        String[] array = new String[]{str1, str2};
        Response response = runArrayWithNoTypeInfo(methodName, array);
        assertEquals(new Date[]{date1, date2}, ArrayType.mArray);
    }
    /**
     * The values -1, 15, 0, 14 are written through toString as "-1.0", "15.0", "0.0", "14.0" and
     * must parse back to the same doubles.
     */
    public void testWithNoTypeInfoDoubleArray() throws Exception
    {
        String methodName = "setDoubleArray";
        double[] array = new double[]{-1, 15, 0, 14};
        Response response = runArrayWithNoTypeInfo(methodName, array);
        assertEquals(array, ArrayType.mArray);
    }
    /**
     * Float counterpart of the double test with the same four values.
     */
    public void testWithNoTypeInfoFloatArray() throws Exception
    {
        String methodName = "setFloatArray";
        float[] array = new float[]{-1, 15, 0, 14};
        Response response = runArrayWithNoTypeInfo(methodName, array);
        assertEquals(array, ArrayType.mArray);
    }
    /**
     * Checks the return value rather than stored state: sumOfInts over {1, 2, 3} gives 1 + 2 + 3 =
     * 6, which must come back as an xsd:int "return" element.
     */
    public void testWithNoTypeInfoIntArray() throws Exception
    {
        String methodName = "sumOfInts";
        int[] array = new int[]{1, 2, 3};
        Response response = runArrayWithNoTypeInfo(methodName, array);
        assertString1InString2(
          "<return xsi:type=\"xsd:int\">6</return>",
          response.getSoapBody());
    }
    /**
     * Long counterpart, using the same four values as the other numeric array tests.
     */
    public void testWithNoTypeInfoLongArray() throws Exception
    {
        String methodName = "setLongArray";
        long[] array = new long[]{-1, 15, 0, 14};
        Response response = runArrayWithNoTypeInfo(methodName, array);
        assertEquals(array, ArrayType.mArray);
    }
    /**
     * Short counterpart, using the same four values.
     */
    public void testWithNoTypeInfoShortArray() throws Exception
    {
        String methodName = "setShortArray";
        short[] array = new short[]{-1, 15, 0, 14};
        Response response = runArrayWithNoTypeInfo(methodName, array);
        assertEquals(array, ArrayType.mArray);
    }
    /**
     * mArray is filled with a non-null array first, so the final check shows that the setter
     * replaced it with the null that was sent rather than leaving the old value.
     */
    public void testWithNoTypeInfoShortArrayNull() throws Exception
    {
        String methodName = "setShortArray";
        short[] array = null;
        ArrayType.mArray = new short[]{-1, 15, 0, 14};
        Response response = runArrayWithNoTypeInfo(methodName, array);
        assertEquals(array, ArrayType.mArray);
    }
    /**
     * String elements go out as their own text, so "foo", "bar", "baz" must reach the setter
     * unchanged.
     */
    public void testWithNoTypeInfoStringArray() throws Exception
    {
        String methodName = "setStringArray";
        String[] array = new String[]{"foo", "bar", "baz"};
        Response response = runArrayWithNoTypeInfo(methodName, array);
        assertEquals(array, ArrayType.mArray);
    }

    /**
     * Reverses WebServiceFile.createTempRegistry: deletes the registration file for urlFragment,
     * then removes the directory that held it if that directory is now empty.
     */
    private void uncreateTempRegistry(String urlFragment)
      throws IOException
    {
        File file = WebServiceFile.getFileForURLFragment(urlFragment);
        
        // Delete the file. If the directory where the
        // file was created is completely empty after
        // deleting the file, then delete the directory.
        if (file.isFile()) {
            FileIO out = new FileIO(file.getAbsolutePath());
            out.delete();
            // The parent is read from the FileIO's file, the same file that was just deleted.
            File parent = out.getFile().getParentFile();
            // The directory is removed only when listFiles() returns no entries, so directories
            // still holding other registrations are kept.
            if (parent.isDirectory() &&
                    parent.listFiles().length == 0) {
                new FileIO(parent.getAbsolutePath()).rmdir();
            }
        }
    }
}
