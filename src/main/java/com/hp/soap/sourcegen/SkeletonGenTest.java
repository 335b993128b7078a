/*
 * Checks server skeleton generation end to end. Each test builds WSDL for one method of a test
 * handler class through WSDLGenerator. It feeds that WSDL to SkeletonGen either as a parsed
 * element or through commandLine, then compares the generated source with expected text.
 * Per-method tests only need the expected method text to appear somewhere in the output. The
 * full-file and command-line tests compare the whole PrimitiveType.java content. Command-line
 * tests write PrimitiveType.java into the working directory and delete it before and after.
 */
package com.hp.soap.sourcegen;

import com.hp.soap.description.WSDLWriter;
import com.hp.soap.util.FileIO;
import com.hp.soap.util.SoapConstants;
import com.hp.soap.xml.SoapDOM;
import com.hp.soap.xml.XMLUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.w3c.dom.Element;

import test.tool.SoapTestCase;
import test.tool.WSDLGenerator;

public class SkeletonGenTest extends SoapTestCase {

    public SkeletonGenTest(String name) {
        super(name);
    }

    /**
     * Returns skeleton code, not proxy code. The WSDL text is parsed with SoapDOM and its root is
     * handed to SkeletonGen. The resulting source map is flattened with toString, so tests can
     * search all generated files as one string.
     */
    private String generateProxyCode(Class targetClass, String methodName,
                                     Class[] methodArgs) 
        throws Exception
    {
        WSDLWriter wsdl = WSDLGenerator.generateWSDL(targetClass, methodName, methodArgs);
        return new SkeletonGen(new SoapDOM(wsdl.getRepresentation()).getRoot()).generateJavaSources().toString();
    }

    /**
     * Does nothing, since each test builds its own WSDL and files.
     */
    public void setUp() {
    }


    /** 
     * Test for the generation of a server skeleton for a method that 
     * returns a nested struct.
     */
    public void testGenerateMethodReturningNestedStructArgument() throws Exception {
        String methodName = "getNestedPoint3D";
        String returnType = "NestedPoint3D";
        // A method returning an object type gets a skeleton that returns null.
        String returnValue = "null";
        // A null argument array is passed for this no-argument getter, unlike the empty arrays
        // used in the primitive tests.
        String proxyCode = generateProxyCode(test.handler.StructRPCTarget.class, methodName, null);
        String expected = generateExpectedCode(methodName, returnType, returnValue);
        assertString1InString2(expected, proxyCode);
        // Both struct types reached from the return type must be emitted as classes with public
        // fields. NestedPoint3D holds a Point and an int, and Point holds two ints, so generation
        // has to follow the nested struct one level down.
        String expectedStruct1 = "class NestedPoint3D {"+SoapConstants.NL+
                                 "    public Point point;"+SoapConstants.NL+
                                 "    public int z;"+SoapConstants.NL+
                                 "}";
        assertString1InString2(expectedStruct1, proxyCode);
        String expectedStruct2 = "class Point {"+SoapConstants.NL+
                                 "    public int x;"+SoapConstants.NL+
                                 "    public int y;"+SoapConstants.NL+
                                 "}";
        assertString1InString2(expectedStruct2, proxyCode);
    }


    /**
     * Exact text of the single file generated for PrimitiveType.callTwoArgs(byte, byte) in package
     * myserver. A void method gets no return line, and parameters are named arg1, arg2 in order.
     * The file ends with a trailer comment naming the class, followed by a final line separator.
     */
    public static final String FULL_CALL_TWO_ARGS = 
        "package myserver;"           + SoapConstants.NL +
        ""                            + SoapConstants.NL +
        "public class PrimitiveType"  + SoapConstants.NL +
        "{"                           + SoapConstants.NL +
        "    public void callTwoArgs(byte arg1, byte arg2)" + SoapConstants.NL +
        "    {"                       + SoapConstants.NL +
        "        // INSERT SERVICE CODE HERE" + SoapConstants.NL +
        "    }"                       + SoapConstants.NL +
        ""                            + SoapConstants.NL +
        "} // PrimitiveType"          + SoapConstants.NL;

