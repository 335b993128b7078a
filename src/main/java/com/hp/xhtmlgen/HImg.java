package com.hp.xhtmlgen;

/**
 * HImg creates the &lt;img&gt; HTML tag.
 *
 */

public class HImg extends HTag
implements HAlign, VAlign
{
    /**
     * Create a new HImg object.
     *
     * @param url URL of the image file.
     * @param w width of the image.
     * @param h height of the image.
     * @param alt Alternate text if the image is not displayed.
     */

    public HImg(String url, int w, int h, String alt)
    {
	// The first flag true marks img as an element with no content.
	super("img", true, false, false, false);
	addAttr("src", url);
	// The sizes are passed as int, so width and height are always whole numbers.
	addAttr("width", w);
	addAttr("height", h);
	addAttr("alt", alt);
	// The alt text is copied into title, so the same string appears in both attributes.
	addAttr("title", alt);
    }

    /**
     * Set the 'align' attribute.
     *
     * @param align one of the following:
     * <LI>left
     * <LI>center
     * <LI>right
     */
    
    public HImg setAlign (String align)
    {
	addAttr("align", align);
	return this;
    }

}
