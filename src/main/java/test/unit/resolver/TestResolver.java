/*
 * JUnit 3 tests that check that a reflective resolver picks the same overload of Call.call that
 * the Java compiler picks. Each test builds boxed arguments and a Class[] signature, asks the
 * shared resolver for a Method through getMethod, and invokes it on testCall. It then compares the
 * returned string with the string from a direct compile-time call of the same overload. Methods
 * whose names start with 'A' expect resolution or invocation to fail. setUp must run first so that
 * testCall exists, and tearDown clears the per-test fields.
 */
package test.unit.resolver;

import com.hp.soap.Resolver;

import java.lang.reflect.Method;

import junit.framework.TestCase;

public class TestResolver extends TestCase {

    /**
     * Every lookup targets the overloads named call, and 10 is only a size for the arrays the
     * tests build.
     */
    private static final String     methodToInvoke      = "call";
    private static final int        arbitraryArraySize  = 10;
    private static final Class      classToInvoke;

    static {
       // The only class the resolver searches; its call overloads define every expected outcome
       // here.
       classToInvoke = Call.class;
    }

    /*
    // the Resolver logic we're testing
    */
    private static final Resolver          resolver;

    static {
       // Static, so one Resolver instance is shared by every TestResolver instance that JUnit
       // creates per test.
       resolver = new Resolver();
    }

    /*
    // These cases should be reported as ambiguous; the leading 'A'
    // keeps JUnit from running them
    */
    public void AtestIntIntegerIsAmbigous() throws Exception {

        // Both call(int,int) and call(Integer,Integer) could accept (int, Integer), one by
        // unboxing and one by boxing, and neither is more specific.
        int int1 = 1;
        Integer int2 = new Integer( 2 );

        argumentList = new Object [2];
        argumentList[0] = new Integer( int1 );
        argumentList[1] = int2;

        Class[] signature = new Class [2];
        signature[0] = int.class;
        signature[1] = Integer.class;

        testAmbiguousInvocation( signature, argumentList );

    }

    /**
     * By widening, (int, float, int) fits both call(float,float,int) and call(int,double,double),
     * and neither is more specific.
     */
    public void AtestIntFloatIntIsAmbigous() throws Exception {

        int int1 = 1;
        float number2 = 0;
        int int3 = 2;

        argumentList = new Object [3];
        argumentList[0] = new Integer( int1 );
        argumentList[1] = new Float( number2 );
        argumentList[2] = new Integer( int3 );

        Class[] signature = new Class [3];
        signature[0] = int.class;
        signature[1] = float.class;
        signature[2] = int.class;

        testAmbiguousInvocation( signature, argumentList );

    }

    /**
     * Passes if getMethod or invoke throws any Exception; reaching the assertion means an overload
     * was chosen and run.
     */
    private void testAmbiguousInvocation( Class signatureClasses[], Object arguments[] ) {
        try {
            Method method = resolver.getMethod( classToInvoke, methodToInvoke, signatureClasses );
            Object result = method.invoke( testCall, arguments );
            // The AssertionFailedError from a false assertTrue is an Error, not an Exception, so
            // the catch below does not swallow it.
            assertTrue( "Should be an ambiguous case instead of " + result + ".", false );
        }
        catch( Exception exception ) {
        }

    }


    /* ---------------------- Tests begin here ---------------------- */

    /*
    // ~any array can be cast to an Object array
    */
    public void testDadArrayToObjectArray() throws Exception {

        // A Dad[] is also an Object[], so the compiler binds this call to call(Object[]); the
        // resolver must do the same with Dad[].class.
        Dad[] dads = new Dad[arbitraryArraySize];

        Object[] argumentList = new Object[1];
        argumentList[0] = dads;

        Class types = dads.getClass();
        Class[] signature = new Class[1];
        signature[0] = types;

        assertEquals(  new Call().call( dads ), getMethod( signature ).invoke( testCall, argumentList) );

    }


    /*
    // call( float[] )
    */
    public void testFloatArrayToFloatArray() throws Exception {

        float[] floats = new float[arbitraryArraySize];

        Object[] argumentList = new Object[1];
        argumentList[0] = floats;

        Class types = floats.getClass();
        Class[] signature = new Class[1];
        signature[0] = types;

        // The signature is float[].class exactly, so the expected overload is call(float[]).
        assertEquals(  new Call().call( floats ), getMethod( signature ).invoke( testCall, argumentList) );

    }

    /*
    // call( int[] )
    */
    public void testIntArrayToIntArray() throws Exception {

        int[] ints = new int[arbitraryArraySize];

        Object[] argumentList = new Object[1];
        argumentList[0] = ints;

        Class types = ints.getClass();
        Class[] signature = new Class[1];
        signature[0] = types;

        // An exact match with int[].class, even though call(Object[]) and call(double[], boolean)
        // also take arrays.
        assertEquals(  new Call().call( ints ), getMethod( signature ).invoke( testCall, argumentList) );

    }

    /*
    // call( int, boolean, int[][] ) resolves to call( double, boolean, int[][] )
    */
    public void testIntBoolean2DimIntToDoubleBoolean2DimInt() throws Exception {

        int atoz = 0;
        boolean arg2 = true;
        int[][] twoDimension = new int[arbitraryArraySize][arbitraryArraySize];

        Object[] argumentList = new Object[3];
        argumentList[0] = new Integer( atoz );
        argumentList[1] = new Boolean( arg2 );
        argumentList[2] = twoDimension;

        Class types = twoDimension.getClass();
        Class[] signature = new Class[3];
        signature[0] = double.class;
        signature[1] = boolean.class;
        signature[2] = types;

        // The compiler widens int 0 to double to reach call(double, boolean, int[][]). The
        // resolver is given double.class directly, and invoke widens the boxed Integer to double.
        assertEquals(  new Call().call( atoz, arg2, twoDimension), getMethod( signature ).invoke( testCall, argumentList) );

    }

