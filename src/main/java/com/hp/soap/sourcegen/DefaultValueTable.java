/*
 * Maps each listed primitive type to the source literal of its zero value. A lookup by Class
 * returns that text, or null for char, void and any non-primitive class.
 */
package com.hp.soap.sourcegen;

import java.util.Hashtable;

/**
 * DefaultValueTable holds all default value for primitive types.
 */
public class DefaultValueTable {
	private static Hashtable gDefaultValue = new Hashtable();
	
	static { 
		gDefaultValue.put(boolean.class, "false");
		gDefaultValue.put(byte.class, "0");
		gDefaultValue.put(short.class, "0");
		gDefaultValue.put(int.class, "0");
		gDefaultValue.put(long.class, "0L");
		gDefaultValue.put(float.class, "0F");
		gDefaultValue.put(double.class, "0D");
	}
	
	public static String getDefaultValue(Class aClass) {
		return (String) gDefaultValue.get(aClass);
	}
}
