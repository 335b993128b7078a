package com.hp.xhtmlgen;

/**
 * Methods and fields to create the <CODE>&lt;PRE&gt;</CODE> tag.
 *
 */
public class HPre extends HTag
{
    /**
     * Create a new HPre object.
     *
     * @param s Text to put between <PRE> and </PRE>.
     */
    public HPre(String s)
    {
	// Passing null text gives an empty element.
	super("pre", false, false, false, false, s);
    }

    /**
     * Create a new HPre object.
     */
    public HPre()
    {
	this(null);
    }
}
