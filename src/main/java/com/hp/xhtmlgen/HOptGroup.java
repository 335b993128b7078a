package com.hp.xhtmlgen;

/**
 * Methods and fields to create the <CODE>&lt;OPTGROUP&gt;</CODE> tag.
 *
 */
public class HOptGroup extends HTag
{
    /**
     * These fields hold the keys used to register option as the only child of optgroup.
     */
    static Class optGroupType, optionType;
    
    static {
	if (optGroupType == null) {
	    try {
		optGroupType = Class.forName("com.hp.xhtmlgen.HOptGroup");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	if (optionType == null) {
	    try {
		optionType = Class.forName("com.hp.xhtmlgen.HOption");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	// From here on, an optgroup rejects any child other than HOption.
	DTD.add(optGroupType, optionType);
    }

    /**
     * Create an HOptGroup object.
     *
     * @param label Value of the "label" attribute.
     */
    public HOptGroup(String label)
    {
	super("optgroup", false, true, true, true);
	// The label is added even if it is null; nothing checks it.
	addAttr("label", label);
    }
}