    /**
     * Shortcut for methods without parameters: it passes an empty argument list, so the signature
     * ends in "()".
     */
    private String generateExpectedCode(String methodName, String returnType,
                                        String returnValue) {
        return generateExpectedCode(methodName, returnType, returnValue, "");
    }
    
    /**
     * Builds the expected method text with four-space indentation and SoapConstants.NL line ends.
     * For int, getIntField1 and 0 it yields "    public int getIntField1()", an opening brace, the
     * service code marker, "        return 0;" and the closing brace. It always emits a return
     * line, so it only fits non-void methods.
     */
    private String generateExpectedCode(String methodName, String returnType,
                                        String returnValue, String arguments) {
        return "    public " + returnType + " " + methodName + "(" + arguments + ")" + SoapConstants.NL +
            "    {" + SoapConstants.NL +
            "        // INSERT SERVICE CODE HERE" + SoapConstants.NL +
            "        return " +  returnValue + ";" + SoapConstants.NL +
            "    }" + SoapConstants.NL;
    }
    
    public void testCommandLine() throws Exception
    {
        String filename = "PrimitiveType.java";
        FileIO f = new FileIO(filename);
        // The file is removed first so that an old copy cannot satisfy the existence check.
        if (f.exists())
            f.delete();
        SkeletonGen skel = new SkeletonGen();
        try {
            WSDLWriter wsdl = 
                WSDLGenerator.generateWSDL(test.handler.PrimitiveType.class, 
                                           "callTwoArgs", 
                                           new Class[] { byte.class, byte.class });
            // The WSDL text itself is passed inline after the -wsdl flag, and the tool writes
            // PrimitiveType.java into the working directory.
            int rc = skel.commandLine(new String[] { "-wsdl", wsdl.getRepresentation() });
            // The tool's error message is the assertion text, so a failing run shows why
            // commandLine returned non-zero.
            assertEquals(skel.getErrorMessage(), 0, rc);
            assertTrue("File " + filename + " does not exist", 
                       f.exists());
            String src = f.getContent();
            // The written file must match FULL_CALL_TWO_ARGS exactly; the package name myserver
            // comes from the generated WSDL, since no package is given on the command line.
            assertEquals(FULL_CALL_TWO_ARGS, src);
        }
        finally {
            f.delete();
        }
    }

    public void testCommandLineURL() throws Exception
    {
        String filename = "PrimitiveType.java";
        FileIO javaFile = new FileIO(filename);
        if (javaFile.exists())
            javaFile.delete();
        SkeletonGen skel = new SkeletonGen();

        // Create WSDL
        WSDLWriter wsdl =
            WSDLGenerator.generateWSDL(test.handler.PrimitiveType.class, 
                                       "callTwoArgs", 
                                       new Class[] { byte.class, byte.class });
        
        try {

            // Put wsdl file
            FileIO wsdlFile = FileIO.createTempFile();
            wsdlFile.putContent(wsdl.getRepresentation());
            
            // Same check as testCommandLine, but the WSDL is first written to a temporary file and
            // its URL is given as the only argument, with no -wsdl flag.
            int rc = skel.commandLine(new String[] { wsdlFile.toURL().toString() });
            assertEquals(skel.getErrorMessage(), 0, rc);
            assertTrue("File " + filename + " does not exist", 
                       javaFile.exists());
            String src = javaFile.getContent();
            assertEquals(FULL_CALL_TWO_ARGS, src);
        }
        finally {
            javaFile.delete();
        }
        
    }

