package com.hp.xhtmlgen;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Provide static information about XHTML document relationships.
 *
 */

public class DTD {
    /**
     * Maps a parent tag class to the Vector of child classes registered for it. A class with no
     * entry accepts any child.
     */
    private static Hashtable allowedChildren = new Hashtable();

    /**
     * Duplicates are not filtered, so registering the same pair twice stores the child twice.
     */
    public static void add (Class tag, Class child) {
	Vector v = (Vector) allowedChildren.get(tag);
	if (v == null) {
	    v = new Vector(1);
	    allowedChildren.put(tag, v);
	}
	v.addElement(child);
    }

    /**
     * Returns <code>true</code> if <code>child</code> is allowed as a 
     * child of <code>tag</code>.
     *
     * @param tag XHTML tag class to consider
     * @param child XHTML tag class to consider
     */
    
    public static boolean isAllowed (Class tag, Class child) {
	// Lookup is by exact Class, so a subclass of a registered parent gets no constraint of its
	// own.
	Vector v = (Vector) allowedChildren.get(tag);

	// Unconstrained
	if (v == null)
	    return true;

	return v.contains(child);
    }
}
