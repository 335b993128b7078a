/*
 * Exercises MethodData against instances of test target classes, building SOAP body elements
 * either from literal XML or through SoapEnvelope. Cases cover zero-argument calls, a single
 * string argument, an inline string array, an array reached through an href, and one reference
 * used for two arguments. Each case checks the resolved method name, and some also invoke the
 * method and compare its result.
 */
package com.hp.soap.rpc;

import com.hp.soap.serialization.NamespaceMap;
import com.hp.soap.xml.SoapEnvelope;
import com.hp.soap.xml.XMLUtil;

import java.util.Date;

import org.w3c.dom.Element;

import test.handler.EchoArrayTypes;
import test.handler.PrimitiveType;
import test.handler.RPCTarget;
import test.handler.StructRPCTarget;
import test.tool.SoapTestCase;

public class MethodDataTest extends SoapTestCase {

	public MethodDataTest(String name) {
		super(name);
	}

	public void testGetMethodForDate_getTime() throws Exception {
		// getTime takes no parameters, so the empty element goes through the zero-argument lookup,
		// and its namespace plays no part in choosing the method.
		String soapBodyString =
			"<SOAP:Body xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"><getTime xmlns=\"YourChoiceOfNamespace\"/></SOAP:Body>";
		Element element = XMLUtil.stringToElement(soapBodyString);
		Class clazz = Date.class;
		// newInstance needs an accessible no-argument constructor on the target class.
		MethodData mr = new MethodData(clazz.newInstance(), element);
		assertEquals("getTime", mr.getMethodName());
	}

	public void testGetMethodForEchoStringArray() throws Exception {
		String soapBodyString =
			"<SOAP:Body>"
				+ "<m:EchoString xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" "
				+ "xmlns:m=\"examples.EchoTypes.EchoArrayTypes\" "
				+ "xmlns:xsd=\"http://www.w3.org/1999/XMLSchema\" "
				+ "xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\">"
				+ "<arg1 SOAP-ENC:arrayType=\"xsd:string[3]\" xsi:type=\"SOAP-ENC:Array\">"
				+ "<arg>one</arg>"
				+ "<arg>two</arg>"
				+ "<arg>three</arg>"
				+ "</arg1>"
				+ "</m:EchoString>"
				+ "</SOAP:Body>";
		Element element = XMLUtil.stringToElement(soapBodyString);
		Class clazz = EchoArrayTypes.class;
		MethodData mr = new MethodData(clazz.newInstance(), element);
		String[] result = (String[]) mr.invoke();
		assertEquals("EchoString", mr.getMethodName());
		assertEquals(new String[] { "one", "two", "three" }, result);
	}

	// create soapBodyElement using SoapEnvelope, use it to construct the method data	
	public void testGetMethodForEchoStringArrayUsingSoapClient()
		throws Exception {
		// The element is built by the client-side SoapEnvelope with the target class name as
		// namespace, so this checks that MethodData can resolve what SoapEnvelope produces; only
		// the name is checked and nothing is invoked.
		String methodNamespace = EchoArrayTypes.class.getName();
		String methodName = "EchoString";
		Class returnType = String[].class;
		Class[] parameterTypes = { String[].class };
		String[] parameterNames = { "arg1" };
		Object[] parameters = { new String[] { "one", "two", "three" }};
		SoapEnvelope env = new SoapEnvelope();
		Element soapBodyElement =
			env.makeSoapBodyElement(
				new NamespaceMap(),
				returnType,
				methodNamespace,
				methodName,
				parameterTypes,
				parameterNames,
				parameters);
		Class clazz = EchoArrayTypes.class;
		MethodData mr = new MethodData(clazz.newInstance(), soapBodyElement);
		assertEquals(methodName, mr.getMethodName());
	}

	public void testGetMethodForEchoStringArrayWithRefs() throws Exception {
		String soapBodyString =
			"<SOAP:Body xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
				+ "<m:EchoString xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" "
				+ "xmlns:m=\"examples.EchoTypes.EchoArrayTypes\">"
				+ "<arg1 href=\"#1\" xmlns=\"\"/>"
				+ "</m:EchoString>"
				+ "<SOAP-ENC:Array id=\"1\" SOAP-ENC:arrayType=\"xsd:string[3]\">"
				+ "<arg>one</arg>"
				+ "<arg>two</arg>"
				+ "<arg>three</arg>"
				+ "</SOAP-ENC:Array>"
				+ "</SOAP:Body>";
		// arg1 holds only an href to the array with id 1, so the three strings reach EchoString
		// only if the constructor's reference table resolves that href.
		Element element = XMLUtil.stringToElement(soapBodyString);
		Class clazz = EchoArrayTypes.class;
		MethodData mr = new MethodData(clazz.newInstance(), element);
		String[] result = (String[]) mr.invoke();
		String[] expected = new String[] { "one", "two", "three" };
		assertEquals("EchoString", mr.getMethodName());
		assertEquals(expected.length, result.length);
		for (int i = 0; i < result.length; i++) {
			assertEquals(expected[i], result[i]);
		}
	}

	public void testGetMethodForGetStringField() throws Exception {
		String soapBodyString =
			"<SOAP:Body xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"><getStringField1 xmlns=\"YourChoiceOfNamespace\"/></SOAP:Body>";
		Element element = XMLUtil.stringToElement(soapBodyString);
		Class clazz = PrimitiveType.class;
		MethodData mr = new MethodData(clazz.newInstance(), element);
		assertEquals("getStringField1", mr.getMethodName());
	}

	public void testGetMethodForToLower() throws Exception {
		String soapBodyString =
			"<SOAP:Body xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"><toLower xmlns=\"YourChoiceOfNamespace\"><arg1>MAKE THIS LOWERCASE</arg1></toLower></SOAP:Body>";
		// One child element, so toLower is found by name and a parameter count of one; it is
		// resolved but not invoked.
		Element element = XMLUtil.stringToElement(soapBodyString);
		Class clazz = RPCTarget.class;
		MethodData mr = new MethodData(clazz.newInstance(), element);
		assertEquals("toLower", mr.getMethodName());
	}

	public void testSumOfTwoArrays() throws Exception {
		String soapBodyString =
			"<SOAP:Body xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
				+ "<m:sumOfTwoArrays xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:m=\"test.handler.StructRPCTarget\">"
				+ "<arg1 href=\"#first\" xmlns=\"\"/>"
				+ "<arg2 href=\"#first\" xmlns=\"\"/>"
				+ "</m:sumOfTwoArrays>"
				+ "<SOAP-ENC:Array id=\"first\" SOAP-ENC:arrayType=\"xsd:int[3]\">"
				+ "<arg>23</arg>"
				+ "<arg>12</arg>"
				+ "<arg>13</arg>"
				+ "</SOAP-ENC:Array>"
				+ "</SOAP:Body>";
		Element element = XMLUtil.stringToElement(soapBodyString);
		Class clazz = StructRPCTarget.class;
		MethodData mr = new MethodData(clazz.newInstance(), element);
		Integer result = (Integer) mr.invoke();
		// Both arg1 and arg2 point to the same array with id first, so each receives 23, 12 and
		// 13; 23 + 12 + 13 = 48, and counting it once per argument gives 96.
		Integer expected = new Integer(96);
		assertEquals("sumOfTwoArrays", mr.getMethodName());
		assertEquals(expected, result);
	}

}