    public void testCommandLineVerbose() throws Exception
    {
        String filename = "PrimitiveType.java";
        FileIO f = new FileIO(filename);
        if (f.exists())
            f.delete();
        SkeletonGen skel = new SkeletonGen();
        // System.out is swapped for an in-memory buffer so that the tool's progress output can be
        // checked. The original stream is restored in finally even when an assertion fails.
        PrintStream oldstdout = System.out;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        System.setOut(new PrintStream(baos));
        try {
            WSDLWriter wsdl = WSDLGenerator.generateWSDL(test.handler.PrimitiveType.class, "callTwoArgs", new Class[] { byte.class, byte.class });
            int rc = skel.commandLine(new String[] { "-verbose", 
                                                     "-wsdl", 
                                                     wsdl.getRepresentation() });
            assertEquals(skel.getErrorMessage(), 0, rc);
            assertTrue("File " + filename + " does not exist", 
                       f.exists());
            String src = f.getContent();
            assertEquals(FULL_CALL_TWO_ARGS, src);
            // With -verbose, the captured output must begin with the success message naming the
            // generated file.
            assertStringStartsWith("Successfully created: " + filename,
                                   baos.toString());
        }
        finally {
            System.setOut(oldstdout);
            f.delete();
        }
    }

    public void testFull_PrimitiveType_callTwoArgs() throws Exception
    {
        String packageName = "myserver";
        WSDLWriter wsdl = 
            WSDLGenerator.generateWSDL(test.handler.PrimitiveType.class, 
                                       "callTwoArgs", 
                                       new Class[] { byte.class, byte.class });
        Element wsdlElement = XMLUtil.stringToElement(wsdl.getRepresentation());
        SkeletonGen skeletonGen = new SkeletonGen(wsdlElement);
        // Without commandLine, generateJavaSources with an explicit package returns a map from
        // file name to source. Hashtable's toString renders it as braces around name=content
        // pairs.
        String skeleton = skeletonGen.generateJavaSources(packageName).toString();
        // Exactly one entry is expected, PrimitiveType.java mapped to the full skeleton text.
        assertEquals("{" + "PrimitiveType.java=" + 
                         FULL_CALL_TWO_ARGS +
                     "}", skeleton);
    }

    /** 
     * Test for the generation of a server skeleton for a method that 
     * takes and returns a Date array.
     */
    public void testMethod_EchoArrayTypes_EchoDate() throws Exception {
        String methodName = "EchoDate";
        // An array of Date appears with its fully qualified element type plus [] as both return
        // and parameter type, and arrays default to returning null.
        String returnType = "java.util.Date[]";
        String returnValue = "null";
        String proxyCode = generateProxyCode(test.handler.EchoArrayTypes.class, methodName, new Class[] { java.util.Date[].class });
        
        // The single parameter is named arg1, matching the arg1, arg2 numbering seen in the
        // two-argument skeleton.
        String expected = generateExpectedCode(methodName, returnType, returnValue, 
                                               "java.util.Date[] arg1");
        assertString1InString2(expected, proxyCode);
    }

    /** 
     * Test for the generation of a server skeleton for a method that 
     * returns a boolean value.
     */
    public void testMethod_PrimitiveType_getBooleanField1() throws Exception {
        // Expected code
        String methodName = "getBooleanField1";
        String returnType = "boolean";
        // A boolean skeleton returns the literal false.
        String returnValue = "false";
        String proxyCode = generateProxyCode(test.handler.PrimitiveType.class, methodName, new Class[] {});
        String expected = generateExpectedCode(methodName, returnType, returnValue);
        assertString1InString2(expected, proxyCode);
    }

    /** 
     * Test for the generation of a server skeleton for a method that 
     * returns a byte value.
     */
    public void testMethod_PrimitiveType_getByteField1() throws Exception {
        // Expected code
        String methodName = "getByteField1";
        String returnType = "byte";
        // A byte skeleton returns plain 0, with no suffix.
        String returnValue = "0";
        String proxyCode = generateProxyCode(test.handler.PrimitiveType.class, methodName, new Class[] {});
        String expected = generateExpectedCode(methodName, returnType, returnValue);
        assertString1InString2(expected, proxyCode);
    }

