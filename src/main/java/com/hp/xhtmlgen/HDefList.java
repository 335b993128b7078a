package com.hp.xhtmlgen;

/**
 * Methods and fields to create the "&lt;dl&gt;" tag: a definition list
 * of HDefTerm and HDefDefinition items.
 *
 */
public class HDefList extends HTag
{
    /**
     * These Class objects register dt and dd as the only children accepted by a definition list.
     */
    static Class defListType, defTermType, defDefinitionType;

    static {
	// The fields start null, so each lookup runs once, when the class loads.
	if (defListType == null) {
	    try {
		defListType = Class.forName("com.hp.xhtmlgen.HDefList");
	    } catch (ClassNotFoundException e) {
		// Rethrown as an Error because a static initializer cannot throw checked exceptions.
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	if (defTermType == null) {
	    try {
		defTermType = Class.forName("com.hp.xhtmlgen.HDefTerm");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	if (defDefinitionType == null) {
	    try {
		defDefinitionType = Class.forName("com.hp.xhtmlgen.HDefDefinition");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	// Tells DTD that a dl may hold dt and dd children.
	DTD.add(defListType, defTermType);
	DTD.add(defListType, defDefinitionType);
    }

    /**
     * Create an HDefList object.
     */
    public HDefList()
    {
	super("dl", false, true, true, true);
    }
}
