package com.hp.xhtmlgen;

/**
 * Methods and fields to create the <CODE>&lt;SPAN&gt;</CODE> tag.
 *
 */
public class HSpan extends HTag
implements HAlign
{
    /**
     * Create a new HSpan object.
     *
     * @param s Text to put between <SPAN> and </SPAN>.
     */
    public HSpan(String s)
    {
	// Passing null text gives an empty span.
	super("span", false, false, false, false, s);
    }
    
    /**
     * Create an empty HSpan object.
     */
    public HSpan()
    {
	this(null);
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
    public HSpan setAlign (String align)
    {
	// The value is not checked against the listed alignments.
	addAttr("align", align);
	return this;
    }
}
