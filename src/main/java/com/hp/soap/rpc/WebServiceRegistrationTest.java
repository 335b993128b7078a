/*
 * Tests WebServiceRegistration by writing registration XML into a temporary file under the web
 * service root and then building registrations from that URL fragment, or directly from a DOM
 * element. Each test then checks either the parsed class, method and EJB data or the message of
 * the expected exception. setUp points the webServicePath setting at "temp" and deletes the file,
 * and tearDown deletes it again, so the file holds only what the current test appends. Several
 * tests fill the file with the toString of a registration built from a Class and method names, so
 * they also check that toString output parses back. Class objects are loaded lazily into static
 * fields shared by all tests.
 */
package com.hp.soap.rpc;

import com.hp.soap.config.SoapConfig;
import com.hp.soap.ejb.EJBLookup;
import com.hp.soap.ejb.MockEJBHome;
import com.hp.soap.ejb.MockInitialContext;
import com.hp.soap.handlerAPI.UnknownURLException;
import com.hp.soap.log.Logger;
import com.hp.soap.log.SoapLog;
import com.hp.soap.util.FileIO;
import com.hp.soap.xml.SoapDOM;
import com.hp.soap.xml.XMLUtil;

import java.io.File;
import java.io.IOException;

import javax.naming.InitialContext;

import junit.framework.Assert;

import org.w3c.dom.Element;

import test.handler.RPCTarget;
import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;
import test.tool.StringLogger;
import test.tool.WebServiceFile;

public class WebServiceRegistrationTest extends SoapTestCase {


    /**
     * JUnit 3 style constructor; the name selects which test method runs.
     */
    public WebServiceRegistrationTest(String name) {
        super(name);
    }

    private String DEFAULT_URL;
    /**
     * Writer for the registration file at fragment "registration"; recreated in each setUp and
     * used by tests to append the XML under test.
     */
    private FileIO mOut;
    /**
     * Root directory read back from the config after setUp sets it; passed as the root to every
     * registration constructor so they read the same file mOut writes.
     */
    private String mWebServiceRoot;

    /**
     * Builds the smallest registration document: one class element with its name and one method
     * element per entry, in array order. Names are inserted without escaping, so markup in a name
     * becomes child elements, which the malformed-name tests rely on. A null array yields a class
     * with no methods; for example ("a", {"m"}) gives
     * <webService><class><name>a</name><method><name>m</name></method></class></webService>.
     */
    public static String makeRegistrationString(String className, String[] methodNames) {

        StringBuffer sb = new StringBuffer(256);

        sb.append("<webService><class><name>");

        sb.append(className);

        sb.append("</name>");

        if (methodNames != null) {
            for (int i = 0; i < methodNames.length; i++) {
                sb.append("<method><name>");
                sb.append(methodNames[i]);
                sb.append("</name></method>");
            }
        }

        sb.append("</class></webService>");

        return sb.toString();
    }


    /**
     * Same body as makeRegistrationString, but prefixed with an XML declaration and a root element
     * that declares the xsi namespace and a noNamespaceSchemaLocation pointing at a local schema
     * file.
     */
    public static String makeRegistrationStringWithSchemaRef(String className, String[] methodNames) {

        StringBuffer sb = new StringBuffer(256);

        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<webService xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\" ");
        sb.append("xsi:noNamespaceSchemaLocation='file:///c:/temp/schemaTest/webRegistration.xsd'>");
        sb.append("<class><name>");

        sb.append(className);

        sb.append("</name>");

        if (methodNames != null) {
            for (int i = 0; i < methodNames.length; i++) {
                sb.append("<method><name>");
                sb.append(methodNames[i]);
                sb.append("</name></method>");
            }
        }

        sb.append("</class></webService>");

