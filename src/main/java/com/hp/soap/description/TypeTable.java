package com.hp.soap.description;

import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.serialization.Serializer;
import com.hp.soap.serialization.StructType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Keeps track of complex types of an interface, given their simple names
 * 
 */
public class TypeTable {
	private Hashtable mTypes = new Hashtable();
	/**
	 * Enumeration over the keys of the Hashtable used by TypeTable as a Dictionary of <TypeName, ClassObject> 
	 * @return an Enumeration of the type names
	 */
	public Enumeration names() {
		return mTypes.keys();
	}
	
	/**
	 * Returns the localname of a type. localname is name excluding any qualification or package.
	 * 
	 * @param type
	 * @return non-null localname
	 */
	String getLocalName(Class type) {
		String typeName;
		if (type.isArray()){
			// Arrays are named by their component with an "ArrayOf" prefix, nested as deep as
			// needed; int[][] becomes ArrayOfArrayOfint.
			typeName = "ArrayOf" + getLocalName(type.getComponentType());
		} else {
			typeName = type.getName();
			// Drops the package, then any outer class: a.b.Outer$Inner becomes Inner.
			typeName = typeName.substring(typeName.lastIndexOf('.') + 1);
			if (typeName.indexOf('$') != -1){
				typeName = typeName.substring(typeName.lastIndexOf('$') + 1);
			}
		}
		return typeName;
	}
	
	/**
	 * Returns the name under which a type is registered in the table.
	 * 
	 * @param type
	 * @return the registered name, or null if the type is not in the table
	 */
	public String getName(Class type) {
		// Linear scan by identity; a type is looked up by Class object, not by name, since its
		// name may carry a suffix.
		for (Enumeration e = names(); e.hasMoreElements();){
			String name = (String) e.nextElement();
			if (type == getType(name)){
				return name;
			}
		}
		return null;
	}
	/**
	 * Accessor to get the {@link java.lang.Class Class} object for the name from the 
	 * {@link com.hp.soap.description.TypeTable TypeTable}
	 * 
	 * @param name of the type to be retrieved
	 * @return If the type is in the table than the {@link java.lang.Class Class} object is returned 
	 * otherwise null is returned
	 */
	public Class getType(String name){
		return (Class)mTypes.get(name);
	}
	/**
	 * Method to return a unique name for the table. If the supplied name is already taken,
	 * a number is appended to it until the name is not yet in the table.
	 * @param typeName
	 * @return String  unique name
	 */
	private String getUniqueName(String typeName) {
		String uniqueName = typeName;
		if (mTypes.get(uniqueName) == null) {
			return uniqueName;
		}
		// Tries typeName1, typeName2 and so on; with n entries at most n can be taken, so a free
		// name is found within n tries. For example, if Foo and Foo1 are taken, Foo2 is used.
		for (int i = 1; i <= mTypes.size(); i++) {
			uniqueName = typeName+i;
			if (mTypes.get(uniqueName) ==  null){
				break;
			}
		}
		return uniqueName;
	}
	/**
	 * Places a type into the table, together with the types of its public fields
	 * or, for arrays, its component type.
	 * @param type
	 */
	void register(Class type) throws TypeUnsupportedException {
		if (type == Void.TYPE) { 
			return; // dont add void
		}
		if (Serializer.isPrimitive(type)){
			return; // don't add primitives
		}
		// Checking first also stops recursion on self-referencing types, since a type is stored
		// before its fields are visited.
		if (getName(type) != null){
			return; // do not add if already defined
		}
		String typeName = getLocalName(type);
		// Classes from different packages that share a simple name get distinct keys through the
		// numeric suffix.
		mTypes.put(getUniqueName(typeName),type);
		if (!type.isArray()){
			// Only public instance fields, inherited ones included, are registered; non-public fields never
			// enter the table.
			Field[] fields = StructType.instanceFields(type);
			for (int i = 0; i < fields.length; i++) {
				register(fields[i].getType());
			}
		} else {
			register(type.getComponentType());
		}
	}
	/**
	 * Places the parameters and return value from a Method into our table.
	 * @param method for which the types we need to keep track of.
	 */
	public void register(Method method) throws TypeUnsupportedException {
		Class[] parameterTypes = method.getParameterTypes();
		// The return type is registered before the parameters, which decides which class keeps the
		// plain name when names clash.
		register(method.getReturnType());
		for (int i = 0; i < parameterTypes.length; i++) {
				register(parameterTypes[i]);
		}
	}

	/**
	 * Returns the size of the table in the number of entries
	 * @return the number of registered types
	 */
	public int size() {
		return mTypes.size();
	}
}
