/*
 * Exercises a generator that builds a WSDL document for a service endpoint from Java methods found
 * by reflection. Each test registers one or more methods, either singly through addMethod or for a
 * whole class through addMethods, then checks the generated text section by section: definitions
 * and namespaces, types, messages, portType, binding and service. setUp runs before each test and
 * builds a fresh endpoint and writer for the service name StringUtil, so every test using mWsdl
 * starts with no methods; other tests build their own writer for a different service name. Classes
 * are looked up by name on first use and kept in static fields that all test instances share.
 * Expected output is compared as raw substrings, as whitespace-stripped text or as parsed DOM
 * nodes, and the choice decides how exact attribute order and spacing must be.
 */
package com.hp.soap.description;

import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.servlet.MessageEndpoint;
import com.hp.soap.xml.SoapDOM;
import com.hp.soap.xml.XMLUtil;

import java.lang.reflect.Method;

import org.w3c.dom.Element;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

/**
* This class tests the WSDLWriter class.
* 
*/
public class WSDLWriterTest extends SoapTestCase {
    /**
     * The XML namespaces to be used in schema
     */
    private String SCHEMA_NAME_SPACES;

    /**
    * The XML namespaces to be used in WSDL
    */
    private String NAME_SPACES;

    /**
     * Service name that setUp resets to StringUtil before each test. Expected strings build the
     * definitions name, the portType name (StringUtilPortType), the binding name
     * (StringUtilBinding) and the service name from it, so it must match the last path segment
     * given to mEndpoint.
     */
    String mServiceName;
    
    /**
     * Writer under test, rebuilt in setUp before every test. Methods added to it accumulate, so a
     * test that calls addMethod twice expects both operations and both message pairs in one
     * representation, in the order they were added.
     */
    WSDLWriter mWsdl;
    
    /**
     * Endpoint behind mWsdl, with host myserver, port 100 and path /rpc/StringUtil. testService
     * builds its expected soap:address location from this object's getURL() rather than from a
     * literal, so the address check follows whatever URL form the endpoint produces.
     */
    MessageEndpoint mEndpoint;

    // Classes looked up by name on first use and cached
    static Class vectorClass;
    /**
     * Cache for java.lang.Object, used only as the parameter type for finding
     * Vector.addElement(Object), the method the writer is expected to reject.
     */
    static Class objectClass;
    /**
     * Cache for the RPC fixture class whose toUpper(String) and toLower(String) methods drive the
     * portType, binding, message, service and types tests.
     */
    static Class rpcTargetClass;
    /**
     * Cache for java.lang.String, used both as a parameter type for lookups and as a fixture class
     * whose substring(int, int) gives a method with two int parameters and a String return.
     */
    static Class stringClass;
    /**
     * Cache for java.lang.System, whose gc() (no parameters, void return) and currentTimeMillis()
     * (no parameters, long return) serve as fixtures for the void and no-argument cases.
     */
    static Class systemClass;
    static Class mathServiceClass;
    static Class helloClass;
    static Class structRpcTargetClass;
    static Class arrayTypeClass;
    /**
     * Cache for the struct class whose fields x, y and z are expected to appear as xsd:int
     * elements of the Point3D complex type.
     */
    static Class point3DClass;
    static Class echoArrayTypesClass;
    /**
     * Cache for the int[] class, loaded by its JVM binary name "[I" because a primitive array type
     * has no ordinary class name to pass to Class.forName.
     */
    static Class intArrayClass;
    /**
     * Cache for String[], loaded by the binary name "[Ljava.lang.String;"; the array of objects is
     * expected to map to ArrayOfString with nillable elements.
     */
    static Class stringArrayClass;
    /**
     * Cache for the two-dimensional Point3D array class, loaded by its binary name with one "["
     * per dimension.
     */
    static Class point3DMultiArrayClass;
    static Class point3DArrayClass;
    static Class simpleStructClass;
    static Class echoServiceClass;
    /**
     * Cache for byte[], loaded as "[B"; unlike other arrays, the tests expect this type to map to
     * xsd:base64Binary rather than to an ArrayOf complex type.
     */
    static Class byteArrayClass;
    /**
     * Cache for the fixture class holding a method whose parameter type the writer cannot
     * serialize; addMethods is expected to skip that method and record a warning instead of
     * throwing.
     */
    static Class unsupportedMethodsClass;
    static Class echoArray2DClass;
    /**
     * Cache for int[][], loaded as "[[I"; the tests expect it to map to two nested array types.
     */
    static Class intArray2DClass;
    
    /**
    * The test constructor.
    * 
    * @param methodName   the name of the test method
    */
    public WSDLWriterTest(String methodName) {
        // Passes the test method name up to the base test case, which uses it to select the single
        // test method this instance runs.
        super(methodName);
    }

    /**
    * This method is called before each unit test is run.
    * 
    * @exception  Exception  if an error occurs
    */
    public void setUp() throws Exception {
        // Runs before each test, so state left in mWsdl by one test never reaches the next. The
        // name StringUtil matches the last segment of the endpoint path below;
        // testConstructorInitializesFields shows the writer deriving the service name from that
        // segment.
        mServiceName = "StringUtil";
        mEndpoint = new MessageEndpoint(
                               "myserver", 100, "/rpc/" + mServiceName);
        // A writer with no methods added yet still yields a full definitions skeleton with
        // namespaces, an empty types element and an empty service element, as
        // testDefinitionsWithNoMethods expects, but no portType.
        mWsdl = new WSDLWriter(mEndpoint);
    }
    
    /** tests that adding Vector.addElement(Object) is rejected 
    *   with a TypeUnsupportedException */
    public void testAddMethodVectorAddElement() throws Exception {
        // Lazy lookup used throughout: read the static cache, and only when it is null call
        // Class.forName and store the result. A ClassNotFoundException is rethrown as
        // NoClassDefFoundError with the same message, so a missing fixture class fails the test as
        // an error rather than being caught by any handler below.
        Class mClass = vectorClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("java.util.Vector");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            vectorClass = mClass;
        }
        Class[] mParamClasses = new Class[1];
        Class tmpClass = objectClass;
        if (tmpClass == null) {
            try {
                tmpClass = Class.forName("java.lang.Object");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            objectClass = tmpClass;
        }
        mParamClasses[0] = tmpClass;
        // getMethod finds the public addElement(Object) overload; its Object parameter is the type
        // the writer is expected to refuse.
        Method mMethod = mClass.getMethod("addElement",mParamClasses);
        // addMethod must throw TypeUnsupportedException for this method. If it returns normally,
        // assertMissingException fails the test; the empty catch block is the passing path, and
        // any other exception type propagates and fails the test as well.
        try {
            mWsdl.addMethod(mMethod);
            assertMissingException();
        } catch(TypeUnsupportedException e) {
        }
    }

    /**
     * Checks namespace declarations and the target namespace on a writer with no methods added, so
     * they must be present from construction. string1 deliberately omits its closing quote, so any
     * s0 namespace value beginning with that prefix also matches.
     */
    public void testNameSpaces() throws Exception {
        String string1 = 
               "xmlns:s0=\"http://tempuri.org/";
        String string3 = 
               "xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\"";
        String string4 = 
                "xmlns=\"http://schemas.xmlsoap.org/wsdl/\"";
        String string5 = 
                "targetNamespace=\"http://tempuri.org/\"";
        // Nothing is added between these calls, so each assertion checks the same writer state;
        // each fragment is checked on its own, so the order of attributes across the four
        // fragments is not constrained.
        assertString1InString2(string1, mWsdl.getRepresentation());
        assertString1InString2(string3, mWsdl.getRepresentation());
        assertString1InString2(string4, mWsdl.getRepresentation());
        assertString1InString2(string5, mWsdl.getRepresentation());
    }
    
    /**
     * A method with one argument and a return value should produce one portType operation with
     * both an input and an output reference. Worked example: toUpper with service StringUtil gives
     * portType StringUtilPortType, operation toUpper, input s0:toUpperInput and output
     * s0:toUpperOutput.
     */
    public void testPortType() throws Exception {
        Class mClass = rpcTargetClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.RPCTarget");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            rpcTargetClass = mClass;
        }
        Class[] mParamClasses = new Class[1];
        Class tmpClass = stringClass;
        if (tmpClass == null) {
            try {
                tmpClass = Class.forName("java.lang.String");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            stringClass = tmpClass;
        }
        mParamClasses[0] = tmpClass;
        Method mMethod = mClass.getMethod("toUpper",mParamClasses);
        mWsdl.addMethod(mMethod);
        // The fragment is compared as exact text, so element order, attribute order and the
        // absence of whitespace between tags all have to match the writer's output.
        String string = "<portType name=\"" + mServiceName + "PortType\">"
                        + "<operation name=\"toUpper\">"
                        + "<input message=\"s0:toUpperInput\"/>"
                        + "<output message=\"s0:toUpperOutput\"/>"
                        + "</operation>"
                        + "</portType>";
        assertString1InString2(string, mWsdl.getRepresentation());
    }

