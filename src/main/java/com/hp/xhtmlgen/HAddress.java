package com.hp.xhtmlgen;

/**
 * Utility class for the <ADDRESS> tag.
 *
 */
public class HAddress extends HTag
{
    /**
     * Create a new HAddress object.
     *
     * @param text optional text inside the tag.
     */
    public HAddress(String text)
    {
	// The four flags and the text go to HTag; an address is built with all flags false.
	super("address", false, false, false, false, text);
    }

    /**
     * Create a new HAddress object.
     */

    public HAddress()
    {
	this(null);
    }
}
