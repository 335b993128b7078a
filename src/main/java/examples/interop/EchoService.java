package examples.interop;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Every method returns its argument itself, not a copy, so arrays, Dates and structs share state
 * with the caller inside the same JVM.
 */
public class EchoService {
	public EchoService() {
	}
	/**
	 * echoVoid exists only so the void round trip can be called; it has no effect.
	 */
	public void echoVoid() {

	}
	public String echoString(String inputString) {
		String outputString = inputString;
		return outputString;
	}
	public String[] echoStringArray(String[] inputStringArray) {
		String[] outputStringArray = inputStringArray;
		return outputStringArray;
	}
	public int echoInteger(int inputInteger) {
		int outputInteger = inputInteger;
		return outputInteger;
	}
	public int[] echoIntegerArray(int[] inputIntegerArray) {
		int[] outputIntegerArray = inputIntegerArray;
		return outputIntegerArray;
	}
	public float echoFloat(float inputFloat) {
		float outputFloat = inputFloat;
		return outputFloat;
	}
	public float[] echoFloatArray(float[] inputFloatArray) {
		float[] outputFloatArray = inputFloatArray;
		return outputFloatArray;
	}
	public byte[] echoBase64(byte[] inputBase64) {
		byte[] outputBase64 = inputBase64;
		return outputBase64;
	}
	public Date echoDate(Date inputDate) {
		Date outputDate = inputDate;
		return outputDate;
	}
	public BigDecimal echoDecimal(BigDecimal inputDecimal) {
		BigDecimal outputDecimal = inputDecimal;
		return outputDecimal;
	}
	/**
	 * The struct type is the proxy's nested class, so service and proxy must agree on the same
	 * field set.
	 */
	public EchoServiceProxy.SOAPStruct echoStruct(EchoServiceProxy.SOAPStruct inputStruct) {
		EchoServiceProxy.SOAPStruct outputStruct = inputStruct;
		return outputStruct;
	}
	public EchoServiceProxy.SOAPStruct[] echoStructArray(EchoServiceProxy.SOAPStruct[] inputStructArray) {
		EchoServiceProxy.SOAPStruct[] outputStructArray = inputStructArray;
		return outputStructArray;
	}
}
