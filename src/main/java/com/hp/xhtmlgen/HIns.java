package com.hp.xhtmlgen;

/**
 * Methods and fields to create the <CODE>&lt;INS&gt;</CODE> tag.
 *
 */
public class HIns extends HTag
{
    /**
     * Create a new HIns object.
     *
     * @param s Text to put between <INS> and </INS>.
     */
    public HIns(String s)
    {
	// Passing null text gives an empty element.
	super("ins", false, false, false, false, s);
    }

    /**
     * Create a new HIns object.
     */
    public HIns()
    {
	this(null);
    }

}
