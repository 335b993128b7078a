package examples.interop;

import com.hp.soap.client.WebServiceProxy;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

/**
 * Offers client-side methods that mirror EchoService one for one. Each method forwards to the
 * inherited invokeRemoteMethod, passing the expected return class, the remote method name, the
 * parameter classes, the parameter names, the argument values and the interop namespace string,
 * then casts the result to its own return type. Primitive arguments are boxed on the way out and
 * unboxed on the way back. Both constructors give the superclass the same namespace and the same
 * fixed endpoint URL.
 */
public class EchoServiceProxy extends WebServiceProxy {
	/**
	 * The class, name and value arrays are parallel, with one entry per parameter in the same
	 * order, so a change to one array must be matched in the other two.
	 */
	public String echoString(String inputString) throws Exception {
	  return (String)invokeRemoteMethod(String.class,"echoString",
		new Class[] {String.class},
	  new String[] {"inputString"},
	  new Object[] {inputString},
	  "http://soapinterop.org/");
	}
	public String[] echoStringArray(String[] inputStringArray) throws Exception {
	  return (String[])invokeRemoteMethod(String[].class,"echoStringArray",
		new Class[] {String[].class},
	  new String[] {"inputStringArray"},
	  new Object[] {inputStringArray},
	  "http://soapinterop.org/");
	}
	/**
	 * An int is described with Integer.TYPE and sent as an Integer. The reply is cast to Integer
	 * and unboxed with intValue, so a null reply would raise a NullPointerException here.
	 */
	public int echoInteger(int inputInteger) throws Exception {
	  return ((Integer)invokeRemoteMethod(Integer.TYPE,"echoInteger",
		new Class[] {Integer.TYPE},
	  new String[] {"inputInteger"},
	  new Object[] {new Integer(inputInteger)},
	  "http://soapinterop.org/")).intValue();
	}
	/**
	 * The whole int array is one element of the Object array, so it travels as a single argument
	 * rather than being spread into several.
	 */
	public int[] echoIntegerArray(int[] inputIntegerArray) throws Exception {
	  return (int[])invokeRemoteMethod(int[].class,"echoIntegerArray",
		new Class[] {int[].class},
	  new String[] {"inputIntegerArray"},
	  new Object[] {inputIntegerArray},
	  "http://soapinterop.org/");
	}
	/**
	 * Follows the same pattern as echoInteger: Float.TYPE describes the parameter, the value is
	 * boxed into a Float, and floatValue unboxes the reply.
	 */
	public float echoFloat(float inputFloat) throws Exception {
	  return ((Float)invokeRemoteMethod(Float.TYPE,"echoFloat",
		new Class[] {Float.TYPE},
	  new String[] {"inputFloat"},
	  new Object[] {new Float(inputFloat)},
	  "http://soapinterop.org/")).floatValue();
	}
	public float[] echoFloatArray(float[] inputFloatArray) throws Exception {
	  return (float[])invokeRemoteMethod(float[].class,"echoFloatArray",
		new Class[] {float[].class},
	  new String[] {"inputFloatArray"},
	  new Object[] {inputFloatArray},
	  "http://soapinterop.org/");
	}
	/**
	 * SOAPStruct is used both as the parameter class and as the return class.
	 */
	public EchoServiceProxy.SOAPStruct echoStruct(EchoServiceProxy.SOAPStruct inputStruct) throws Exception {
	  return (EchoServiceProxy.SOAPStruct)invokeRemoteMethod(EchoServiceProxy.SOAPStruct.class,"echoStruct",
		new Class[] {EchoServiceProxy.SOAPStruct.class},
	  new String[] {"inputStruct"},
	  new Object[] {inputStruct},
	  "http://soapinterop.org/");
	}
	public EchoServiceProxy.SOAPStruct[] echoStructArray(EchoServiceProxy.SOAPStruct[] inputStructArray) throws Exception {
	  return (EchoServiceProxy.SOAPStruct[])invokeRemoteMethod(EchoServiceProxy.SOAPStruct[].class,"echoStructArray",
		new Class[] {EchoServiceProxy.SOAPStruct[].class},
	  new String[] {"inputStructArray"},
	  new Object[] {inputStructArray},
	  "http://soapinterop.org/");
	}
	/**
	 * Void.TYPE marks the call as having no return value, and the three empty arrays mean no
	 * parameters. Any result is discarded.
	 */
	public void echoVoid() throws Exception {
	   invokeRemoteMethod(Void.TYPE,"echoVoid",
		new Class[] {},
	  new String[] {},
	  new Object[] {},
	  "http://soapinterop.org/");
	}
	public byte[] echoBase64(byte[] inputBase64) throws Exception {
	  return (byte[])invokeRemoteMethod(byte[].class,"echoBase64",
		new Class[] {byte[].class},
	  new String[] {"inputBase64"},
	  new Object[] {inputBase64},
	  "http://soapinterop.org/");
	}
	public Date echoDate(Date inputDate) throws Exception {
	  return (Date)invokeRemoteMethod(Date.class,"echoDate",
		new Class[] {Date.class},
	  new String[] {"inputDate"},
	  new Object[] {inputDate},
	  "http://soapinterop.org/");
	}
	public BigDecimal echoDecimal(BigDecimal inputDecimal) throws Exception {
	  return (BigDecimal)invokeRemoteMethod(BigDecimal.class,"echoDecimal",
		new Class[] {BigDecimal.class},
	  new String[] {"inputDecimal"},
	  new Object[] {inputDecimal},
	  "http://soapinterop.org/");
	}
	public EchoServiceProxy() throws MalformedURLException {
		super("http://soapinterop.org/"
			,new URL("http://soap.vendor.example/scripts/SaISAPI.dll/SaServletEngine.class/hp-soap/soap/rpc/interop/EchoService"));
	}
	/**
	 * Uses the same namespace and endpoint as the default constructor, and also passes proxyURL on
	 * to the superclass.
	 */
	public EchoServiceProxy(URL proxyURL) throws MalformedURLException {
		super("http://soapinterop.org/"
			,new URL("http://soap.vendor.example/scripts/SaISAPI.dll/SaServletEngine.class/hp-soap/soap/rpc/interop/EchoService")
			,proxyURL);
	}
	/**
	 * Has three public fields and no constructor, so a new instance holds null, 0 and 0.0f until
	 * the fields are set.
	 */
	static public class SOAPStruct {
		public String varString;
		public int varInt;
		public float varFloat;
	}
}
