/*
 * Static store of one or two values per primitive type plus String, written by overloaded and
 * named setters and multi-argument calls and read back by getters for the first slot of each type.
 * All fields are static, so every caller shares them; calling resetFields first starts from zeros,
 * false and DEFAULT_STRING. It also has a Date pass-through and a method that always throws.
 */
package test.handler;

import java.util.Date;

public class PrimitiveType {

	/**
	 * Not final, so it can be reassigned; resetFields and setDefaultStringField1WithNoArg copy its
	 * current value.
	 */
	public static String DEFAULT_STRING = "default string for testing.";
	
	/**
	 * The Field1 members are the setters' targets and the only ones with getters; each Field2 is
	 * written only by callTwoArgs or resetFields.
	 */
	public static int intField1;
	public static int intField2;
	public static byte byteField1;
	public static byte byteField2;
	public static float floatField1;
	public static float floatField2;
	public static double doubleField1;
	public static double doubleField2;
	public static long longField1;
	public static long longField2;
	public static short shortField1;
	public static short shortField2;
	public static String stringField1;
	public static String stringField2;
	public static boolean booleanField1;

	public static boolean booleanField2;

	/**
	 * Stores each of the eight arguments in the Field1 slot of its type in one call, leaving every
	 * Field2 unchanged.
	 */
	public static void callEightArgs(String one, boolean two, int three, short four, byte five, long six, float seven, double eight) {
		stringField1 = one;
		booleanField1 = two;
		intField1 = three;
		shortField1 = four;
		byteField1 = five; 
		longField1 = six;
		floatField1 = seven;
		doubleField1 = eight;
	}
	
	/**
	 * Each callTwoArgs overload fills both slots of one type; the compiler picks the overload from
	 * the argument types, e.g. two ints select the int version.
	 */
	public static void callTwoArgs(byte one, byte two) {
		byteField1 = one;
		byteField2 = two;
	}
	
	public static void callTwoArgs(int one, int two) {
		intField1 = one;
		intField2 = two;
	}
	
	public static void callTwoArgs(short one, short two) {
		shortField1 = one;
		shortField2 = two;
	}

	public static void callTwoArgs(boolean one, boolean two) {
		booleanField1 = one;
		booleanField2 = two;
	}
	
	public static boolean getBooleanField1() {
		return booleanField1;
	}

	public static byte getByteField1() {
		return byteField1;
	}
	
	public static double getDoubleField1() {
		return doubleField1;
	}
	
	public static float getFloatField1() {
		return floatField1;
	}
	
	public static int getIntField1() {
		return intField1;
	}
	
	public static long getLongField1() {
		return longField1;
	}
	
	public static short getShortField1() {
		return shortField1;
	}
	
	public static String getStringField1() {
		return stringField1;
	}

    /**
     * Returns the same Date reference it is given.
     */
    public static Date processDate(Date in) {
        return in;
    }
	
	/**
	 * Numbers go to zero and booleans to false, but strings go to DEFAULT_STRING rather than null.
	 */
	public static void resetFields() {
		intField1 = 0;
		intField2 = 0;
		byteField1 = 0;
		byteField2 = 0;
		floatField1 = 0.0f;
		floatField2 = 0.0f;
		doubleField1 = 0.0D;
		doubleField2 = 0.0D;
		longField1 = 0l;
		longField2 = 0l;
		shortField1 = 0;
		shortField2 = 0;
		stringField1 = DEFAULT_STRING;
		stringField2 = DEFAULT_STRING;
		booleanField1 = false;
		booleanField2 = false;
	}
	
	public static void setDefaultStringField1WithNoArg() {
		stringField1 = DEFAULT_STRING;
	}
	
	/**
	 * The setField overloads are chosen by argument type and each writes only the Field1 slot,
	 * e.g. setField(5) selects the int version because an int literal matches int exactly.
	 */
	public static void setField(byte newValue) {
		byteField1 = newValue;
	}
	
	public static void setField(double newValue) {
		doubleField1 = newValue;
	}
	
	public static void setField(float newValue) {
		floatField1 = newValue;
	}
	

	public static void setField(int newValue) {
		intField1 = newValue;
	}
	
	public static void setField(long newValue) {
		longField1 = newValue;
	}
	
	public static void setField(String newValue) {
		stringField1 = newValue;
	}
	
	public static void setField(short newValue) {
		shortField1 = newValue;
	}

    public static void setField(boolean newValue) {
        booleanField1 = newValue;
    }

    /**
     * Declared to return int but always throws a checked Exception, so it never returns.
     */
    public static int throwException() throws Exception {
        throw new Exception("throwing exception from PrimitiveType.throwException()");
    }

    /**
     * Each setFieldX writes the same slot as setField with that type, without relying on overload
     * resolution.
     */
    public static void setFieldBoolean(boolean arg) {
        booleanField1 = arg;
    }

    public static void setFieldByte(byte arg) {
        byteField1 = arg;
    }

    public static void setFieldDouble(double arg) {
        doubleField1 = arg;
    }

    public static void setFieldFloat(float arg) {
        floatField1 = arg;
    }

    public static void setFieldInt(int arg) {
        intField1 = arg;
    }

    public static void setFieldLong(long arg) {
        longField1 = arg;
    }

    public static void setFieldShort(short arg) {
        shortField1 = arg;
    }

    public static void setFieldString(String arg) {
        stringField1 = arg;
    }   
}
