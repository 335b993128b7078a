package com.hp.xhtmlgen;

/**
 * Methods and fields to create the 1 to 6 separators,
 * or the "&lt;h&lt;i&gt;&gt;" tags.
 * There are six levels of headers: 1, meaning most important;
 * through 6, the least important.
 *
 */

public class HHeader extends HTag
implements HAlign
{
    /**
     * Create a new HHeader object
     *
     * @param level Level (1 to 6) of the header.
     * @param text text to put in the header.
     */
    public HHeader(int level, String text)
    {
	// The name is built before the range check, because super must come first. An out-of-range
	// level, such as 7, throws after "h7" has been built.
	super("h" + level, false, true, false, true, text);
	if ((level < 1) || (level > 6))
	    throw new IllegalArgumentException("Header level must be between 1 and 6, not " + level);
    }

    /**
     * Set the 'align' attribute.
     *
     * @param align one of the following:
     * <LI>left
     * <LI>center
     * <LI>right
     * <LI>justify
     */
    
    public HHeader setAlign (String align)
    {
	// The value is not checked against the listed alignments.
	addAttr("align", align);
	return this;
    }

    /**
     * Create a new HHeader object
     *
     * @param level Level (1 to 6) of the header.
     */

    public HHeader(int level)
    {
	// Passing null text gives an empty header.
	this(level, null);
    }
}