    /**
     * System.gc returns void, and the expected operation holds an input reference but no output
     * element. testMessageVoidReturn still expects an empty gcOutput message, so only the portType
     * omits the output for void methods.
     */
    public void testPortTypeWithVoidReturn() throws Exception {
        Class mClass = systemClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("java.lang.System");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            systemClass = mClass;
        }
        // Passing null as the parameter types makes getMethod treat it as an empty array, so this
        // finds the no-argument gc().
        Method mMethod = mClass.getMethod("gc", null);
        mWsdl.addMethod(mMethod);
        String string = "<portType name=\"" + mServiceName + "PortType\">"
                        + "<operation name=\"gc\">"
                        + "<input message=\"s0:gcInput\"/>"
                        + "</operation>"
                        + "</portType>";
        assertString1InString2(string, mWsdl.getRepresentation());
    }

    /**
    * Tests that the service name appears in the definitions element.
    * 
    * @exception  Exception  if method chokes
    */
    public void testSetServiceName() throws Exception {
        // Only the opening of the definitions start tag is matched, because further attributes
        // such as targetNamespace follow the name.
        String name = "<definitions name=\"" + mServiceName + "\"";
        assertString1InString2(name, mWsdl.getRepresentation());
    }

    public void testBadConstructor() throws Exception {
        // A null endpoint must make the constructor throw IllegalArgumentException carrying the
        // expected text; see assertConstructorFails.
        assertConstructorFails(null);
    }
    
    /**
     * Checks the full binding element for a single operation: the binding is named service name
     * plus Binding and typed by the s0 portType, uses rpc style over the SOAP HTTP transport, has
     * a soapAction equal to the target namespace, and declares encoded SOAP bodies for both input
     * and output. This comparison goes through assertContainsXmlString rather than a raw substring
     * check.
     */
    public void testBinding() throws Exception {
        String name = "toUpper";
        Class mClass = rpcTargetClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.RPCTarget");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            rpcTargetClass = mClass;
        }
        Class[] mParamClasses = new Class[1];
        Class tmpClass = stringClass;
        if (tmpClass == null) {
            try {
                tmpClass = Class.forName("java.lang.String");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            stringClass = tmpClass;
        }
        mParamClasses[0] = tmpClass;
        Method mMethod = mClass.getMethod(name,mParamClasses);
        mWsdl.addMethod(mMethod);
        String string = "<binding name=\"" + mServiceName + "Binding\" " +
                        "type=\"s0:" + mServiceName + "PortType\">"
                      + "<soap:binding style=\"rpc\" "
                      + "transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
                      + "<operation name=\"" + name + "\">"
                      + "<soap:operation soapAction=\"" +
                      "http://tempuri.org/" + "\"/>"
                      + "<input><soap:body "
                      + "encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" namespace=\"http://tempuri.org/\" use=\"encoded\"/>"
                      + "</input><output><soap:body "
                      + "encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" namespace=\"http://tempuri.org/\" use=\"encoded\"/>"
                      + "</output></operation></binding>";
        // Compared through the XML-aware assertion, unlike the portType tests that match raw text.
        assertContainsXmlString(string, mWsdl.getRepresentation());
    }

    /**
     * Adds toUpper and then toLower to one writer. The expected text concatenates the two
     * operation fragments in that same order, so the binding must list operations in the order
     * they were registered.
     */
    public void testBindingWithTwoOperations() throws Exception {
        String name1 = "toUpper";
        String name2 = "toLower";
        Class mClass = rpcTargetClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.RPCTarget");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            rpcTargetClass = mClass;
        }
        Class[] mParamClasses = new Class[1];
        Class tmpClass = stringClass;
        if (tmpClass == null) {
            try {
                tmpClass = Class.forName("java.lang.String");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            stringClass = tmpClass;
        }
        mParamClasses[0] = tmpClass;
        Method mMethod = mClass.getMethod(name1,mParamClasses);
        mWsdl.addMethod(mMethod);
        // This second lookup finds the cache already filled by the lookup above, so Class.forName
        // is not called again.
        mClass = rpcTargetClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.RPCTarget");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            rpcTargetClass = mClass;
        }
        mParamClasses = new Class[1];
        tmpClass = stringClass;
        if (tmpClass == null) {
            try {
                tmpClass = Class.forName("java.lang.String");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            stringClass = tmpClass;
        }
        mParamClasses[0] = tmpClass;
        mMethod = mClass.getMethod(name2,mParamClasses);
        mWsdl.addMethod(mMethod);
        String op1 = "<operation name=\"" + name1 + "\">"
                      + "<soap:operation soapAction=\"" +
                      "http://tempuri.org/" + "\"/>"
                      + "<input><soap:body "
                      + "encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" namespace=\"http://tempuri.org/\" use=\"encoded\"/>"
                      + "</input><output><soap:body "
                      + "encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" namespace=\"http://tempuri.org/\" use=\"encoded\"/>"
                      + "</output></operation>";
        String op2 = "<operation name=\"" + name2 + "\">"
                      + "<soap:operation soapAction=\"" +
                      "http://tempuri.org/" + "\"/>"
                      + "<input><soap:body "
                      + "encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" namespace=\"http://tempuri.org/\" use=\"encoded\"/>"
                      + "</input><output><soap:body "
                      + "encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" namespace=\"http://tempuri.org/\" use=\"encoded\"/>"
                      + "</output></operation>";
        // op1 + op2 forms one fragment, so the two operations must appear one after the other
        // inside the binding.
        assertContainsXmlString(op1 + op2, mWsdl.getRepresentation());
    }

    /**
     * The path has no leading slash, yet the expected URL still contains "/rpc/StringUtil" after
     * the port, and the service name is still taken from the final segment, StringUtil.
     */
    public void testConstructorInitializesFields() throws Exception {
        
        MessageEndpoint e = new MessageEndpoint(
                                "myserver", 100, "rpc/StringUtil");
        assertConstructorInitializesFields(e,
                             "http://myserver:100/rpc/StringUtil", 
                             "StringUtil");
    }

    /**
     * With no operations added, the output must not contain a portType element at all, not even an
     * empty one.
     */
    public void testPortTypeWithNoOperations() throws Exception {
        String string = "<portType";
        assertString1NotInString2(string, mWsdl.getRepresentation());
    }

    /**
     * Two operations registered one after the other must both appear in the portType; they are
     * checked as separate fragments, so unlike testBindingWithTwoOperations their order is not
     * constrained here.
     */
    public void testPortTypeWithTwoOperations() throws Exception {
        Class mClass = rpcTargetClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.RPCTarget");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            rpcTargetClass = mClass;
        }
        Class[] mParamClasses = new Class[1];
        Class tmpClass = stringClass;
        if (tmpClass == null) {
            try {
                tmpClass = Class.forName("java.lang.String");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            stringClass = tmpClass;
        }
        mParamClasses[0] = tmpClass;
        Method mMethod = mClass.getMethod("toUpper",mParamClasses);
        mWsdl.addMethod(mMethod);
        mClass = rpcTargetClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.RPCTarget");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            rpcTargetClass = mClass;
        }
        mParamClasses = new Class[1];
        tmpClass = stringClass;
        if (tmpClass == null) {
            try {
                tmpClass = Class.forName("java.lang.String");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            stringClass = tmpClass;
        }
        mParamClasses[0] = tmpClass;
        mMethod = mClass.getMethod("toLower",mParamClasses);
        mWsdl.addMethod(mMethod);
        String op1 = "<operation name=\"toUpper\">"
                        + "<input message=\"s0:toUpperInput\"/>"
                        + "<output message=\"s0:toUpperOutput\"/>"
                        + "</operation>";
        String op2 = "<operation name=\"toLower\">"
                        + "<input message=\"s0:toLowerInput\"/>"
                        + "<output message=\"s0:toLowerOutput\"/>"
                        + "</operation>";
        assertString1InString2(op1, mWsdl.getRepresentation());
        assertString1InString2(op2, mWsdl.getRepresentation());
    }

    /**
     * Passes when construction throws IllegalArgumentException whose message contains "WSDL
     * requires a service endpoint". If construction succeeds, assertMissingException fails the
     * test; any other exception type escapes and fails it too.
     */
    private void assertConstructorFails(MessageEndpoint e) throws Exception {
        try {
            new WSDLWriter(e);
            assertMissingException();
        } catch (IllegalArgumentException ex) {
            assertString1InString2("WSDL requires a service endpoint",
                                   ex.getMessage());
        }
    }

    /**
     * Public but not run as a test by itself, since its name does not start with "test". It builds
     * a writer from the endpoint and compares getEndpoint with the full URL string and
     * getServiceName with the last path segment.
     */
    public void assertConstructorInitializesFields(MessageEndpoint e, 
                                                   String expectedEP, 
                                                   String expectedServiceName)
                                                   throws Exception {
        WSDLWriter w = new WSDLWriter(e);
        assertEquals(expectedEP, w.getEndpoint());
        assertEquals(expectedServiceName, w.getServiceName());
    }

    /**
     * Registers every method of a class at once through addMethods on a writer of its own, named
     * MathService. The expected text shows parameters named positionally arg1, arg2, a return part
     * named "return", and Java int mapped to xsd:int. The add and subtract message pairs must
     * appear back to back in that order.
     */
    public void testAddMethodsUsingClass() throws Exception {
        String name = "MathService";
        MessageEndpoint e = new MessageEndpoint(
                                "myserver", 100, "/rpc/" + name);
        WSDLWriter w = new WSDLWriter(e);
        Class mathClass = mathServiceClass;
        if (mathClass == null) {
            try {
                mathClass = Class.forName("examples.math.MathService");
            } catch (java.lang.ClassNotFoundException e2) {
                throw new java.lang.NoClassDefFoundError(e2.getMessage());
            }
        mathServiceClass = mathClass;
        }
        // addMethods takes the class itself; which of its methods are included is checked by other
        // tests, for example private ones are left out and unsupported ones are skipped with a
        // warning.
        w.addMethods(mathClass);

        String string = "<message name=\"addInput\">" 
                       + "<part name=\"arg1\" type=\"xsd:int\"/>" 
                       + "<part name=\"arg2\" type=\"xsd:int\"/>"
                       + "</message>"
                       + "<message name=\"addOutput\">"
                       + "<part name=\"return\" type=\"xsd:int\"/>"
                       + "</message>"
                       + "<message name=\"subtractInput\">"
                       + "<part name=\"arg1\" type=\"xsd:int\"/>"
                       + "<part name=\"arg2\" type=\"xsd:int\"/>"
                       + "</message>"
                       + "<message name=\"subtractOutput\">"
                       + "<part name=\"return\" type=\"xsd:int\"/>"
                       + "</message>";

        assertString1InString2(string, w.getRepresentation());
    }

    /**
     * Registers a whole class that also declares a private method, then checks that the private
     * method's name is absent from the generated document.
     */
    public void testAddMethodsUsingClassWithPrivateMethods() throws Exception {
        String name = "HelloService";
        MessageEndpoint e = new MessageEndpoint(
                                "myserver", 100, "/rpc/" + name);
        WSDLWriter w = new WSDLWriter(e);
        Class helloClassLocal = helloClass;
        if (helloClassLocal == null) {
            try {
                helloClassLocal = Class.forName("test.handler.Hello");
            } catch (java.lang.ClassNotFoundException e2) {
                throw new java.lang.NoClassDefFoundError(e2.getMessage());
            }
        helloClass = helloClassLocal;
        }
        w.addMethods(helloClassLocal);
        
        Class clas = helloClass;
        if (clas == null) {
            try {
                clas = Class.forName("test.handler.Hello");
            } catch (java.lang.ClassNotFoundException e2) {
                throw new java.lang.NoClassDefFoundError(e2.getMessage());
            }
        helloClass = clas;
        }
        Class[] parameters = new Class[1];
        Class stringClassLocal = stringClass;
        if (stringClassLocal == null) {
            try {
                stringClassLocal = Class.forName("java.lang.String");
            } catch (java.lang.ClassNotFoundException e2) {
                throw new java.lang.NoClassDefFoundError(e2.getMessage());
            }
        stringClass = stringClassLocal;
        }
        parameters[0] = stringClassLocal;
        // getDeclaredMethod throws NoSuchMethodException if PrivateHelloMethod(String) is not
        // declared, so this line proves the method really exists and the absence check below is
        // not passing by accident.
        clas.getDeclaredMethod("PrivateHelloMethod",parameters);
        assertString1NotInString2("PrivateHelloMethod", w.getRepresentation());
    }

    /**
     * Compares a whole document as parsed DOM nodes for a writer with no methods: every namespace
     * declaration on definitions, an empty types element, and a service element with no port. The
     * writer is built here from mEndpoint, separate from the one made in setUp.
     */
    public void testDefinitionsWithNoMethods() throws Exception {
        WSDLWriter w = new WSDLWriter(mEndpoint);
        
        String xml = "<?xml version=\"1.0\"?>" 
                     + "<definitions name=\"" + mServiceName + "\" " 
                     + "targetNamespace=\"" + "http://tempuri.org/"
                     + "\" "
                     + "xmlns=\"http://schemas.xmlsoap.org/wsdl/\" "
                     + "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" "
                     + "xmlns:s0=\"http://tempuri.org/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" "
                     + "xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\" " + "xmlns:xsd=\""
                     + "http://www.w3.org/2001/XMLSchema" + "\">"
                     + "<types/>"
                     + "  <service name=\""+mServiceName+"\"/>"
                     + "</definitions>";
        
        // Both strings are parsed and their root nodes compared, so formatting differences in the
        // text do not decide the result the way they do in substring checks.
        assertNodeEquals(new SoapDOM(xml).getRoot(), 
                     new SoapDOM(w.getRepresentation()).getRoot());
    }

    /**
     * Builds the WSDL for one method returning an array of structs on a separate writer named
     * Point3DService. The once-assertions require each fragment to appear exactly one time; for
     * example, Point3D must be defined a single time although it is reached through
     * ArrayOfPoint3D.
     */
    public void testFullWSDLOfGetPoint3DArray() throws Exception {
        String name = "Point3DService";
        MessageEndpoint e = new MessageEndpoint(
                               "myserver", 100, "/rpc/" + name);
        WSDLWriter w = new WSDLWriter(e);
        Class clas = structRpcTargetClass;
        if (clas == null) {
            try {
                clas = Class.forName("test.handler.StructRPCTarget");
            } catch (java.lang.ClassNotFoundException ee) {
                throw new java.lang.NoClassDefFoundError(ee.getMessage());
            }
            structRpcTargetClass = clas;
        }
        Class mClass = clas;
        
        Method mMethod = mClass.getMethod("getPoint3DArray", null);
        w.addMethod(mMethod);

        // Header up to the schema start tag. The schema tag is left open here because complex
        // types follow; compare testFullWSDLOfStringClass, where the schema is self-closing
        // because no complex type is needed.
        String exp = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
            + "<definitions name=\"Point3DService\" targetNamespace=\"http://tempuri.org/\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:s0=\"http://tempuri.org/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
            + "<types>"
            + "<xsd:schema attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\" "
            + "targetNamespace=\"http://tempuri.org/\">";
            
        // A struct maps to an xsd:all of its fields in the order listed; Point3D's int fields x, y
        // and z each become an xsd:int element with no nillable attribute.
        String exp2 = 
                "<xsd:complexType name=\"Point3D\">"
                + "<xsd:all>"
                + "<xsd:element name=\"x\" type=\"xsd:int\"/>"
                + "<xsd:element name=\"y\" type=\"xsd:int\"/>"
                + "<xsd:element name=\"z\" type=\"xsd:int\"/>"
                + "</xsd:all>"
                + "</xsd:complexType>";

        // An object array maps to a restriction of SOAP-ENC:Array. The arrayType attribute names
        // the element type with [] appended, for example s0:Point3D[], and the repeated
        // arrayElement is nillable because its entries are objects, unlike the elements of
        // ArrayOfint.
        String exp3 = 
                "<xsd:complexType name=\"ArrayOfPoint3D\">"
                + "<xsd:complexContent>"
                + "<xsd:restriction base=\"SOAP-ENC:Array\">"
                + "<xsd:attribute ref=\"SOAP-ENC:arrayType\" wsdl:arrayType=\"s0:Point3D[]\"/>"
                + "<xsd:sequence>"
                + "<xsd:element "
                + "maxOccurs=\"unbounded\" minOccurs=\"0\" "
                + "name=\"arrayElement\" nillable=\"true\" type=\"s0:"
                + "Point3D\"/>"
                + "</xsd:sequence>"
                + "</xsd:restriction>"
                + "</xsd:complexContent>"
                + "</xsd:complexType>";

        // getPoint3DArray takes no arguments, so its input message is an empty, self-closing
        // element.
        String exp4 = "<message name=\"getPoint3DArrayInput\"/>";

        String exp5 = 
                "<message name=\"getPoint3DArrayOutput\">"
                + "<part name=\"return\" type=\"s0:ArrayOfPoint3D\"/>"
                + "</message>";
        
        String actual = w.getRepresentation();
        assertString1InString2Once(exp,actual); // Testing namespaces
        assertString1InString2Once(exp2,actual); // Testing complexTypes
        assertString1InString2Once(exp3,actual); // Testing arrayOfStruct
        assertString1InString2Once(exp4,actual); // Testing input
        assertString1InString2Once(exp5,actual); // Testing output
        
    }

    public void testFullWSDLOfStringClass() throws Exception {
    
        Class stringLocal = stringClass;
        if (stringLocal == null) {
            try {
                stringLocal = Class.forName("java.lang.String");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            stringClass = stringLocal;
        }
        // Integer.TYPE is the class object for primitive int, so this finds substring(int, int)
        // and not an overload taking Integer.
        Method method = stringLocal.getMethod("substring", Integer.TYPE, Integer.TYPE);
        mWsdl.addMethod(method);
        
        String exp = 
"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
"<definitions name=\"StringUtil\" targetNamespace=\"http://tempuri.org/\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:s0=\"http://tempuri.org/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">" +
"  <types>" +
"    <xsd:schema attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\" targetNamespace=\"http://tempuri.org/\"/>" +
"  </types>" +
"  <message name=\"substringInput\">" +
"    <part name=\"arg1\" type=\"xsd:int\"/>" +
"    <part name=\"arg2\" type=\"xsd:int\"/>" +
"  </message>" +
"  <message name=\"substringOutput\">" +
"    <part name=\"return\" type=\"xsd:string\"/>" +
"  </message>" +
"" +
"  <portType name=\"StringUtilPortType\">" +
"    <operation name=\"substring\">" +
"      <input message=\"s0:substringInput\"/>" +
"      <output message=\"s0:substringOutput\"/>" +
"    </operation>" +
"  </portType>" +
"  <binding name=\"StringUtilBinding\" type=\"s0:StringUtilPortType\">" +
"    <soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>" +
"    <operation name=\"substring\">" +
"      <soap:operation soapAction=\"http://tempuri.org/\"/>" +
"      <input><soap:body encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" namespace=\"http://tempuri.org/\" use=\"encoded\"/></input>" +
"      <output><soap:body encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" namespace=\"http://tempuri.org/\" use=\"encoded\"/></output>" +
"    </operation>" +
"  </binding>" +
"  <service name=\"StringUtil\">" +
"    <port binding=\"s0:StringUtilBinding\" name=\"StringUtilPortType\">" +
"      <soap:address location=\"http://myserver:100/rpc/StringUtil\"/>" +
"    </port>" +
"  </service>" +
"</definitions>" +
"";

        // Whitespace is ignored, which is why the expected text can be indented freely, but
        // element and attribute order must still match exactly.
        assertEqualsWithoutWhitespace(exp, mWsdl.getRepresentation());
    }

    public void testGetEndpoint() throws Exception {
        
        String expected = "http://myserver:100/rpc/StringUtil";
        WSDLWriter w = new 
            WSDLWriter(new MessageEndpoint("myserver", 100, "/rpc/StringUtil"));
        String result = w.getEndpoint();
        assertEquals(expected, result);
    }

    /**
     * An int[] return value maps to s0:ArrayOfint: primitive element types keep their lowercase
     * Java name after the ArrayOf prefix, and array types are qualified with s0 rather than xsd.
     */
    public void testMessageAddMethodGetIntArray() throws Exception {
        Class mClass = arrayTypeClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.ArrayType");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            arrayTypeClass = mClass;
        }
        
        Method mMethod = mClass.getMethod("getIntArray", null);
        mWsdl.addMethod(mMethod);
        
        String string = 
"<message name=\"getIntArrayInput\"/>" +
"<message name=\"getIntArrayOutput\">" +
"<part name=\"return\" type=\"s0:ArrayOfint\"/>" +
"</message>";
        
        assertString1InString2(string, mWsdl.getRepresentation());
    }

    /**
     * A struct return type maps to a type in the s0 namespace named after the simple class name,
     * Point3D.
     */
    public void testMessageAddMethodGetPoint3D() throws Exception {
        Class mClass = structRpcTargetClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.StructRPCTarget");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            structRpcTargetClass = mClass;
        }
        
        Method mMethod = mClass.getMethod("getPoint3D", null);
        mWsdl.addMethod(mMethod);
        
        String string = 