        return sb.toString();
    }


    public void setUp() throws IOException {

        // Create a temporary webService registration file and make sure it is deleted
        SoapConfig.getConfig().setWebServerConfigValue("webServicePath", "temp");

        // Reads the value back instead of reusing the literal, so the root matches whatever the
        // config actually resolves.
        mWebServiceRoot = SoapConfig.getConfig().getValue("webServicePath");

        // Uses the same fragment the tests later pass to the constructor, so the file written here
        // is the one that gets parsed.
        File file = WebServiceFile.getFileForURLFragment("registration");

        mOut = new FileIO(file.getAbsolutePath());

        // Removes any file left by an earlier run; appendEntry would otherwise add to stale
        // content.
        mOut.delete();
    }

    public void tearDown() {
        // Deletes the file so no test sees another test's registration.
        mOut.delete();
    }

    /**
     * An EJB registration whose binding element is present but empty must fail in the DOM
     * constructor with this exact message.
     */
    public void testBadEJBTagWithEmptyBindingName()
            throws Exception {

        Element e = new SoapDOM("<webService>"
                + "\t<ejb>"
                + "\t\t<binding/>"
                + "\t\t<method><name>getIntField1</name></method>"
                + "\t</ejb></webService>"
                ).getRoot();

        try {
            new WebServiceRegistration(mWebServiceRoot, e, null);
            ExtendedTestCase.assertMissingException();
        }
        catch (WebServiceException wse) {
            ExtendedTestCase.assertEquals("An EJB binding name is required!", wse.getMessage());
        }
    }

    /**
     * With no binding element at all, the count check fails first, so the message differs from the
     * empty-binding case.
     */
    public void testBadEJBTagWithNoBinding()
            throws Exception {

        Element e = new SoapDOM("<webService>"
                + "\t<ejb>"
                + "\t\t<method><name>getIntField1</name></method>"
                + "\t</ejb></webService>"
                ).getRoot();

        try {
            new WebServiceRegistration(mWebServiceRoot, e, null);
            ExtendedTestCase.assertMissingException();
        }
        catch (WebServiceException wse) {
            ExtendedTestCase.assertEquals("One and only one EJB binding name is allowed", wse.getMessage());
        }
    }

    /**
     * String.valueOf gives the exception's toString, so the expected text may appear after the
     * exception class name; any exception type is accepted.
     */
    public void testBadRegistrationFileWithEmptyClassName()
            throws Exception {

        String registration = makeRegistrationString("", null);
        mOut.appendEntry(registration);

        try {
            new WebServiceRegistration(mWebServiceRoot, "registration");
            ExtendedTestCase.assertMissingException();
        }
        catch (Exception wse) {
            ExtendedTestCase.assertString1InString2("A class name is required", String.valueOf(wse));
        }
    }

    public void testBadRegistrationFileWithEmptyMethodName()
            throws Exception {

        // Lazy class cache: the first use loads the class with Class.forName and stores it in the
        // static field. A ClassNotFoundException is rethrown as NoClassDefFoundError so the test
        // errors out instead of continuing. The same pattern repeats in later tests.
        Class stringClass = stringType;
        if (stringClass == null) {
            try {
                stringClass = stringType = Class.forName("java.lang.String");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // The Class-based constructor accepts an empty method name and serializes it. Only the
        // file-parsing constructor is expected to reject it.
        mOut.appendEntry(new WebServiceRegistration(stringClass, new String[]{
            ""
        }).toString());

        try {
            new WebServiceRegistration(mWebServiceRoot, "registration");
            ExtendedTestCase.assertMissingException();
        }
        catch (Exception wse) {
            ExtendedTestCase.assertString1InString2("One Name is required per method element", wse.getMessage());
        }
    }

    public void testBadRegistrationFileWithMalformedName()
            throws Exception {

        // The name text becomes <name><foo/></name>, so the name has no text content and fails
        // like an empty name.
        mOut.appendEntry(makeRegistrationString("<foo/>", null));

        try {
            new WebServiceRegistration(mWebServiceRoot, "registration");
            ExtendedTestCase.assertMissingException();
        }
        catch (Exception wse) {
            ExtendedTestCase.assertString1InString2("A class name is required", wse.getMessage());
        }
    }

    /**
     * A method element that is a sibling of class is rejected, and the message includes the
     * example registration text.
     */
    public void testBadRegistrationFileWithMethodOutsideOfClass()
            throws Exception {

        mOut.appendEntry("<webService><class><name>test.handler.ArrayType</name></class><method><name>setStringArray</name></method></webService>");

        try {
            new WebServiceRegistration(mWebServiceRoot, "registration");
            ExtendedTestCase.assertMissingException();
        }
        catch (WebServiceException wse) {
            ExtendedTestCase.assertString1InString2(WebServiceRegistration.WEB_SERVICE_EXAMPLE, wse.getMessage());
        }
    }

    /**
     * The name holds a text node followed by an element; this is rejected with the same message as
     * an empty name.
     */
    public void testBadRegistrationFileWithMultiNodeClassName()
            throws Exception {

        mOut.appendEntry(makeRegistrationString("java.lang.String<dsf/>", null));

        try {
            new WebServiceRegistration(mWebServiceRoot, "registration");
            ExtendedTestCase.assertMissingException();
        }
        catch (Exception wse) {
            ExtendedTestCase.assertString1InString2("A class name is required", wse.getMessage());
        }
    }

    /**
     * More than one class element in a document is rejected with the example text.
     */
    public void testBadRegistrationFileWithMultipleClasses()
            throws Exception {

        mOut.appendEntry("<webService><class><name>a</name></class><class><name>b</name></class></webService>");

        try {
            new WebServiceRegistration(mWebServiceRoot, "registration");
            ExtendedTestCase.assertMissingException();
        }
        catch (Exception wse) {
            ExtendedTestCase.assertString1InString2(WebServiceRegistration.WEB_SERVICE_EXAMPLE, wse.getMessage());
        }
    }

    /**
     * Two name elements under one class fail the single-name check.
     */
    public void testBadRegistrationFileWithMultipleNames()
            throws Exception {

        mOut.appendEntry("<webService><class><name>a</name><name>b</name></class></webService>");

        try {
            new WebServiceRegistration(mWebServiceRoot, "registration");
            ExtendedTestCase.assertMissingException();
        }
        catch (Exception wse) {
            ExtendedTestCase.assertString1InString2("one class name", wse.getMessage());
        }
    }

    /**
     * A root with no class element is rejected with the example text.
     */
    public void testBadRegistrationFileWithNoClass()
            throws Exception {

        mOut.appendEntry("<webService></webService>");

        try {
            new WebServiceRegistration(mWebServiceRoot, "registration");
            ExtendedTestCase.assertMissingException();
        }
        catch (Exception wse) {
            ExtendedTestCase.assertString1InString2(WebServiceRegistration.WEB_SERVICE_EXAMPLE, wse.getMessage());
        }
    }

    /**
     * A class with no name element fails the same check as two names, so both zero and two names
     * give this message.
     */
    public void testBadRegistrationFileWithNoName()
            throws Exception {

        mOut.appendEntry("<webService><class><method><name>foo</name></method></class></webService>");

        try {
            new WebServiceRegistration(mWebServiceRoot, "registration");
            ExtendedTestCase.assertMissingException();
        }
        catch (Exception wse) {
            ExtendedTestCase.assertString1InString2("one class name", wse.getMessage());
        }
    }

    /**
     * Constructing with an unknown class name must not be where the error is required; the failure
     * is expected by the end of validateService, and any exception passes.
     */
    public void testBadRegistrationFileWithNonExistentClassName()
            throws Exception {

        mOut.appendEntry(makeRegistrationString("thisClassDoesNotExist", null));

        try {
            WebServiceRegistration reg = new WebServiceRegistration(mWebServiceRoot, "registration");
            reg.validateService();
            ExtendedTestCase.assertMissingException();
        }
        catch (Exception wse) {
            // exception is good
        }
    }

    /**
     * Even when a valid method sits inside the class, one stray method outside it still rejects
     * the whole document.
     */
    public void testBadRegistrationFileWithSomeMethodsInsideAndOutsideOfClass()
            throws Exception {

        mOut.appendEntry("<webService>" +
            "<class>" +
            "<name>test.handler.ArrayType</name>" +
            "<method><name>getArrayAsString</name></method>" +
            "</class>" +
            "<method><name>setStringArray</name></method></webService>");

        try {
            new WebServiceRegistration(mWebServiceRoot, "registration");
            ExtendedTestCase.assertMissingException();
        }
        catch (WebServiceException wse) {
            ExtendedTestCase.assertString1InString2(WebServiceRegistration.WEB_SERVICE_EXAMPLE, wse.getMessage());
        }
    }

    /**
     * A class element that holds only text and no name element is rejected.
     */
    public void testBadRegistrationFileWithTextClassNode()
            throws Exception {

        mOut.appendEntry("<webService><class>thisIsWrong</class></webService>");

        try {
            new WebServiceRegistration(mWebServiceRoot, "registration");
            ExtendedTestCase.assertMissingException();
        }
        catch (Exception wse) {
            ExtendedTestCase.assertString1InString2("one class name is allowed", wse.getMessage());
        }
    }

    /**
     * An empty method element fails the per-method name check.
     */
    public void testBadRegistrationWithNoMethodName()
            throws Exception {

        mOut.appendEntry("<webService><class><name>java.lang.String</name><method></method></class></webService>");

        try {
            new WebServiceRegistration(mWebServiceRoot, "registration");
            ExtendedTestCase.assertMissingException();
        }
        catch (Exception wse) {
            ExtendedTestCase.assertString1InString2("One Name is required per method element", wse.getMessage());
        }
    }

    /**
     * The Class-based constructor serializes the duplicate name twice, and the file parser rejects
     * the second occurrence with this message.
     */
    public void testBadRegistrationWithSameMethodNames()
            throws Exception {

        Class stringClass = stringType;
        if (stringClass == null) {
            try {
                stringClass = stringType = Class.forName("java.lang.String");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mOut.appendEntry(new WebServiceRegistration(stringClass, new String[]{
            "concat", "concat"
        }).toString());

        try {
            new WebServiceRegistration(mWebServiceRoot, "registration");
            ExtendedTestCase.assertMissingException();
        }
        catch (Exception wse) {
            ExtendedTestCase.assertString1InString2("one Name allowed per method element", wse.getMessage());
        }
    }

       
    /**
     * The type check runs while the file is parsed, so the constructor itself throws. toString of
     * the WebServiceException must contain its own class name, the nested TypeUnsupportedException
     * class name, and the rejected parameter type.
     */
    public void testBadValidateServiceWithHashtable()
            throws Exception {

        final String expected1 = "com.hp.soap.rpc.WebServiceException: ";
        final String expected2 = "com.hp.soap.handlerAPI.TypeUnsupportedException: ";
        final String expected3 = "Method parameter type not supported: java.util.Hashtable";

        Class testClass = hashtableTargetType;
        if (testClass == null) {
            try {
                testClass = hashtableTargetType = Class.forName("test.handler.HashtableTarget");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        Class rpcTargetClass = testClass;
        String methodName = "countSize";
        mOut.appendEntry(new WebServiceRegistration(rpcTargetClass, new String[]{
            methodName
        }).toString());

        try {
            new WebServiceRegistration(mWebServiceRoot, "registration");
            ExtendedTestCase.assertMissingException();
        }
        catch (WebServiceException expected) {
            String actual = expected.toString();

            ExtendedTestCase.assertString1InString2(expected1, actual);
            ExtendedTestCase.assertString1InString2(expected2, actual);
            ExtendedTestCase.assertString1InString2(expected3, actual);
        }
    }

    /**
     * Same target class; a method taking the Map interface is rejected naming java.util.Map.
     */
    public void testBadValidateServiceWithInterface()
            throws Exception {

        final String expected1 = "com.hp.soap.rpc.WebServiceException: ";
        final String expected2 = "com.hp.soap.handlerAPI.TypeUnsupportedException: ";

        Class testClass = hashtableTargetType;
        if (testClass == null) {
            try {
                testClass = hashtableTargetType = Class.forName("test.handler.HashtableTarget");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        Class rpcTargetClass = testClass;
        String methodName = "illegalMapMethod";
        mOut.appendEntry(new WebServiceRegistration(rpcTargetClass, new String[]{
            methodName
        }).toString());

        try {
            new WebServiceRegistration(mWebServiceRoot, "registration");
            ExtendedTestCase.assertMissingException();
        }
        catch (WebServiceException expected) {
            String actual = expected.toString();

            ExtendedTestCase.assertString1InString2(expected1, actual);
            ExtendedTestCase.assertString1InString2(expected2, actual);
            ExtendedTestCase.assertString1InString2("Method parameter type not supported: java.util.Map", actual);
        }
    }

    /**
     * Registers Hashtable.contains, whose Object parameter is rejected. The global SoapLog logger
     * is swapped for one writing to sb, so the test can also check that the message was logged.
     */
    public void testBadValidateServiceWithUnsupportedType()
            throws Exception {

        final String expected1 = "com.hp.soap.rpc.WebServiceException: ";
        final String expected2 = "com.hp.soap.handlerAPI.TypeUnsupportedException: ";
        final String expected3 = "Method parameter type not supported: java.lang.Object";

        Class testClass = hashtableType;
        if (testClass == null) {
            try {
                testClass = hashtableType = Class.forName("java.util.Hashtable");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        Class rpcTargetClass = testClass;
        String methodName = "contains";
        mOut.appendEntry(new WebServiceRegistration(rpcTargetClass, new String[]{
            methodName
        }).toString());

        StringBuffer sb = new StringBuffer(1024);
        Logger log = new StringLogger(sb);

        // Saves the logger and level before changing them, so the finally block can restore the
        // global state.
        Logger oldLog = SoapLog.getLogger();
        int oldLogLevel = SoapLog.getConfigLogLevel();
        SoapLog.setLogger(log);
        SoapLog.setLogLevel(SoapLog.LOG_LEVEL_EVERYTHING);

        try {
            new WebServiceRegistration(mWebServiceRoot, "registration");
            ExtendedTestCase.assertMissingException();
        }
        catch (WebServiceException expected) {
            String actual = expected.toString();

            ExtendedTestCase.assertString1InString2(expected1, actual);
            ExtendedTestCase.assertString1InString2(expected2, actual);
            ExtendedTestCase.assertString1InString2(expected3, actual);
            ExtendedTestCase.assertString1InString2(expected3, sb.toString());
        }
        finally {
            // Restored in finally so a failed assertion does not leave later tests logging into
            // this buffer.
            SoapLog.setLogger(oldLog);
            SoapLog.setLogLevel(oldLogLevel);
        }
    }

    /**
     * Builds an EJB registration from a DOM element and resolves it through a mock naming chain.
     * MockInitialContext returns a MockEJBHome that wraps a new RPCTarget, and EJBLookup works
     * over that context.
     */
    public void testEJBTag()
            throws Exception {

        Class TARGET_CLASS = rpcTargetType;
        if (TARGET_CLASS == null) {
            try {
                TARGET_CLASS = rpcTargetType = Class.forName("test.handler.RPCTarget");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        Element e = new SoapDOM("<webService>"
                + "\t<ejb>"
                + "\t\t<binding>jndi://localhost/x</binding>"
                + "\t\t<method><name>getIntField1</name></method>"
                + "\t</ejb></webService>"
                ).getRoot();

        WebServiceRegistration wsr = new WebServiceRegistration(mWebServiceRoot, e, null);

        MockEJBHome home = new MockEJBHome(new RPCTarget());
        InitialContext initialContext = new MockInitialContext(home);
        EJBLookup lookup = new EJBLookup(initialContext);
        // The lookup must be set before getInstance, which obtains the bean through it.
        wsr.setEJBLookup(lookup);

        Assert.assertTrue(wsr.isEJB());
        assertEquals("jndi://localhost/x", wsr.getEJBBinding());
        Object ejbRPCTarget = wsr.getInstance();

        Assert.assertNotNull(ejbRPCTarget);
        // Checks that the instance came through the mock home, by its class, rather than only
        // being non-null.
        assertEquals(TARGET_CLASS, ejbRPCTarget.getClass());
    }

    /**
     * Round trip: the toString of a Class-based registration is parsed back, and the class name
     * survives.
     */
    public void testGoodRegistrationWithClass()
            throws Exception {

        Class stringClass = stringType;
        if (stringClass == null) {
            try {
                stringClass = stringType = Class.forName("java.lang.String");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        Class targetClass = stringClass;
        String methodName = "toString";
        mOut.appendEntry(new WebServiceRegistration(targetClass, new String[]{
            methodName
        }).toString());

        WebServiceRegistration reg = new WebServiceRegistration(mWebServiceRoot, "registration");
        assertEquals("java.lang.String", reg.getClassName());
    }

    public void testGoodRegistrationWithMethod()
            throws Exception {

        Class stringClass = stringType;
        if (stringClass == null) {
            try {
                stringClass = stringType = Class.forName("java.lang.String");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        Class targetClass = stringClass;
        String methodName = "concat";
        mOut.appendEntry(new WebServiceRegistration(targetClass, new String[]{
            methodName
        }).toString());

        WebServiceRegistration reg = new WebServiceRegistration(mWebServiceRoot, "registration");
        assertEquals("java.lang.String", reg.getClassName());
        // A single registered method is found by name after the round trip.
        Assert.assertTrue(reg.isMethodRegistered("concat") == true);
    }


    /**
     * A user struct type as a parameter passes the type validation that rejects Hashtable, Map and
     * Object.
     */
    public void testGoodRegistrationWithPoint3DArg()
            throws Exception {

        Class structClass = structRpcTargetType;
        if (structClass == null) {
            try {
                structClass = structRpcTargetType = Class.forName("test.handler.StructRPCTarget");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        Class rpcTargetClass = structClass;
        String methodName = "setPoint3D";
        mOut.appendEntry(new WebServiceRegistration(rpcTargetClass, new String[]{
            methodName
        }).toString());

        WebServiceRegistration reg = new WebServiceRegistration(mWebServiceRoot, "registration");
        assertEquals(structClass.getName(), reg.getClassName());
        Assert.assertTrue(reg.isMethodRegistered(methodName));
    }

    /**
     * The same struct type as a return value is also accepted.
     */
    public void testGoodRegistrationWithPoint3DReturn()
            throws Exception {

        Class structClass = structRpcTargetType;
        if (structClass == null) {
            try {
                structClass = structRpcTargetType = Class.forName("test.handler.StructRPCTarget");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        Class rpcTargetClass = structClass;
        String methodName = "getPoint3D";
        mOut.appendEntry(new WebServiceRegistration(rpcTargetClass, new String[]{
            methodName
        }).toString());

        WebServiceRegistration reg = new WebServiceRegistration(mWebServiceRoot, "registration");
        assertEquals(structClass.getName(), reg.getClassName());
        Assert.assertTrue(reg.isMethodRegistered(methodName));
    }

    /**
     * Both names in the array are registered after the round trip, not just the first.
     */
    public void testGoodRegistrationWithTwoMethods()
            throws Exception {

        Class stringClass = stringType;
        if (stringClass == null) {
            try {
                stringClass = stringType = Class.forName("java.lang.String");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mOut.appendEntry(new WebServiceRegistration(stringClass, new String[]{
            "concat", "toUpperCase"
        }).toString());

        WebServiceRegistration reg = new WebServiceRegistration(mWebServiceRoot, "registration");
        assertEquals("java.lang.String", reg.getClassName());
        Assert.assertTrue(reg.isMethodRegistered("concat") == true);
        Assert.assertTrue(reg.isMethodRegistered("toUpperCase") == true);
    }

       
    /**
     * An unknown element beside class is rejected with the example text.
     */
    public void testInvalidPeerToClass()
            throws Exception {

        mOut.appendEntry("<webService><class><name>java.lang.String</name></class><BadElement/></webService>");

        try {
            new WebServiceRegistration(mWebServiceRoot, "registration");
            ExtendedTestCase.assertMissingException();
        }
        catch (WebServiceException expected) {
            ExtendedTestCase.assertString1InString2(WebServiceRegistration.WEB_SERVICE_EXAMPLE, expected.getMessage());
        }
    }


    /**
     * A structNamespaces element with its own class child is accepted beside the main class,
     * unlike an unknown element. The test passes if no exception is thrown.
     */
    public void testReadInRegistrationWithStructNamespaces()
            throws Exception {

        mOut.appendEntry("<webService><class><name>java.lang.String</name><method><name>length</name></method></class><structNamespaces><class><name>java.awt.Point</name></class></structNamespaces></webService>");

        new WebServiceRegistration(mWebServiceRoot, "registration");

        // if no error, good!
    }

       
    /**
     * A fragment with no registration file must fail with UnknownURLException rather than yield an
     * empty registration.
     */
    public void testRegistrationFileDoesNotExist()
            throws Exception {

        String url = "noSuchRegistration";
        try {
            new WebServiceRegistration(mWebServiceRoot, url);
            ExtendedTestCase.assertMissingException();
        }
        catch (UnknownURLException expected) {
        }
    }


    public void testRegistrationFileDoesNotExistServerDoesntCreateNewDirectory()
            throws Exception {

        File file = new File(mWebServiceRoot + "/" + "xxx");
        // File.delete removes only a file or an empty directory, which makes sure no xxx directory
        // exists before the lookup.
        new File(file.getAbsolutePath()).delete();

        String url = "xxx/noSuchRegistration";
        try {
            new WebServiceRegistration(mWebServiceRoot, url);
            ExtendedTestCase.assertMissingException();
        }
        catch (UnknownURLException expected) {

            // As per test case name - the server should NOT have created a directory:
            file = new File(mWebServiceRoot + "/" + "xxx");

            // Checked after the exception, so looking up a missing nested fragment must not create
            // its parent directory.
            Assert.assertTrue(! new File(file.getAbsolutePath()).isDirectory());
        }
    }

    /**
     * Class caches filled on first use by the tests above and shared by all test instances in the
     * same JVM.
     */
    static Class stringType;
    static Class hashtableTargetType;
    static Class hashtableType;
    static Class rpcTargetType;
    static Class structRpcTargetType;
       
    /**
     * toString of a class registration must reproduce the input XML, ignoring whitespace.
     */
    public void testToStringClass()
            throws Exception {

        String clazz = "test.handler.RPCTarget";
        String method = "toUpper";
        String xml = "<webService><class>"
                + "<name>" + clazz + "</name>"
                + "<method><name>" + method + "</name></method>"
                + "</class></webService>";
        Element e = XMLUtil.stringToElement(xml);
        WebServiceRegistration tmp = new WebServiceRegistration(mWebServiceRoot, e, null);

        String result = tmp.toString();

        ExtendedTestCase.assertEqualsWithoutWhitespace(xml, result);
    }

    /**
     * toString of an EJB registration must likewise reproduce the binding and method XML.
     */
    public void testToStringEJB()
            throws Exception {

        String binding = "helloBean";
        String method = "toUpper";

        String xml = "<webService><ejb>"
                + "<binding>" + binding + "</binding>"
                + "<method><name>" + method + "</name></method>"
                + "</ejb></webService>";

        Element e = XMLUtil.stringToElement(xml);
        WebServiceRegistration tmp = new WebServiceRegistration(mWebServiceRoot, e, null);

        String result = tmp.toString();

        ExtendedTestCase.assertEqualsWithoutWhitespace(xml, result);
    }

}
