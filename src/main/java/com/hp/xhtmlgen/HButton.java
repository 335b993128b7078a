package com.hp.xhtmlgen;

/**
 * Methods and fields to create the <CODE>&lt;BUTTON&gt;</CODE> tag.
 *
 */
public class HButton extends HTag
{

/**
 * HTML 'BUTTON' type
 */

    public static final String SUBMIT = "submit";
    /**
     * These values are written directly into the type attribute.
     */
    public static final String RESET = "reset";
    public static final String BUTTON = "button";

    /**
     * Create a new HButton object.
     *
     * @param type one of the following values
     * <DL>
     * <DT><TT>SUBMIT</TT><DD>A submit button</DD>
     * <DT><TT>RESET</TT><DD>A reset button</DD>
     * <DT><TT>BUTTON</TT><DD>A push button</DD>
     * </DL>
     * @param name Value of the 'name' attribute
     * @param value optional initial value
     */

    public HButton(String type, String name, String value)
    {
	this(type);
	// A null name or value leaves that attribute out.
	if (name != null)
	    addAttr("name", name);
	if (value != null)
	    addAttr("value", value);
    }

    /**
     * The type is written as given and not checked against the three constants.
     */
    public HButton(String type)
    {
	super("button", false, false, false, false);
	addAttr("type", type);
    }
}
