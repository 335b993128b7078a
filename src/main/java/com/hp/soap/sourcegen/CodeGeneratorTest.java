/*
 * Tests pin down the Java source that CodeGenerator and MethodGenerator produce for a SOAP client
 * proxy. The class name comes from the last segment of the service URL's path, and the package
 * name comes from the host labels in reverse order. Characters that cannot appear in an identifier
 * become underscores. The full-proxy tests register MethodGenerators with addMethod and check that
 * generateProxySources wraps each method's own generateProxySource text in a fixed class skeleton,
 * in the order the methods were added. The method tests compare generated text with hand-built
 * expectations through whitespace-insensitive assertions, so spacing in the expected strings is
 * free.
 */
package com.hp.soap.sourcegen;

import com.hp.soap.type.ArrayType;
import com.hp.soap.type.PrimitiveType;
import com.hp.soap.type.TypeBase;

import java.net.URL;
import java.util.Hashtable;

import test.tool.ExtendedTestCase;

/**
 * Unit tests for class CodeGenerator.
 */
public class CodeGeneratorTest extends ExtendedTestCase implements ConstantsPortingLayer {

    private final static String DEFAULT_URL                 = "/test/PrimitiveType";
    private final static String DEFAULT_PORT                = ":80";
    private final static String DEFAULT_SERV_DESC           = "PrimitiveType";
    /**
     * These defaults describe a public one-argument void method. testProxyMethod assembles its
     * expected text from these constants instead of asking the type objects for their names.
     */
    private final static String DEFAULT_MODIFIERS           = "public";
    /**
     * This type is paired with DEFAULT_RETURN_TYPE_NAME: the type goes into the generator and the
     * name goes into the expected text, so the two must change together.
     */
    private final static TypeBase DEFAULT_RETURN_TYPE = new PrimitiveType(void.class);
    private final static String DEFAULT_RETURN_TYPE_NAME    = "void";
    private final static String DEFAULT_METHOD              = "setField";
    private final static String DEFAULT_SOAP_ACTION         = "http://tempuri.org/setField";
    /**
     * This array is paired by position with DEFAULT_PARAM_TYPE_NAMES and DEFAULT_PARAM_NAMES.
     */
    private final static TypeBase[] DEFAULT_PARAM_TYPES = { new PrimitiveType(String.class) };
    private final static String[] DEFAULT_PARAM_TYPE_NAMES  = { "String" };
    private final static String[] DEFAULT_PARAM_NAMES       = { "arg1" };
    /**
     * This is the throws clause that each method test expects, whatever the return and parameter
     * types; it is appended verbatim to the expectations.
     */
    private final static String THROWS_EXCEPTIONS           = "throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException";


    /**
     * Constructor
     *
     * @param s The test name.
     */
    public CodeGeneratorTest( String s ) {
        super( s );
    }


    /**
     * The class name is the last path segment taken as it is, so the path /Test gives Test.
     */
    public void testClassName() throws Exception {
        CodeGenerator proxy = new CodeGenerator( new URL( "http://blue-moon.example/Test" ) );
        assertEquals( "Test", proxy.getClassName() );
    }


    /**
     * Only the last segment counts, so the rpc directory does not appear in the class name.
     */
    public void testClassName2() throws Exception {
        CodeGenerator proxy = new CodeGenerator( new URL( "http://blue-moon.example/rpc/Test" ) );
        assertEquals( "Test", proxy.getClassName() );
    }


    public void testClassName3() throws Exception {
        // A percent escape is not legal in an identifier, and the expected Tes_t shows that it is
        // replaced by a single underscore.
        CodeGenerator proxy = new CodeGenerator( new URL( "http://blue-moon.example/rpc/Tes%23t" ) );
        assertEquals( "Tes_t", proxy.getClassName() );
    }


    /**
     * Test stripping of the .asmx extension from the class name.
     */
    public void testClassName4() throws Exception {
        CodeGenerator proxy = new CodeGenerator( new URL( "http://blue-moon.example/Test.asmx" ) );
        assertEquals( "Test", proxy.getClassName() );
    }


