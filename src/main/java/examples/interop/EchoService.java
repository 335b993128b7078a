/*
 * Holds the server-side echo methods, each returning its argument unchanged so a client can check
 * that a value survives the round trip. echoVoid takes and returns nothing. The struct methods use
 * the nested type declared in EchoServiceProxy, so client and service share one struct shape.
 */
package examples.interop;

import java.math.BigDecimal;
import java.util.Date;

public class EchoService {
	public EchoService() {
	}
	public void echoVoid() {

	}
	public String echoString(String inputString) {
		return inputString;
	}
	/**
	 * Arrays come back as the same reference, including null.
	 */
	public String[] echoStringArray(String[] inputStringArray) {
		return inputStringArray;
	}
	public int echoInteger(int inputInteger) {
		return inputInteger;
	}
	public int[] echoIntegerArray(int[] inputIntegerArray) {
		return inputIntegerArray;
	}
	public float echoFloat(float inputFloat) {
		return inputFloat;
	}
	public float[] echoFloatArray(float[] inputFloatArray) {
		return inputFloatArray;
	}
	public byte[] echoBase64(byte[] inputBase64) {
		return inputBase64;
	}
	public Date echoDate(Date inputDate) {
		return inputDate;
	}
	public BigDecimal echoDecimal(BigDecimal inputDecimal) {
		return inputDecimal;
	}
	public EchoServiceProxy.SOAPStruct echoStruct(EchoServiceProxy.SOAPStruct inputStruct) {
		return inputStruct;
	}
	public EchoServiceProxy.SOAPStruct[] echoStructArray(EchoServiceProxy.SOAPStruct[] inputStructArray) {
		return inputStructArray;
	}
}
