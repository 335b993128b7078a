/*
 * A command-line client that makes a fixed series of echo round trips through EchoServiceProxy and
 * prints each value the service sends back. main chooses the endpoint and proxy. runTests sets one
 * proxy instance with the URL, proxy URL and namespace, then calls the tests in a set order on
 * that same instance. Each test prints a separator and a header, sends a literal value, and prints
 * the reply. The only shared state is the static structClass cache, which is filled on the first
 * testEchoStruct call. Any exception from a remote call propagates out of runTests and skips the
 * tests that follow it.
 */
package examples.interop;

import java.math.BigDecimal;
import java.net.URL;
import java.util.Date;

public class InteropClient {
	
public static void main( String[] args ) throws Exception
{
	// This default endpoint and the proxy below are used only when no command-line argument is
	// given.
	URL url = new URL( "http://interop-server.example:80/soap/rpc/interop/EchoService" );
	URL proxy  = new URL("http://web-proxy.example:8088");
	// The namespace is handed to the proxy in runTests and applies to every echo call made through
	// that instance.
	String msURI = "http://soapinterop.org/";

	// The first command-line argument replaces the URL, which is then called directly, not
	// through the proxy.
	if( args.length > 0 ) {
		url = new URL( args[0] );
		proxy = null;
	}

	InteropClient client = new InteropClient();
	client.runTests( url,proxy,msURI);
}

// cached lookup of the SOAPStruct class
static Class structClass;

/**
 * The URL, proxy and namespace must be set before the first echo call, because no test sets them
 * itself. testEchoStructArray runs after testEchoStruct, so the struct namespace registered there
 * is already on the client when the array is sent.
 */
public void runTests( URL url, URL proxy, String msURI) throws Exception
{
	EchoServiceProxy client = new EchoServiceProxy();
	
	client.setURL(url);
	client.setProxyURL(proxy);
	client.setNamespace( msURI);
	
	testEchoString( client);
	testEchoStringArray( client );
	testEchoStringArrayNull(client);
	
	testEchoInteger( client);
	testEchoIntegerArray( client);
	
	testEchoFloat( client);
	testEchoFloatArray( client);
	
	testEchoStruct( client );
	testEchoVoid( client );
	testEchoDate( client );
	testEchoStructArray( client );
	testEchoBase64(client);
	testEchoDecimal(client);
}

/**
 * Sends every possible byte value once and prints each returned byte as a signed decimal followed
 * by a comma.
 */
public void testEchoBase64(EchoServiceProxy client) throws Exception
{
	System.out.println("--------------------------------------------------------------------------------");
	System.out.println("[in testEchoBase64]");
	
	byte [] value = new byte[256];
	// The cast wraps indices above 127, so the array runs 0..127 and then -128..-1. For example, i
	// = 200 becomes -56.
	for (int i=0; i<value.length; i++)	
	    value[i]=(byte)i;	
	
	// Call the remote SOAP method
	byte [] result = client.echoBase64(value);
	// Display result
	System.out.print("{ ");
	for (int i=0; i<result.length; i++) {	
	    System.out.print(result[i]+","); 
	}
	System.out.println(" }");	
}	

/**
 * Sends the current time. The reply is printed with Date.toString, in the JVM's default time zone.
 */
public void testEchoDate(EchoServiceProxy client) throws Exception
{
       System.out.println("--------------------------------------------------------------------------------");
       System.out.println("[in testEchoDate]");
       
       Date value = new Date();
       
       // Call the remote SOAP method
       Date result = client.echoDate(value);
       
       // Display result
       System.out.println(result);
}   

public void testEchoDecimal(EchoServiceProxy client) throws Exception
{
       System.out.println("--------------------------------------------------------------------------------");
       System.out.println("[in testEchoDecimal]");
       
       // This 40-digit value is far beyond the 19 digits a long can hold, so only an
       // arbitrary-precision decimal type can carry it intact.
       BigDecimal value = new BigDecimal("1234567890123456789012345678901234567890");
 
       // Call the remote SOAP method
       BigDecimal result = client.echoDecimal(value);
       
       // Display result
       System.out.println(result);
}   
	
public void testEchoFloat(EchoServiceProxy client) throws Exception
{
	System.out.println("--------------------------------------------------------------------------------");
	System.out.println("[in testEchoFloat]");
	
	// Printing the float shows whether the value survived the text round trip at float precision.
	float value = 1234.5678f;
	
	// Call the remote SOAP method
	float result = client.echoFloat(value);
		
	// Display result
	System.out.println(result);	
}	

public void testEchoFloatArray(EchoServiceProxy client) throws Exception
{
	System.out.println("--------------------------------------------------------------------------------");
	System.out.println("[in testEchoFloatArray]");
	
	// The values cover an ordinary positive number, a very small negative number written in
	// exponent form, and zero.
	float [] value = 	{
						1234.5678f,
						-0.44444e-18f,
						0.0f
						};
	
	// Call the remote SOAP method
	float [] result = client.echoFloatArray(value);
		
	// Display result
	if (result == null) {
		// A null reply prints as null instead of failing on result.length.
		System.out.println("null");
	}
	else {
		System.out.print("{ ");
		// A separator follows every element, including the last, so three values print as "{ a, b,
		// c, }".
		for (int i=0; i<result.length; i++) {
			System.out.print(result[i]);
			System.out.print(", ");
		}
		System.out.println("}");
	}
			
}	

public void testEchoInteger(EchoServiceProxy client) throws Exception
{
	System.out.println("--------------------------------------------------------------------------------");
	System.out.println("[in testEchoInteger]");
	
	// 123456789 fits comfortably in a 32-bit int, so no narrowing is involved.
	int value = 123456789;
	
	// Call the remote SOAP method
	int result = client.echoInteger(value);
		
	// Display result
	System.out.println(result);	
}	

public void testEchoIntegerArray(EchoServiceProxy client) throws Exception
{
	System.out.println("--------------------------------------------------------------------------------");
	System.out.println("[in testEchoIntegerArray]");
	
	// The values cover a positive number, a large negative number and zero, to check sign
	// handling.
	int [] value = 	{
						1234,
						-455512339,
						0
						};
	
	// Call the remote SOAP method
	int [] result = client.echoIntegerArray(value);
		
	// Display result
	if (result == null) {
		System.out.println("null");
	}
	else {
		System.out.print("{ ");
		for (int i=0; i<result.length; i++) {
			System.out.print(result[i]);
			System.out.print(", ");
		}
		System.out.println("}");
	}
			
}	

public void testEchoString(EchoServiceProxy client) throws Exception
{
	System.out.println("--------------------------------------------------------------------------------");
	System.out.println("[in testEchoString]");
	
	// A plain ASCII string with no XML-special characters, as a baseline before the array test
	// that includes them.
	String value = "Hello, World! again";
	
	// Call the remote SOAP method
	String result = client.echoString(value);
		
	// Display result
	System.out.println(result);	
}	


public void testEchoStringArray(EchoServiceProxy client) throws Exception
{
	System.out.println("--------------------------------------------------------------------------------");
	System.out.println("[in testEchoStringArray]");
	
	String [] value = 	{
						"Fuzzy", 
						"Wuzzy",
						"a&b < c",							// escapes!
						""									// empty string
						};
	
	// Call the remote SOAP method
	String [] result = client.echoStringArray(value);
		
	// Display result
	if (result == null) {
		System.out.println("null");
	}
	else {
		System.out.print("{ ");
		for (int i=0; i<result.length; i++) {
			// A null element prints bare and other elements print in quotes, so an empty string
			// comes back as "" and can be told apart from a null element.
			if (result[i] == null) {
				System.out.print("null");
			}
			else {
				System.out.print("\"" + result[i] + "\"");							
			}
			System.out.print(", ");
		}
		System.out.println("}");
	}	
		
}	

public void testEchoStruct(EchoServiceProxy client) throws Exception
{
	System.out.println("--------------------------------------------------------------------------------");
	System.out.println("[in testEchoStruct]");
	
	// The Class object is looked up by name once and then reused from structClass on later calls.
	Class class1;
	class1 = structClass;
	if(class1 == null) {
		try {
			class1 = Class.forName("examples.interop.EchoServiceProxy$SOAPStruct");
		} catch (ClassNotFoundException e) {
			// A missing class is turned into an unchecked error that carries the same message,
			// which ends the run.
			throw new NoClassDefFoundError(e.getMessage());
		}
		structClass = class1;
	}

	// Links the struct type with its XSD namespace before the struct is sent. The link stays on
	// the client for later calls.
	client.setStructNamespace(class1,"http://soapinterop.org/xsd");
	
	EchoServiceProxy.SOAPStruct value = new EchoServiceProxy.SOAPStruct();
	value.varString = "Hello";
	value.varInt = 222891;
	value.varFloat = -0.0000234881f;
	
	// Call the remote SOAP method
	EchoServiceProxy.SOAPStruct result = client.echoStruct(value);
		
	// Display result
	System.out.println(result);	
}	

public void testEchoStructArray(EchoServiceProxy client) throws Exception
{
	System.out.println("--------------------------------------------------------------------------------");
	System.out.println("[in testEchoStructArray]");
	
	EchoServiceProxy.SOAPStruct v1 = new EchoServiceProxy.SOAPStruct();
	v1.varString = "Hello";
	v1.varInt = 222891;
	v1.varFloat = -0.0000234881f;

	EchoServiceProxy.SOAPStruct v2 = new EchoServiceProxy.SOAPStruct();
	v2.varString = "Goodbye";
	v2.varInt = -99999912;
	v2.varFloat = 2348.8100f;

	// The array has a null in the middle to test null elements. The trailing comma is legal Java,
	// and the array length is 3.
	EchoServiceProxy.SOAPStruct [] value = 	{
						v1,
						null, 
						v2,
						};
	
	// Call the remote SOAP method
	EchoServiceProxy.SOAPStruct [] result = client.echoStructArray(value);
		
	// Display result
	if (result == null) {
		System.out.println("null");
	}
	else {
		System.out.print("{ ");
		for (int i=0; i<result.length; i++) {
			// Each element goes on its own tab-indented line, ended by println(",").
			if (result[i] == null) {
				System.out.print("\tnull");
			}
			else {
				// String concatenation calls the element's toString to display the struct.
				System.out.print("\t"+result[i]);
			}
			System.out.println(",");
		}
		System.out.println("}");		
	}
			
}	

/**
 * There is no return value to check, so reaching the "EchoVoid" line shows only that the call
 * returned without throwing.
 */
public void testEchoVoid(EchoServiceProxy client) throws Exception
{
	System.out.println("--------------------------------------------------------------------------------");
	System.out.println("[in testEchoVoid]");
	client.echoVoid();

	System.out.println("EchoVoid");
}	

/**
 * Sends a null array instead of an empty one. The display logic is the same as in
 * testEchoStringArray, so a null reply prints "null".
 */
public void testEchoStringArrayNull(EchoServiceProxy client) throws Exception
{
		System.out.println("--------------------------------------------------------------------------------");
		System.out.println("[in testEchoStringArrayNull]");
	
		String [] value = null;
	
		// Call the remote SOAP method
		String [] result = client.echoStringArray(value);
	
		// Display result
		if (result == null) {
				System.out.println("null");
		}
		else {
				System.out.print("{ ");
				for (int i=0; i<result.length; i++) {
						if (result[i] == null) {
								System.out.print("null");
						}
						else {
								System.out.print("\"" + result[i] + "\"");							
						}
					System.out.print(", ");
				}
				System.out.println("}");
			}	
		
}	

}
