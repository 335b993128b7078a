package com.hp.xhtmlgen;

/**
 * Create an HRuler tag.
 *
 */
public class HRuler extends HTag
implements HAlign
{
    /**
     * Create a new HRuler object.
     *
     */
    public HRuler()
    {
	// The first flag true marks hr as an element with no content.
	super("hr", true, true, true, true);
    }

    public HRuler(int width)
    {
	// Builds the ruler first, then sets the width through setWidth so the percent suffix is added.
	this();
	setWidth(width);
    }

    /**
     * Set the 'align' attribute.
     *
     * @param align one of the following:
     * <LI>left
     * <LI>center
     * <LI>right
     */
    
    public HRuler setAlign (String align)
    {
	addAttr("align", align);
	return this;
    }

    /**
     * Set the <code>noshade</code> attribute. 
     * This forces the ruler to be solid rather than using 3-D effects to make it look as if it had depth.
     *
     * @return this object
     */

    public HRuler setNoshade()
    {
	// Adds noshade as a boolean attribute, separate from the name/value pairs.
	addBooleanAttr("noshade");
	return this;
    }

    /**
     * Set the 'size' attribute. 
     * This is the thickness of the ruler.
     *
     * @param size this value is specified as number of pixels.
     * @return this object
     */

    public HRuler setSize(int size)
    {
	// Written as a plain number, while width below gets a percent sign.
	addAttr("size", size);
	return this;
    }

    /**
     * Set the width of the ruler. 
     * This is the width of the ruler.
     *
     * @param width this is specified as a percentage of the window, so 100 is the full window.
     * @return this object
     */

    public HRuler setWidth(int width)
    {
	// The width is always a percentage, for example 50 gives "50%". Values over 100 are not
	// rejected.
	addAttr("width", "" + width + "%");
	return this;
    }
}