    /*
    // call( double, boolean, int[][] )
    */
    public void testDoubleBoolean2DimIntToDoubleBoolean2DimInt() throws Exception {

        double atoz = 0;
        boolean arg2 = true;
        int[][] twoDimension = new int[arbitraryArraySize][arbitraryArraySize];

        Object[] argumentList = new Object[3];
        argumentList[0] = new Double( atoz );
        argumentList[1] = new Boolean( arg2 );
        argumentList[2] = twoDimension;

        Class types = twoDimension.getClass();
        Class[] signature = new Class[3];
        signature[0] = double.class;
        signature[1] = boolean.class;
        signature[2] = types;

        assertEquals(  new Call().call( atoz, arg2, twoDimension), getMethod( signature ).invoke( testCall, argumentList) );

    }

    /*
    // call( int, int )
    */
    public void testCallIntIntResolvesToIntInt() throws Exception {

        int int1 = 1;
        int int2 = 2;

        argumentList = new Object[2];
        argumentList[0] = new Integer( int1 );
        argumentList[1] = new Integer( int2 );

        Class[] signature = new Class[2];
        signature[0] = int.class;
        signature[1] = int.class;

        // The int.class entries must select call(int,int) over call(Integer,Integer), even though
        // the arguments arrive boxed as Integer.
        assertEquals( new Call().call( int1, int2 ), getMethod( signature ).invoke( testCall, argumentList) );

    }

    /*
    // call( Integer, Integer )
    */
    public void testIntegerIntegerResolvesToIntegerInteger() throws Exception {

        Integer int1 = new Integer( 1 );
        Integer int2 = new Integer( 2 );

        Object[] argumentList = new Object [2];
        argumentList[0] = int1;
        argumentList[1] = int2;

        Class[] signature = new Class [2];
        signature[0] = Integer.class;
        signature[1] = Integer.class;

        assertEquals( new Call().call( int1, int2 ), getMethod( signature ).invoke( testCall, argumentList) );

    }

    /*
    // call( int[], boolean ) must not resolve to call( double[], boolean )
    */
    public void AtestIntArrayBooleanWillNotResolveToDoubleArrayBoolean() throws Exception {

        // An int[] cannot widen to double[], and no other two-argument overload takes an array
        // first, so no overload fits.
        int[] ints = new int[arbitraryArraySize];
        boolean arg2 = true;

        Object[] argumentList = new Object[2];
        argumentList[0] = ints;
        argumentList[1] = new Boolean( arg2 );

        Class[] signature = new Class[2];

        Class types = ints.getClass();
        signature[0] = types;
        signature[1] = boolean.class;

        try {
            getMethod( signature );
            // Reached only if getMethod returns; fail throws an Error that the catch below lets
            // through.
            fail( "signature<" + signature + "> should not be resolvable" );
        }
        catch( Exception exception ) {
        }

    }

    /*
    // call( int, float )
    */
    public void testCallIntFloatResolvesToIntDouble() throws Exception {

        int int1 = 1;
        float number2 = 0;

        argumentList = new Object[2];
        argumentList[0] = new Integer( int1 );
        argumentList[1] = new Float( number2 );

        Class[] signature = new Class[2];
        signature[0] = int.class;
        signature[1] = float.class;

        // The compiler widens float to double and binds call(int, double), whose string still says
        // Double; the resolver must choose the same overload for (int, float).
        assertEquals(  new Call().call( int1, number2 ), getMethod( signature ).invoke( testCall, argumentList) );

    }

   /*
   // call( GrandChild ) resolves to call( Dad )
   */
   public void testCallGrandChildResolvesToDad() throws Exception {

        argumentList = new Object[1];
        argumentList[0] = new GrandChild();

        Class[] signature = new Class[1];
        signature[0] = GrandChild.class;

        // The cast makes the compiler pick call(Dad), the most specific overload that GrandChild
        // fits, over call(GrandDad).
        assertEquals(  new Call().call( (GrandChild) argumentList[0] ), getMethod( signature ).invoke( testCall, argumentList) );

   }

    /**
     * Runs setUp and then, through finally, tearDown even if setUp throws; no test method is
     * called from here.
     */
    public static void main( String[] tests ) {
       TestResolver test = new TestResolver( "TestResolver" );
       try {
          test.setUp();
       }  catch( Exception exception) {
          exception.printStackTrace();
       }  finally {
          test.tearDown();
       }
    }

    public TestResolver( String methodName ) {
        // JUnit 3 uses this name to pick which method a TestCase instance runs.
        super( methodName );
    }

    public void setUp() {
        // A fresh Call for each test; every reflective invoke uses it as the receiver.
        testCall = new Call();
    }

    public void tearDown() {
        // Nulling the fields drops references held by the TestCase instance after each test.
        argumentList = null;
        signature = null;
        testCall = null;
    }

    private Method getMethod( Class[] signature ) throws NoSuchMethodException {
        // Fixes the class and method name so tests supply only the parameter types;
        // NoSuchMethodException propagates to the caller.
        return resolver.getMethod( classToInvoke, methodToInvoke, signature );
    }

    /**
     * Set by setUp and used as the invocation target by tests and testAmbiguousInvocation.
     */
    private Call             testCall;
    /**
     * Some tests fill this field while others declare a local of the same name.
     */
    private Object []        argumentList;
    private Class []         signature;

}