    public void testClassName5() throws Exception {
        CodeGenerator proxy = new CodeGenerator( new URL( "http://blue-moon.example/Test.foo.asmx" ) );
        // Only the final .asmx is removed, and the remaining inner dot of Test.foo then becomes an
        // underscore, giving Test_foo.
        assertEquals( "Test_foo", proxy.getClassName() );
    }


    public void testClassName6() throws Exception {
        // With a trailing slash, the empty last segment is skipped and the preceding segment, rpc,
        // names the class.
        CodeGenerator proxy = new CodeGenerator( new URL( "http://blue-moon.example/rpc/" ) );
        assertEquals( "rpc", proxy.getClassName() );
    }


    public void testClassName7() throws Exception {
        // Here a trailing slash and .asmx combine: the name first falls back to rpc.asmx and then
        // loses the extension, leaving rpc.
        CodeGenerator proxy = new CodeGenerator( new URL( "http://blue-moon.example/rpc.asmx/" ) );
        assertEquals( "rpc", proxy.getClassName() );
    }


    public void testClassName8() throws Exception {
        // With no path at all, the name comes from the host's first label, blue-moon, with its
        // dash turned into an underscore.
        CodeGenerator proxy = new CodeGenerator( new URL( "http://blue-moon.example/" ) );
        assertEquals( "blue_moon", proxy.getClassName() );
    }


    public void testClassName9() throws Exception {
        // Only the first host label is used and the lab and example labels are dropped, so the
        // result matches the previous case.
        CodeGenerator proxy = new CodeGenerator( new URL( "http://blue-moon.lab.example/" ) );
        assertEquals( "blue_moon", proxy.getClassName() );
    }


    /**
     * Test generation of complete proxy source.
     */
    public void testGenerateSourceForURLWithDash() throws Exception {
        // The dashed host gives the package example.lab.blue_moon, and the path without .asmx
        // gives the class name. The full URL, extension included, still appears in the constructor
        // call.
        CodeGenerator proto = new CodeGenerator( new URL( "http://blue-moon.lab.example/rpc/PrimitiveType.asmx" ) );
        // The operation has a null output part and a void return. The method's text is taken from
        // its own generateProxySource, so this test checks only the surrounding class skeleton.
        MethodGenerator method = new MethodGenerator(
            new Operation( DEFAULT_METHOD, DEFAULT_SOAP_ACTION, "arbitraryInput",
                           null ),
            new Argument( new PrimitiveType( void.class ), "return" ),
            new Argument[] {
                new Argument( new PrimitiveType( int.class ), "newValue" ),
            } );
        proto.addMethod( method );

        // The text is obtained through toString on whatever generateProxySources returns, and it
        // covers every method added before the call.
        String source = proto.generateProxySources().toString();
        // The expected skeleton is a package line and two imports, then a class extending
        // WebServiceProxy. Its no-argument constructor delegates with a null proxy URL, and its
        // other constructor passes the namespace and the service URL to the superclass. The method
        // bodies and a closing brace tagged with the class name follow.
        String expected =
            "package example.lab.blue_moon;" + NL +
            NL +
            "import java.net.*;" + NL +
            "import com.hp.soap.client.*;" + NL +
            NL +
            "public class PrimitiveType extends WebServiceProxy" + NL +
            "{" + NL +
            "    public PrimitiveType()" + NL +
            "        throws MalformedURLException" + NL +
            "    {" + NL +
            "        this(null);" + NL +
            "    }"+ NL +
            NL +
            "    public PrimitiveType(URL proxyURL)" + NL +
            "        throws MalformedURLException" + NL +
            "    {" + NL +
            "        super( \"http://tempuri.org/\", new URL(\"http://blue-moon.lab.example/rpc/PrimitiveType.asmx\"), proxyURL );" + NL +
            "    }" + NL +
            NL +
            method.generateProxySource() + NL +
            "} // PrimitiveType" + NL;


        // This is a containment check rather than an equality check, so extra generated text
        // around the expected block does not fail the test.
        assertContainsWithoutWhitespace( expected, source );
    }

