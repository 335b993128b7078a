package com.hp.xhtmlgen;

/**
 * An HAnchor object creates the <code>&lt;a name="..."&gt;&lt;/a&gt;</code> HTML tag.
 *
 */

public class HAnchor extends HTag
{
    /**
     * Creates a new HAnchor object.
     *
     * @param name the 'name' parameter in the URL - where after the #
     * @param text link text
     */
    public HAnchor(String name, String text)
    {
	// The anchor has no href, only a name, so it marks a target rather than a link.
	super("a", false, false, false, false, text);
	addAttr("name", name);
    }

    /**
     * Creates a new HAnchor object. This form of the method does not provide
     * any text within the tag.
     *
     * @param name the 'name' parameter in the URL - where after the #
     */
    public HAnchor(String name)
    {
	// Passing null text yields an anchor with no content.
	this (name, null);
    }
}