"<message name=\"getPoint3DInput\"/>" +
"<message name=\"getPoint3DOutput\">" +
"<part name=\"return\" type=\"s0:Point3D\"/>" +
"</message>";
        
        assertString1InString2(string, mWsdl.getRepresentation());
    }

    public void testMessageAddMethodGetStructArray() throws Exception {
        Class mClass = structRpcTargetClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.StructRPCTarget");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            structRpcTargetClass = mClass;
        }
        
        Method mMethod = mClass.getMethod("getPoint3DArray", null);
        mWsdl.addMethod(mMethod);
        
        String string = 
"<message name=\"getPoint3DArrayInput\"/>" +
"<message name=\"getPoint3DArrayOutput\">" +
"<part name=\"return\" type=\"s0:ArrayOfPoint3D\"/>" +
"</message>";
        
        assertString1InString2(string, mWsdl.getRepresentation());
    }

    /**
     * setPoint3D takes a struct and returns void, so the input holds one s0:Point3D part named
     * arg1 and the output message is empty and self-closing.
     */
    public void testMessageAddMethodSetPoint3D() throws Exception {
        Class mClass = structRpcTargetClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.StructRPCTarget");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            structRpcTargetClass = mClass;
        }
        
        Class[] params = new Class[1];
        Class tmp = point3DClass;
        if (tmp == null) {
            try {
                tmp = Class.forName("test.handler.Point3D");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            point3DClass = tmp;
        }
        params[0] = tmp;
        Method mMethod = mClass.getMethod("setPoint3D", params);
        mWsdl.addMethod(mMethod);
        
        String string = 
"<message name=\"setPoint3DInput\">" +
"<part name=\"arg1\" type=\"s0:Point3D\"/>" +
"</message>" +
"<message name=\"setPoint3DOutput\"/>";
        
        assertString1InString2(string, mWsdl.getRepresentation());
    }

    /**
     * A String parameter and return both map to xsd:string; the single argument is named arg1.
     */
    public void testMessageAddMethodToLower() throws Exception {
        Class mClass = rpcTargetClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.RPCTarget");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            rpcTargetClass = mClass;
        }
        
        Class[] params = new Class[1];
        Class tmp = stringClass;
        if (tmp == null) {
            try {
                tmp = Class.forName("java.lang.String");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            stringClass = tmp;
        }
        params[0] = tmp;
        Method mMethod = mClass.getMethod("toLower", params);
        mWsdl.addMethod(mMethod);
        
        String string = 
"<message name=\"toLowerInput\">" +
"<part name=\"arg1\" type=\"xsd:string\"/>" +
"</message>" +
"<message name=\"toLowerOutput\">" +
"<part name=\"return\" type=\"xsd:string\"/>" +
"</message>";
        
        assertString1InString2(string, mWsdl.getRepresentation());
    }

    /**
     * Two methods added to the same writer must each get their own input and output messages; the
     * two pairs are checked separately, so their relative order is not constrained.
     */
    public void testMessageAddMethodToUpperAndToLower() throws Exception {
        Class mClass = rpcTargetClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.RPCTarget");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            rpcTargetClass = mClass;
        }
        
        Class[] params = new Class[1];
        Class tmp = stringClass;
        if (tmp == null) {
            try {
                tmp = Class.forName("java.lang.String");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            stringClass = tmp;
        }
        params[0] = tmp;
        Method mMethod = mClass.getMethod("toUpper", params);
        mWsdl.addMethod(mMethod);
        
        mClass = rpcTargetClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.RPCTarget");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            rpcTargetClass = mClass;
        }
        
        params = new Class[1];
        tmp = stringClass;
        if (tmp == null) {
            try {
                tmp = Class.forName("java.lang.String");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            stringClass = tmp;
        }
        params[0] = tmp;
        mMethod = mClass.getMethod("toLower", params);
        mWsdl.addMethod(mMethod);
        
        String string_toUpper = 
"<message name=\"toUpperInput\">" +
"<part name=\"arg1\" type=\"xsd:string\"/>" +
"</message>" +
"<message name=\"toUpperOutput\">" +
"<part name=\"return\" type=\"xsd:string\"/>" +
"</message>";
        
        String string_toLower = 
"<message name=\"toLowerInput\">" +
"<part name=\"arg1\" type=\"xsd:string\"/>" +
"</message>" +
"<message name=\"toLowerOutput\">" +
"<part name=\"return\" type=\"xsd:string\"/>" +
"</message>";
        
        assertString1InString2(string_toUpper, mWsdl.getRepresentation());
        assertString1InString2(string_toLower, mWsdl.getRepresentation());
    }

    /**
     * An int[] used as both parameter and return gives ArrayOfint for arg1 and for the return
     * part.
     */
    public void testMessageArrayArgIntArray() throws Exception {
        
        Class mClass = echoArrayTypesClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.EchoArrayTypes");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            echoArrayTypesClass = mClass;
        }
        Class[] params = new Class[1];
        Class tmp = intArrayClass;
        if (tmp == null) {
            try {
                // "[I" is the JVM binary name of int[], the form Class.forName needs for primitive
                // arrays.
                tmp = Class.forName("[I");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            intArrayClass = tmp;
        }
        params[0] = tmp;
        Method mMethod = mClass.getMethod("EchoInt",params);
        mWsdl.addMethod(mMethod);
        
        String string = "<message name=\"EchoIntInput\">" +
                        "<part name=\"arg1\" type=\"s0:ArrayOfint\"/>" +
                        "</message>" +
                        "<message name=\"EchoIntOutput\">" +
                        "<part name=\"return\" type=\"s0:ArrayOfint\"/>" +
                        "</message>";
        assertString1InString2(string, mWsdl.getRepresentation());
    }

    /**
     * Methods from two different classes go into one writer. The expected text joins the substring
     * messages and the gc messages into one fragment, so messages must follow the order of
     * addMethod calls; gc, with no parameters and a void return, gets two empty messages.
     */
    public void testMessageTwoMethods() throws Exception {
        Class mClass = stringClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("java.lang.String");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            stringClass = mClass;
        }
        Method method = mClass.getMethod("substring", Integer.TYPE, 
                                         Integer.TYPE);
        mWsdl.addMethod(method);
        mClass = systemClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("java.lang.System");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            systemClass = mClass;
        }
        Method mMethod = mClass.getMethod("gc",null);
        mWsdl.addMethod(mMethod);
        String string = "<message name=\"substringInput\">" +
                        "<part name=\"arg1\" type=\"xsd:int\"/>" +
                        "<part name=\"arg2\" type=\"xsd:int\"/>" +
                        "</message>" +
                        "<message name=\"substringOutput\">" +
                        "<part name=\"return\" type=\"xsd:string\"/>" +
                        "</message>" +
                        "<message name=\"gcInput\"/>" +
                        "<message name=\"gcOutput\"/>"; 
        assertString1InString2(string, mWsdl.getRepresentation());
    }

    /**
     * substring(int, int) gives two parts named positionally: arg1 and arg2, both xsd:int, and a
     * String return mapped to xsd:string.
     */
    public void testMessageTwoParameters() throws Exception {
        Class mClass = stringClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("java.lang.String");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            stringClass = mClass;
        }
        Method method = mClass.getMethod("substring", Integer.TYPE, 
                                         Integer.TYPE);
        mWsdl.addMethod(method);
        String string = "<message name=\"substringInput\">" +
                        "<part name=\"arg1\" type=\"xsd:int\"/>" +
                        "<part name=\"arg2\" type=\"xsd:int\"/>" +
                        "</message>" +
                        "<message name=\"substringOutput\">" +
                        "<part name=\"return\" type=\"xsd:string\"/>" +
                        "</message>"; 
        assertString1InString2(string, mWsdl.getRepresentation());
    }

    /**
     * A no-argument method with a long return gives an empty input message and an output with one
     * xsd:long part named return.
     */
    public void testMessageVoidParameter() throws Exception {

        Class mClass = systemClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("java.lang.System");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            systemClass = mClass;
        }
        Method method = mClass.getMethod("currentTimeMillis", null);
        mWsdl.addMethod(method);
        String string1 = "<message name=\"currentTimeMillisInput\"/>";
        String string2 = "<message name=\"currentTimeMillisOutput\">" +
                        "<part name=\"return\" type=\"xsd:long\"/>" +
                        "</message>";
        assertString1InString2(string1, mWsdl.getRepresentation());
        assertString1InString2(string2, mWsdl.getRepresentation());
    }

    /**
     * With no parameters and a void return, both messages exist but are empty. The portType
     * operation for the same method has no output element; see testPortTypeWithVoidReturn.
     */
    public void testMessageVoidReturn() throws Exception {

        Class mClass = systemClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("java.lang.System");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            systemClass = mClass;
        }
        Method method = mClass.getMethod("gc", null);
        mWsdl.addMethod(method);
        String string1 = "<message name=\"gcInput\"/>";
        String string2 = "<message name=\"gcOutput\"/>";
        assertString1InString2(string1, mWsdl.getRepresentation());
        assertString1InString2(string2, mWsdl.getRepresentation());
    }

    /**
     * The service element is named after the service. Its port refers to the s0 binding, takes the
     * portType's name, and carries a soap:address equal to the endpoint's URL.
     */
    public void testService() throws Exception {
        
        String name = "toUpper";
        Class mClass = rpcTargetClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.RPCTarget");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            rpcTargetClass = mClass;
        }
        Class[] mParamClasses = new Class[1];
        Class tmpClass = stringClass;
        if (tmpClass == null) {
            try {
                tmpClass = Class.forName("java.lang.String");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            stringClass = tmpClass;
        }
        mParamClasses[0] = tmpClass;
        Method mMethod = mClass.getMethod(name,mParamClasses);
        mWsdl.addMethod(mMethod);
        
        String string = "<service name=\"" + mServiceName + "\">"
                        + "<port "
                        + "binding=\"s0:"+ mServiceName + "Binding\" name=\"" + mServiceName + "PortType\">"
                        + "<soap:address location=\"" + 
                        mEndpoint.getURL().toString() + "\"/>"
                        + "</port>"
                        + "</service>";
        assertContainsXmlString(string, mWsdl.getRepresentation());
    }

    /**
     * Extracts the types child of the parsed definitions element and compares it as a node.
     * toUpper uses only String, which maps to a built-in xsd type, so the schema element is
     * expected to be empty.
     */
    public void testTypes() throws Exception {
        Class mClass = rpcTargetClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.RPCTarget");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            rpcTargetClass = mClass;
        }
        Class[] mParamClasses = new Class[1];
        Class tmpClass = stringClass;
        if (tmpClass == null) {
            try {
                tmpClass = Class.forName("java.lang.String");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            stringClass = tmpClass;
        }
        mParamClasses[0] = tmpClass;
        Method mMethod = mClass.getMethod("toUpper",mParamClasses);
        mWsdl.addMethod(mMethod);
        String string = "<types>" +
                        "<xsd:schema attributeFormDefault=\"qualified\" " +
                        "elementFormDefault=\"qualified\" " +
                        "targetNamespace=\"http://tempuri.org/\"/>" +
                        "</types>";

        // Parsing the whole representation first means this test also fails if the generated text
        // is not well-formed XML.
        Element resultDefinitions = XMLUtil.stringToElement(
                                mWsdl.getRepresentation());
        Element result = XMLUtil.getChild(resultDefinitions, "types");
        Element expectedString = XMLUtil.stringToElement(string);
        assertNodeEquals(expectedString, result);
    }

    /**
     * An int[] parameter produces ArrayOfint with arrayType xsd:int[]. Its arrayElement carries no
     * nillable attribute because primitive ints cannot be null, unlike the String and struct
     * arrays below.
     */
    public void testTypesArrayArgIntArray() throws Exception {

        Class mClass = echoArrayTypesClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.EchoArrayTypes");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            echoArrayTypesClass = mClass;
        }
        Class[] params = new Class[1];
        Class tmp = intArrayClass;
        if (tmp == null) {
            try {
                tmp = Class.forName("[I");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            intArrayClass = tmp;
        }
        params[0] = tmp;
        Method mMethod = mClass.getMethod("EchoInt",params);
        mWsdl.addMethod(mMethod);
        String string = "<xsd:complexType name=\"ArrayOfint\">" +
                        "<xsd:complexContent>" +
                        "<xsd:restriction base=\"SOAP-ENC:Array\">" +
                        "<xsd:attribute ref=\"SOAP-ENC:arrayType\" wsdl:arrayType=\"xsd:int[]\"/>" +
                        "<xsd:sequence>" +
                        "<xsd:element maxOccurs=\"unbounded\" minOccurs=\"0\" name=\"arrayElement\" type=\"xsd:int\"/>" +
                        "</xsd:sequence>" +
                        "</xsd:restriction>" +
                        "</xsd:complexContent>" +
                        "</xsd:complexType>";
        assertString1InString2(string, mWsdl.getRepresentation());
    }

    /**
     * A String[] parameter produces ArrayOfString. Its elements are typed xsd:string and marked
     * nillable, since String is an object type.
     */
    public void testTypesArrayArgStringArray() throws Exception {

        Class mClass = echoArrayTypesClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.EchoArrayTypes");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            echoArrayTypesClass = mClass;
        }
        Class[] params = new Class[1];
        Class tmp = stringArrayClass;
        if (tmp == null) {
            try {
                // "[Ljava.lang.String;" is the JVM binary name of String[]: "[" for one dimension,
                // then L, the class name and a semicolon.
                tmp = Class.forName("[Ljava.lang.String;");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            stringArrayClass = tmp;
        }
        params[0] = tmp;
        Method mMethod = mClass.getMethod("EchoString",params);
        mWsdl.addMethod(mMethod);
        String string = "<xsd:complexType name=\"ArrayOfString\">" +
                        "<xsd:complexContent>" +
                        "<xsd:restriction base=\"SOAP-ENC:Array\">" +
                        "<xsd:attribute ref=\"SOAP-ENC:arrayType\" wsdl:arrayType=\"xsd:string[]\"/>" +
                        "<xsd:sequence>" +
                        "<xsd:element maxOccurs=\"unbounded\" minOccurs=\"0\" name=\"arrayElement\" nillable=\"true\" type=\"xsd:string\"/>" +
                        "</xsd:sequence>" +
                        "</xsd:restriction>" +
                        "</xsd:complexContent>" +
                        "</xsd:complexType>";
        assertString1InString2(string, mWsdl.getRepresentation());
    }

    /**
     * Nested arrays are named by prefixing ArrayOf once per dimension. Worked example: Point3D[][]
     * becomes ArrayOfArrayOfPoint3D, whose elements are s0:ArrayOfPoint3D, whose elements are
     * s0:Point3D, and all three complex types must be present.
     */
    public void testTypesArrayOfArrayOfStruct() throws Exception {

        Class mClass = structRpcTargetClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.StructRPCTarget");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            structRpcTargetClass = mClass;
        }
        Class[] params = new Class[1];
        Class tmp = point3DMultiArrayClass;
        if (tmp == null) {
            try {
                // Two "[" mark a two-dimensional array of the Point3D class.
                tmp = Class.forName("[[Ltest.handler.Point3D;");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            point3DMultiArrayClass = tmp;
        }
        params[0] = tmp;
        Method mMethod = mClass.getMethod("setMultiDimArrayOfPoint3D",params);
        mWsdl.addMethod(mMethod);
        
        String string1 = 
"<xsd:complexType name=\"ArrayOfArrayOfPoint3D\">" +
"<xsd:complexContent>" +
"<xsd:restriction base=\"SOAP-ENC:Array\">" +
"<xsd:attribute ref=\"SOAP-ENC:arrayType\" wsdl:arrayType=\"s0:ArrayOfPoint3D[]\"/>" +
"<xsd:sequence>" +
"<xsd:element maxOccurs=\"unbounded\" minOccurs=\"0\" name=\"arrayElement\" nillable=\"true\" type=\"s0:ArrayOfPoint3D\"/>" +
"</xsd:sequence>" +
"</xsd:restriction>" +
"</xsd:complexContent>" +
"</xsd:complexType>";
        
        String string2 = "<xsd:complexType name=\"ArrayOfPoint3D\">" +
                        "<xsd:complexContent>" +
                        "<xsd:restriction base=\"SOAP-ENC:Array\">" +
                        "<xsd:attribute ref=\"SOAP-ENC:arrayType\" wsdl:arrayType=\"s0:Point3D[]\"/>" +
                        "<xsd:sequence>" +
                        "<xsd:element maxOccurs=\"unbounded\" minOccurs=\"0\" name=\"arrayElement\" nillable=\"true\" type=\"s0:Point3D\"/>" +
                        "</xsd:sequence>" +
                        "</xsd:restriction>" +
                        "</xsd:complexContent>" +
                        "</xsd:complexType>";
        String string3 = "<xsd:complexType name=\"Point3D\"><xsd:all>" +
"<xsd:element name=\"x\" type=\"xsd:int\"/>" +
"<xsd:element name=\"y\" type=\"xsd:int\"/>" +
"<xsd:element name=\"z\" type=\"xsd:int\"/>" +
"</xsd:all></xsd:complexType>";

        assertString1InString2(string1, mWsdl.getRepresentation());
        assertString1InString2(string2, mWsdl.getRepresentation());
        assertString1InString2(string3, mWsdl.getRepresentation());
    }

    /**
     * Uses once-assertions so that ArrayOfPoint3D and Point3D must each be defined exactly one
     * time when reached through the array parameter.
     */
    public void testTypesArrayOfStruct() throws Exception {
    
        Class mClass = structRpcTargetClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.StructRPCTarget");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            structRpcTargetClass = mClass;
        }
        Class[] params = new Class[1];
        Class tmp = point3DArrayClass;
        if (tmp == null) {
            try {
                tmp = Class.forName("[Ltest.handler.Point3D;");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            point3DArrayClass = tmp;
        }
        params[0] = tmp;
        Method mMethod = mClass.getMethod("setPoint3DArray",params);
        mWsdl.addMethod(mMethod);
        
        String string1 = "<xsd:complexType name=\"ArrayOfPoint3D\">" +
                        "<xsd:complexContent>" +
                        "<xsd:restriction base=\"SOAP-ENC:Array\">" +
                        "<xsd:attribute ref=\"SOAP-ENC:arrayType\" wsdl:arrayType=\"s0:Point3D[]\"/>" +
                        "<xsd:sequence>" +
                        "<xsd:element maxOccurs=\"unbounded\" minOccurs=\"0\" name=\"arrayElement\" nillable=\"true\" type=\"s0:Point3D\"/>" +
                        "</xsd:sequence>" +
                        "</xsd:restriction>" +
                        "</xsd:complexContent>" +
                        "</xsd:complexType>";
        String string2 = "<xsd:complexType name=\"Point3D\"><xsd:all>" +
"<xsd:element name=\"x\" type=\"xsd:int\"/>" +
"<xsd:element name=\"y\" type=\"xsd:int\"/>" +
"<xsd:element name=\"z\" type=\"xsd:int\"/>" +
"</xsd:all></xsd:complexType>";
        assertString1InString2Once(string1, mWsdl.getRepresentation());
        assertString1InString2Once(string2, mWsdl.getRepresentation());
    }

    /**
     * With no parameters and a void return, no complex types are needed, so the types section
     * holds only an empty schema.
     */
    public void testTypesNoParametersVoidReturn() throws Exception {

        Class mClass = systemClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("java.lang.System");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            systemClass = mClass;
        }
        Method mMethod = mClass.getMethod("gc", null);
        mWsdl.addMethod(mMethod);
        
        String string = "<types>" +
                        "<xsd:schema attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\" targetNamespace=\"http://tempuri.org/\"/>" +
                        "</types>";
        assertContainsXmlString(string, mWsdl.getRepresentation());
    }

    /**
     * setAndGetPoint3D uses Point3D as its parameter, and per its name also as its return; the
     * struct definition must appear with its three int fields.
     */
    public void testTypesStruct() throws Exception {
    
        Class mClass = structRpcTargetClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.StructRPCTarget");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            structRpcTargetClass = mClass;
        }
        Class[] params = new Class[1];
        Class tmp = point3DClass;
        if (tmp == null) {
            try {
                tmp = Class.forName("test.handler.Point3D");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            point3DClass = tmp;
        }
        params[0] = tmp;
        Method method = mClass.getMethod("setAndGetPoint3D", params);
        mWsdl.addMethod(method);
        String string2 = "<xsd:complexType name=\"Point3D\"><xsd:all>" +
"<xsd:element name=\"x\" type=\"xsd:int\"/>" +
"<xsd:element name=\"y\" type=\"xsd:int\"/>" +
"<xsd:element name=\"z\" type=\"xsd:int\"/>" +
"</xsd:all></xsd:complexType>";
        assertString1InString2(string2, mWsdl.getRepresentation());
    }

    /**
     * A struct whose fields include a String, another struct and an int[] makes the writer define
     * nested types too. The expected SimpleStruct lists fields in a fixed order, with nillable
     * only on the String, struct and array fields. Point and ArrayOfint must each be defined
     * exactly once.
     */
    public void testTypesStructOfArrayAndStructOfStruct() throws Exception {
    
        Class mClass = structRpcTargetClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("test.handler.StructRPCTarget");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            structRpcTargetClass = mClass;
        }
        Class[] params = new Class[1];
        Class tmp = simpleStructClass;
        if (tmp == null) {
            try {
                tmp = Class.forName("test.handler.SimpleStruct");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            simpleStructClass = tmp;
        }
        params[0] = tmp;
        Method method = mClass.getMethod("setStruct", params);
        mWsdl.addMethod(method);

        String string1 = 
        "<xsd:complexType name=\"SimpleStruct\"><xsd:all>" +
"<xsd:element name=\"intField\" type=\"xsd:int\"/>" +
"<xsd:element name=\"floatField\" type=\"xsd:float\"/>" +
"<xsd:element name=\"booleanField\" type=\"xsd:boolean\"/>" +
"<xsd:element name=\"integerField\" type=\"xsd:int\"/>" +
"<xsd:element name=\"stringField\" nillable=\"true\" type=\"xsd:string\"/>" +
"<xsd:element name=\"pointField\" nillable=\"true\" type=\"s0:Point\"/>" +
"<xsd:element name=\"intArrayField\" nillable=\"true\" type=\"s0:ArrayOfint\"/>" +
"</xsd:all></xsd:complexType>";
        
        String string2 = 
        "<xsd:complexType name=\"ArrayOfint\">" +
        "<xsd:complexContent>" +
        "<xsd:restriction base=\"SOAP-ENC:Array\">" +
        "<xsd:attribute ref=\"SOAP-ENC:arrayType\" " +
        "wsdl:arrayType=\"xsd:int[]\"/>" +
        "<xsd:sequence>" +
        "<xsd:element maxOccurs=\"unbounded\" minOccurs=\"0\" " +
        "name=\"arrayElement\" type=\"xsd:int\"/>" +
        "</xsd:sequence>" +
        "</xsd:restriction>" +
        "</xsd:complexContent>" +
        "</xsd:complexType>";
        
        String string3 = 
        "<xsd:complexType name=\"Point\">" +
        "<xsd:all>" +
        "<xsd:element name=\"x\" type=\"xsd:int\"/>" +
        "<xsd:element name=\"y\" type=\"xsd:int\"/>" +
        "</xsd:all>" +
        "</xsd:complexType>";
        
        assertString1InString2Once(string1, mWsdl.getRepresentation());
        assertString1InString2Once(string2, mWsdl.getRepresentation());
        assertString1InString2Once(string3, mWsdl.getRepresentation());
    }

    /**
     * Two methods that use only built-in types, one of them void with no arguments, still give an
     * empty schema, checked as a DOM node.
     */
    public void testTypesTwoMethods() throws Exception {
        Class mClass = stringClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("java.lang.String");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            stringClass = mClass;
        }
        Method method = mClass.getMethod("substring", Integer.TYPE, Integer.TYPE);
        mWsdl.addMethod(method);
        mClass = systemClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("java.lang.System");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            systemClass = mClass;
        }
        Method mMethod = mClass.getMethod("gc",null);
        mWsdl.addMethod(mMethod);
        String string = "<types>" +
                        "<xsd:schema attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\" targetNamespace=\"http://tempuri.org/\"/>" +
                        "</types>"; 

        Element resultDefinitions = XMLUtil.stringToElement(
                                mWsdl.getRepresentation());
        Element result = XMLUtil.getChild(resultDefinitions, "types");
        Element expectedString = XMLUtil.stringToElement(string);
        assertNodeEquals(expectedString, result);
    }

    /**
     * Two int parameters and a String return need no complex types, so the types element must hold
     * only an empty schema.
     */
    public void testTypesTwoParameters() throws Exception {

        Class mClass = stringClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("java.lang.String");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            stringClass = mClass;
        }
        Method method = mClass.getMethod("substring", Integer.TYPE, Integer.TYPE);
        mWsdl.addMethod(method);
        String string = "<types>" +
                        "<xsd:schema attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\" targetNamespace=\"http://tempuri.org/\"/>" +
                        "</types>"; 
            
        Element resultDefinitions = XMLUtil.stringToElement(
                                mWsdl.getRepresentation());
        Element result = XMLUtil.getChild(resultDefinitions, "types");
        Element expectedString = XMLUtil.stringToElement(string);
        assertNodeEquals(expectedString, result);
    }
    
    /**
    * Test addMethods with class with method that uses base64 type.
    * 
    * @exception  Exception  if method chokes
    */
    public void testAddMethodsBase64() throws Exception {
        // Uses a writer of its own named EchoService and a single echoBase64(byte[]) method from
        // the interop fixture.
        String name = "EchoService";
        MessageEndpoint e = new MessageEndpoint("myserver", 100, 
                                                "/rpc/" + name);
        WSDLWriter w = new WSDLWriter(e);
        Class mClass = echoServiceClass;
        if (mClass == null) {
            try {
                mClass = Class.forName("examples.interop.EchoService");
            } catch (java.lang.ClassNotFoundException ex) {
                throw new java.lang.NoClassDefFoundError(ex.getMessage());
            }
        echoServiceClass = mClass;
        }
        Class[] params = new Class[1];
        Class tmp = byteArrayClass;
        if (tmp == null) {
            try {
                // "[B" is the JVM binary name of byte[].
                tmp = Class.forName("[B");
            } catch (java.lang.ClassNotFoundException ex) {
                throw new java.lang.NoClassDefFoundError(ex.getMessage());
            }
        byteArrayClass = tmp;
        }
        params[0] = tmp;
        Method method = mClass.getMethod("echoBase64",params);
        w.addMethod(method);
        String result = w.getRepresentation();
        
        // byte[] maps to xsd:base64Binary for both the argument and the return, unlike other
        // primitive arrays, which become ArrayOf complex types.
        String string = "<message name=\"echoBase64Input\">"
                           + "<part name=\"arg1\" type=\"xsd:base64Binary\"/>"
                           + "</message>"
                           + "<message name=\"echoBase64Output\">"
                           + "<part name=\"return\" type=\"xsd:base64Binary\"/>"
                           + "</message>";
                   
        assertString1InString2(string,result);
    }
    
    /**
     * Registers a class holding a method whose parameter type cannot be serialized. Unlike
     * addMethod in the Vector test, addMethods does not throw: the method is left out of the
     * document, and getErrorMessage must contain a warning that names the method and the rejected
     * type, java.util.Hashtable.
     */
    public void testAddMethodsUsingClassWithUnsupportedParams() throws Exception {
        String name = "HelloService";
        MessageEndpoint e = new MessageEndpoint(
                                "myserver", 100, "/rpc/" + name);
        WSDLWriter w = new WSDLWriter(e);
        Class unsupportedMethodsLocal = unsupportedMethodsClass;
        if (unsupportedMethodsLocal == null) {
            try {
                unsupportedMethodsLocal = Class.forName("test.handler.UnsupportedMethods");
            } catch (java.lang.ClassNotFoundException e2) {
                throw new java.lang.NoClassDefFoundError(e2.getMessage());
            }
        unsupportedMethodsClass = unsupportedMethodsLocal;
        }
        w.addMethods(unsupportedMethodsLocal);
        
        assertString1NotInString2("unsupportedParams", w.getRepresentation());
        // The warning text is matched verbatim, so changes to its wording or to the reported type
        // name break this test.
        assertString1InString2("warning: method unsupportedParams has unserializable parameters or return type: Method parameter type not supported: java.util.Hashtable", w.getErrorMessage());
    }

    /**
     * Registers every method of the 2-D array fixture on mWsdl and expects Point, ArrayOfPoint and
     * ArrayOfArrayOfPoint. The comparisons ignore whitespace, so formatting in the output does not
     * matter here, only structure and attribute order.
     */
    public void testEchoArray2D() throws Exception {
        Class tmp = echoArray2DClass;
        if (tmp == null) {
            try {
                tmp = Class.forName("test.handler.EchoArray2D");
            } catch (java.lang.ClassNotFoundException ex) {
                throw new java.lang.NoClassDefFoundError(ex.getMessage());
            }
        echoArray2DClass = tmp;
        }
        mWsdl.addMethods(tmp);
        String wsdl = mWsdl.getRepresentation();

        assertContainsWithoutWhitespace(
                "<xsd:complexType name=\"Point\"><xsd:all><xsd:element name=\"x\" type=\"xsd:int\"/><xsd:element name=\"y\" type=\"xsd:int\"/></xsd:all></xsd:complexType>",
                wsdl);

        assertContainsWithoutWhitespace(
                "<xsd:complexType name=\"ArrayOfPoint\"><xsd:complexContent><xsd:restriction base=\"SOAP-ENC:Array\"><xsd:attribute ref=\"SOAP-ENC:arrayType\" wsdl:arrayType=\"s0:Point[]\"/><xsd:sequence><xsd:element maxOccurs=\"unbounded\" minOccurs=\"0\" name=\"arrayElement\" nillable=\"true\" type=\"s0:Point\"/></xsd:sequence></xsd:restriction></xsd:complexContent></xsd:complexType>",
                wsdl);
        
        assertContainsWithoutWhitespace(
                "<xsd:complexType name=\"ArrayOfArrayOfPoint\">" +
                    "<xsd:complexContent>" +
                        "<xsd:restriction base=\"SOAP-ENC:Array\">" +
                            "<xsd:attribute ref=\"SOAP-ENC:arrayType\" wsdl:arrayType=\"s0:ArrayOfPoint[]\"/>" +
                            "<xsd:sequence>" +
                                "<xsd:element "+
                                        "maxOccurs=\"unbounded\" "+
                                        "minOccurs=\"0\" "+
                                        "name=\"arrayElement\" "+
                                        "nillable=\"true\" "+
                                        "type=\"s0:ArrayOfPoint\"/>" +
                            "</xsd:sequence>" +
                        "</xsd:restriction>" +
                    "</xsd:complexContent>" +
                "</xsd:complexType>",
                wsdl);
    }
    
    /**
     * An int[][] parameter should produce ArrayOfint immediately followed by ArrayOfArrayOfint.
     * The outer array's elements are nillable because each one is an inner array object, while the
     * inner array's int elements are not nillable.
     */
    public void testEchoArrayInt2D() throws Exception {
        Class tmp = echoArray2DClass;
        if (tmp == null) {
            try {
                tmp = Class.forName("test.handler.EchoArray2D");
            } catch (java.lang.ClassNotFoundException ex) {
                throw new java.lang.NoClassDefFoundError(ex.getMessage());
            }
        echoArray2DClass = tmp;
        }
        Class[] params = new Class[1];
        Class tmpInt = intArray2DClass;
        if (tmpInt == null) {
            try {
                // "[[I" is the JVM binary name of int[][].
                tmpInt = Class.forName("[[I");
            } catch (java.lang.ClassNotFoundException ex) {
                throw new java.lang.NoClassDefFoundError(ex.getMessage());
            }
        intArray2DClass = tmpInt;
        }
        params[0] = tmpInt;
        Method method = tmp.getMethod("echoInt2D",params);
        mWsdl.addMethod(method);
        
        String string = 
                      "<xsd:complexType name=\"ArrayOfint\">" +
                              "<xsd:complexContent>" +
                              "<xsd:restriction base=\"SOAP-ENC:Array\">" +
                                      "<xsd:attribute ref=\"SOAP-ENC:arrayType\" "+
                                      "wsdl:arrayType=\"xsd:int[]\"/>" +
                                      "<xsd:sequence>" +
                                      "<xsd:element maxOccurs=\"unbounded\" " +
                                      "minOccurs=\"0\" " +
                                      "name=\"arrayElement\" type=\"xsd:int\"/>" +
                                      "</xsd:sequence>" +
                              "</xsd:restriction>" +
                              "</xsd:complexContent>" +
                      "</xsd:complexType>" +
                      
                      "<xsd:complexType name=\"ArrayOfArrayOfint\">" +
                              "<xsd:complexContent>" +
                              "<xsd:restriction base=\"SOAP-ENC:Array\">" +
                                      "<xsd:attribute ref=\"SOAP-ENC:arrayType\" " +
                                      "wsdl:arrayType=\"s0:ArrayOfint[]\"/>" +
                                      "<xsd:sequence>" +
                                      "<xsd:element maxOccurs=\"unbounded\" " +
                                      "minOccurs=\"0\" " +
                                      "name=\"arrayElement\" " +
                                      "nillable=\"true\" " +
                                      "type=\"s0:ArrayOfint\"/>" +
                                      "</xsd:sequence>" +
                              "</xsd:restriction>" +
                              "</xsd:complexContent>" +
                      "</xsd:complexType>";
        
        assertContainsWithoutWhitespace(string, mWsdl.getRepresentation());
    }

    /**
     * Generates the WSDL for a whole interop-style service class and checks the header, five
     * complex types and message pairs for each echo method. The expected fragments record the type
     * mapping: float to xsd:float, echoInteger to xsd:int, dates to xsd:dateTime, echoDecimal to
     * xsd:decimal, byte[] to xsd:base64Binary, and arrays to ArrayOf types such as ArrayOffloat,
     * which keeps the lowercase primitive name.
     */
    public void testFullEchoServiceWSDL() throws Exception {
        
        String name = "EchoService";
        MessageEndpoint e = new MessageEndpoint(
                                "myserver", 100, "/rpc/" + name);
        WSDLWriter w = new WSDLWriter(e);
        Class clas = echoServiceClass;
        if (clas == null) {
            try {
                clas = Class.forName("examples.interop.EchoService");
            } catch (java.lang.ClassNotFoundException ee) {
                throw new java.lang.NoClassDefFoundError(ee.getMessage());
            }
            echoServiceClass = clas;
        }
        Class mClass = clas;
        
        w.addMethods(mClass);
        
        String result = w.getRepresentation();

        // The header ends with an open schema tag because this class needs complex types; it
        // checks the namespace set and the qualified form defaults on the schema.
        String header = 
"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
"<definitions name=\"EchoService\" targetNamespace=\"http://tempuri.org/\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:s0=\"http://tempuri.org/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">" +
"<types><xsd:schema attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\" targetNamespace=\"http://tempuri.org/\">";
        
        String string1 = "<xsd:complexType name=\"ArrayOfint\">" +
                        "<xsd:complexContent>" +
                        "<xsd:restriction base=\"SOAP-ENC:Array\">" +
                        "<xsd:attribute ref=\"SOAP-ENC:arrayType\" wsdl:arrayType=\"xsd:int[]\"/>" +
                        "<xsd:sequence>" +
                        "<xsd:element maxOccurs=\"unbounded\" minOccurs=\"0\" name=\"arrayElement\" type=\"xsd:int\"/>" +
                        "</xsd:sequence>" +
                        "</xsd:restriction>" +
                        "</xsd:complexContent>" +
                        "</xsd:complexType>";
                        
        String string2 = 
"<xsd:complexType name=\"ArrayOffloat\">" +
"<xsd:complexContent>" +
"<xsd:restriction base=\"SOAP-ENC:Array\">" +
"<xsd:attribute ref=\"SOAP-ENC:arrayType\" wsdl:arrayType=\"xsd:float[]\"/>" +
"<xsd:sequence>" +
"<xsd:element maxOccurs=\"unbounded\" minOccurs=\"0\" name=\"arrayElement\" type=\"xsd:float\"/>" +
"</xsd:sequence>" +
"</xsd:restriction>" +
"</xsd:complexContent>" +
"</xsd:complexType>";
                        
        String string3 = 
"<xsd:complexType name=\"ArrayOfSOAPStruct\">" +
"<xsd:complexContent>" +
"<xsd:restriction base=\"SOAP-ENC:Array\">" +
"<xsd:attribute ref=\"SOAP-ENC:arrayType\" wsdl:arrayType=\"s0:SOAPStruct[]\"/>" +
"<xsd:sequence>" +
"<xsd:element maxOccurs=\"unbounded\" minOccurs=\"0\" name=\"arrayElement\" nillable=\"true\" type=\"s0:SOAPStruct\"/>" +
"</xsd:sequence>" +
"</xsd:restriction>" +
"</xsd:complexContent>" +
"</xsd:complexType>";

        // SOAPStruct lists varString first and nillable, then the non-nillable numeric fields
        // varInt and varFloat, in the order the xsd:all is expected to be written.
        String string4 = 
"<xsd:complexType name=\"SOAPStruct\">" +
"<xsd:all>" +
"<xsd:element name=\"varString\" nillable=\"true\" type=\"xsd:string\"/>" +
"<xsd:element name=\"varInt\" type=\"xsd:int\"/>" +
"<xsd:element name=\"varFloat\" type=\"xsd:float\"/>" +
"</xsd:all>" +
"</xsd:complexType>";

        String string5 = "<xsd:complexType name=\"ArrayOfString\">" +
                        "<xsd:complexContent>" +
                        "<xsd:restriction base=\"SOAP-ENC:Array\">" +
                        "<xsd:attribute ref=\"SOAP-ENC:arrayType\" wsdl:arrayType=\"xsd:string[]\"/>" +
                        "<xsd:sequence>" +
                        "<xsd:element maxOccurs=\"unbounded\" minOccurs=\"0\" name=\"arrayElement\" nillable=\"true\" type=\"xsd:string\"/>" +
                        "</xsd:sequence>" +
                        "</xsd:restriction>" +
                        "</xsd:complexContent>" +
                        "</xsd:complexType>";

        // echoVoid takes nothing and returns nothing, so both of its messages are empty,
        // self-closing elements.
        String string6 = "<message name=\"echoVoidInput\"/>";

        String string7 = "<message name=\"echoVoidOutput\"/>";

        String string8 = "<message name=\"echoFloatInput\">" +
"<part name=\"arg1\" type=\"xsd:float\"/>" +
"</message>";

        String string9 = "<message name=\"echoFloatOutput\">" +
"<part name=\"return\" type=\"xsd:float\"/>" +
"</message>";

        String string10 = "<message name=\"echoIntegerInput\">" +
"<part name=\"arg1\" type=\"xsd:int\"/>" +
"</message>";

        String string11 = "<message name=\"echoIntegerOutput\">" +
"<part name=\"return\" type=\"xsd:int\"/>" +
"</message>";

        String string12 = "<message name=\"echoFloatArrayInput\">" +
"<part name=\"arg1\" type=\"s0:ArrayOffloat\"/>" +
"</message>";

        String string13 = "<message name=\"echoFloatArrayOutput\">" +
"<part name=\"return\" type=\"s0:ArrayOffloat\"/>" +
"</message>";

        String string14 = "<message name=\"echoDateInput\">" +
"<part name=\"arg1\" type=\"xsd:dateTime\"/>" +
"</message>";

        String string15 = "<message name=\"echoDateOutput\">" +
"<part name=\"return\" type=\"xsd:dateTime\"/>" +
"</message>";

        String string16 = "<message name=\"echoStructInput\">" +
"<part name=\"arg1\" type=\"s0:SOAPStruct\"/>" +
"</message>";

        String string17 = "<message name=\"echoStructOutput\">" +
"<part name=\"return\" type=\"s0:SOAPStruct\"/>" +
"</message>";

        String string18 = "<message name=\"echoStringInput\">" +
"<part name=\"arg1\" type=\"xsd:string\"/>" +
"</message>";

        String string19 = "<message name=\"echoStringOutput\">" +
"<part name=\"return\" type=\"xsd:string\"/>" +
"</message>";

        String string20 = "<message name=\"echoDecimalInput\">" +
"<part name=\"arg1\" type=\"xsd:decimal\"/>" +
"</message>";

        String string21 = "<message name=\"echoDecimalOutput\">" +
"<part name=\"return\" type=\"xsd:decimal\"/>" +
"</message>";

        String string22 = "<message name=\"echoStringArrayInput\">" +
"<part name=\"arg1\" type=\"s0:ArrayOfString\"/>" +
"</message>";

        String string23 = "<message name=\"echoStringArrayOutput\">" +
"<part name=\"return\" type=\"s0:ArrayOfString\"/>" +
"</message>";

        String string24 = "<message name=\"echoBase64Input\">" +
"<part name=\"arg1\" type=\"xsd:base64Binary\"/>" +
"</message>";

        String string25 = "<message name=\"echoBase64Output\">" +
"<part name=\"return\" type=\"xsd:base64Binary\"/>" +
"</message>";

        String string26 = "<message name=\"echoIntegerArrayInput\">" +
"<part name=\"arg1\" type=\"s0:ArrayOfint\"/>" +
"</message>";

        String string27 = "<message name=\"echoIntegerArrayOutput\">" +
"<part name=\"return\" type=\"s0:ArrayOfint\"/>" +
"</message>";

        String string28 = "<message name=\"echoStructArrayInput\">" +
"<part name=\"arg1\" type=\"s0:ArrayOfSOAPStruct\"/>" +
"</message>";

        String string29 = "<message name=\"echoStructArrayOutput\">" +
"<part name=\"return\" type=\"s0:ArrayOfSOAPStruct\"/>" +
"</message>";
        
        // Each fragment is checked independently, so the order of the complex types and of the
        // message pairs within the document is not constrained; only each fragment's own text must
        // match exactly.
        assertString1InString2(header, result);
        assertString1InString2(string1, result);
        assertString1InString2(string2, result);
        assertString1InString2(string3, result);
        assertString1InString2(string4, result);
        assertString1InString2(string5, result);
        assertString1InString2(string6, result);
        assertString1InString2(string7, result);
        assertString1InString2(string8, result);
        assertString1InString2(string9, result);
        assertString1InString2(string10, result);
        assertString1InString2(string11, result);
        assertString1InString2(string12, result);
        assertString1InString2(string13, result);
        assertString1InString2(string14, result);
        assertString1InString2(string15, result);
        assertString1InString2(string16, result);
        assertString1InString2(string17, result);
        assertString1InString2(string18, result);
        assertString1InString2(string19, result);
        assertString1InString2(string20, result);
        assertString1InString2(string21, result);
        assertString1InString2(string22, result);
        assertString1InString2(string23, result);
        assertString1InString2(string24, result);
        assertString1InString2(string25, result);
        assertString1InString2(string26, result);
        assertString1InString2(string27, result);
        assertString1InString2(string28, result);
        assertString1InString2(string29, result);
    }
    
}