    /**
     * Test generation of complete proxy source.
     */
    public void testGenerateSourceWithOneMethod() throws Exception {
        // The skeleton is the same as before, but the host has no dashes: amber.lab.example
        // reverses to example.lab.amber.
        CodeGenerator proto = new CodeGenerator( new URL( "http://amber.lab.example/rpc/PrimitiveType" ) );
        MethodGenerator method = new MethodGenerator(
            new Operation( DEFAULT_METHOD, DEFAULT_SOAP_ACTION, "arbitraryInput",
                           null ),
            new Argument( new PrimitiveType( void.class ), "return" ),
            new Argument[] {
                new Argument( new PrimitiveType( int.class ), "newValue" ),
            } );
        proto.addMethod( method );

        String source = proto.generateProxySources().toString();
        String expected =
            "package example.lab.amber;" + NL +
            NL +
            "import java.net.*;" + NL +
            "import com.hp.soap.client.*;" + NL +
            NL +
            "public class PrimitiveType extends WebServiceProxy" + NL +
            "{" + NL +
            "    public PrimitiveType()" + NL +
            "        throws MalformedURLException" + NL +
            "    {" + NL +
            "        this(null);" + NL +
            "    }" + NL +
            "" + NL +
            "    public PrimitiveType(URL proxyURL)" + NL +
            "        throws MalformedURLException" + NL +
            "    {" + NL +
            "        super( \"http://tempuri.org/\", new URL(\"http://amber.lab.example/rpc/PrimitiveType\"), proxyURL );" + NL +
            "    }" + NL +
            NL +
            method.generateProxySource() + NL +
            "} // PrimitiveType" + NL;

        assertContainsWithoutWhitespace( expected, source );
    }


    /**
     * Test generation of complete proxy source.
     */
    public void testGenerateSourceWithTwoMethods() throws Exception {
        CodeGenerator proto = new CodeGenerator( new URL( "http://amber.lab.example/rpc/PrimitiveType" ) );
        MethodGenerator method1 = new MethodGenerator(
            new Operation( DEFAULT_METHOD, DEFAULT_SOAP_ACTION, "arbitraryInput",
                           null ),
            new Argument( new PrimitiveType( void.class ), "return" ),
            new Argument[] {
                new Argument( new PrimitiveType( int.class ), "newValue" ),
            } );
        // The second method has an output part, an int return and no parameters, so its text
        // differs from the first method's text.
        MethodGenerator method2 = new MethodGenerator(
            new Operation( "getIntField1", "http://tempuri.org/getIntField1",
                           "arbitraryInput", "arbitraryOutput" ),
            new Argument( new PrimitiveType( int.class ), "return" ),
            new Argument[] { } );
        // The order of the addMethod calls matters, because the expectation below places method1's
        // text before method2's.
        proto.addMethod( method1 );
        proto.addMethod( method2 );

        String source = proto.generateProxySources().toString();
        String expected =
            "package example.lab.amber;" + NL +
            NL +
            "import java.net.*;" + NL +
            "import com.hp.soap.client.*;" + NL +
            NL +
            "public class PrimitiveType extends WebServiceProxy" + NL +
            "{" + NL +
            "    public PrimitiveType()" + NL +
            "        throws MalformedURLException" + NL +
            "    {" + NL +
            "        this(null);" + NL +
            "    }" + NL +
            "" + NL +
            "    public PrimitiveType(URL proxyURL)" + NL +
            "        throws MalformedURLException" + NL +
            "    {" + NL +
            "        super( \"http://tempuri.org/\", new URL(\"http://amber.lab.example/rpc/PrimitiveType\"), proxyURL );" + NL +
            "    }" + NL +
            NL +
            method1.generateProxySource() +
            method2.generateProxySource() + NL +
            "} // PrimitiveType" + NL;

        assertContainsWithoutWhitespace( expected, source );
    }


    /**
     * This test only checks that setStructs accepts an empty table without throwing.
     */
    public void testGenerateStruct() throws Exception {
        CodeGenerator generator = new CodeGenerator( new URL( "http://arbitrary" ) );
        Hashtable structs = new Hashtable();
        generator.setStructs( structs );
    }


    public void testPackageName() throws Exception {
        // The package name reverses the host labels, so blue-moon.example becomes
        // example.blue_moon, with the dash becoming an underscore.
        CodeGenerator proxy = new CodeGenerator( new URL( "http://blue-moon.example/Test" ) );
        assertEquals( "example.blue_moon", proxy.getPackageName() );
    }


