package com.hp.soap.serialization;

import com.hp.soap.common.ElementWrapper;
import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.xml.SoapDOM;
import com.hp.soap.xml.XMLUtil;

import java.awt.Point;

import junit.framework.Assert;

import org.w3c.dom.Element;

import test.handler.Point3D;
import test.handler.SimpleStruct;
import test.tool.SoapTestCase;

/**
 * Unit tests for StructType and associated subclasses
 */
public class StructTypeTest extends SoapTestCase{

    public StructTypeTest(String name) {
	super(name);
    }

    /**
     * Creates a Soap element, of the given name, containing the given value
     */
    private ElementWrapper makeField(String fieldName, String fieldValue) {
	// The value is added as a text child only; no xsi:type attribute is set, so the deserializer
	// must infer each field's type from the target class.
	ElementWrapper field = new ElementWrapper(fieldName);
	field.appendTextChild(fieldValue);
	return field;
    }

    /**
     * Same as the two-argument form but also sets xsi:type, matching what serialization with types
     * produces so the result can be compared element by element.
     */
    private ElementWrapper makeField(String fieldName, String xsiType, 
				     String fieldValue) {
	ElementWrapper field = new ElementWrapper(fieldName);
	field.appendTextChild(fieldValue);
	field.setAttribute("xsi:type", xsiType);
	return field;
    }

    /**
     * Tests the exception produced by creating a StructType for a map.
     * Abstract types such as Map are not supported.
     */
    public void testBadAbstractStruct() throws Exception {

	try {
	    // Map is an interface, so construction itself must throw; assertMissingException is
	    // reached only if it does not.
	    new StructType(java.util.Map.class);
	    assertMissingException();
	} catch (TypeUnsupportedException excep) {
	    assertString1InString2("Abstract type java.util.Map is not supported.",
				   excep.getMessage());
	}
    }

    /**
     * Tests how a struct type without fields is handled
     */
    public void testBadDeserializeEmptyStruct() throws Exception {

	// The element has no children; the expected message names EmptyStruct itself, so the failure
	// comes from the class having no fields rather than from the empty element.
	ElementWrapper objectNode = new ElementWrapper("arg"); // empty struct
	try {
	    Serializer.deserialize(null,
				   test.handler.EmptyStruct.class,
				   objectNode.getElement());
	    assertMissingException();
	} catch (TypeUnsupportedException excep) {
	    assertString1InString2("Struct type test.handler.EmptyStruct with no fields is not supported.",
				   excep.getMessage());
	}
    }

    /**
     * Tests how a bad soap representation for a struct type is handled
     */
    public void testBadDeserializeObject() throws Exception {

	int x = 3, y = 4;
	Point point = new Point(x, y);
	ElementWrapper pointNode = new ElementWrapper("arg"); // bad point
	ElementWrapper xNode = new ElementWrapper("x");
	xNode.appendTextChild(new StringBuffer().append(point.x).toString());
	ElementWrapper yNode = new ElementWrapper("y");
	yNode.appendTextChild(new StringBuffer().append(point.y).toString());
	pointNode.appendChild(xNode);
	pointNode.appendChild(yNode);
	try {
	    // Object.class is the target, so the x and y children cannot be mapped even though they
	    // would form a valid Point.
	    Serializer.deserialize(null,
				   Object.class, 
				   pointNode.getElement());
	    assertMissingException();
	} catch (SerializationException excep) {
	    // expected
	}
    }

    /**
     * Tests how a bad soap representation for a struct type is handled
     */
    public void testBadDeserializePoint() throws Exception {
	
	int x = 3, y = 4;
	Point point = new Point(x, y);
	ElementWrapper pointNode = new ElementWrapper("arg"); // bad point
	ElementWrapper xNode = new ElementWrapper("x");
	xNode.appendTextChild(new StringBuffer().append(point.x).toString());
	// Both children are named x, so y is never supplied and deserialization must fail.
	ElementWrapper yNode = new ElementWrapper("x"); // mismatch
	yNode.appendTextChild(new StringBuffer().append(point.y).toString());
	pointNode.appendChild(xNode);
	pointNode.appendChild(yNode);
	try {
	    Serializer.deserialize(null,
				   Point.class, 
				   pointNode.getElement());
	    assertMissingException();
	} catch (SerializationException excep) {
	    // expected
	}
    }

