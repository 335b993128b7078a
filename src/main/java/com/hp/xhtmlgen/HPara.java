package com.hp.xhtmlgen;

/**
 * Provide a paragraph within the body.
 * (Include an "&lt;P&gt;" object.)
 *
 */
public class HPara extends HTag
implements HAlign
{
    /**
     * Provide an empty paragraph ("&lt;P&gt;" tag).
     */
    public HPara()
    {
	this(null);
    }

    /**
     * Provide a paragraph with a line of text ("&lt;P&gt;" tag).
     *
     * @param s The paragraph text.
     */
    public HPara(String s)
    {
	// Passing null text gives an empty paragraph.
	super("p", false, true, false, true, s);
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
    
    public HPara setAlign (String align)
    {
	// The value is not checked against the listed alignments.
	addAttr("align", align);
	return this;
    }

}
