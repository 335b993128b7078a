package com.hp.xhtmlgen;

/**
 * Methods and fields to create the <CODE>&lt;LI&gt;</CODE> tag.
 *
 */
public class HListItem extends HTag
{
    /**
     * Create a new HListItem object.
     *
     * @param s Text to put between <LI> and </LI>.
     */
    public HListItem(String s)
    {
	// Passing null text gives an empty item.
	super("li", false, true, false, true, s);
    }

    /**
     * Create a new HListItem object.
     */
    public HListItem()
    {
	this(null);
    }
}
