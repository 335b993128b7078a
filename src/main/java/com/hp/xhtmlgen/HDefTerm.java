package com.hp.xhtmlgen;

/**
 * Methods and fields to create the <CODE>&lt;DT&gt;</CODE> tag.
 *
 */
public class HDefTerm extends HTag
{
    /**
     * Create a new HDefTerm object.
     *
     * @param s Text to put between <DT> and </DT>.
     */
    public HDefTerm(String s)
    {
	// Passing null text gives an empty term.
	super("dt", false, true, false, true, s);
    }

    /**
     * Create a new HDefTerm object.
     */
    public HDefTerm()
    {
	this(null);
    }

}
