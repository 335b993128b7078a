package com.hp.xhtmlgen;

/**
 * Methods and fields to create the <CODE>&lt;DD&gt;</CODE> tag.
 *
 */
public class HDefDefinition extends HTag
{
    /**
     * Create a new HDefDefinition object.
     *
     * @param s Text to put between <DD> and </DD>.
     */
    public HDefDefinition(String s)
    {
	// Passing null text gives an empty definition.
	super("dd", false, true, false, true, s);
    }

    /**
     * Create a new HDefDefinition object.
     */
    public HDefDefinition()
    {
	this(null);
    }

}
