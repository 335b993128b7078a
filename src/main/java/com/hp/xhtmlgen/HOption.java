package com.hp.xhtmlgen;

/**
 * Methods and fields to create the <CODE>&lt;OPTION&gt;</CODE> tag.
 *
 */
public class HOption extends HTag
{
    /**
     * The child class registered here is String, not a tag class.
     */
    static Class optionType, stringType;

    static {
	if (optionType == null) {
	    try {
		optionType = Class.forName("com.hp.xhtmlgen.HOption");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	if (stringType == null) {
	    try {
		stringType = Class.forName("java.lang.String");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	// With this entry only String children pass the isAllowed check for an option.
	DTD.add(optionType, stringType);
    }

    /**
     * Create an HOption object.
     *
     * @param s Text to put between <OPTION> and </OPTION>.
     */
    public HOption(String s)
    {
	// Passing null text gives an empty option.
	super("option", false, true, false, true, s);
    }

    /**
     * Create an HOption object.
     */
    public HOption()
    {
	this(null);
    }

    /**
     * Set the "label" attribute.
     *
     * @param label Value of the "label" attribute.
     * @return this object.
     */
    public HOption setLabel (String label)
    {
	addAttr("label", label);
	return this;
    }

    /**
     * Set the <CODE>selected</CODE> attribute of this object.
     * 
     * @return this object.
     */
    public HOption setSelected ()
    {
	// The attribute value repeats the attribute name, as XHTML requires for boolean attributes.
	addAttr("selected", "selected");
	return this;
    }

    /**
     * Set the <CODE>value</CODE> attribute of this object.
     * 
     * @param value Value of the "value" attribute.
     * @return this object.
     */
    public HOption setValue (String value)
    {
	// Without a value attribute, the option's text content is what gets submitted.
	addAttr("value", value);
	return this;
    }

}
