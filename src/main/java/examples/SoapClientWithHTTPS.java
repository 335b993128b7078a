package examples;

import com.hp.soap.client.SoapClient;

import java.net.MalformedURLException;
import java.net.URL;

public class SoapClientWithHTTPS {
    public static void main( String args[] ) throws Exception {
        // This registers the JSSE protocol handler package so that new URL() below accepts the
        // https scheme.
        java.lang.System.setProperty(
            "java.protocol.handler.pkgs",
            "com.sun.net.ssl.internal.www.protocol");

        String stringToUpshift = "make this uppercase";
        // Creating an https URL depends on the handler property set above.
        URL url = new URL("https://localhost/scripts/saisapi.dll/SaServletEngine.class/soap/rpc/StringUtil");

		if( args.length > 0 )
            stringToUpshift = args[0]; // get input string from the first command line argument
        // A URL can only be given together with an input string, since it is read from the second
        // argument.
        if( args.length > 1 )
            url = new URL(args[1]); // get url from the second command line argument

        String result = rpcToUpper(url, stringToUpshift);  // rpc to upper
        System.out.println("Upshifted value of '"+stringToUpshift+"' is: '"+result+"'");
    }

    /** SOAP RPC to the toUpper function
     * @return the upshifted input string
     * @param stringToUpshift - what it says
     * @param url - url to soapish service
     */
    private static String rpcToUpper( URL url, String stringToUpshift ) throws MalformedURLException, Exception {
        SoapClient soapRequest = new SoapClient( url );
		// argTypes, argNames and toUpperArgs are matched by position and must stay the same
		// length.
		Class[] argTypes = {String.class};
		String[] argNames = {"arg1"};
		Object[] toUpperArgs = {stringToUpshift};
		// The namespace is passed on as given; StringUtilHandler dispatches on the method's local
		// name alone.
		return (String)soapRequest.invokeMethod(String.class,
									"YourChoiceOfNamespace",
									"toUpper", argTypes, argNames, toUpperArgs);
	}
}
