package com.hp.soap.serialization;

import com.hp.soap.common.ElementWrapper;
import com.hp.soap.xml.XMLUtil;

import java.util.Date;

import junit.framework.Assert;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import test.tool.SoapTestCase;

public class SerializerTestCase extends SoapTestCase {
    
	protected Serializer mSerializer;
	protected XMLUtil mDOMUtil;
	
	/**
	 * The element is built by XMLUtil.makeArgumentNode, so this checks deserialization for one
	 * schema type name.
	 */
	protected void assertDeserialize(
		String xmlSchemaType,
		Class classType,
		String xmlToBeDeserialized,
		Object expectedResult)
		throws Exception {

		Element argElement =
			XMLUtil.makeArgumentNode(xmlSchemaType, xmlToBeDeserialized);

		Object result = Serializer.deserialize(null, classType, argElement);
		//test runtime type, assertion fails otherwise
		if (xmlToBeDeserialized != null) {
			// Identity on Class requires an exact match, so a subclass of classType fails here.
			Assert.assertTrue(
				"types must be equal",
				classType == result.getClass());
		}
		assertEquals(expectedResult, result);
	}

	protected void assertDeserializeDouble(
		String xmlToBeDeserialized,
		Object expectedResult)
		throws Exception {

		assertDeserialize(
			"double",
			Double.class,
			xmlToBeDeserialized,
			expectedResult);
	}

	protected void assertDeserializeFloat(
		String xmlToBeDeserialized,
		Object expectedResult)
		throws Exception {

		assertDeserialize(
			"float",
			Float.class,
			xmlToBeDeserialized,
			expectedResult);
	}

	protected void assertDeserializeTimeInstant(
		String timeInstant,
		Date deserializedTimeInstant)
		throws Exception {
		assertDeserialize(
			"dateTime",
			java.util.Date.class,
			timeInstant,
			deserializedTimeInstant);
	}

	protected void assertIsNullableResult(Class type, boolean expected) throws Exception {
		Assert.assertTrue(
			"isNullable failed on " + type.getName(),
			expected == Serializer.isNullable(type));
	}
	protected void assertIsPrimitiveResult(Class type, boolean expected) throws Exception {
		Assert.assertTrue(
			"isPrimitive failed on " + type.getName(),
			expected == Serializer.isPrimitive(type));
	}
	

	protected void assertSerialize(
		String xsiType,
		Class classType,
		Object xmlValue,
		String expectedXml)
		throws Exception {

		Element resultElement = Serializer.serialize(
			classType,
			xmlValue,
			"arbitraryTagName");

		assertEquals(
			"xsd:" + xsiType,
			resultElement.getAttribute("xsi:type"));

		Node valNode = resultElement.getFirstChild();
		// With no child node, the element must carry xsi:null as "1" or "true"; otherwise its text
		// must equal expectedXml exactly.
		if (valNode == null) {
			//no content: the element must be marked as null
			String isNull = resultElement.getAttribute("xsi:null");
			Assert.assertTrue(isNull.equals("1") || isNull.equals("true"));
		}
		else {
			String actualXmlValue = valNode.getNodeValue();
			assertEquals(expectedXml, actualXmlValue);
		}
	}

	protected void assertSerializeDouble(Object xmlValue, String expectedXml)
		throws Exception {

		// Uses the primitive Double.TYPE, so a boxed value must still serialize under the
		// primitive type's mapping.
		assertSerialize("double", Double.TYPE, xmlValue, expectedXml);
	}

	protected void assertSerializeFloat(Object xmlValue, String expectedXml)
		throws Exception {

		assertSerialize("float", Float.TYPE, xmlValue, expectedXml);
	}

	protected void runDeserializeNullStringTest(String nullSettingValue)
		throws Exception {
		// arrange
		ElementWrapper xmlElement = new ElementWrapper("arg");
		// The xsi namespace is declared here so that the xsi:null attribute belongs to the
		// schema-instance namespace.
		xmlElement.setAttribute(
			"xmlns:xsi",
			"http://www.w3.org/2001/XMLSchema-instance");
		xmlElement.setAttribute("xsi:type", "string");
		xmlElement.setAttribute("xsi:null", nullSettingValue);
		Element element = xmlElement.getElement();
		Class classType = String.class;

		// act
		String retVal = (String) Serializer.deserialize(null, classType, element);

		// assert
		if ("1".equals(nullSettingValue)
			|| "true".equals(nullSettingValue.toLowerCase())) {
			assertEquals(null, retVal);
		}
		else {
			assertEquals("", retVal);
		}
	}

	/**
	 * This is the same as runDeserializeTest(String, Class, String, String), however
	 * the expected string for the toString() of the deserialized type
	 * is the same as parameter testString.
	 */
	protected void runDeserializeNullStringTest(
		String xmlType,
		Class classType,
		String testString)
		throws Exception {
		Element argNode = XMLUtil.makeArgumentNode(xmlType, testString);
		Object retVal =
			Serializer.deserialize(null, classType, argNode);
		// For non-null input, the result must have exactly classType and print as testString; null
		// input must deserialize to null.
		if (testString != null) {
			assertEquals(classType, retVal.getClass());
			assertEquals(testString, retVal.toString());
		}
		else {
			assertEquals(testString, retVal);
		}
	}

