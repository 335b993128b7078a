package com.hp.xhtmlgen;

/**
 * Methods and fields to create the <CODE>&lt;TABLE&gt;</CODE> tag.
 *
 */
public class HTable extends HTag
implements HAlign
{
    /**
     * Create a new HTable object.
     */

    public HTable()
    {
	super("table", false, true, true, true);
    }

    /**
     * Set the 'align' attribute.
     *
     * @param align one of the following:
     * <LI>left
     * <LI>center
     * <LI>right
     */
    
    public HTable setAlign (String align)
    {
	// The value is not checked against the listed alignments.
	addAttr("align", align);
	return this;
    }

    /**
     * Set the border width of the table.
     *
     * @param width width of the table border in pixels.
     * @return this object
     */

    public HTable setBorder(int width)
    {
	// Zero is passed through as given and not rejected.
	addAttr("border", width);
	return this;
    }

}
