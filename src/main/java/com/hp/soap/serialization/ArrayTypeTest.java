/*
 * Checks how Serializer turns Java arrays into SOAP-encoded array elements and back, and how
 * ArrayType.getComponentTypeAsString names array component types. Serialization tests go through
 * runArraySerializeTest, which checks the root tag, the SOAP-ENC:Array type, an arrayType
 * attribute of the form component[length] and the child count. runArrayTest and
 * runArraySerializeTestWithoutType then inspect each child. Round-trip tests serialize, render the
 * element to text, reparse it with SoapDOM and deserialize. The failure tests tamper with the DOM
 * between those steps and expect a specific exception.
 */
package com.hp.soap.serialization;

import com.hp.soap.common.ElementWrapper;
import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.xml.SoapDOM;
import com.hp.soap.xml.XMLUtil;

import java.awt.Point;
import java.lang.reflect.Array;
import java.util.Date;

import junit.framework.Assert;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

public class ArrayTypeTest extends SoapTestCase {
    /**
     * Qualified name of the size attribute; a three-int array carries it as
     * SOAP-ENC:arrayType="xsd:int[3]".
     */
    private static final String ARRAYTYPE = "SOAP-ENC:arrayType";
    private Serializer mSerializer = new Serializer();
    private static final String ARRAY_TYPE_CLASS = "test.handler.ArrayType";
    private ArrayType arrayType = new ArrayType();

    public ArrayTypeTest(String name) {
        super(name);
    }

    /**
     * Serializes myArray under tagName and returns the root after asserting its shape. arrayType
     * is the expected component name, so a three-int array must carry xsd:int[3] and exactly three
     * children. withType is passed straight to serialize; the no-type helper and the struct test
     * show it decides whether the children carry xsi:type. Namespace declarations are added before
     * the checks, so callers get a root that renders with its prefixes bound.
     */
    private Node runArraySerializeTest(String tagName, Object myArray,
                                      String arrayType, boolean withType)
            throws Exception {
        //Serialize given array and check parent and arrayType attributes.
        Element root = Serializer.serialize(myArray.getClass(), myArray, tagName, withType);
        XMLUtil.setDefaultEncodingNamespaces(root);
        assertEquals(tagName, root.getNodeName());
        assertEquals("SOAP-ENC:Array",
                root.getAttribute("xsi:type"));
        assertEquals(arrayType + "[" + Array.getLength(myArray) + "]",
                root.getAttribute(ARRAYTYPE));
        // Counts every child node, so a stray text node between items would fail this check just
        // as a missing item would.
        Assert.assertEquals(Array.getLength(myArray),
                root.getChildNodes().getLength());
        return root;
    }

    /**
     * DOM getAttribute returns an empty string for an absent attribute, so comparing against ""
     * asserts that no child carries xsi:type when withType is false.
     */
    private void runArraySerializeTestWithoutType(String tagName,
                                                  Object myArray, String arrayType)
            throws Exception {
        //Serialize the given array as above but make sure no xsi:types on
        //children.
        Node root = runArraySerializeTest(tagName, myArray, arrayType, false);
        Node node = root.getFirstChild();
        for (int i = 0; i < Array.getLength(myArray); i++) {
            // The cast assumes serialize emits only element children; a text node here would throw
            // ClassCastException.
            Element element = (Element) node;
            assertEquals("",
                    element.getAttribute("xsi:type"));
            node = node.getNextSibling();
        }
    }

    /**
     * Expects each item's text to equal Java's own string form of the value, so true must
     * serialize as true and 2.34e-05 as 2.34E-5. It reads the first child of each item, so arrays
     * holding null cannot use it, because a null item has no text child.
     */
    private void runArrayTest(String tagName, Object myArray, String arrayType)
            throws Exception {
        // Serializes the given array and checks the results, then compares
        // the text of each child element with the matching array item.
        Node root = runArraySerializeTest(tagName, myArray, arrayType, true);
        Node element = root.getFirstChild();
        for (int i = 0; i < Array.getLength(myArray); i++) {
            assertEquals("" + Array.get(myArray, i),
                    element.getFirstChild().getNodeValue());
            element = element.getNextSibling();
        }
    }