    /**
     * Tests how a bad soap representation for a struct type is handled
     */
    public void testBadMismatchingField() throws Exception {
	
	int x = 3, y = 4;
	Point point = new Point(x, y);
	ElementWrapper pointNode = new ElementWrapper("arg"); // bad point
	pointNode.appendChild(makeField("x", new StringBuffer().append(point.x).toString()));
	pointNode.appendChild(makeField("y", new StringBuffer().append(point.y).toString()));
	// The extra z child has no matching field in Point; an unexpected element must be rejected
	// rather than ignored.
	pointNode.appendChild(makeField("z", new StringBuffer().append(point.x).toString()));
	try {
	    Serializer.deserialize(null, 
				   Point.class,
				   pointNode.getElement());
	    assertMissingException();
	} catch (SerializationException excep) {
	    // expected
	}
    }

    /**
     * Tests that we can deserialize a struct that inherits fields from
     * other structs
     */
    public void testDeserializeInheritedStruct() throws Exception {

	// Point3D inherits x and y and adds z, so all three children must be matched, including the
	// ones declared on the superclass.
	Point3D point = new Point3D(101, 1234, 1512);
	ElementWrapper pointNode = new ElementWrapper("arg");
	pointNode.appendChild(makeField("x", new StringBuffer().append(point.x).toString()));
	pointNode.appendChild(makeField("y", new StringBuffer().append(point.y).toString()));
	pointNode.appendChild(makeField("z", new StringBuffer().append(point.z).toString()));
	assertEquals(point, 
		     Serializer.deserialize(null, 
					    Point3D.class,
					    pointNode.getElement()));
    }

    /**
     * Tests how a null soap representation for a struct type is handled
     */
    public void testDeserializeNullStruct() throws Exception {

	// The xsi prefix is declared on the element itself so the string parses on its own;
	// xsi:null="true" must yield null without reading any children.
	String pointXml = (""
			   + "<arg "
			   + "xsi:null=\"true\" "
			   + "xsi:type=\"s0:Point\" "
			   + "xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\"/>");
	Object o = Serializer.deserialize(null, 
					  Point.class,  
					  XMLUtil.stringToElement(pointXml));
	Assert.assertNull(o);
    }

    /**
     * Tests how the soap representation for a struct type is handled
     */
    public void testDeserializePoint() throws Exception {

	int x = 3, y = 4;
	Point point = new Point(x, y);
	ElementWrapper pointNode = new ElementWrapper("arg");
	pointNode.appendChild(makeField("x", new StringBuffer().append(point.x).toString()));
	pointNode.appendChild(makeField("y", new StringBuffer().append(point.y).toString()));
	assertEquals(point, Serializer.deserialize(null, 
						   Point.class, 
						   pointNode.getElement()));
    }

    /**
     * Tests how xmlns attributes are handled
     */
    public void testDeserializePointWithNameSpace() throws Exception {

	int x = 3, y = 4;
	Point point = new Point(x, y);
	ElementWrapper pointNode = new ElementWrapper("arg");
	// Two prefixes bound to the same URI show that field lookup goes by local name, whatever
	// prefix is used.
	pointNode.setAttribute("xmlns:n", "http://temp.org/");
	pointNode.setAttribute("xmlns:m", "http://temp.org/");
	pointNode.appendChild(makeField("n:x", new StringBuffer().append(point.x).toString()));
	pointNode.appendChild(makeField("m:y", new StringBuffer().append(point.y).toString()));
	// The element is turned into text and reparsed through SoapDOM so the namespace declarations
	// are processed as a parser would see them.
	String argXml = XMLUtil.elementToString(pointNode.getElement());
	assertEquals(point, Serializer.deserialize(null, 
						   Point.class,
						   new SoapDOM(argXml).getRoot()));
    }

