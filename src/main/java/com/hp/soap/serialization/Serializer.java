package com.hp.soap.serialization;

import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.util.SoapConstants;
import com.hp.soap.xml.HrefTable;
import com.hp.soap.xml.XMLUtil;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Hashtable;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Serializer maps java types and xsi type names to the SoapType helpers
 * that serialize and deserialize them.
 */
public class Serializer implements SoapConstants {

    /**
     * mSerializers maps the java type (and the xsi type name) to the SoapType which
     * serializes and deserializes instances of that java type
     */
    private static Hashtable mSerializers = new Hashtable();
    private static final String INT = "int";
    private static final String STRING = "string";
    private static final String SHORT = "short";
    private static final String LONG = "long";
    private static final String FLOAT = "float";
    private static final String DOUBLE = "double";
    private static final String BYTE = "byte";
    private static final String BOOLEAN = "boolean";
    private static final String TIMEINSTANT = "timeInstant";
    private static final String DATETIME = "dateTime";
    public static final String ARRAY = "Array";
    private static final String DECIMAL = "decimal";
    private static final String BASE64 = "base64";
    private static final String BASE64BINARY = "base64Binary";
    private static final SoapType arrayHelper = new ArrayType();
    private static final SoapType byteHelper;
    private static final SoapType shortHelper;
    private static final SoapType intHelper;

    private static final SoapType longHelper;
    private static final SoapType floatHelper;
    private static final SoapType doubleHelper;
    private static final SoapType booleanHelper;

    private static final SoapType StringHelper;
    private static final SoapType DateHelper;
    private static final SoapType DecimalHelper;
    private static final SoapType Base64Helper;


    // mString2Class maps strings to their java equivalent.
    private static Hashtable mString2Class;
    static Class class$java$lang$Byte;
    static Class class$java$lang$Short;
    static Class class$java$lang$Integer;
    static Class class$java$lang$Long;
    static Class class$java$lang$Float;
    static Class class$java$lang$Double;
    static Class class$java$lang$Boolean;
    static Class class$java$lang$String;
    static Class class$java$util$Date;
    static Class class$java$math$BigDecimal;
    static Class class$byte$aArray;
    static Class class$java$lang$reflect$Array;
    static Class class$java$lang$Object;
    static Class class$java$lang$Class;

    static {
        Class cls1, cls2;

        cls1 = byte.class;
        // Each class$ field caches a Class on first use; the null check and Class.forName fill it,
        // and a missing class is rethrown as NoClassDefFoundError.
        cls2 = class$java$lang$Byte;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.Byte");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Byte = cls2;
        }
        //byte
        byteHelper = new byteType("xsd:byte", cls1, cls2);