    /**
     * Replaces the root's xsi:type with foo:Array, where foo is none of the declared encoding
     * prefixes, and expects TypeUnsupportedException instead of the element being read as an
     * array.
     */
    public void test_defect_BadDeserializeIntArrayWithXSD() throws Exception {
        // Here we will deserialize an array that claims to be some
        // other type than an array with a bogus namespace.
        int[] myArray = {43, -1};
        Element element = Serializer.serialize(myArray.getClass(), myArray,
                "INPUT", true);
        XMLUtil.setDefaultEncodingNamespaces(element);
        element.setAttribute("xsi:type", "foo:Array");

        String method = XMLUtil.elementToString(element);
        try {
            Serializer.deserialize(null, int[].class,
                    (new SoapDOM(method).getRoot()));
            // Reached only if deserialize returned without throwing; the catch below is the
            // passing path.
            assertMissingException();
        } catch (TypeUnsupportedException e) {
        }
    }

    public void testBadDeserializeIntArrayWithLargerSizeMismatch()
            throws Exception {
        // Here we will deserialize an array with a size of 4 but only
        // three items.
        int[] myArray = {43, 27, -1};
        Element element = Serializer.serialize(myArray.getClass(), myArray,
                "INPUT", false);
        XMLUtil.setDefaultEncodingNamespaces(element);
        // Three items against a declared 4. Like the smaller-size and negative-size cases, this
        // expects TypeUnsupportedException, so a mismatch in either direction is rejected.
        element.setAttribute(ARRAYTYPE,
                "xsd:int[4]");

        String method = XMLUtil.elementToString(element);
        try {
            Serializer.deserialize(null, int[].class, (new SoapDOM(method).getRoot()));
            assertMissingException();
        } catch (TypeUnsupportedException e) {
        }
    }

    public void testBadDeserializeIntArrayWithMalformedSize()
            throws Exception {
        // Here we will deserialize an array of ints where the size
        // is malformed.
        int[] myArray = {43, 27, -1};
        Element element = Serializer.serialize(myArray.getClass(), myArray,
                "INPUT", false);
        XMLUtil.setDefaultEncodingNamespaces(element);
        // Non-numeric size text is expected to surface as NumberFormatException, not
        // TypeUnsupportedException, so the error comes from number parsing of the size.
        element.setAttribute(ARRAYTYPE,
                "xsd:int[xxx]");

        String method = XMLUtil.elementToString(element);
        try {
            Serializer.deserialize(null, int[].class, (new SoapDOM(method).getRoot()));
            assertMissingException();
        } catch (NumberFormatException e) {
        }
    }

    public void testBadDeserializeIntArrayWithMismatchedValues()
            throws Exception {
        // Here we will deserialize an array of ints where one of the
        // ints is a bogus value.
        int[] myArray = {43, 27, -1};
        Element element = Serializer.serialize(myArray.getClass(), myArray,
                "INPUT", false);
        XMLUtil.setDefaultEncodingNamespaces(element);
        // The first child of the first item element is its text node. Changing it to foo keeps the
        // structure valid but makes the value unparsable as an int.
        Text valueElement = (Text) element.getFirstChild().getFirstChild();
        valueElement.setNodeValue("foo");

        String method = XMLUtil.elementToString(element);
        try {
            Serializer.deserialize(null, int[].class, (new SoapDOM(method).getRoot()));
            assertMissingException();
        } catch (NumberFormatException e) {
        }
    }

    public void testBadDeserializeIntArrayWithNegativeSize()
            throws Exception {
        // Here we will deserialize an array of ints where the size
        // is wrong.
        int[] myArray = {43, 27, -1};
        Element element = Serializer.serialize(myArray.getClass(), myArray,
                "INPUT", false);
        XMLUtil.setDefaultEncodingNamespaces(element);
        // Unlike xxx, -1 parses as a number, so it has to be rejected as TypeUnsupportedException
        // instead.
        element.setAttribute(ARRAYTYPE,
                "xsd:int[-1]");

        String method = XMLUtil.elementToString(element);
        try {
            Serializer.deserialize(null, int[].class, (new SoapDOM(method).getRoot()));
            assertMissingException();
        } catch (TypeUnsupportedException e) {
        }
    }

