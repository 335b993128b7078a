package test.handler;

import com.hp.soap.client.SoapClient;

import java.lang.reflect.Array;
import java.net.URL;
import java.util.Date;

public class EchoArrayClient {
 	/**
 	 * arg[0] names the remote method and must match an EchoArrayTypes method; the scalar cases
 	 * also read arg[1]. An unknown name leaves param null.
 	 */
 	public static void main(String[] arg) throws Exception {
 		URL url = new URL("http://localhost:80/rpc/array");
		
  		SoapClient client = new SoapClient(url);

  		Class[] methodClasses = new Class[1];
  		String[] paramName = {"arg1"};
		Object[] param = null;
		
        if ("EchoString".equals(arg[0])) {
            // The array class is looked up once and cached in a static field; a failed lookup is
            // rethrown as an Error.
            if (stringArrayClass == null) {
                try {
                    // JVM name for String[].
                    stringArrayClass = Class.forName("[Ljava.lang.String;");
                } 
                catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            methodClasses[0] = stringArrayClass;
            // Three elements, because the result below always reads indices 0 to 2.
            String [] params = { "abc", "xyz", "last String   "};
            param = new Object[]{ params };
        }
        else if ("EchoInt".equals(arg[0])) {
            if (intArrayClass == null) {
                try {
                    intArrayClass = Class.forName("[I");
                } 
                catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            methodClasses[0] = intArrayClass;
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
            // Here, and in the short, long, bool, float and double cases, the parameter is a
            // single boxed value built from arg[1], not an array, even though the declared class
            // is an array type.
            param = new Object[] { new Byte(arg[1]) };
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
            param = new Object[] { new Short(arg[1]) };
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
            param = new Object[] { new Long(arg[1]) };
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
            param = new Object[] { new Boolean(arg[1]) };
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
            param = new Object[] { new Float(arg[1]) };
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
            param = new Object[] { new Double(arg[1]) };
        }
        else if ("EchoDate".equals(arg[0])) {
            if (dateArrayClass == null) {
                try {
                    dateArrayClass = Class.forName("[Ljava.util.Date;");
                } 
                catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            methodClasses[0] = dateArrayClass;
            // The parameter is a single Date, not a Date array.
            param = new Object[] { new Date() };
        }
		
		 // The declared parameter class also serves as the expected return class.
		 Object retValue = client.invokeMethod(methodClasses[0], "namespace", arg[0], methodClasses, paramName,param);
		 // Assumes the reply has at least three elements; a shorter array throws
		 // ArrayIndexOutOfBoundsException.
		 Object arrayContent1 = Array.get(retValue, 0);
		 Object arrayContent2 = Array.get(retValue, 1);
		 Object arrayContent3 = Array.get(retValue, 2);
		 System.out.println("Result: $" + arrayContent1 + "$, $" + arrayContent2 + "$, $" + arrayContent3 + "$");
 	}
 
    /**
     * Caches filled on first use by main.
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