    /**
     * Tests how the soap representation for a struct type is handled
     */
    public void testDeserializePointWithUnknownField() throws Exception {

	int x = 3, y = 4;
	Point point = new Point(x, y);
	ElementWrapper pointNode = new ElementWrapper("arg");
	pointNode.appendChild(makeField("x", new StringBuffer().append(point.x).toString()));
	// Field a replaces y; the expected message reports the missing field y rather than the unknown
	// a.
	pointNode.appendChild(makeField("a", new StringBuffer().append(point.y).toString()));
	try {
	    Serializer.deserialize(null,
				   Point.class, 
				   pointNode.getElement());
	    assertMissingException();
	} catch (SerializationException excep) {
	    // Only part of the message is checked, so extra wording around it still passes.
	    assertString1InString2("failed to deserialize type java.awt.Point, unable to find field y",
				   excep.getMessage());
	}
    }

    /**
     * Tests how the soap representation for a struct type is handled
     */
    public void testDeserializeSimpleStruct() throws Exception {

	SimpleStruct record = new SimpleStruct();
	record.booleanField = true;
	// An int literal widens to float 90.0, and appending it gives the text "90.0".
	record.floatField = 90;
	record.integerField = new Integer(234);
	record.intField = 67;
	record.stringField = "hello";
	record.pointField = new Point(3,4);
	record.intArrayField = new int[] { 11, 12, 15 };
	ElementWrapper recordNode = new ElementWrapper("arg");
	recordNode.appendChild(makeField("booleanField", new StringBuffer().append(record.booleanField).toString()));
	recordNode.appendChild(makeField("floatField", new StringBuffer().append(record.floatField).toString()));
	recordNode.appendChild(makeField("integerField", new StringBuffer().append(record.integerField).toString()));
	recordNode.appendChild(makeField("intField", new StringBuffer().append(record.intField).toString()));
	recordNode.appendChild(makeField("stringField", new StringBuffer().append(record.stringField).toString()));
	// nested Point...
	ElementWrapper pointNode = new ElementWrapper("pointField");
	pointNode.appendChild(makeField("x", new StringBuffer().append(record.pointField.x).toString()));
	pointNode.appendChild(makeField("y", new StringBuffer().append(record.pointField.y).toString()));
	recordNode.appendChild(pointNode);
	// nested int array...
	ElementWrapper intArrayNode = new ElementWrapper("intArrayField");
	// Array items are named int; all three values must come back in order for assertEquals to
	// match.
	intArrayNode.appendChild(makeField("int", new StringBuffer().append(record.intArrayField[0]).toString()));
	intArrayNode.appendChild(makeField("int", new StringBuffer().append(record.intArrayField[1]).toString()));
	intArrayNode.appendChild(makeField("int", new StringBuffer().append(record.intArrayField[2]).toString()));
	recordNode.appendChild(intArrayNode);
	assertEquals(record, 
		     Serializer.deserialize(null, 
					    SimpleStruct.class, 
					    recordNode.getElement()));
    }
    
    /**
     * Tests how a null struct type is handled
     */
    public void testSerializeNullStruct() throws Exception {

	NamespaceMap namespaces = new NamespaceMap();
	// A namespace is registered for Point even though the value is null, and the expected xsi:type
	// still uses the s0 prefix.
	namespaces.setNamespace(Point.class,
				"http://arbitrary/namespace");
	Element element = Serializer.serialize(Point.class,
					       (Point) null, "arg", true, namespaces);
	String serialization = XMLUtil.elementToString(element);
	assertEquals("arg", element.getNodeName());
	Assert.assertEquals("Type is incorrect: " + serialization,
			    "s0:Point",
			    element.getAttribute("xsi:type"));
	// A null struct carries both the older xsi:null and the newer xsi:nil marker, each set to "1".
	Assert.assertEquals("Value of null attribute is not 1: " + serialization,
			    "1",
			    element.getAttribute("xsi:null"));
	Assert.assertEquals("Value of nil attribute is not 1: " + serialization,
			    "1",
			    element.getAttribute("xsi:nil"));
	// No child node at all is allowed, not even an empty text node.
	Assert.assertEquals("Null type does not have empty value: " + serialization,
			    null,
			    element.getFirstChild());
    }