    public void testBadDeserializeIntArrayWithSmallerSizeMismatch()
            throws Exception {
        // Here we will deserialize an array with a size of 2 but with
        // three items.
        int[] myArray = {43, 27, -1};
        Element element = Serializer.serialize(myArray.getClass(), myArray,
                "INPUT", false);
        XMLUtil.setDefaultEncodingNamespaces(element);
        // Declares two while three item elements remain, so the items outnumber the declared size
        // by one.
        element.setAttribute(ARRAYTYPE,
                "xsd:int[2]");

        String method = XMLUtil.elementToString(element);
        try {
            Serializer.deserialize(null, int[].class, (new SoapDOM(method).getRoot()));
            assertMissingException();
        } catch (TypeUnsupportedException e) {
        }
    }

    public void testBadDeserializeIntArrayWithWrongSize()
            throws Exception {
        // Here we do not include enough items in a non-null array given in
        // the parent's type attribute.
        int[] myArray = {43, -1, 1, 0, Integer.MAX_VALUE, Integer.MIN_VALUE};
        // Builds the XML by hand with ElementWrapper, binding the encoding namespace to SE instead
        // of SOAP-ENC. Six items face a declared 6 + 2 = 8. testDeserializeIntArrayWithCorrectSize
        // builds the same tree with 6 and succeeds, so the exception here depends on the size
        // being read through the SE binding.
        ElementWrapper arrayNode = new ElementWrapper(
                "arbitraryTag");
        arrayNode.setAttribute(
                "SE:arrayType",
                "xsd:int[" + (myArray.length + 2) + "]");
        arrayNode.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        arrayNode.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        arrayNode.setAttribute("xmlns:SE", "http://schemas.xmlsoap.org/soap/encoding/");

        for (int i = 0; i < myArray.length; i++) {
            ElementWrapper itemNode =
                    new ElementWrapper("item");
            // Each item holds only its decimal text, for example -2147483648 for
            // Integer.MIN_VALUE, with no xsi:type attribute.
            itemNode.appendTextChild("" + myArray[i]);
            arrayNode.appendChild(itemNode);
        }

        SoapDOM dom = new SoapDOM(arrayNode.toString());
        try {
            Serializer.deserialize(null, int[].class, dom.getRoot());
            assertMissingException();
        } catch (TypeUnsupportedException e) {
        }
    }

    /**
     * testGetComponentTypeAsString expects a null component name for Object[].class, and serialize
     * is expected to refuse such an array with TypeUnsupportedException.
     */
    public void testBadSerializerFromObjectArray() throws Exception {
        // Here we serialize an array of Objects.
        Object[] myArray = {(Object) new Date(),
                (Object) new Date(1000L) // 1970-01-01T00:00:01.000Z
        };
        String tagName = "objectArgument";
        try {
            Serializer.serialize(myArray.getClass(), myArray, tagName);
            assertMissingException();
        } catch (TypeUnsupportedException e) {
        }
    }

    public void testDeserializeDateArray() throws Exception {
        // Here we deserialize an array of Dates with two non-null Date
        // instances and one null instance.
        Date[] myArray = {new Date(), new Date(1000L), null};
        Element element = Serializer.serialize(myArray.getClass(), myArray,
                "INPUT", true);
        XMLUtil.setDefaultEncodingNamespaces(element);

        String method = XMLUtil.elementToString(element);
        // The null third slot must come back as null, which the loop checks separately from the
        // non-null dates.
        Object result = Serializer.deserialize(null, Date[].class,
                (new SoapDOM(method)).getRoot());

        Assert.assertEquals(myArray.length, Array.getLength(result));
        for (int i = 0; i < myArray.length; i++) {
            if (myArray[i] == null) {
                Assert.assertTrue(Array.get(result, i) == null);
            } else {
                // Compares through toString, which shows whole seconds only, so a millisecond
                // difference in the round-tripped new Date() would not fail the test.
                assertEquals(myArray[i].toString(), Array.get(result, i)
                        .toString());
            }
        }
    }

    public void testDeserializeIntArray() throws Exception {
        // Here we deserialize an array of ints with two items.
        int[] myArray = {43, -1};
        // withType is true here, so each item also carries its own xsi:type when it is
        // deserialized.
        Element element = Serializer.serialize(myArray.getClass(), myArray,
                "INPUT", true);
        XMLUtil.setDefaultEncodingNamespaces(element);

        String method = XMLUtil.elementToString(element);
        Object result = Serializer.deserialize(null, int[].class, (new SoapDOM(method).getRoot()));
        assertEquals(myArray, result);
    }

