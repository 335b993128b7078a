package com.hp.xhtmlgen;

/**
 * Methods and fields to create the <CODE>&lt;DEL&gt;</CODE> tag.
 *
 */
public class HDel extends HTag
{
    /**
     * Create a new HDel object.
     *
     * @param s Text to put between <DEL> and </DEL>.
     */
    public HDel(String s)
    {
	// Passing null text gives an empty element.
	super("del", false, false, false, false, s);
    }

    /**
     * Create a new HDel object.
     */
    public HDel()
    {
	this(null);
    }
}