	/**
	 * This method tests the toString() of the deserialized type
	 * has the same data as the 'before' data.
	 *
	 */
	protected void runDeserializeTest(
		String xmlType,
		Class classType,
		String testString)
		throws Exception {
		runDeserializeTest(xmlType, classType, testString, testString);
	}

	protected void runDeserializeTest(
		String xmlType,
		Class classType,
		String testString,
		String resultString)
		throws Exception {
		Element argNode = XMLUtil.makeArgumentNode(xmlType, testString);

		Object retVal =
			Serializer.deserialize(null, classType, argNode);
		// resultString lets a type print in a normalized form that differs from its input text.
		if (testString != null) {
			assertEquals(classType, retVal.getClass());
			assertEquals(resultString, retVal.toString());
		}
		else {
			assertEquals(testString, retVal);
		}
	}

	/**
	 * This method tests a simple type using assertEquals
	 * to deserialize testString and compare it to itself
	 * after it has been converted to String.
	 * 
	 *
	 * The default xsd prefix 'xsd' is used.
	 */
	protected void runDeserializeTestXsd(
		String xsiType,
		Class classType,
		String testString)
		throws Exception {
		runDeserializeTestXsd(xsiType, classType, testString, "xsd");
	}

	/**
	 * This method tests a simple type using assertEquals
	 * to deserialize testString and compare it to itself
	 * after it has been converted to String.
	 * 
	 * The xsd prefix is input as a parameter.
	 */
	protected void runDeserializeTestXsd(
		String xsiType,
		Class classType,
		String testString,
		String prefix)
		throws Exception {
		runDeserializeTestXsd(
			xsiType,
			classType,
			testString,
			prefix,
			"http://www.w3.org/2001/XMLSchema");
	}

	/**
	 * This method tests a simple type using assertEquals
	 * to deserialize testString and compare it to itself
	 * after it has been converted to String.
	 *
	 * 
	 * The xsd prefix and xsd namespace are input as a parameter.
	 */
	protected void runDeserializeTestXsd(
		String xsiType,
		Class classType,
		String testString,
		String prefix,
		String xs_namespace)
		throws Exception {
		// Declaring the prefix on the argument node checks that xsi:type prefixes resolve through
		// this declaration, whatever the prefix name is.
		Element argNode = XMLUtil.makeArgumentNode(xsiType, testString);
		argNode.setAttribute(
			"xmlns:" + prefix,
			xs_namespace);

		Object retVal =
			Serializer.deserialize(null, classType, argNode);
		if (testString != null) {
			assertEquals(classType, retVal.getClass());
			assertEquals(testString, retVal.toString());
		}
		else {
			assertEquals(testString, retVal);
		}
	}

	protected void runNullSerializeTest(String type, Class classType)
		throws Exception {
		Element resultElement = Serializer.serialize(
			classType,
			null,
			"arbitraryTagName");
		String xml = XMLUtil.elementToString(resultElement);
		String msg =
			"Type is incorrect: "
				+ xml;
		// A null value must keep its xsi:type and carry xsi:null="1", with no child content.
		Assert.assertEquals(msg,
			   "xsd:" + type,
			   resultElement.getAttribute("xsi:type"));
		msg = "Value of null attribute is not 1: " + xml;
		Assert.assertEquals(msg,
			    "1",
			    resultElement.getAttribute("xsi:null"));
		msg = "Null type does not have empty value: " + xml;
		Assert.assertEquals(msg,
			   null,
			   resultElement.getFirstChild());
	}

	protected void runSerializePrimitiveTest(
			String type,
			Class classType,
			Object value)
			throws Exception {
			Element resultElement =
				Serializer.serialize(classType, value, "arbitraryTagName");

			assertEquals(
				"xsd:" + type,
				resultElement.getAttribute("xsi:type"));

			// getFirstChild() is dereferenced directly, so a null value or an empty-text result
			// throws here instead of failing an assertion.
			String valNode = resultElement.getFirstChild().getNodeValue();
			String valueAsString = value.toString();
			assertEquals(valueAsString, valNode);
		}

	protected void runSerializeReturnPrimitiveTest(
			String type,
			Class classType,
			Object value)
			throws Exception {
			// Same as runSerializePrimitiveTest, but uses the tag name "return", which the
			// serializer must accept like any other name.
			Element resultElement =
				Serializer.serialize(classType, value, "return");

			assertEquals(
				"xsd:" + type,
				resultElement.getAttribute("xsi:type"));

			String valNode = resultElement.getFirstChild().getNodeValue();
			String valueAsString = value.toString();
			assertEquals(valueAsString, valNode);
		}

	public SerializerTestCase(String name) {
		super(name);
		mSerializer = new Serializer();
		mDOMUtil = new XMLUtil();
	}
}
