package com.hp.xhtmlgen;

/**
 * Methods and fields to create the <CODE>&lt;SELECT&gt;</CODE> tag.
 *
 */
public class HSelect extends HTag
{
    /**
     * These Class objects register option and optgroup as the children a select accepts.
     */
    static Class selectType, optionType, optGroupType;
    static {
	if (selectType == null) {
	    try {
		selectType = Class.forName("com.hp.xhtmlgen.HSelect");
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
	DTD.add(selectType, optionType);

	// selectType is already set here, so this repeated lookup does nothing.
	if (selectType == null) {
	    try {
		selectType = Class.forName("com.hp.xhtmlgen.HSelect");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	if (optGroupType == null) {
	    try {
		optGroupType = Class.forName("com.hp.xhtmlgen.HOptGroup");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	// A select now accepts HOption and HOptGroup children only.
	DTD.add(selectType, optGroupType);

    }

    /**
     * Create an HSelect object.
     *
     * @param rows Number of rows visible at one time.
     * @param name Name you want to answer to.
     */
    public HSelect(int rows, String name)
    {
	super("select", false, true, true, true);
	// rows goes into the size attribute, the number of visible lines.
	addAttr("size", rows);
	addAttr("name", name);
    }

    /**
     * Set the <CODE>multiple</CODE> attribute to "multiple".
     *
     * @return this object.
     */
    public HSelect setMultiple()
    {
	// The attribute value repeats the attribute name, as XHTML requires for boolean attributes.
	addAttr("multiple", "multiple");
	return this;
    }
}
