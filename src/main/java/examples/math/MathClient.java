package examples.math;

import com.hp.soap.client.SoapClient;

import java.net.URL;

/**
 * Simple client class for calling a SOAP math web-service. <br>
 * Usage: MathClient { url operation arg1 arg2 } <br>
 * url: the full URL of the web-service to call. <br>
 * operation: the name of the method to invoke. <br>
 * arg1: the first integer argument. <br>
 * arg2: the second integer argument. <br>
 */
public class MathClient {

	/**
	 * Holds the result of the last main call, for callers that run main and then read getResult.
	 */
	private static int mResult;

	public static int getResult() {
		return mResult;
	}

	public static void main(String[] args) throws Exception {
		// Exactly four arguments are expected; fewer throw ArrayIndexOutOfBoundsException.
		String endpointURL = args[0];
		String operation = args[1];
		String arg1 = args[2];
		String arg2 = args[3];
	
		// create the url from the string
		URL url = new URL(endpointURL);
		// create the service channel
		SoapClient client = new SoapClient(url);
		// set the parameters for the RPC call
		String methodNamespace = "namespace";
		Class rType = int.class;
		Class[] pTypes = { int.class, int.class };
		String[] pNames = {"arg1","arg2"};
		// Non-numeric arguments throw NumberFormatException before any call is made.
		Object[] pValues = { new Integer(arg1), new Integer(arg2)};
		// make the actual call
		Object result = client.invokeMethod(rType,methodNamespace, operation, pTypes, pNames,pValues);
	
		// This cast only works if the service returns an int, matching rType.
		mResult = ((Integer)result).intValue();

		System.out.println("Result of MathService."+operation+"("+arg1+", "+arg2+") = " + mResult);
		

	}
}