    public void testDeserializeIntArrayWithCorrectSize()
            throws Exception {
        // Here we deserialize a non-null array with the number of
        // given items matching the size of the array in the parent's
        // type attribute.
        int[] myArray = {43, -1, 1, 0, Integer.MAX_VALUE, Integer.MIN_VALUE};
        // Same hand-built tree as the wrong-size test, but the declared size is exactly 6. The
        // values, including Integer.MAX_VALUE and MIN_VALUE, must survive unchanged.
        ElementWrapper arrayNode = new ElementWrapper(
                "arbitraryTag");
        arrayNode.setAttribute(
                "SE:arrayType",
                "xsd:int[" + myArray.length + "]");
        arrayNode.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        arrayNode.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        arrayNode.setAttribute("xmlns:SE", "http://schemas.xmlsoap.org/soap/encoding/");

        for (int i = 0; i < myArray.length; i++) {
            ElementWrapper itemNode =
                    new ElementWrapper("item");
            itemNode.appendTextChild("" + myArray[i]);
            arrayNode.appendChild(itemNode);
        }

        SoapDOM dom = new SoapDOM(arrayNode.toString());
        Object result = Serializer.deserialize(null, int[].class, dom.getRoot());
        // Checks the runtime class, so a boxed Integer[] or Object[] result would fail even if the
        // values matched.
        assertEquals(int[].class, result.getClass());
        int[] resultArray = (int[]) result;

        Assert.assertEquals(myArray.length, resultArray.length);
        for (int j = 0; j < myArray.length; j++) {
            Assert.assertEquals(myArray[j], resultArray[j]);
        }
    }

    public void testDeserializeIntArrayWithIgnorableWhitespace()
            throws Exception {
        // Here we deserialize an array of ints with some improperly
        // formatted whitespace in the XML.
        int[] myArray = {43, 27, -1};
        Element element = Serializer.serialize(myArray.getClass(), myArray,
                "INPUT", false);
        XMLUtil.setDefaultEncodingNamespaces(element);
        // The second child of the root is the second item. Inserting before it gives the child
        // list item, text, item, item, and deserialization must skip the text node and still
        // return the three ints.
        Element child = (Element) element.getFirstChild().getNextSibling();

        Text whitespace = element.getOwnerDocument()
                .createTextNode(" \n\n   ");
        element.insertBefore(whitespace, child);

        String method = XMLUtil.elementToString(element);
        assertEquals(myArray, Serializer.deserialize(null, int[].class, (new SoapDOM(method)).getRoot()));
    }

    public void testDeserializeNullArray() throws Exception {
        // Here we deserialize a null short array.
        String xml = "<arg xsi:null=\"true\" xsi:type=\"" + "SOAP-ENC:Array" +
                "\" xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\"/>";
        Object result = Serializer.deserialize(null, short[].class, XMLUtil.stringToElement(xml));
        Assert.assertNull(result);
    }

    public void testDeserializePointArray() throws Exception {
        // Here we deserialize an array of points with 3 elements, the
        // middle of which is null.
        Point point = new Point(3, 5);

        // The same Point instance appears in two slots, with a null between them whose position
        // must be kept.
        Point[] myArray = {point, null, point};
        Element element = Serializer.serialize(myArray.getClass(), myArray,
                "INPUT", true);
        XMLUtil.setDefaultEncodingNamespaces(element);
        // Declares the m prefix used in the m:Point type names, so it is bound in the text handed
        // to SoapDOM.
        element.setAttribute("xmlns:m", "someNamespace");

        String xml = XMLUtil.elementToString(element);
        Object result = Serializer.deserialize(null, Point[].class, (new SoapDOM(xml)).getRoot());
        assertEquals(myArray, result);
    }

