/*
 * Tests the static Serializer entry points that turn Java values into XML elements and back for
 * SOAP calls. They cover type support and classification queries, serialization with xsi:type and
 * null markers, and deserialization, including parsing of null flags and SOAP-encoded arrays. Each
 * test builds its input elements with XMLUtil from literal markup, or with Serializer.serialize,
 * and then checks the result with JUnit assertions and helpers inherited from SerializerTestCase.
 * The only state the tests share is the set of static Class fields, each loaded by name on first
 * use and then reused by any later test in the same JVM.
 */
package com.hp.soap.serialization;

import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.xml.XMLUtil;

import junit.framework.Assert;

import org.w3c.dom.Element;

/**
 * JUnit 3 style test case: the framework finds the public void methods whose names start with
 * "test" and runs each one through the String constructor.
 */
public class SerializerTest extends SerializerTestCase {

    /**
     * Cache of Class objects, one per type under test, each filled lazily by Class.forName the
     * first time a test needs it. A ClassNotFoundException is rethrown as NoClassDefFoundError, so
     * a class that cannot be loaded ends the test with an error rather than a silent skip.
     */
    static Class objectClass = null;

    static Class integerClass = null;

    static Class shortClass = null;

    static Class longClass = null;

    static Class floatClass = null;

    static Class doubleClass = null;

    static Class byteClass = null;

    static Class booleanClass = null;

    static Class byteArrayClass = null;

    static Class intArrayClass = null;

    static Class dateClass = null;

    static Class stringClass = null;

    /**
     * Loaded by the name "test.handler.Point3D", so the nullable and primitive tests depend on
     * that class being on the test classpath.
     */
    static Class point3DClass = null;

    static Class shortArrayClass = null;

    static Class longArrayClass = null;

    static Class floatArrayClass = null;

    static Class doubleArrayClass = null;

    static Class booleanArrayClass = null;

    static Class stringArrayClass = null;

    /**
     * Filled with the binary name "[Ljava.lang.Object;", the form Class.forName requires for
     * reference-type arrays.
     */
    static Class objectArrayClass = null;

    /**
     * The name is passed up unchanged; JUnit uses it to pick which test method this instance runs.
     */
    public SerializerTest(String s) {
        super(s);
    }

    /**
     * Counterpart to the five passing null-flag tests below: a flag value that is neither a
     * true/false spelling nor "1" must be rejected with a SerializationException.
     */
    public void testBadDeserializeNullIsInvalid() throws Exception {
        try {
            runDeserializeNullStringTest("invalidString");
            // Reached only if the call above returned normally, so the test fails when no
            // exception is thrown.
            assertMissingException();
        } catch (SerializationException ex) {}
    }

    /**
     * Deserializing an element built with a null value as the primitive int must fail. Any
     * Exception subclass, checked or not, is accepted, so the test pins down only that some
     * exception occurs, not which one.
     */
    public void testBadTypeDeserialize() throws Exception {
        Element e = XMLUtil.makeArgumentNode("foo", null);
        try {
            // The null first argument is passed the same way in every deserialize call in this
            // class, so the tests never rely on it.
            Serializer.deserialize(null, int.class, e);
            assertMissingException();
        } catch (Exception ex) { // catch checked or unchecked ex
        }
    }

