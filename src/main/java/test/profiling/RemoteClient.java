/*
 * Measures how long a SOAP "EchoString" call takes when it sends an array of random digit strings
 * and casts the reply to a string array. main first times one call and prints it on its own. It
 * then times 20 more calls, each with a fresh 1000-by-100 array, and prints their mean.
 * timeInvokeEchoString looks up the handler class and the String[] class once and keeps them in
 * static fields. The handler's class name is used as the call's namespace.
 */
package test.profiling;

import com.hp.soap.client.SoapClient;

import java.net.URL;

public class RemoteClient
{
  static Class echoArrayTypesClass;
  static Class stringArrayClass;

  public static void main(String[] argv)  throws Exception
  {
    int times = 20;
    // total is a double so the average keeps its fraction: for example, 20 calls summing to 1234
    // ms give 61.7.
    double total = 0;
    int arrayLength = 1000;
    int stringLength = 100;
    URL remoteSoap;
    URL remoteDotNet;
    URL url;

    remoteSoap = new URL("http://localhost/rpc/EchoArrayTypes");
    // This reassignment replaces the localhost URL, so only this host is used unless the line is
    // removed or a URL is given as the first argument.
    remoteSoap = new URL("http://soap-server.example:1020/rpc/EchoArrayTypes");
    remoteDotNet = new URL("http://soap-server.example/HelloWorld/Service1.asmx");
    url = remoteSoap;
    // The first command-line argument replaces this whole URL.
    if (argv.length > 0)
    {
      url = new URL(argv[0]);
    }

    String[] input = makeStringArray(arrayLength, stringLength);
    // This first call's time is printed apart and never added to total, so only the 20 later calls
    // enter the average.
    long et = timeInvokeEchoString(url, input);
    System.out.println("first elapsedTime = " + et);
    for (int i = 0; i < times; i++)
    {
      input = makeStringArray(arrayLength, stringLength);
      et = timeInvokeEchoString(url, input);
      total += et;
      System.out.println("elapsedTime = " + et);
    }

    System.out.println("average time = " + (total / times ));
  }

  // length of all strings is constant, and set to stringLength
  public static String[] makeStringArray(int arraySize, int stringLength)
  {
    // Either size being zero or negative yields null, not an empty array.
    if (arraySize > 0 && stringLength > 0)
    {
      String[] theArray = new String[arraySize];
      for (int i = 0; i < arraySize; i++)
      {
        StringBuffer buf = new StringBuffer();
        for (int j = 0; j < stringLength; j++)
        {
          // returns [0, 9]
          int r = (int)Math.floor(Math.random() * 10);
          // Appending an int from 0 to 9 adds exactly one character, so each string is
          // stringLength long.
          buf.append(r);
        }
        theArray[i] = buf.toString();
      }
      return theArray;
    }
    else
    {
      return null;
    }
  }

  public static long timeInvokeEchoString(URL url, String[] input)
    throws Exception
  {
    SoapClient client = new SoapClient(url);

    // Set up the args for the invoke.
    Class c = echoArrayTypesClass;
    if (c == null)
    {
      try
      {
        c = Class.forName( "test.handler." + "EchoArrayTypes");
      }
      catch (java.lang.ClassNotFoundException e)
      {
        // A missing handler class surfaces as an Error, not a checked exception.
        throw new NoClassDefFoundError(e.getMessage());
      }
      echoArrayTypesClass = c;
    }
    // The namespace sent with the call is the handler's fully qualified class name.
    String ns = c.getName();
    String method = "EchoString";
    Class returnType = stringArrayClass;
    if (returnType == null)
    {
      try
      {
        returnType = Class.forName( "[Ljava.lang.String;" );
      }
      catch (java.lang.ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      stringArrayClass = returnType;
    }
    // stringArrayClass was set by the block above, so it is not null here.
    Class paramTypes[] = {stringArrayClass};
    String paramNames[] = {"arg1"};
    Object params[] = {input};

    // Only invokeMethod lies inside the timed window; building the client and the arguments is
    // excluded.
    long startTime = System.currentTimeMillis();
    String[] result = (String[])client.invokeMethod(returnType, ns, method,
      paramTypes, paramNames, params);
    long endTime = System.currentTimeMillis();
    return endTime - startTime;
  }
}