    public void testDeserializeStringArray() throws Exception {
        // Deserialize a non-empty array of strings which are not
        // themselves serialized with deserialize.

        String[] myArray = {"arbitrary string", " another < string", "", null};
        // " another < string" needs escaping in XML text, and "" and null must stay distinct after
        // the round trip. The length check ensures the null slot is not dropped.
        Element element = Serializer.serialize(myArray.getClass(), myArray,
                "INPUT", true);
        XMLUtil.setDefaultEncodingNamespaces(element);

        String method = XMLUtil.elementToString(element);
        Object result =
                Serializer.deserialize(null, String[].class, (new SoapDOM(method)).getRoot());

        Assert.assertEquals(myArray.length, Array.getLength(result));
        for (int i = 0; i < myArray.length; i++) {
            assertEquals(myArray[i], Array.get(result, i));
        }
    }

    public void testGetComponentTypeAsString() throws Exception {
        // Here we test a variety of types of arrays to see what
        // component types the method can produce strings for and test
        // that the results are what we expect them to be.
        Assert.assertEquals("int[].class", "xsd:int", ArrayType
                .getComponentTypeAsString(int[].class, null));
        Assert.assertEquals("String[].class", "xsd:string",
                ArrayType.getComponentTypeAsString(String[].class, null));
        Assert.assertEquals("Date[].class", "xsd:timeInstant",
                ArrayType.getComponentTypeAsString(Date[].class, null));
        Assert.assertEquals("Point[].class", "m:Point", ArrayType
                .getComponentTypeAsString(Point[].class, null));
        Assert.assertEquals("Integer[].class", "m:Integer", ArrayType
                .getComponentTypeAsString(Integer[].class, null));
        Assert.assertNull("Object[].class", ArrayType
                .getComponentTypeAsString(Object[].class, null));
        Assert.assertNull("Class[].class", ArrayType
                .getComponentTypeAsString(Class[].class, null));
        Assert.assertNull("String.class", ArrayType.getComponentTypeAsString(
                String.class, null));
    }

    public void testGetComponentTypeAsStringWithNamespaces()
            throws Exception {
        // Here we create an array of points, add namespaces for the
        // Point class, and test that the namespace prefix will get
        // used.
        NamespaceMap namespaces = new NamespaceMap();
        // Registering a namespace URI for Point changes the prefix from the default m to s0.
        namespaces.setNamespace(Point.class, "http://some/namespace");

        Assert.assertEquals("Point[].class", "s0:Point", ArrayType
                .getComponentTypeAsString(Point[].class, namespaces));
    }

    public void testSerializeArray() throws Exception {
        // Here we serialize a basic 2-element array of ints and
        // test that the results are as expected.
        int[] myArray = {987, 5656};
        String tagName = "bunchOfBytes";
        runArrayTest(tagName, myArray, "xsd:int");
    }

    public void testSerializeFromDateArray() throws Exception {
        // Here we serialize a basic array of dates whose last
        // element is null.
        String timeInstant1 = "1970-01-01T05:00:01.123Z";

        // 18001123 ms is 18000 s plus 1.123 s, which is five hours and 1.123 seconds after the
        // epoch, matching timeInstant1 including its milliseconds.
        Date date1 = new Date(18001123L);

        String timeInstant2 = "1970-01-02T12:00:01.000Z";
        // 129601000 ms is 129601 s, which is 36 hours plus one second: the second day at 12:00:01.
        Date date2 = new Date(129601000L);

        Date[] myDateArray = {date1, date2, null};
        String[] myTimeInstantArray = {timeInstant1, timeInstant2, null};

        String tagName = "dateArgument";

        Node root = runArraySerializeTest(tagName, myDateArray,
                "xsd:timeInstant", true);
        Node element = root.getFirstChild();
        for (int i = 0; i < Array.getLength(myDateArray); i++) {
            if (myDateArray[i] != null) {
                assertEquals(myTimeInstantArray[i],
                        element.getFirstChild().getNodeValue());
            } else {
                // A null entry has no text child, so it is checked through an attribute named
                // null, whose value must be 1.
                Attr nullAttr =
                        XMLUtil.getNamedAttribute(element,
                                "null");

                assertEquals("1", nullAttr.getNodeValue());
            }
            element = element.getNextSibling();
        }
    }

    public void testSerializeNullArray() throws Exception {
        // Here we serialize a null short array.
        short[] myArray = null;
        // A null array still yields an element with no children, typed SOAP-ENC:Array and flagged
        // with both xsi:nil and xsi:null set to 1. No namespace declarations are added, so none
        // appear in the expected form.
        Element result = Serializer.serialize(short[].class, myArray, "arg", true);
        assertNodeEquals((new SoapDOM("<arg xsi:nil=\"1\" " +
                "xsi:null=\"1\" " +
                "xsi:type=\"SOAP-ENC:Array\"/>")
        ).getRoot(), result);
    }

