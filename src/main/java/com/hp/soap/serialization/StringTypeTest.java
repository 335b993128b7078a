/*
 * Tests string handling in both directions through helpers from SerializerTestCase and direct
 * calls to Serializer.serialize. Inputs cover plain, empty, null and whitespace-heavy strings, a
 * less-than sign, and a long run of characters. The two direct tests expect the type attribute
 * "xsd:string" and an unchanged first text child.
 */
package com.hp.soap.serialization;

import org.w3c.dom.Element;

import test.tool.ExtendedTestCase;

public class StringTypeTest extends SerializerTestCase {

	public StringTypeTest(String name)
	{
		super(name);
	}

	private void runStringDeserializeTest(String val)
		throws Exception
	{
            runDeserializeTest("string", String.class,  val);
	}


	public void testTypeDeserialize_string()
		throws Exception
	{
		runStringDeserializeTest("this is a string");
	}
	
	
	public void testTypeDeserialize_stringEmpty()
		throws Exception
	{
		runStringDeserializeTest("");
	}
	
	
	public void testTypeDeserialize_stringNull()
		throws Exception
	{
		// A null input goes through the same helper as the non-null cases.
		runStringDeserializeTest(null);
	}


	public void testTypeDeserialize_stringOnlyWhitespace()
		throws Exception
	{
		runStringDeserializeTest("    arbitrary value   \t\t   \r\nmore stuff    ");
	}
	
	
	public void testTypeDeserialize_stringWithLessThan()
		throws Exception
	{
		runStringDeserializeTest("a < b");
	}


	public void testTypeSerialize_nullstring()
		throws Exception
	{
                runNullSerializeTest("string", String.class);
        }

	public void testTypeSerialize_string()
		throws Exception
	{
                runSerializePrimitiveTest("string", String.class, "this is a string");
	}


	public void testTypeSerialize_stringWithCRLF()
		throws Exception
	{
		// The carriage return, tabs and trailing spaces must come back exactly as given.
		final String v = "\t\t    arbitrary value\r\nmore stuff    ";
		final String t = "string";
		Class c = String.class;
		Element e = Serializer.serialize(c, v, "arbitraryTagName");
		ExtendedTestCase.assertEquals
			("xsd:" + t, e.getAttribute("xsi:type"));
		
		// check that the whitespace was not modified
		final String v2 = e.getFirstChild().getNodeValue();
		
		// note:  this comparison is direct string compare, no tolerance.
		ExtendedTestCase.assertEquals(v, v2);		
	}



	public void testTypeSerialize_stringWithLessThan()
		throws Exception
	{
                runSerializePrimitiveTest("string",String.class, "a < b");
	}



	public void testTypeSerialize_stringWithWhitespace()
		throws Exception
	{
                runSerializePrimitiveTest("string",String.class, "\t\t    arbitrary value\nmore stuff    ");
	}
	
	
	public void testTypeSerialize_UnicodeString()
		throws Exception
	{
	 // 65504 entries filled from index 32 reach a top value of 65503 + 32 = 65535; the first 32
	 // entries keep the default char value 0.
	 final int length=65504;
		char[] tmpArray=new char[length];
		for(int i=32;i<length;i++)
			tmpArray[i]=(char)(i+32);
		
		final String v = new String(tmpArray);
		final String t = "string";
		Class c = String.class;
		Element e = Serializer.serialize(c, v, "arbitraryTagName");
		ExtendedTestCase.assertEquals
			("xsd:" + t, e.getAttribute("xsi:type"));
		
		final String v2 = e.getFirstChild().getNodeValue();
		
		// note:  this comparison is direct string compare, no tolerance.
		ExtendedTestCase.assertEquals(v, v2);		
	}

	
	public void testTypeSerializeReturn_string()
		throws Exception
	{
                runSerializeReturnPrimitiveTest("string", String.class, "this is a string");
	}

}