    public void testPackageName2() throws Exception {
        // A percent escape inside a host label is also replaced by an underscore, giving blue_moon
        // as the last part of the package.
        CodeGenerator proxy = new CodeGenerator( new URL( "http://blue%2Cmoon.lab.example/Test" ) );
        assertEquals( "example.lab.blue_moon", proxy.getPackageName() );
    }


    public void testPackageName3() throws Exception {
        CodeGenerator proxy = new CodeGenerator( new URL( "http://1.2.3.4/Test" ) );
        assertEquals( "_4._3._2._1", proxy.getPackageName() );
    }


    public void testPackageName4() throws Exception {
        // Only the label that starts with a digit gets an underscore prefix, while com and www are
        // kept as they are.
        CodeGenerator proxy = new CodeGenerator( new URL( "http://www.3com.com/Test" ) );
        assertEquals( "com._3com.www", proxy.getPackageName() );
    }


    /**
     * Test method generation.
     */
    public void testProxyMethod() throws Exception {
        // The generator is built from the shared defaults so that the expected text below can be
        // assembled from the same constants.
        MethodGenerator method = new MethodGenerator(
            new Operation( DEFAULT_METHOD, DEFAULT_SOAP_ACTION, "arbitraryInput",
                           null ),
            new Argument( DEFAULT_RETURN_TYPE, "return" ),
            new Argument[] {
                new Argument( new PrimitiveType( String.class ), "arg1" ),
            } );

        // Generate expected
        StringBuffer buff = new StringBuffer();

            // For a void method, the expected text has no return statement, passes the String
            // argument directly in the Object array, and puts the SOAP action last in the
            // invokeRemoteMethod call.
            buff.append(
                "    " + DEFAULT_MODIFIERS +
                " " + DEFAULT_RETURN_TYPE_NAME + " " + DEFAULT_METHOD + "(" +
                DEFAULT_PARAM_TYPE_NAMES[0] + " " + DEFAULT_PARAM_NAMES[0] + ")" + NL +
                "        " + THROWS_EXCEPTIONS + NL +
                "    {" + NL +
                "        " + "invokeRemoteMethod(" + DEFAULT_RETURN_TYPE_NAME +
                ".class, \"" + DEFAULT_METHOD + "\", " + "new Class[] { " + DEFAULT_PARAM_TYPE_NAMES[0] +
                ".class }, " + "new String[] { \"" + DEFAULT_PARAM_NAMES[0] + "\" }, " +
                "new Object[] { " + DEFAULT_PARAM_NAMES[ 0 ] + " }, " +
                "\"" + DEFAULT_SOAP_ACTION + "\")" + ";" + NL +
                "    }" + NL );

        String expected = buff.toString();
        String result = method.generateProxySource();
        assertEqualsWithoutWhitespace( expected, result );
    }

    /**
     * Test method generation for an int array argument and return type.
     */
    public void testProxyMethodForEchoIntArrayWithTypeIsArray() throws Exception {
        // One ArrayType instance serves as both the return type and the parameter type, so both
        // render as int[].
        ArrayType intArrayType = new ArrayType( new PrimitiveType( int.class ) );
        MethodGenerator proxyMethod = new MethodGenerator(
            new Operation( "echoIntArray", "http://tempuri.org/echoIntArray",
                           "arbitraryInput", null ),
            new Argument( intArrayType, "return" ),
            new Argument[] {
                new Argument( intArrayType, "inputArg" ),
            } );

        // An array return is cast back to int[], and the array argument goes into the Object array
        // without wrapping. The throws clause is joined with no line break, which the
        // whitespace-insensitive comparison accepts.
        String expected =
            "    public int[] echoIntArray(int[] inputArg)" + NL +
            THROWS_EXCEPTIONS +
            "    {" + NL +
            "        return (int[])invokeRemoteMethod(int[].class, \"echoIntArray\", " +
            "new Class[] { int[].class }, " +
            "new String[] { \"inputArg\" }, " +
            "new Object[] { inputArg }, " +
            "\"http://tempuri.org/echoIntArray\" );" + NL +
            "    }" + NL;

        String result = proxyMethod.generateProxySource();
        assertEqualsWithoutWhitespace( expected, result );
    }