    /** 
     * Test for the generation of a server skeleton for a method that 
     * returns a double value.
     */
    public void testMethod_PrimitiveType_getDoubleField1() throws Exception {
        // Expected code
        String methodName = "getDoubleField1";
        String returnType = "double";
        // Doubles default to the literal 0D, while floats use 0F and longs 0L, as the next tests
        // check.
        String returnValue = "0D";
        String proxyCode = generateProxyCode(test.handler.PrimitiveType.class, methodName, new Class[] {});
        String expected = generateExpectedCode(methodName, returnType, returnValue);
        assertString1InString2(expected, proxyCode);
    }

    /** 
     * Test for the generation of a server skeleton for a method that 
     * returns a float value.
     */
    public void testMethod_PrimitiveType_getFloatField1() throws Exception {
        // Expected code
        String methodName = "getFloatField1";
        String returnType = "float";
        // The F suffix keeps the literal a float rather than a double.
        String returnValue = "0F";
        String proxyCode = generateProxyCode(test.handler.PrimitiveType.class, methodName, new Class[] {});
        String expected = generateExpectedCode(methodName, returnType, returnValue);
        assertString1InString2(expected, proxyCode);
    }

    /** 
     * Test for the generation of a server skeleton for a method that 
     * returns an int value.
     */
    public void testMethod_PrimitiveType_getIntField1() throws Exception {
        // Expected code
        String methodName = "getIntField1";
        String returnType = "int";
        // An int skeleton returns plain 0.
        String returnValue = "0";
        String proxyCode = generateProxyCode(test.handler.PrimitiveType.class, methodName, new Class[] {});
        String expected = generateExpectedCode(methodName, returnType, returnValue);
        assertString1InString2(expected, proxyCode);
    }

    /** 
     * Test for the generation of a server skeleton for a method that 
     * returns a long value.
     */
    public void testMethod_PrimitiveType_getLongField1() throws Exception {
        // Expected code
        String methodName = "getLongField1";
        String returnType = "long";
        // The L suffix marks the default as a long literal.
        String returnValue = "0L";
        String proxyCode = generateProxyCode(test.handler.PrimitiveType.class, methodName, new Class[] {});
        String expected = generateExpectedCode(methodName, returnType, returnValue);
        assertString1InString2(expected, proxyCode);
    }

    /** 
     * Test for the generation of a server skeleton for a method that 
     * returns a short value.
     */
    public void testMethod_PrimitiveType_getShortField1() throws Exception {
        // Expected code
        String methodName = "getShortField1";
        String returnType = "short";
        // Like byte and int, a short skeleton returns plain 0.
        String returnValue = "0";
        String proxyCode = generateProxyCode(test.handler.PrimitiveType.class, methodName, new Class[] {});
        String expected = generateExpectedCode(methodName, returnType, returnValue);
        assertString1InString2(expected, proxyCode);
    }

    /** 
     * Test for the generation of a server skeleton for a method that 
     * returns a String value.
     */
    public void testMethod_PrimitiveType_getStringField1() throws Exception {
        // Expected code
        String methodName = "getStringField1";
        // String is written unqualified, unlike java.util.Date in the array test, and it defaults
        // to returning null.
        String returnType = "String";
        String returnValue = "null";
        String proxyCode = generateProxyCode(test.handler.PrimitiveType.class, methodName, new Class[] {});
        String expected = generateExpectedCode(methodName, returnType, returnValue);
        assertString1InString2(expected, proxyCode);
    }
    
    
    public void testToolname() throws Exception
    {
        // Only requires the tool's class name to contain WSDLToServerSkeleton, so the package
        // prefix does not matter.
        assertString1InString2("WSDLToServerSkeleton", 
                               new SkeletonGen().toolname());
    }
    
    public void testUsage() throws Exception
    {
        SkeletonGen gen = new SkeletonGen();
        PrintStream stderr = System.err;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // System.err is captured here because usage text goes there, and it is restored in
        // finally.
        System.setErr(new PrintStream(baos));
        try {
            // An empty argument list must make the tool print usage naming WSDLToServerSkeleton.
            // The return code is not checked.
            gen.commandLine(new String[0]);
            assertString1InString2("WSDLToServerSkeleton", 
                                   baos.toString());
        }
        finally {
            System.setErr(stderr);
        }
    }

}