    public void testSerializerFromBooleanArray() throws Exception {
        boolean[] myArray = {true, false, false, true, false};
        String tagName = "bunchOfBytes";
        // Each item's text must be true or false, the same as Boolean.toString.
        runArrayTest(tagName, myArray, "xsd:boolean");
    }

    public void testSerializerFromDoubleArray() throws Exception {
        // Each value must serialize to exactly Double.toString's form, so Double.MIN_VALUE is
        // expected as 4.9E-324. The repeated 0.0 checks that duplicate items all appear.
        double[] myArray =
                {0.0, 2.34e-05, Double.MAX_VALUE, Double.MIN_VALUE, 0.0,
                        1.1, (-1.234567), 1.23456789012345E200};
        String tagName = "bunchOfBytes";
        runArrayTest(tagName, myArray, "xsd:double");
    }

    public void testSerializerFromEmptyShortArray() throws Exception {
        short[] myArray = {};
        String tagName = "bunchOfBytes";
        // An empty array must still get arrayType xsd:short[0] and no children; the item loop then
        // checks nothing.
        runArrayTest(tagName, myArray, "xsd:short");
    }

    public void testSerializerFromFloatArray() throws Exception {
        float[] myArray =
                {Float.MAX_VALUE, Float.MIN_VALUE, 0.0F, 1.1F,
                        (-1.234567F)};
        String tagName = "bunchOfBytes";
        runArrayTest(tagName, myArray, "xsd:float");
    }

    public void testSerializerFromIntArray() throws Exception {
        int[] myArray = {789, 456, 789};
        String tagName = "foo";
        // The repeated 789 checks that equal values are each emitted in their own position.
        runArrayTest(tagName, myArray, "xsd:int");
    }

    public void testSerializerFromIntArrayAgain() throws Exception {
        int[] myArray = {12345, 999999999, 1212, 444444444, 2, 4, 5, 6, 7, 8, 9};
        String tagName = "someOtherJunk";
        // Eleven items, so the attribute must read xsd:int[11].
        runArrayTest(tagName, myArray, "xsd:int");
    }

    public void testSerializerFromIntArrayWithNoType() throws Exception {
        int[] myArray = {789, 456, 789};
        String tagName = "foo";
        // Reuses the three ints of the typed test with withType false, expecting the same
        // arrayType xsd:int[3] but no xsi:type on any item.
        runArraySerializeTestWithoutType(tagName, myArray, "xsd:int");
    }

    public void testSerializerFromIntArrayWithNoTypeBothWays()
            throws Exception {
        // Here we serialize and then parse an array of ints without including
        // type information with each element and compare the results of the
        // deserialized string.
        int[] myArray = {789, 456, -1};
        Element element = Serializer.serialize(myArray.getClass(), myArray,
                "foo", false);
        // Here serialize's output gets no namespace declarations, so it is wrapped in a parent
        // that binds SOAP-ENC, xsd and xsi before reparsing.
        String result =
                "<parent xmlns:SOAP-ENC=\"" +
                        "http://schemas.xmlsoap.org/soap/encoding/\" xmlns:" +
                        "xsd=\"" +
                        "http://www.w3.org/2001/XMLSchema\" xmlns:" +
                        "xsi=\"http://www.w3.org/2001/XMLSchema-instance\">" +
                        XMLUtil.elementToString(element) + "</parent>";
        // The wrapper string has no whitespace, so the parent's first child is the serialized foo
        // element itself.
        Element parent = (Element)(new SoapDOM(result)).getRoot().getFirstChild();

        int[] returnArray =
                (int[]) Serializer.deserialize(null, int[].class, parent);
        assertEquals(myArray, returnArray);
    }

    public void testSerializerFromLongArray() throws Exception {
        // 1 and -1 are int literals widened to long; the extremes must print in full, as
        // Long.toString does.
        long[] myArray =
                {Long.MAX_VALUE, Long.MIN_VALUE, 0L, 1, (-1)};
        String tagName = "bunchOfBytes";
        runArrayTest(tagName, myArray, "xsd:long");
    }

