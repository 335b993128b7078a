package com.hp.xhtmlgen;

/**
 * An HHref object creates the &lt;a href="..."&gt;&lt;/a&gt; HTML tag.
 *
 */

public class HHref extends HTag
{
    /**
     * Creates a new HHref object.
     *
     * @param url URL of the link
     * @param text link text
     */
    public HHref(String url, String text)
    {
	// The link target is set only by the href attribute.
	super("a", false, false, false, false, text);
	addAttr("href", url);
    }

    /**
     * Creates a new HHref object. This form of the method does not provide
     * any text within the tag.
     *
     * @param url URL of the link
     */
    public HHref(String url)
    {
	// Passing null text gives a link with no content.
	this (url, null);
    }
}
