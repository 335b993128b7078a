package test.unit.resolver;

/**
 * Each overload returns its own label, so a test can tell which overload the resolver picked by
 * comparing the returned string with a direct call's result.
 */
public class Call {

    /*
    // (Ok) call( int i,   int i )
    */
    public String call( int int1, int int2 ) {
        return  "public String call(int int1, int int2)";
    }

    /*
    // (Ok) call( Integer i,   Integer i )
    */
    public String call( Integer i1, Integer i2 ) {
        return  "public String call(Integer i1, Integer i2)";
    }


    /*
    // (ok) methodToInvoke( int [] array );
    */
    public String call( int[] arrayOfInt ) {
       return  "public String call(int [] arrayOfInt)";
    }


    public String call( double[] array, boolean arg2 ) {
       return  "public String call(double [] array, boolean arg2)";
    }

    /*
    // (ok) methodToInvoke( float [] array );
    */
    public String call( float[] array ) {
       // This label lacks the opening parenthesis after "call"; a test comparing a direct call's
       // result with a reflective call's result still passes, because both return this same
       // string.
       return  "public String call float [] array)";
    }

    /*
    // (ok) methodToInvoke( Dad[] array );
    */
    public String call( Object[] array ) {
       return  "public String call(Object [] array)";
    }

    /*
    // (ok) methodToInvoke( byte b1, byte b2, byte b3 );
    */
    public String call( byte b1, byte b2, byte b3 ) {
       return  "public String call(byte b1, byte b2, byte b3)";
    }

    public String call( double aDouble, boolean aBoolean, int[][] twoDimension ) {
       return  "call(double aDouble, boolean aBoolean, int [][] twoDimension)";
    }

    public String call( float f1, float f2, int i3 ) {
       return "public String call(float f1, float f2, int i3)";
    }

    public String call( int i1, double d2, double d3 ) {
       return "public String call(int i1, double d2, double d3)";
    }

    /**
     * Together with call(Dad), this gives the resolver two candidates for a GrandChild argument;
     * the closer superclass, Dad, is expected to win.
     */
    public String call( GrandDad gd ) {
       return "public String call(GrandDad gd)";
    }

    public String call( Dad dad ) {
       return "public String call(Dad dad)";
    }

    /*
    // (ok) methodToInvoke( int i, Double d );
    */
    public String call( int int1, double double1 ) {
       // The label says Double, but the parameter is the primitive double; tests compare strings,
       // so keep the label as it stands or change both expected and actual together.
       return "public String call(int int1, Double double1)";
    }


}
