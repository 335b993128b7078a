package com.hp.xhtmlgen;

/**
 * Methods and fields to create the <HEAD> tag.
 *
 */

public class HHead extends HTag
{
    /**
     * Create a new HHead object.
     *
     * @param title Title of the document.
     *	This goes between <title> and </title>.
     */

    public HHead(String title)
    {
	// The title element is always added as the first child.
	super("head", false, true, true, true);
	add(new HTitle(title));
    }

}