    /**
     * Serializing a plain java.lang.Object must be refused with TypeUnsupportedException. Passing
     * a null value shows that the refusal is decided by the declared class alone.
     */
    public void testBadTypeserialize_foo() throws Exception {
        try {
            if (objectClass == null) {
                try {
                    objectClass = Class.forName("java.lang.Object");
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            };
            Serializer.serialize(objectClass, null, "return");
            assertMissingException();
        } catch (TypeUnsupportedException ex) {
            // Matches a substring of toString() rather than the whole text, so a class-name prefix
            // or extra detail in the message does not break the test.
            assertString1InString2("Unsupported type: java.lang.Object", ex.toString());
        }
    }

    /**
     * The flag tests below pass "true", "tRue", "1", "false" and "FALse". Together they show that
     * the accepted spellings are matched case-insensitively and that "1" is taken as a valid flag;
     * each one must not raise an exception.
     */
    public void testDeserializeNullIsFalseCaseInsensitive() throws Exception {
        runDeserializeNullStringTest("FALse");
    }

    public void testDeserializeNullIsOne() throws Exception {
        runDeserializeNullStringTest("1");
    }

    public void testDeserializeNullIsTrue() throws Exception {
        runDeserializeNullStringTest("true");
    }

    public void testDeserializeNullIsTrueCaseInsensitive() throws Exception {
        runDeserializeNullStringTest("tRue");
    }

    /**
     * Despite the method name, the flag value passed here is the word "false".
     */
    public void testDeserializeNullIsZero() throws Exception {
        runDeserializeNullStringTest("false");
    }

    /**
     * The xsi prefix is bound in turn to each of three schema-instance namespaces, one per
     * element. extractXsiAttribute must find the "null" attribute under every one of them and
     * return an attribute whose value is "1".
     */
    public void testExtractXsiAttribute() throws Exception {
        final String NS1 = "http://www.w3.org/1999/XMLSchema-instance"; //$NON-NLS-1$
        final String NS2 = "http://www.w3.org/2000/10/XMLSchema-instance"; //$NON-NLS-1$
        final String NS3 = "http://www.w3.org/2001/XMLSchema-instance"; //$NON-NLS-1$

        // The prefix is declared on the element itself, so each element carries its own namespace
        // binding and needs no parent.
        Element e1 = XMLUtil.stringToElement("<Item xsi:null=\"1\" xmlns:xsi=\"" + NS1 //$NON-NLS-1$
                + "\"/>"); //$NON-NLS-1$
        Element e2 = XMLUtil.stringToElement("<Item xsi:null=\"1\" xmlns:xsi=\"" + NS2 //$NON-NLS-1$
                + "\"/>"); //$NON-NLS-1$
        Element e3 = XMLUtil.stringToElement("<Item xsi:null=\"1\" xmlns:xsi=\"" + NS3 //$NON-NLS-1$
                + "\"/>"); //$NON-NLS-1$

        // getValue() is called straight on the result, so if the attribute is not found the test
        // ends with a NullPointerException instead of an assertion message.
        Assert.assertTrue("testing " + NS1, Serializer.extractXsiAttribute(e1, "null").getValue() //$NON-NLS-1$ //$NON-NLS-2$
                .equals("1"));//$NON-NLS-1$
        Assert.assertTrue("testing " + NS2, Serializer.extractXsiAttribute(e2, "null").getValue() //$NON-NLS-1$ //$NON-NLS-2$
                .equals("1"));//$NON-NLS-1$
        Assert.assertTrue("testing " + NS3, Serializer.extractXsiAttribute(e3, "null").getValue() //$NON-NLS-1$ //$NON-NLS-2$
                .equals("1"));//$NON-NLS-1$
    }

    /**
     * Expected results: primitives, their wrapper classes and void are all not nullable, while
     * arrays (including primitive arrays), Date, String and the Point3D class are nullable.
     */
    public void testIsNullable() throws Exception {
        assertIsNullableResult(int.class, false);
        assertIsNullableResult(short.class, false);
        assertIsNullableResult(long.class, false);
        assertIsNullableResult(float.class, false);
        assertIsNullableResult(double.class, false);
        assertIsNullableResult(byte.class, false);
        assertIsNullableResult(boolean.class, false);

        if (integerClass == null) {
            try {
                integerClass = Class.forName("java.lang.Integer");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        // The wrapper classes are expected to give false just as their primitives do, so
        // isNullable does not treat them as ordinary reference types.
        assertIsNullableResult(integerClass, false);
        if (shortClass == null) {
            try {
                shortClass = Class.forName("java.lang.Short");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        assertIsNullableResult(shortClass, false);
        if (longClass == null) {
            try {
                longClass = Class.forName("java.lang.Long");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        assertIsNullableResult(longClass, false);
        if (floatClass == null) {
            try {
                floatClass = Class.forName("java.lang.Float");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        assertIsNullableResult(floatClass, false);
        if (doubleClass == null) {
            try {
                doubleClass = Class.forName("java.lang.Double");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        assertIsNullableResult(doubleClass, false);
        if (byteClass == null) {
            try {
                byteClass = Class.forName("java.lang.Byte");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        assertIsNullableResult(byteClass, false);
        if (booleanClass == null) {
            try {
                booleanClass = Class.forName("java.lang.Boolean");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        assertIsNullableResult(booleanClass, false);

        // void.class is a valid Class object, so it can be passed here although no value of that
        // type exists.
        assertIsNullableResult(void.class, false);
        if (byteArrayClass == null) {
            try {
                // "[B" is the JVM binary name of byte[], the form Class.forName requires for
                // primitive arrays; "[I", "[S", "[J", "[F", "[D" and "[Z" below name the int,
                // short, long, float, double and boolean arrays.
                byteArrayClass = Class.forName("[B");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        // A primitive element type does not make an array non-nullable: the array reference itself
        // can be null.
        assertIsNullableResult(byteArrayClass, true);
        if (intArrayClass == null) {
            try {
                intArrayClass = Class.forName("[I");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        assertIsNullableResult(intArrayClass, true);
        if (dateClass == null) {
            try {
                dateClass = Class.forName("java.util.Date");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        assertIsNullableResult(dateClass, true);
        if (stringClass == null) {
            try {
                stringClass = Class.forName("java.lang.String");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        assertIsNullableResult(stringClass, true);
        if (point3DClass == null) {
            try {
                point3DClass = Class.forName("test.handler.Point3D");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        // A user-defined bean class is expected to be nullable like any other reference type.
        assertIsNullableResult(point3DClass, true);
    }

    /**
     * An element whose xsi:null is "1" counts as null under both the 2001 and the 1999
     * schema-instance namespaces.
     */
    public void testIsObjectNull() throws Exception {
        final String NS1 = "http://www.w3.org/2001/XMLSchema-instance"; //$NON-NLS-1$
        final String NS2 = "http://www.w3.org/1999/XMLSchema-instance"; //$NON-NLS-1$

        Element e1 = XMLUtil.stringToElement("<Item xsi:null=\"1\" xmlns:xsi=\"" + NS1 //$NON-NLS-1$
                + "\"/>"); //$NON-NLS-1$
        Element e2 = XMLUtil.stringToElement("<Item xsi:null=\"1\" xmlns:xsi=\"" + NS2 //$NON-NLS-1$
                + "\"/>"); //$NON-NLS-1$

        // The 1999 binding is checked first; each assertion stands alone, so the order only
        // decides which failure is reported first.
        Assert.assertTrue("object with ns2 should be null", Serializer.isObjectNull(e2)); //$NON-NLS-1$
        Assert.assertTrue("object with ns1 should be null", Serializer.isObjectNull(e1));
    }

    /**
     * Both attribute names must be honoured: xsi:nil under the 2001 namespace, and xsi:null under
     * the 1999 one.
     */
    public void testIsObjectNullNil() throws Exception {
        final String NS1 = "http://www.w3.org/2001/XMLSchema-instance"; //$NON-NLS-1$
        final String NS2 = "http://www.w3.org/1999/XMLSchema-instance"; //$NON-NLS-1$

        Element e1 = XMLUtil.stringToElement("<Item xsi:nil=\"1\" xmlns:xsi=\"" + NS1 //$NON-NLS-1$
                + "\"/>"); //$NON-NLS-1$
        Element e2 = XMLUtil.stringToElement("<Item xsi:null=\"1\" xmlns:xsi=\"" + NS2 //$NON-NLS-1$
                + "\"/>"); //$NON-NLS-1$

        Assert.assertTrue("object with ns2 should be null", Serializer.isObjectNull(e2)); //$NON-NLS-1$
        Assert.assertTrue("object with ns1 should be null", Serializer.isObjectNull(e1));
    }

    /**
     * Primitives, String, Date, void, single-dimension primitive arrays and String[] are expected
     * to be supported; Object and Object[] are not. So element types are checked, and an array is
     * not accepted just for being an array.
     */
    public void testIsTypeSupported() {
        Assert.assertTrue("can't serialize int", Serializer.isTypeSupported(int.class));
        Assert.assertTrue("can't serialize byte", Serializer.isTypeSupported(byte.class));
        Assert.assertTrue("can't serialize short", Serializer.isTypeSupported(short.class));
        Assert.assertTrue("can't serialize long", Serializer.isTypeSupported(long.class));
        Assert.assertTrue("can't serialize float", Serializer.isTypeSupported(float.class));
        Assert.assertTrue("can't serialize double", Serializer.isTypeSupported(double.class));
        Assert.assertTrue("can't serialize boolean", Serializer.isTypeSupported(boolean.class));
        if (stringClass == null) {
            try {
                stringClass = Class.forName("java.lang.String");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        Assert.assertTrue("can't serialize String", Serializer.isTypeSupported(stringClass));
        if (dateClass == null) {
            try {
                dateClass = Class.forName("java.util.Date");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        Assert.assertTrue("can't serialize Date", Serializer.isTypeSupported(dateClass));

        // void is expected to count as supported, so a method with no return value still passes
        // the support check.
        Assert.assertTrue("can't serialize void", Serializer.isTypeSupported(void.class));

        if (intArrayClass == null) {
            try {
                intArrayClass = Class.forName("[I");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        Assert.assertTrue("can't serialize int[]", Serializer.isTypeSupported(intArrayClass));
        if (byteArrayClass == null) {
            try {
                byteArrayClass = Class.forName("[B");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        Assert.assertTrue("can't serialize byte[]", Serializer.isTypeSupported(byteArrayClass));
        if (shortArrayClass == null) {
            try {
                shortArrayClass = Class.forName("[S");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        Assert.assertTrue("can't serialize short[]", Serializer.isTypeSupported(shortArrayClass));
        if (longArrayClass == null) {
            try {
                longArrayClass = Class.forName("[J");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        Assert.assertTrue("can't serialize long[]", Serializer.isTypeSupported(longArrayClass));
        if (floatArrayClass == null) {
            try {
                floatArrayClass = Class.forName("[F");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        Assert.assertTrue("can't serialize float[]", Serializer.isTypeSupported(floatArrayClass));
        if (doubleArrayClass == null) {
            try {
                doubleArrayClass = Class.forName("[D");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        Assert.assertTrue("can't serialize double[]", Serializer.isTypeSupported(doubleArrayClass));
        if (booleanArrayClass == null) {
            try {
                booleanArrayClass = Class.forName("[Z");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        Assert.assertTrue("can't serialize boolean[]", Serializer.isTypeSupported(booleanArrayClass));
        if (stringArrayClass == null) {
            try {
                // A reference array name is "[L", then the element class name, then ";".
                stringArrayClass = Class.forName("[Ljava.lang.String;");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        Assert.assertTrue("can't serialize String[]", Serializer.isTypeSupported(stringArrayClass));

        if (objectArrayClass == null) {
            try {
                objectArrayClass = Class.forName("[Ljava.lang.Object;");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        // Object[] must be rejected even though String[], which is an Object[] by subtyping, is
        // accepted.
        Assert.assertTrue("shouldn't serialize Object[]", !Serializer.isTypeSupported(objectArrayClass));
        if (objectClass == null) {
            try {
                objectClass = Class.forName("java.lang.Object");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        Assert.assertTrue("shouldn't serialize Object", !Serializer.isTypeSupported(objectClass));
    }

    /**
     * A string holding a single carriage return must survive a round trip through serialize and
     * deserialize unchanged. XML parsers normalize a literal CR in text to LF, so this checks that
     * the round trip keeps the CR.
     */
    public void testSerializeCR() throws Exception {

        if (stringClass == null) {
            try {
                stringClass = Class.forName("java.lang.String");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        // "arg" is the tag name given to the element that the string is serialized into.
        Element e = Serializer.serialize(stringClass, "\r", "arg"); //$NON-NLS-1$ //$NON-NLS-2$
        if (stringClass == null) {
            try {
                stringClass = Class.forName("java.lang.String");
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        };
        // The element from serialize is fed straight back to deserialize, so the round trip never
        // goes through markup text.
        Object s = Serializer.deserialize(null, stringClass, e);
        // A result of "\n" would mean the CR was normalized on the way; this fails with a clearer
        // message before the exact-match check below.
        assertNotEquals("this one shouldn't pass CR != LF ", "\n", s);

        Assert.assertEquals("this one should pass CR == CR", "\r", s);
    }

    /**
     * Serializing a String must stamp the element with xsi:type "xsd:string", here using the tag
     * name "return".
     */
    public void testSerializeStringWithReturnTagNameReturnsTypeXSDString() throws Exception {
        if (stringClass == null) {
            try {
                stringClass = Class.forName("java.lang.String");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        Class c = stringClass;
        String sToSerialize = "arbitrary String value";
        String sTagName = "return";
        Element e = Serializer.serialize(c, sToSerialize, sTagName);
        // DOM getAttribute matches the qualified name, so this finds the type only if the
        // serializer used the literal prefix "xsi".
        assertEquals("xsd:" + "string", e.getAttribute("xsi:type"));
    }

    /**
     * A byte[] can be read from a SOAP-encoded array, with one child element per value, as well as
     * from base64 text. Here arrayType "xsd:byte[2]" with children 1 and 2 must give {1, 2}.
     */
    public void testDeserializeByteArrayNotEncodedInBase64() throws Exception {
        if (byteArrayClass == null) {
            try {
                byteArrayClass = Class.forName("[B");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        Class c = byteArrayClass;
        byte[] expectedArray = { 1, 2 };
        // Each child carries its own xsi:type "xsd:byte"; the next test drops these to check that
        // the declared array type is enough.
        String s = "<inputArray xmlns:ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ENC:arrayType=\"xsd:byte[2]\" xsi:type=\"ENC:Array\"><arg xsi:type=\"xsd:byte\">1</arg><arg xsi:type=\"xsd:byte\">2</arg></inputArray>";
        Element e = XMLUtil.stringToElement(s);
        Object result = Serializer.deserialize(null, c, e);
        // The exact class is checked only for a non-null result; a null result still reaches the
        // array comparison below.
        if( null != result ) {Assert.assertTrue("types must be equal", c == result.getClass());};
        // Array comparison through the inherited helper, since JUnit's assertEquals on two arrays
        // would compare references.
        assertEquals(expectedArray, (byte[]) result);

    }

    /**
     * Same input as the previous test but with untyped children, so the element type must come
     * from the array's ENC:arrayType or from the requested class.
     */
    public void testDeserializeByteArrayWithoutTypedElements() throws Exception {
        if (byteArrayClass == null) {
            try {
                byteArrayClass = Class.forName("[B");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        Class c = byteArrayClass;
        byte[] expectedArray = { 1, 2 };
        // The children are named "arg" with bare text content; only their order and values are
        // expected to matter.
        String s = "<inputArray xmlns:ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ENC:arrayType=\"xsd:byte[2]\" xsi:type=\"ENC:Array\"><arg>1</arg><arg>2</arg></inputArray>";
        Element e = XMLUtil.stringToElement(s);
        Object result = Serializer.deserialize(null, c, e);
        if( null != result ) {Assert.assertTrue("types must be equal", c == result.getClass());};
        assertEquals(expectedArray, (byte[]) result);

    }

    /**
     * Here "primitive" is wider than in Java: wrappers, Date, String and byte[] all give true,
     * while void, int[] and the Point3D class give false.
     */
    public void testIsPrimitive() throws Exception {
        assertIsPrimitiveResult(int.class, true);
        assertIsPrimitiveResult(short.class, true);
        assertIsPrimitiveResult(long.class, true);
        assertIsPrimitiveResult(float.class, true);
        assertIsPrimitiveResult(double.class, true);
        assertIsPrimitiveResult(byte.class, true);
        assertIsPrimitiveResult(boolean.class, true);

        if (integerClass == null) {
            try {
                integerClass = Class.forName("java.lang.Integer");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        assertIsPrimitiveResult(integerClass, true);
        if (shortClass == null) {
            try {
                shortClass = Class.forName("java.lang.Short");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        assertIsPrimitiveResult(shortClass, true);
        if (longClass == null) {
            try {
                longClass = Class.forName("java.lang.Long");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        assertIsPrimitiveResult(longClass, true);
        if (floatClass == null) {
            try {
                floatClass = Class.forName("java.lang.Float");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        assertIsPrimitiveResult(floatClass, true);
        if (doubleClass == null) {
            try {
                doubleClass = Class.forName("java.lang.Double");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        assertIsPrimitiveResult(doubleClass, true);
        if (byteClass == null) {
            try {
                byteClass = Class.forName("java.lang.Byte");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        assertIsPrimitiveResult(byteClass, true);
        if (booleanClass == null) {
            try {
                booleanClass = Class.forName("java.lang.Boolean");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        assertIsPrimitiveResult(booleanClass, true);

        // void gives false here even though isTypeSupported accepts it.
        assertIsPrimitiveResult(void.class, false);
        if (byteArrayClass == null) {
            try {
                byteArrayClass = Class.forName("[B");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        // byte[] is expected to be primitive while int[] below is not, so byte arrays are handled
        // as a single value rather than as a general array.
        assertIsPrimitiveResult(byteArrayClass, true);
        if (intArrayClass == null) {
            try {
                intArrayClass = Class.forName("[I");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        assertIsPrimitiveResult(intArrayClass, false);
        if (dateClass == null) {
            try {
                dateClass = Class.forName("java.util.Date");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        assertIsPrimitiveResult(dateClass, true);
        if (stringClass == null) {
            try {
                stringClass = Class.forName("java.lang.String");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        assertIsPrimitiveResult(stringClass, true);
        if (point3DClass == null) {
            try {
                point3DClass = Class.forName("test.handler.Point3D");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        // A user bean is not primitive, unlike String and Date.
        assertIsPrimitiveResult(point3DClass, false);
    }

    /**
     * Serializing a null String must still declare xsi:type "xsd:string", set both xsi:null and
     * xsi:nil to "1", and leave the element with no child nodes.
     */
    public void testSerializeNull_WithNullAndNil() throws Exception {
        if (stringClass == null) {
            try {
                stringClass = Class.forName("java.lang.String");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        };
        Class c = stringClass;
        String typeSent = "string";
        String sTagName = "arbitraryTagName";
        // The tag name is arbitrary to show that the null markers do not depend on it, unlike the
        // "return" tag used elsewhere.
        Element e = Serializer.serialize(c, null, sTagName);
        // The serialized markup is added to each failure message below, so a failing run shows the
        // whole element.
        String message = XMLUtil.elementToString(e);
        
        Assert.assertEquals("Type is incorrect: " + message, "xsd:" + typeSent, e.getAttribute("xsi:type"));
        // Both the xsi:null and xsi:nil spellings are expected, so the null can be read under
        // either schema-instance convention.
        Assert.assertEquals("Value of null attribute is not 1: " + message, "1", e.getAttribute("xsi:null"));
        Assert.assertEquals("Value of nil attribute is not 1: " + message, "1", e.getAttribute("xsi:nil"));
        // getFirstChild() returns null only when the element has no children at all, so even an
        // empty text node would fail this check.
        Assert.assertEquals("Null type does not have empty value: " + message, null, e.getFirstChild());
    }

}