        cls1 = short.class;
        cls2 = class$java$lang$Short;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.Short");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Short = cls2;
        }
        //short
        shortHelper = new shortType("xsd:short", cls1, cls2);

        cls1 = int.class;
        cls2 = class$java$lang$Integer;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.Integer");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Integer = cls2;
        }
        //int
        intHelper = new intType("xsd:int", cls1, cls2);

        cls1 = long.class;
        cls2 = class$java$lang$Long;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.Long");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Long = cls2;
        }
        //long
        longHelper = new longType("xsd:long", cls1, cls2);

        cls1 = float.class;
        cls2 = class$java$lang$Float;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.Float");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Float = cls2;
        }
        //float
        floatHelper = new floatType("xsd:float", cls1, cls2);

        cls1 = double.class;
        cls2 = class$java$lang$Double;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.Double");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Double = cls2;
        }
        //double
        doubleHelper = new doubleType("xsd:double", cls1, cls2);

        cls1 = boolean.class;
        cls2 = class$java$lang$Boolean;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.Boolean");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Boolean = cls2;
        }
        //boolean
        booleanHelper = new booleanType("xsd:boolean", cls1, cls2);

        cls1 = class$java$lang$String;
        if (cls1 == null) {
            try {
                cls1 = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$String = cls1;
        }

        cls2 = class$java$lang$String;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$String = cls2;
        }
        // String
        StringHelper = new StringType("xsd:string", cls1, cls2);

        cls1 = class$java$util$Date;
        if (cls1 == null) {
            try {
                cls1 = Class.forName("java.util.Date");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$util$Date = cls1;
        }

        cls2 = class$java$util$Date;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.util.Date");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$util$Date = cls2;
        }
        // dateTime
        DateHelper = new timeInstantType("xsd:dateTime", cls1, cls2);

        cls1 = class$java$math$BigDecimal;
        if (cls1 == null) {
            try {
                cls1 = Class.forName("java.math.BigDecimal");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$math$BigDecimal = cls1;
        }

        cls2 = class$java$math$BigDecimal;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.math.BigDecimal");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$math$BigDecimal = cls2;
        }
        // BigDecimal
        DecimalHelper = new decimalType("xsd:decimal", cls1, cls2);

        cls1 = class$byte$aArray;
        if (cls1 == null) {
            try {
                cls1 = Class.forName("[B");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$byte$aArray = cls1;
        }

        cls2 = class$byte$aArray;
        if(cls2 == null) {
            try {
                cls2 = Class.forName("[B");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$byte$aArray = cls2;
        }

        // Base 64
        Base64Helper = new ByteArrayType("xsd:base64Binary", cls1, cls2, arrayHelper);

        // mString2Class maps xsi type names to Java classes for getClassType, with the same names
        // as mSerializers; "Array" maps to java.lang.reflect.Array.
        mString2Class = new Hashtable();
        cls2 = class$java$lang$Byte;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.Byte");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Byte = cls2;
        }
        mString2Class.put("byte", cls2);

        cls2 = class$java$lang$Short;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.Short");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Short = cls2;
        }
        mString2Class.put("short", cls2);

        cls2 = class$java$lang$Integer;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.Integer");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Integer = cls2;
        }
        mString2Class.put("int", cls2);

        cls2 = class$java$lang$Long;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.Long");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Long = cls2;
        }
        mString2Class.put("long", cls2);

        cls2 = class$java$lang$Float;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.Float");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Float = cls2;
        }
        mString2Class.put("float", cls2);

        cls2 = class$java$lang$Double;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.Double");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Double = cls2;
        }
        mString2Class.put("double", cls2);

        cls2 = class$java$lang$Boolean;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.Boolean");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Boolean = cls2;
        }
        mString2Class.put("boolean", cls2);

        cls2 = class$java$lang$String;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$String = cls2;
        }
        mString2Class.put("string", cls2);

        cls2 = class$java$util$Date;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.util.Date");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$util$Date = cls2;
        }
        mString2Class.put("timeInstant", cls2);

        cls2 = class$java$util$Date;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.util.Date");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$util$Date = cls2;
        }
        mString2Class.put("dateTime", cls2);

        cls2 = class$java$lang$reflect$Array;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.reflect.Array");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$reflect$Array = cls2;
        }
        mString2Class.put("Array", cls2);

        cls2 = class$java$math$BigDecimal;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.math.BigDecimal");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$math$BigDecimal = cls2;
        }
        mString2Class.put("decimal", cls2);

        cls2 = class$byte$aArray;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("[B");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$byte$aArray = cls2;
        }
        mString2Class.put("base64",cls2);

        cls2 = class$byte$aArray;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("[B");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$byte$aArray = cls2;
        }
        mString2Class.put("base64Binary", cls2);

        //build serializer table lookup by xsi type
        mSerializers.put("byte", byteHelper);
        mSerializers.put("short", shortHelper);
        mSerializers.put("int", intHelper);
        mSerializers.put("long", longHelper);
        mSerializers.put("float", floatHelper);
        mSerializers.put("double", doubleHelper);
        mSerializers.put("boolean", booleanHelper);
        mSerializers.put("string", StringHelper);
        // timeInstant and dateTime both map to the same Date helper, so either name deserializes
        // to java.util.Date.
        mSerializers.put("timeInstant", DateHelper);
        mSerializers.put("dateTime", DateHelper);
        // The "Array" name gets its own ArrayType instance, separate from arrayHelper, which is
        // registered under the Array class.
        mSerializers.put("Array", new ArrayType());
        mSerializers.put("decimal", DecimalHelper);
        // base64 and base64Binary share one helper, so byte[] always serializes as
        // xsd:base64Binary.
        mSerializers.put("base64", Base64Helper);
        mSerializers.put("base64Binary", Base64Helper);
        // build serializer table lookup by java.lang.Class
        cls1 = class$java$lang$Byte;
        if (cls1 == null) {
            try {
                cls1 = Class.forName("java.lang.Byte");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Byte = cls1;
        }
        mSerializers.put(cls1, byteHelper);

        cls1 = class$java$lang$Short;
        if (cls1 == null) {
            try {
                cls1 = Class.forName("java.lang.Short");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Short = cls1;
        }
        mSerializers.put(cls1, shortHelper);

        cls1 =class$java$lang$Integer;
        if (cls1 == null) {
            try {
                cls1 = Class.forName("java.lang.Integer");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Integer = cls1;
        }
        mSerializers.put(cls1, intHelper);

        cls1 = class$java$lang$Long;
        if (cls1 == null) {
            try {
                cls1 = Class.forName("java.lang.Long");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Long = cls1;
        }
        mSerializers.put(cls1, longHelper);
        
        cls1 = class$java$lang$Float;
        if (cls1 == null) {
            try {
                cls1 = Class.forName("java.lang.Float");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Float = cls1;
        }
        mSerializers.put(cls1, floatHelper);

        cls1 = class$java$lang$Double;
        if (cls1 == null) {
            try {
                cls1 = Class.forName("java.lang.Double");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Double = cls1;
        }
        mSerializers.put(cls1, doubleHelper);

        cls1 = class$java$lang$Boolean;
        if (cls1 == null) {
            try {
                cls1 = Class.forName("java.lang.Boolean");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Boolean = cls1;
        }
        mSerializers.put(cls1, booleanHelper);

        cls1 = class$java$lang$String;
        if (cls1 == null) {
            try {
                cls1 = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$String = cls1;
        }
        mSerializers.put(cls1, StringHelper);

        cls1 = class$java$util$Date;
        if (cls1 == null) {
            try {
                cls1 = Class.forName("java.util.Date");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$util$Date = cls1;
        }
        mSerializers.put(cls1, DateHelper);

        cls1 = class$java$math$BigDecimal;
        if (cls1 == null) {
            try {
                cls1 = Class.forName("java.math.BigDecimal");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$math$BigDecimal = cls1;
        }
        mSerializers.put(cls1, DecimalHelper);

        cls1 = class$byte$aArray;
        if (cls1 == null) {
            try {
                cls1 = Class.forName("[B");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$byte$aArray = cls1;
        }
        mSerializers.put(cls1, Base64Helper);

        // Primitive classes map to the same helpers as their wrappers, so int.class and Integer
        // both resolve to intHelper.
        mSerializers.put(int.class, intHelper);
        mSerializers.put(short.class, shortHelper);
        mSerializers.put(byte.class, byteHelper);
        mSerializers.put(long.class, longHelper);
        mSerializers.put(float.class, floatHelper);
        mSerializers.put(double.class, doubleHelper);
        mSerializers.put(boolean.class, booleanHelper);

        cls1 = class$java$lang$reflect$Array;
        if (cls1 == null) {
            try {
                cls1 = Class.forName("java.lang.reflect.Array");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$reflect$Array = cls1;
        }
        mSerializers.put(cls1, arrayHelper);

        // Primitive, String and Date arrays get a DotNetArrayType keyed by the array class, but
        // getSerializerHelper routes all arrays through the Array helper and never reads these
        // entries.
        Class cls3 = new boolean[0].getClass();
        cls2 = class$java$lang$Boolean;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.Boolean");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Boolean = cls2;
        }
        mSerializers.put(cls3, new DotNetArrayType(cls2));
        cls3 = new short[0].getClass();
        cls2 = class$java$lang$Short;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.Short");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Short = cls2;
        }
        mSerializers.put(cls3, new DotNetArrayType(cls2));
        cls3 = new int[0].getClass();
        cls2 = class$java$lang$Integer;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.Integer");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Integer = cls2;
        }
        mSerializers.put(cls3, new DotNetArrayType(cls2));
        cls3 = new long[0].getClass();
        cls2 = class$java$lang$Long;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.Long");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Long = cls2;
        }
        mSerializers.put(cls3, new DotNetArrayType(cls2));
        cls3 = new float[0].getClass();
        cls2 = class$java$lang$Float;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.Float");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Float = cls2;
        }
        mSerializers.put(cls3, new DotNetArrayType(cls2));
        cls3 = new double[0].getClass();
        cls2 = class$java$lang$Double;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.Double");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Double = cls2;
        }
        mSerializers.put(cls3, new DotNetArrayType(cls2));
        cls3 = new String[0].getClass();
        cls2 = class$java$lang$String;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$String = cls2;
        }
        mSerializers.put(cls3, new DotNetArrayType(cls2));
        cls3 = new Date[0].getClass();
        cls2 = class$java$util$Date;
        if (cls2 == null) {
            try {
                cls2 = Class.forName("java.util.Date");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$util$Date = cls2;
        }
        mSerializers.put(cls3, new DotNetArrayType(cls2));
    }

    /**
     * Deserialize the current node into a java object using the expectedClassType.
     * If the node is xsi.null then @return null.
     * @param hrefs
     * @param expectedClassType the java class type to serialize into
     * @param node
     * @return
     * @throws SerializationException
     */
    public static Object deserialize(HrefTable hrefs, Class expectedClassType, Element node)
            throws SerializationException {
        // void has no value to deserialize into, so any node passed with it is an error.
        if (void.class == expectedClassType) {
            throw new SerializationException(
                "void type cannot be non-null: " + XMLUtil.elementToString(node));
        }

        SoapType serializerHelper = getSerializerHelper(expectedClassType);

        if (null == serializerHelper) {
            throw new SerializationException("cannot deserialize " + expectedClassType);
        }

        // A null check runs only after a helper is found, so an unsupported type fails even when
        // the node is marked null.
        if (isObjectNull(node)) {
            Class helperClass = serializerHelper.getType();
            // A primitive target such as int has no null value, so a node marked xsi:null or
            // xsi:nil is an error rather than a null result.
            if (helperClass != null && helperClass.isPrimitive()) {
                throw new SerializationException(helperClass + " cannot be null: " +
                    XMLUtil.elementToString(node));
            }
            return null;
        } else {
            return serializerHelper.deserialize(hrefs, expectedClassType, node);            
        }
    }

    public static Attr extractXsiAttribute(Node argNode, String nmAttr)
    {    	
        // The namespaces are tried from newest to oldest and the first match wins, so a 2001
        // attribute shadows an older one with the same name.
        Attr attr = XMLUtil.getNamedAttributeWithNamespace(argNode, nmAttr,
                "http://www.w3.org/2001/XMLSchema-instance");
        if(attr == null)
            attr = XMLUtil.getNamedAttributeWithNamespace(argNode, nmAttr,
                    "http://www.w3.org/2000/10/XMLSchema-instance");
        if(attr == null)
            attr = XMLUtil.getNamedAttributeWithNamespace(argNode, nmAttr,
                    "http://www.w3.org/1999/XMLSchema-instance");
        return attr;
    }

    /**
     * Find the java Class object for the given xsi:type.
     * Relies on type being registered.
     * @param type the "xsi:type" attribute on the element
     * @return the java class registered for the type
     * @throws TypeUnsupportedException if no java class is defined for this
     *      xsi:type.
     */
    static Class getClassType(
            String type
            ) throws TypeUnsupportedException {
                Class rt = (Class) mString2Class.get(type);
                // Only names put into mString2Class by the static initializer resolve; anything
                // else throws instead of returning null.
                if (rt == null) {
                    throw new TypeUnsupportedException(type + " is not supported type");
                }
                return rt;
            }

    /**
     * Get the primitive class for the given object.
     * @param o an object to find a primitive class object for
     * @throws TypeUnsupportedException
     * @return the class corresponding to the given object, String for null
     */
    public static Class getPrimitiveClass(Object o)
            throws TypeUnsupportedException {
                // null has no class, so it is reported as String; serializeNull relies on String
                // for the same case.
                if (o == null) {
                    Class cls1 = class$java$lang$String;
                    if (cls1 == null) {
                        try {
                            cls1 = Class.forName("java.lang.String");
                        } catch (ClassNotFoundException e) {
                            throw new NoClassDefFoundError(e.getMessage());
                        }
                        class$java$lang$String = cls1;
                    }
                    return cls1;
                }
                Class c = o.getClass();

                //If we have an array return c
                if (c.isArray()) {
                    return c;
                }

                SoapType serializer = (SoapType) mSerializers.get(c);

                //Serialize object
                if (null == serializer) {
                    // Unregistered classes return themselves; registered ones return the helper's
                    // type, which may differ, e.g. int.class for Integer if intType reports the
                    // primitive.
                    return c;
                } else {
                    return serializer.getType();
                }
            }

    /**
     * Get the primitive class for the given xsi type name.
     * @param elementName the xsi type name without prefix
     * @return the primitive class object corresponding to the xsi type
     */
    public static Class getPrimitiveClass(String elementName) {
        SoapType serializer = (SoapType) mSerializers.get(elementName);

        if (null == serializer) {
            return null;
        } else {
            return serializer.getType();
        }
    }

    protected static SoapType getSerializerHelper(Class expectedClassType) throws TypeUnsupportedException {
        Class objectClass = class$java$lang$Object;
        if (objectClass == null) {
            try {
                objectClass = Class.forName("java.lang.Object");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Object = objectClass;
        }
        //Ignore do not know what to do with these
        if (objectClass == expectedClassType) {
            throw new TypeUnsupportedException("Unsupported type: " + expectedClassType.getName());
        }
        Class classClass = class$java$lang$Class;
        if (classClass == null) {
            try {
                classClass = Class.forName("java.lang.Class");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$Class = classClass;
        }
        if (classClass == expectedClassType) {
            throw new TypeUnsupportedException("Unsupported type: " + expectedClassType.getName());
        }

        SoapType serializerHelper =null;

        Class byteArrayClass = class$byte$aArray;
        if (byteArrayClass == null) {
            try {
                byteArrayClass = Class.forName("[B");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$byte$aArray = byteArrayClass;
        }
        // byte[] is tested before the general array case so it maps to the base64 helper and is
        // written as one string rather than as an element per byte.
        if (byteArrayClass == expectedClassType) {
            //byte[] represents base64Binary encoded as a string  	
            serializerHelper = (SoapType) mSerializers.get(byteArrayClass);
        } else if (expectedClassType.isArray()){
            Class arrayClass = class$java$lang$reflect$Array;
            if (arrayClass == null) {
                try {
                    arrayClass = Class.forName("java.lang.reflect.Array");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                class$java$lang$reflect$Array = arrayClass;
            }
            serializerHelper = (SoapType) mSerializers.get(arrayClass);
        } else {
            serializerHelper = (SoapType) mSerializers.get(expectedClassType);
        }
        // Any class that is neither registered nor an array falls back to a new StructType, so
        // this method never returns null for a class other than Object or Class.
        if (serializerHelper == null) {
            serializerHelper = new StructType(expectedClassType);
        }
        return serializerHelper;
    }

    static SoapType getSerializerHelper(Element node) throws TypeUnsupportedException
    {
        // Get the xsi from the node if there.  Fail if not there.
        String xsiType;
        Attr attrType = extractXsiAttribute(node, "type");
        if (attrType != null) {
            xsiType = attrType.getValue();
        } else {
            throw new TypeUnsupportedException("unknown namespace for xsi type");
        }
        // Get the namespace of the xsi-prefix.  Fail if not there.
        String prefix = XMLUtil.extractPrefix(xsiType);
        String namespace = XMLUtil.getNamespace(node, prefix);     
        // The type prefix must resolve to the 2001 schema or schema-instance namespace or the SOAP
        // encoding namespace; the older schema-instance namespaces accepted by extractXsiAttribute
        // are not accepted here.
        if(namespace == null
                || (!namespace.equals("http://www.w3.org/2001/XMLSchema-instance")
                && !namespace.equals("http://www.w3.org/2001/XMLSchema")
                && !namespace.equals("http://schemas.xmlsoap.org/soap/encoding/"))){
            throw new TypeUnsupportedException(xsiType);
        }
        // Get the suffix of the xsi-type
        String suffixType = XMLUtil.extractSuffix(xsiType);
        // See if there is a static serializer available
        SoapType serializerHelper = (SoapType) mSerializers.get(suffixType);
        // Only registered xsi type names are accepted here; unlike the Class lookup there is no
        // struct fallback.
        if (null == serializerHelper) {
            throw new TypeUnsupportedException(suffixType);
        } else {
            return serializerHelper;
        }
    }
	
	/*
	* Helper function to point out (by Throwing an exception)
	* that there is no xsi-type
	* for an element we are attempting to serialize.
	*/
    private static String getType(Element argNode) throws TypeUnsupportedException {

        Attr attr = getTypeAttribute(argNode);
        if (attr != null) {
            return getTypeWithoutPrefix(argNode, attr.getValue());
        } else {
            throw new TypeUnsupportedException(
                "No type attribute for method argument " + argNode.getLocalName()
                );
        }
    }

    private static Attr getTypeAttribute(Node argNode)
    {
        return extractXsiAttribute(argNode, "type");
    }
    /**
     * Gets the type of a serializable node without any prefixes attached.
     * E.g. xsd:int gets "int"
     * E.g. ns1:foo gets "foo"
     * @throws TypeUnsupportedException if the namespace of the prefix
     *      is not accepted for the type.
     */
    static String getTypeWithoutPrefix(Element argNode, String xsiType)
    throws TypeUnsupportedException
    {		
        String prefix = XMLUtil.extractPrefix(xsiType);
        // A type with no prefix is returned unchanged and skips namespace validation.
        if(prefix == null) return xsiType;
        String namespace = XMLUtil.getNamespace(argNode, prefix);    
        String type = XMLUtil.extractSuffix(xsiType);
        validateNamespace(prefix, namespace, type);
        return type;

    }

    /**
     * Get the xsi type of the given class with the given prefix.
     */
    public static String getTypeWithPrefix(String domain,Class expectedClassType)
                throws TypeUnsupportedException {
        SoapType serializerHelper = getSerializerHelper(expectedClassType);
        if(serializerHelper == null)
            throw new TypeUnsupportedException("Unknown type: "+expectedClassType.getName());

        String type = serializerHelper.getXSIType(); //get's xsi type with prefix;
        // Only the local part of the helper's xsi type is kept, e.g. "xsd:int" with domain "ns1"
        // gives "ns1:int".
        return domain+":"+XMLUtil.extractSuffix(type);
    }

    /**
     * Get the xsi type for the given class.
     *
     * @param expectedClassType the class to expect deserialization into
     *
     * @return the xsi type for this class
     *
     * @throws TypeUnsupportedException if the type is not supported
     */
    public static String getXSIType(Class expectedClassType)
    throws TypeUnsupportedException {
        SoapType serializerHelper = getSerializerHelper(expectedClassType);
        if(serializerHelper == null)
            throw new TypeUnsupportedException("Unknown type: "+expectedClassType.getName());

        return serializerHelper.getXSIType(); //get's xsi type with prefix;
    }

    /**
     * Returns true if the node has type information set on it
     */
    public static boolean hasTypeInfo(Node node)
    {
        return getTypeAttribute(node) != null;
    }

    /**
     * Answers whether values of the expectedClassType may be null.
     *
     * @param expectedClassType the class to look for
     *
     * @return boolean
     *
     * @throws TypeUnsupportedException
     */
    public static boolean isNullable(Class expectedClassType) throws TypeUnsupportedException
    {
        // void is reported as not nullable before the helper lookup, which would otherwise treat
        // void as a struct.
        if(void.class == expectedClassType) return false;
        SoapType st = getSerializerHelper(expectedClassType);
        return st.isNullable();
    }

    /**
     * See if the node has the attribute "xsi:null" (or "xsi:nil") and return
     * whether it is set to "1" or "true".
     *
     * @param node
     *
     * @return boolean
     *
     * @throws SerializationException if we got a strange value (not 0 or 1)
     *      for the null attr
     */
    static boolean isObjectNull(Node node)
        throws SerializationException
    {
        // xsi:null is checked before xsi:nil; if both are present only xsi:null is read.
        Attr attr = extractXsiAttribute(node, "null");
        if (attr == null)
            attr = extractXsiAttribute(node, "nil");
        if (attr == null)
            return false;
        // The value is lower-cased, so "TRUE" and "False" are accepted; anything besides 0, 1,
        // true or false throws.
        String value = attr.getValue().toLowerCase();
        if (value.equals("1")|| value.equals("true")) return true;
        if (value.equals("0")|| value.equals("false")) return false;
        throw new SerializationException("value of attribute xsi:null must be 1 or 0");
    }

    /**
     * Returns true if the expectedClassType is primitive
     */
    public static boolean isPrimitive(Class expectedClassType) throws TypeUnsupportedException
    {
        // byte[]
        //special case for byte[] that is serialized as base64 strings.
        Class cls1 = class$byte$aArray; 
        if (cls1 == null) {
            try {
                cls1 = Class.forName("[B");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$byte$aArray = cls1;
        }
        // byte[] counts as primitive because it serializes to a single base64 string; every other
        // array is not primitive.
        if(expectedClassType == cls1) return true;
        // Array
        if (expectedClassType.isArray()) return false;
        // Regular type
        SoapType st = (SoapType) mSerializers.get(expectedClassType);
        // Only classes registered in mSerializers count as primitive; struct classes handled
        // through the StructType fallback return false.
        if (st == null) return false;
        return true;
    }

    /**
     * Answers whether the param type can be serialized.
     *
     * @param c the class to look for
     *
     * @return boolean
     */
    public static boolean isTypeSupported(Class c) {
        // void is supported here so that methods with no return value pass
        // validateMethodIsSerializable.
        if (c == void.class) return true;
        // Arrays are checked by ArrayType rather than through getSerializerHelper, which would
        // accept any array through the array helper.
        if (c.isArray()) {
            return ArrayType.isTypeSupported(c);
        }
        try {
            // getSerializerHelper never returns null, so in practice this returns false only when
            // it throws for Object or Class.
            if (getSerializerHelper(c) != null) {
                return true;
            } else {
                return false;
            }
        } catch (TypeUnsupportedException e) {
            return false;            
        }        
    }

    /**
     * Call the SoapType serialize method for the given class type
     * @param expectedClassType the java class being declared in the WSDL method signature
     * @param obj the instance of the java object
     * @param name the name of the local node element in the SOAP message
     * @return the serialized node representing the value of the obj
     * @throws TypeUnsupportedException if the java type is not supported
     * @throws SerializationException if the serialization fails
     */
    public static Element serialize(Class expectedClassType, Object obj, String name)
       throws SerializationException
    {
        return serialize(expectedClassType, obj, name, true, null);
    }

    /**
     * Call the SoapType serialize method for the given class type
     * @param expectedClassType the java class being declared in the WSDL method signature
     * @param obj the instance of the java object
     * @param name the name of the local node element in the SOAP message
     * @param includeTypeAttribute indicate whether to write out the type of the object to an explicit xsi attribute
     * @return the serialized node representing the value of the obj
     * @throws TypeUnsupportedException if the java type is not supported
     * @throws SerializationException if the serialization fails
     */
    public static Element serialize(Class expectedClassType, Object obj, String name, boolean includeTypeAttribute)
            throws SerializationException {
        return serialize(expectedClassType, obj, name, includeTypeAttribute, null);
    }

    /**
     * Call the SoapType serialize method for the given class type
     * @param expectedClassType the java class being declared in the WSDL method signature
     * @param obj the instance of the java object
     * @param name the name of the local node element in the SOAP message
     * @param includeTypeAttribute indicate whether to write out the type of the object to an explicit xsi attribute
     * @param namespaceMap a NamespaceMap object containing all of the namespace prefix/URI mappings
     * @return the serialized node representing the value of the obj
     * @throws TypeUnsupportedException if the java type is not supported
     * @throws SerializationException if the serialization fails
     */
    public static Element serialize(Class expectedClassType, Object obj, String name, boolean includeTypeAttribute, NamespaceMap namespaceMap)
        throws SerializationException
    {
        //Return expected class type
        //Example int but obj is an integer Class not int class
        SoapType sh = getSerializerHelper(expectedClassType);
        return sh.serialize(obj, name, includeTypeAttribute, namespaceMap);
    }

    /**
     * Serialize a null value as an element with the given name.
     * @param name the name of the element
     * @return the serialized node
     * @throws SerializationException
     */
    public static Element serializeNull(String name) throws SerializationException
    {
        Class cls1 = class$java$lang$String;
        if (cls1 == null) {
            try {
                cls1 = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            class$java$lang$String = cls1;
        }
        // A null value is serialized through the String helper with no xsi type attribute.
        return Serializer.serialize(cls1, null, name, false);
    }

    /**
     * Validate the method, all it's parameters and its return type.
     * @param method the java method to validate
     * @throws TypeUnsupportedException if the return type or any of the parameters cannot be serialized.
     */
    public static void validateMethodIsSerializable(Method method)
    throws TypeUnsupportedException
    {
        // The return type is checked first, so it is reported before any bad parameter type.
        if(!isTypeSupported(method.getReturnType())) {
            throw new TypeUnsupportedException(
                "Method return type not supported: "+method.getReturnType().getName());
        }
        Class[] parameters = method.getParameterTypes();
        // Validation stops at the first unsupported parameter; later parameters are not reported.
        for(int i = 0; i<parameters.length; i++) {
            if(!isTypeSupported(parameters[i]))
            throw new TypeUnsupportedException(
                "Method parameter type not supported: "+parameters[i].getName());
        }
    }

    private static void validateNamespace(
        String prefix,
        String namespace,
        String type
        ) throws TypeUnsupportedException {
            // soapenc:Array is always accepted
            if ("http://schemas.xmlsoap.org/soap/encoding/".equals(namespace) && "Array".equals(type)) {
                return;
            }

            // An array type such as "int[5]" is reduced to "int" before lookup, so a bracketed
            // primitive type name is checked like the plain primitive.
            int idx = type.indexOf("[");
            String shortName = (idx == -1) ? type : type.substring(0,idx);

            // Known primitive names must come from a W3C XMLSchema namespace or the SOAP encoding
            // namespace; any other name passes as long as its prefix resolves to some namespace.
            if (getPrimitiveClass(shortName) != null && namespace != null) {
                if (namespace.startsWith("http://www.w3.org/2001/XMLSchema".substring(0,18)) && namespace.endsWith("XMLSchema") ||
                    "http://schemas.xmlsoap.org/soap/encoding/".equals(namespace)) {
                    return;
                };
            } else if (namespace != null) {
                return;
            }
            
            // Reached when a primitive name has the wrong namespace or when the prefix resolves to
            // no namespace at all.
            throw new TypeUnsupportedException(
                "Unidentified namespace prefix for attribute: "+prefix+":"+type
                );
        }    
}
