package com.hp.xhtmlgen;

/**
 * Methods and fields to create the "&lt;ul&gt;" and "&lt;ol&gt;" tags.
 * "ul" is a non-ordered list (by default its marker is a bullet);
 * "ol" is an ordered list. Items are added individually,
 * and these get prefixed with "&lt;li&gt;".
 *
 */

public class HList extends HTag
{

/**
 * Unordered list type.
 */
    public static final String UNORDERED = "ul";

/**
 * Ordered list type.
 */
    public static final String ORDERED = "ol";

    /**
     * These Class objects register li as the only child accepted by a list.
     */
    static Class listType, listItemType;

    static {
	if (listType == null) {
	    try {
		// Both ul and ol share this one rule, because the key is the class and not the tag name.
		listType = Class.forName("com.hp.xhtmlgen.HList");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	if (listItemType == null) {
	    try {
		listItemType = Class.forName("com.hp.xhtmlgen.HListItem");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	// After this a list rejects any child other than HListItem.
	DTD.add(listType, listItemType);
    }

    /**
     * Create an HList object.
     *
     * @param listType must be one of HList.UNORDERED or HList.ORDERED.
     */

    public HList(String listType)
    {
	// The parameter becomes the element name and is not checked against UNORDERED and ORDERED.
	super(listType, false, true, true, true);
    }

    /**
     * Create an HList object. Default list type is "ul".
     *
     */

    public HList()
    {
	this(UNORDERED);
    }

}