    public void testProxyMethodForEightArgs() throws Exception {
        TypeBase returnType = new PrimitiveType( void.class );
        TypeBase[] paramTypes = {
            new PrimitiveType( String.class ),
            new PrimitiveType( boolean.class ),
            new PrimitiveType( int.class ),
            new PrimitiveType( short.class ),
            new PrimitiveType( byte.class ),
            new PrimitiveType( long.class ),
            new PrimitiveType( float.class ),
            new PrimitiveType( double.class ),
        };
        // createArgumentArray pairs the names with paramTypes by position, so both arrays must
        // have the same length, which is eight here.
        String[] paramNames = {
            "one", "two", "three", "four", "five", "six", "seven", "eight"
        };
        // This builds the quoted, comma-separated name list, such as "one", "two", with no comma
        // before the first entry.
        String expectedParamNames = "";
        for (int i = 0; i < 8; i++) {
            if (i != 0) {
                expectedParamNames += ", ";
            }
            expectedParamNames += "\"" + paramNames[i] + "\"";
        }
        MethodGenerator meth = new MethodGenerator(
            new Operation( "callEightArgs", "http://tempuri.org/callEightArgs",
                           "arbitraryInput", null ),
            new Argument( returnType, "return" ),
            Argument.createArgumentArray( paramNames, paramTypes ) );

        // Each primitive argument is boxed in its wrapper class before it goes into the Object
        // array, while the String is passed as it is. The Class array keeps the primitive .class
        // literals in parameter order.
        String expected =
            "public void callEightArgs(String one, boolean two, int three, short four, byte five, long six, float seven, double eight)" + NL +
            "throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" + NL +
            "{" + NL +
            "\t" + "invokeRemoteMethod(void.class, "
                + "\"callEightArgs\", "
                + "new Class[] { String.class, boolean.class, int.class, short.class, "
                + "byte.class, long.class, float.class, double.class }, "
                + "new String[] { " + expectedParamNames + " }, "
                + "new Object[] { one, new Boolean(two), new Integer(three), "
                + "new Short(four), new Byte(five), new Long(six), new Float(seven), "
                + "new Double(eight) } " + ","
                + "\"" + "http://tempuri.org/callEightArgs" + "\")" + ";" + NL +
            "}" + NL;

        String result = meth.generateProxySource();
        assertEqualsWithoutWhitespace( expected, result );
    }

    /**
     * Test method generation for a Date return type.
     */
    public void testProxyMethodForGetDateField1() throws Exception {
        // Date is given as a PrimitiveType, and the expectation below treats it as an object
        // return that is cast rather than unwrapped.
        TypeBase returnType = new PrimitiveType( java.util.Date.class );
        MethodGenerator meth = new MethodGenerator(
            new Operation( "getDateField1", "http://tempuri.org/getDateField1",
                           "arbitraryInput", null ),
            new Argument( returnType, "return" ),
            new Argument[] { } );

        StringBuffer buff = new StringBuffer();
        // The cast uses returnType.getName(), while the class literal uses the fully qualified
        // java.util.Date name. The tabs and newlines do not matter because the comparison ignores
        // whitespace.
        buff.append( "public " ).append( returnType.getName() ).append( " " ).
            append( "getDateField1" ).append( "(" ).append( ")" ).append( "\n\t" ).
            append( "throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException" ).
            append( "\n" ).append( "{" ).append( "\n\t" ).append( "return " ).
            append( "(" ).
            append( returnType.getName() ).
            append( ")" ).append( "invokeRemoteMethod(" ).append( java.util.Date.class.getName() ).
            append( ".class, \"" ).append( "getDateField1" ).append( "\", " ).
            append( "newClass[]{}, " ).append( "newString[]{}, " ).
            append( "new Object[] { " ).append( " }," ).
            append( "\"" ).append( "http://tempuri.org/getDateField1" ).append( "\")" ).append( ";\n" ).
            append( "}" ).append( "\n" );

        String expected = buff.toString();
        String result = meth.generateProxySource();
        assertEqualsWithoutWhitespace( expected, result );
    }

