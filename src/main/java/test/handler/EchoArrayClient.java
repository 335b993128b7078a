/*
 * Command-line client that calls one array echo operation over SOAP and prints the first three
 * elements of the reply. arg[0] names the operation and selects both the array class and a
 * three-element argument; arg[1] supplies the value in the numeric and boolean cases. The array
 * classes are resolved from JVM descriptor names and cached in static fields, then passed to
 * invokeMethod both as the return type and as the only parameter type. The endpoint is a fixed URL
 * on the local host.
 */
package test.handler;

import com.hp.soap.client.SoapClient;

import java.lang.reflect.Array;
import java.net.URL;
import java.util.Date;

public class EchoArrayClient {
 	/**
 	 * Needs arg[0]; arg[1] is also read for EchoSbyte, EchoShort, EchoLong, EchoBool, EchoFloat
 	 * and EchoDouble, so a missing second argument there throws ArrayIndexOutOfBoundsException.
 	 */
 	public static void main(String[] arg) throws Exception {
 		URL url = new URL("http://localhost:80/rpc/array");
		
  		SoapClient client = new SoapClient(url);

  		Class[] methodClasses = new Class[1];
  		String[] paramName = {"arg1"};
		// If arg[0] names no known operation, no branch runs and both param and methodClasses[0]
		// stay null for the call below.
		Object[] param = null;
		
        if ("EchoString".equals(arg[0])) {
            // Resolves the class on first use and caches it; Class.forName with a descriptor such
            // as "[Ljava.lang.String;" returns the String[] class.
            if (stringArrayClass == null) {
                try {
                    stringArrayClass = Class.forName("[Ljava.lang.String;");
                } 
                catch (ClassNotFoundException cnfe) {
                    // A failed lookup becomes an Error, which ends main.
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            methodClasses[0] = stringArrayClass;
            // The last element keeps trailing spaces, which the $ delimiters in the printed result
            // make visible.
            String [] params = { "abc", "xyz", "last String   "};
            // param holds one entry per parameter name, here the whole array as arg1.
            param = new Object[]{ params };
        }
        else if ("EchoInt".equals(arg[0])) {
            if (intArrayClass == null) {
                try {
                    // "[I" is the JVM descriptor for int[]; the later branches use [B, [S, [J, [Z,
                    // [F and [D for byte, short, long, boolean, float and double arrays.
                    intArrayClass = Class.forName("[I");
                } 
                catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            methodClasses[0] = intArrayClass;
            // Mixes a positive, a negative and a zero value.
            int[] iarray = {1, -1, 0};
            param = new Object[] { iarray };
        }
        else if ("EchoSbyte".equals(arg[0])) {
            if (byteArrayClass == null) {
                try {
                    byteArrayClass = Class.forName("[B");
                } 
                catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            methodClasses[0] = byteArrayClass;
            // Here, and in the short, long, bool, float and double cases, the parameter is an
            // array of three copies of the value built from arg[1], matching the declared class.
            byte b = Byte.parseByte(arg[1]);
            param = new Object[] { new byte[] { b, b, b } };
        }
        else if ("EchoShort".equals(arg[0])) {
            if (shortArrayClass == null) {
                try {
                    shortArrayClass = Class.forName("[S");
                } 
                catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            methodClasses[0] = shortArrayClass;
            // Short.parseShort throws NumberFormatException for text outside -32768..32767, as the
            // byte parse above does outside -128..127, e.g. "200".
            short s = Short.parseShort(arg[1]);
            param = new Object[] { new short[] { s, s, s } };
        }
        else if ("EchoLong".equals(arg[0])) {
            if (longArrayClass == null) {
                try {
                    longArrayClass = Class.forName("[J");
                } 
                catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            methodClasses[0] = longArrayClass;
            // Long.parseLong accepts only an optional sign and decimal digits, so "1.5" throws
            // NumberFormatException.
            long l = Long.parseLong(arg[1]);
            param = new Object[] { new long[] { l, l, l } };
        }
        else if ("EchoBool".equals(arg[0])) {
            if (booleanArrayClass == null) {
                try {
                    booleanArrayClass = Class.forName("[Z");
                }
                catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            methodClasses[0] = booleanArrayClass;
            // Boolean.valueOf never throws: only "true" in any letter case gives true, and any
            // other text, e.g. "yes", gives false.
            boolean z = Boolean.valueOf(arg[1]).booleanValue();
            param = new Object[] { new boolean[] { z, z, z } };
        }
        else if ("EchoFloat".equals(arg[0])) {
            if (floatArrayClass == null) {
                try {
                    floatArrayClass = Class.forName("[F");
                }
                catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            methodClasses[0] = floatArrayClass;
            // Float.parseFloat accepts forms like "1.5" or "1e3" and throws NumberFormatException
            // on other text.
            float f = Float.parseFloat(arg[1]);
            param = new Object[] { new float[] { f, f, f } };
        }
        else if ("EchoDouble".equals(arg[0])) {
            if (doubleArrayClass == null) {
                try {
                    doubleArrayClass = Class.forName("[D");
                }
                catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            methodClasses[0] = doubleArrayClass;
            double d = Double.parseDouble(arg[1]);
            param = new Object[] { new double[] { d, d, d } };
        }
        else if ("EchoDate".equals(arg[0])) {
            // Date[] is resolved from its descriptor name in the same way as String[].
            if (dateArrayClass == null) {
                try {
                    dateArrayClass = Class.forName("[Ljava.util.Date;");
                } 
                catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            // No arg[1] is read here; the three elements are the current time when each Date is
            // created.
            methodClasses[0] = dateArrayClass;
            // The parameter is a Date array of three elements.
            param = new Object[] { new Date[] { new Date(), new Date(), new Date() } };
        }
		
		 // arg[0] is sent as the method name, matching EchoArrayTypes names such as EchoInt, and
		 // the array class also serves as the expected return type.
		 Object retValue = client.invokeMethod(methodClasses[0], "namespace", arg[0], methodClasses, paramName,param);
		 // Reads indexes 0 to 2 reflectively, so a reply with fewer than three elements throws
		 // ArrayIndexOutOfBoundsException; primitive elements come back boxed.
		 Object arrayContent1 = Array.get(retValue, 0);
		 Object arrayContent2 = Array.get(retValue, 1);
		 Object arrayContent3 = Array.get(retValue, 2);
		 // Frames each value in $ signs, e.g. "Result: $1$, $-1$, $0$" for EchoInt.
		 System.out.println("Result: $" + arrayContent1 + "$, $" + arrayContent2 + "$, $" + arrayContent3 + "$");
 	}
 
    /**
     * Each cache stays null until its branch first fills it, then is reused.
     */
    static Class stringArrayClass;
    static Class intArrayClass;
    static Class byteArrayClass;
    static Class shortArrayClass;
    static Class longArrayClass;
    static Class booleanArrayClass;
    static Class floatArrayClass;
    static Class doubleArrayClass;
    static Class dateArrayClass;
}