    public void testSerializerFromShortArray() throws Exception {
        short[] myArray = {7890};
        String tagName = "bunchOfBytes";
        // A single item gives the attribute xsd:short[1].
        runArrayTest(tagName, myArray, "xsd:short");
    }

    public void testSerializerFromStringArray() throws Exception {
        String[] myArray = {"abc", "  def  ", "a = b"};
        String tagName = "stringArgument";
        // The leading and trailing spaces in "  def  " must survive in the item text unchanged.
        runArrayTest(tagName, myArray, "xsd:string");
    }

    public void testSerializerFromStringArrayWithNoTypeBothWays()
            throws Exception {
        // Here we serialize and then parse an array of Strings without
        // including type information with each element and compare the results
        // of the deserialized string.
        String[] myArray = {"foo", "bar", "baz", "quux"};
        String tagName = "foo";
        // Without per-item types, the strings must still come back through the requested
        // String[].class and the parent's namespace bindings.
        Element element = Serializer.serialize(myArray.getClass(), myArray,
                tagName, false);
        String result =
                "<parent xmlns:SOAP-ENC=\"" +
                        "http://schemas.xmlsoap.org/soap/encoding/\" xmlns:" +
                        "xsd=\"" +
                        "http://www.w3.org/2001/XMLSchema\" xmlns:" +
                        "xsi=\"http://www.w3.org/2001/XMLSchema-instance\">" +
                        XMLUtil.elementToString(element) + "</parent>";
        Element parent = (Element)(new SoapDOM(result)).getRoot().getFirstChild();

        String[] returnArray =
                (String[]) Serializer.deserialize(null, String[].class,
                        parent);
        assertEquals(myArray, returnArray);
    }

    public void testSerializerFromStructArray() throws Exception {
        // Here we serialize an array of Points (with a coordinate of
        // 3,5) with 4 total elements, 3 of which are the same Point and 1 of
        // which is null.
        Point p = new Point(3, 5);

        Point[] myArray = {p, p, p, null};
        String tagName = "myStruct";

        // The expected text shows items named arg. Each Point is written out in full with typed x
        // and y, so the shared instance is copied three times rather than referenced. The null
        // slot becomes an empty arg flagged nil and null that still carries xsi:type m:Point.
        Node root = runArraySerializeTest(tagName, myArray, "m:Point", true);
        assertEquals("<myStruct " +
                "SOAP-ENC:arrayType=\"m:Point[4]\" " +
                "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
                        "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                        "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                        "xsi:type=\"SOAP-ENC:Array\">" +
                        "<arg xsi:type=\"m:Point\"><x " +
                        "xsi:type=\"xsd:int\">3</x><y " +
                        "xsi:type=\"xsd:int\">5</y></arg><arg " +
                        "xsi:type=\"m:Point\"><x " +
                        "xsi:type=\"xsd:int\">3</x><y " +
                        "xsi:type=\"xsd:int\">5</y></arg><arg " +
                        "xsi:type=\"m:Point\"><x " +
                        "xsi:type=\"xsd:int\">3</x><y " +
                        "xsi:type=\"xsd:int\">5</y></arg><arg " +
                        "xsi:nil=\"1\" " +
                        "xsi:null=\"1\" " +
                        "xsi:type=\"m:Point\"/></myStruct>",
                XMLUtil.elementToString(root));
    }

    public void testSerializerFromStructArrayNull() throws Exception {
        // Here we serialize a null array of Points.
        Point[] myArray = null;
        Element root = Serializer.serialize(Point[].class, myArray, "myStruct", true);
        XMLUtil.setDefaultEncodingNamespaces(root);
        assertEquals("myStruct", root.getNodeName());
        assertEquals("SOAP-ENC:Array",
                root.getAttribute("xsi:type"));
        // A null array gets no arrayType attribute, since there is no length to state, and it has
        // zero child nodes.
        assertEquals("", root.getAttribute(ARRAYTYPE));
        Assert.assertEquals(0L, root.getChildNodes().getLength());
        assertNodeEquals((new SoapDOM("<myStruct " +
                "xsi:nil=\"1\" " +
                "xsi:null=\"1\" " +
                "xsi:type=\"SOAP-ENC:Array\" " +
                "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" " +
                "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                "/>")
        ).getRoot(), root);
    }

}
