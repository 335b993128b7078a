/*
 * Calls the remote method demoSelect through a SOAP client bound to a URL, casts the reply to
 * String and prints it. The URL defaults to a local endpoint unless the first command-line
 * argument replaces it.
 */
package examples;

import com.hp.soap.client.SoapClient;

import java.net.URL;

public class EJBGreetingClient {


	public static void main( String args[] ) throws Exception {

		String hostPort="localhost";
		String url				= "http://"+hostPort+"/scripts/SaISAPI.dll/SaServletEngine.class/soap/rpc/ExampleEJB";
		String targetNamespace	= "namespace";

		if( args.length > 0 )
			url = args[0];

		try {
			SoapClient myProxy = new SoapClient( new URL( url ) );

			//----------------------------------------------------------------------------------------------
			// example of returning a String from the remote method demoSelect():
			//----------------------------------------------------------------------------------------------

			Object response = myProxy.invokeMethod( String.class, targetNamespace, "demoSelect" );

			// The cast holds because String.class was requested as the return type.
			String x = (String)response;

			System.out.println( "demoSelect returned " + x );

		}
		catch (Exception e) {
			// Failures, including a malformed URL argument, are printed here instead of leaving
			// main.
			e.printStackTrace();
		}
	}


}
