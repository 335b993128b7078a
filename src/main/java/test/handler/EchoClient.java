/*
 * Command-line client that sends one scalar value to an echo operation over SOAP and prints the
 * reply. arg[0] names the operation and picks the parameter class; arg[1] gives the value, except
 * for EchoDate, which sends the current time. The String and Date classes are looked up by name
 * and cached in static fields, while primitives use their class literals with boxed wrapper
 * values.
 */
package test.handler;

import com.hp.soap.client.SoapClient;

import java.net.URL;
import java.util.Date;

public class EchoClient {

  public static void main(String[] arg) throws Exception {
    URL url = new URL("http://localhost:80/rpc/echo");
    
    SoapClient client = new SoapClient(url);
    Class[] methodClasses = new Class[1];
    String[] paramName = {"arg1"};

    // Stays null, together with methodClasses[0], if arg[0] names no known operation.
    Object[] param = null;

    if ("EchoString".equals(arg[0])) {
      if (stringClass == null) {
        try {
          stringClass = Class.forName("java.lang.String");
        } 
        catch (ClassNotFoundException cnfe) {
          throw new NoClassDefFoundError(cnfe.getMessage());
        }
      }
      methodClasses[0] = stringClass;
      param = new Object[]{ arg[1] };
    }
    else if ("EchoInt".equals(arg[0])) {
        methodClasses[0] = int.class;
      // The wrapper constructors parse arg[1] and throw NumberFormatException on bad text, e.g.
      // "300" for EchoSbyte, which is outside the byte range.
      param = new Object[] { new Integer(arg[1]) };
    }
    else if ("EchoSbyte".equals(arg[0])) {
        methodClasses[0] = byte.class;
      param = new Object[] { new Byte(arg[1]) };
    }
    else if ("EchoShort".equals(arg[0])) {
        methodClasses[0] = short.class;
      param = new Object[] { new Short(arg[1]) };
    }
    else if ("EchoLong".equals(arg[0])) {
        methodClasses[0] = long.class;
      param = new Object[] { new Long(arg[1]) };
    }
    else if ("EchoBool".equals(arg[0])) {
        methodClasses[0] = boolean.class;
      // new Boolean gives true only for "true" in any letter case and never throws.
      param = new Object[] { new Boolean(arg[1]) };
    }
    else if ("EchoFloat".equals(arg[0])) {
        methodClasses[0] = float.class;
      param = new Object[] { new Float(arg[1]) };
    }
    else if ("EchoDouble".equals(arg[0])) {
        methodClasses[0] = double.class;
      param = new Object[] { new Double(arg[1]) };
    }
    else if ("EchoDate".equals(arg[0])) {
      if (dateClass == null) {
        try {
          dateClass = Class.forName("java.util.Date");
        } 
        catch (ClassNotFoundException cnfe) {
          throw new NoClassDefFoundError(cnfe.getMessage());
        }
      }
      methodClasses[0] = dateClass;
      param = new Object[] { new Date() };
    }
    
    // The parameter class also serves as the expected return type, and arg[0] is sent as the
    // method name.
    Object retValue = client.invokeMethod(methodClasses[0], "namespace", arg[0], methodClasses, paramName,param);
    
    System.out.println("Result: " + retValue);
  }
 
    static Class stringClass;
    static Class intClass;
    static Class byteClass;
    static Class shortClass;
    static Class longClass;
    static Class booleanClass;
    static Class floatClass;
    static Class doubleClass;
    static Class dateClass;
}