    /**
     * Test method generation for an int return type.
     */
    public void testProxyMethodForGetIntField1() throws Exception {
        // The expected text casts the invokeRemoteMethod result to Integer and unwraps it with
        // intValue(), so the proxy method can return a primitive int.
        TypeBase returnType = new PrimitiveType( int.class );
        MethodGenerator meth = new MethodGenerator(
            new Operation( "getIntField1", "http://tempuri.org/getIntField1",
                           "arbitraryInput", null ),
            new Argument( returnType, "return" ),
            new Argument[] { } );
        // This expectation is written with spaces removed and relies on the whitespace-insensitive
        // comparison. The empty Class, String and Object arrays reflect the method's zero
        // parameters.
        String expected =
            "public" + "int" + "getIntField1()" +
            "throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException {" +
            "return(" + "(Integer)invokeRemoteMethod(" +
            "int.class, \"getIntField1\", " +
            "newClass[]{}, " +
            "newString[]{}, " +
            "newObject[]{}," +
            "\"http://tempuri.org/getIntField1\"" +
            ")" +
            ")" +
            ".intValue();}";
        String result = meth.generateProxySource();
        assertEqualsWithoutWhitespace( expected, result );
    }


    /**
     * Test method generation for an int[] return type.
     */
    public void testProxyMethodForGetIntArray() throws Exception {
        // An array class given as a PrimitiveType is expected to produce a plain cast to int[]
        // with no unwrapping.
        TypeBase returnType = new PrimitiveType( int[].class );
        MethodGenerator meth = new MethodGenerator(
            new Operation( "getIntArray", "http://tempuri.org/getIntArray",
                           "arbitraryInput", null ),
            new Argument( returnType, "return" ),
            new Argument[] { } );
        String expected =
            "public" + "int[]" + "getIntArray()" +
            "throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException{" +
            "return" + "(" +
            "int[]" + ")" +
            "invokeRemoteMethod(" +
            "int[]" + ".class, " +
            "\"getIntArray\", " +
            "newClass[]{}, " +
            "newString[]{}, " +
            "newObject[]{}," +
            "\"http://tempuri.org/getIntArray\"" +
            ")" +
            ";}";
        String result = meth.generateProxySource();
        assertEqualsWithoutWhitespace( expected, result );
    }

	/**
	 * The expectation is the same as in testProxyMethodForGetIntArray, but the return type is an
	 * ArrayType over int, so both ways of describing int[] must generate identical code.
	 */
	public void testProxyMethodForGetIntArrayWithTypeIsArray() throws Exception {
		ArrayType returnType = new ArrayType(new PrimitiveType(int.class));
		MethodGenerator meth =
			new MethodGenerator(
				new Operation(
					"getIntArray",
					"http://tempuri.org/getIntArray",
					"arbitraryInput",
					null),
				new Argument(returnType, "return"),
				new Argument[] { });
		String expected =
			"public "
				+ "int[] "
				+ "getIntArray()"
				+ "throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException{"
				+ " return"
				+ "("
				+ "int[]"
				+ ")"
				+ "invokeRemoteMethod("
				+ "int[]"
				+ ".class, "
				+ "\"getIntArray\", "
				+ "newClass[]{}, "
				+ "newString[]{}, "
				+ " newObject[]{},"
				+ "\"http://tempuri.org/getIntArray\""
				+ ")"
				+ ";}";
		String result = meth.generateProxySource();
		assertEqualsWithoutWhitespace(expected, result);
	}

    public void testProxyMethodForGetStringField1() throws Exception {
        // A String return is expected to be cast straight to String, with no unwrapping step.
        TypeBase returnType = new PrimitiveType( String.class );
        MethodGenerator meth = new MethodGenerator(
            new Operation( "getStringField1", "http://tempuri.org/getStringField1",
                           "arbitraryInput", "arbitraryOutput" ),
            new Argument( returnType, "return" ),
            new Argument[] { } );
        String expected =
            "public " + "String " + "getStringField1()" +
            "throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException{" +
            "return(" +
            "" + "String" + ")" +
            "invokeRemoteMethod(" + 
            "String" + 
            ".class, " + "\"getStringField1\", " +
            "newClass[]{}, " +
            "newString[]{}, " +
            "newObject[]{}," +
            "\"http://tempuri.org/getStringField1\"" +
            ")" +
            ";}";
        String result = meth.generateProxySource();
        assertEqualsWithoutWhitespace( expected, result );
    }
}