    public static class Limit {
	public static final int MAX = 10;
	public int value;
    }

    /**
     * A public static constant is no struct member, so a struct holding one reads back what it
     * wrote.
     */
    public void testSerializeAndDeserializeStructWithConstant() throws Exception {
	Limit limit = new Limit();
	limit.value = 7;
	Element element = Serializer.serialize(Limit.class, limit, "arg");
	assertEquals(7, ((Limit) Serializer.deserialize(null, Limit.class, element)).value);
    }

    /**
     * Tests how a Point struct is serialized
     */
    public void testSerializePoint() throws Exception {

	int x = 3, y = 4;
	Point point = new Point(x, y);
	ElementWrapper pointNode = new ElementWrapper("arg");
	// Without a NamespaceMap the struct type gets the m prefix, and each field is typed as
	// xsd:int.
	pointNode.setAttribute("xsi:type", "m:Point");
	pointNode.appendChild(makeField("x", "xsd:int", String.valueOf(point.x)));
	pointNode.appendChild(makeField("y", "xsd:int", String.valueOf(point.y)));
	assertElementWrappersAreEqual(pointNode,
				      new ElementWrapper(Serializer.serialize(Point.class,
									      point, "arg")));
    }

    /**
     * Tests how a non-primitive structure is handled
     */
    public void testSerializeSimpleStruct() throws Exception {

	/* Only the point field is initialized; the test checks with
	 * assertString1InString2() that its XML appears in what gets
	 * generated.
	 */
	SimpleStruct struct = new SimpleStruct();
	// A negative y checks that the sign survives into the serialized text.
	struct.pointField = new Point(0, -13187);
	ElementWrapper pointNode = new ElementWrapper("pointField");
	pointNode.setAttribute("xsi:type", "m:Point");
	pointNode.appendChild(makeField("x", "xsd:int", new StringBuffer().append(struct.pointField.x).toString()));
	pointNode.appendChild(makeField("y", "xsd:int", new StringBuffer().append(struct.pointField.y).toString()));
	String serialization = pointNode.toString();
	// Only the nested point's XML is required to appear, so the other default-valued fields of
	// SimpleStruct do not affect the result.
	assertString1InString2(serialization, 
			       XMLUtil.elementToString(Serializer.serialize(SimpleStruct.class,
									    struct,
									    "arg")));
    }

    /**
     * Asks the StructType to serialize the object without types specified
     */ 
    public void testSerializeWithoutTypes() throws Exception {

	StructType struct = new StructType(Point.class);
	Point p = new Point(5, 9);
	// The false flag suppresses every xsi:type attribute, on the struct and on its fields.
	Element e = struct.serialize(p, "arbitraryArgName", false, null);
	assertEquals("arbitraryArgName", e.getNodeName());
	assertEquals("<arbitraryArgName><x>5</x><y>9</y></arbitraryArgName>",
		     XMLUtil.elementToString(e));
    }
    
    
    /**
     * Asks the StructType to serialize the object with types specified
     */ 
    public void testSerializeWithTypes() throws Exception {

	StructType struct = new StructType(Point.class);
	Point p = new Point(5, 9);
	Element e = struct.serialize(p, "arbitraryArgName", true, null);
	assertEquals("arbitraryArgName", e.getNodeName());
	// The order x then y is checked exactly, so field order in the output is part of the tested
	// contract.
	assertEquals("<arbitraryArgName xsi:type=\"m:Point\""
		     + "><x xsi:type=\"xsd:int\">5</x><y xsi:type=\"xsd:int\">9</y></arbitraryArgName>",
		     XMLUtil.elementToString(e));
    }
 
}
