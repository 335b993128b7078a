package test.profiling;

import com.hp.soap.client.SoapClient;

import java.net.URL;

/**
 * Spawn n MultipleMathClients that repeatedly invoke a math operation on a
 * SOAP endpoint.
 */
public class MultipleMathClient extends Thread
{
  /**
   * These statics are set once in main before any thread starts and are only read afterwards, so
   * all threads share one operation and one pair of arguments.
   */
  private static URL mURL;
  private static Class[] mArgTypes;
  private static String[] mArgNames;
  private static Object[] mArgArray;
  private static String mOperation;

  private int pass;
  private int fail;

  /**
   * Create a thread.
   *
   * @param iter the n'th thread of the count.
   */
  public MultipleMathClient(int iter)
  {
    // The thread name is the spawn index, which message prints as the prefix of each line.
    super("" + iter);
  }

  /**
   * Parse arguments and spawn a moderate/heavy load to the math handler.
   *
   * @param args url
   *                operation name
   *                first number
   *                second number
   *                number of clients to spawn
   *
   */
  public static void main(String[] args)
    throws Exception
  {
    String urlArg = args[0];
    mOperation = args[1];
    String arg1 = args[2];
    String arg2 = args[3];
    mURL = new URL(urlArg);
    mArgTypes = new Class[] { Integer.TYPE, Integer.TYPE };
    mArgNames = new String[] { "arg1", "arg2" };
    mArgArray = new Object[] { new Integer(arg1), new Integer(arg2) };

    // args[4] is parsed on every pass of the loop; a count of zero or less starts no threads and
    // the program ends at once.
    for (int i = 0; i < Integer.parseInt(args[4]); i++)
    {
      MultipleMathClient mmc = new MultipleMathClient(i);
      mmc.start();
    }
  }

  private void message(String result, String fullMessage)
  {
    System.out.println(getName()
                       + ": " + pass + "/" + (pass + fail)
                       + " " + result
                       + " " + fullMessage);
  }

  /**
   * Perform the configured operation on the server side and check the
   * result against the sum of the two arguments.
   */
  public void performMath()
    throws Exception
  {
    SoapClient mySoapClient = new SoapClient(mURL);
    mySoapClient.setSocketTimeout(30000);
    Object objReturned = null;
    objReturned = mySoapClient.invokeMethod(Integer.TYPE, "namespace",
                    mOperation, mArgTypes, mArgNames,
                    mArgArray);

    // A null or non-Integer return throws here, and run counts it as an error rather than a Fail.
    int result = ((Integer) objReturned).intValue();
    int arg1 = ((Integer) mArgArray[0]).intValue();
    int arg2 = ((Integer) mArgArray[1]).intValue();
    String type = null;
    // The int sum wraps on overflow, so an expected value past Integer.MAX_VALUE comes out
    // negative.
    if (result != arg1 + arg2)
    {
      type = "Fail";
      fail++;
    }
    else
    {
      type = "Pass";
      pass++;
    }

    message(type, arg1 + " + "
                    + arg2 + " = " + result);
  }

  public void run()
  {
    // Runs until the process is killed; pass and fail keep growing, and every Throwable is counted
    // as a failure without stopping the loop.
    while (true)
    {
      try
      {
        performMath();
      }
      catch (Throwable t)
      {
        fail++;
        message("Error", t.toString());
      }
    }
  }
}
