package com.hp.soap.serialization;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A table that keeps track of the namespaces and prefixes mapped to types.
 */
public class NamespaceMap {

	/**
	 * mStructNamespaces maps java class types to namespaces
	 */
	private Hashtable mStructNamespaces = new Hashtable();

	/**
	 * mStructPrefixes maps java class types to prefixes
	 */
	private Hashtable mStructPrefixes = new Hashtable();

	/**
	 * mStructCounter is used to create a new prefix. Each new entry
	 * increments this counter
	 */
	private int mStructCounter = 0;

	/**
	 * Returns true if the map contains a namespace mapping for the type.
	 * Returns false otherwise.
	 *
	 * @param type The java class type
	 * @return boolean whether the type exists in the map
	 */
	public boolean containsType(Class type) {
		return mStructNamespaces.containsKey(type);
	}

	/**
	 * Gets the namespace mapped by the type.
	 *
	 * @param type The java class type
	 * @return String the namespace mapped by the type
	 */
	public String getNamespace(Class type) {
		return (String) mStructNamespaces.get(type);
	}

	/**
	 * Gets the prefix for the namespace mapped by the type.
	 *
	 * @param type The java class type
	 * @return String the prefix for the namespace mapped by the type
	 */
	public String getPrefix(Class type) {
		return (String) mStructPrefixes.get(type);
	}

	/**
	 * Set the namespace for the type. Also creates a new prefix mapping for the type
	 *
	 * @param type The java class type
	 * @param value The namespace mapped by the type
	 */
	public void setNamespace(Class type, String value) {
		mStructNamespaces.put(type, value);
		// Every call takes a fresh prefix, even for a type that is already mapped. Setting int,
		// float, then int again leaves float as "s1" and int as "s2", and "s0" is no longer used.
		mStructPrefixes.put(
			type,
			"s" + mStructCounter++);
	}

	/**
	 * Returns the number of namespace mappings in the map
	 *
	 * @return int The number of namespace mappings in the map
	 */
	public int size() {
		return mStructNamespaces.size();
	}
	
	/**
	 * Returns an enumeration of the types in the map
	 *
	 * @return Enumeration of the types in the map
	 */
	public Enumeration types() {
		// This enumerates the namespace table; the prefix table always holds the same keys,
		// because setNamespace writes to both.
		return mStructNamespaces.keys();
	}
}
