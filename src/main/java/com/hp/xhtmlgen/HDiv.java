package com.hp.xhtmlgen;

/**
 * Provide a "&lt;div&gt;" tag in the document.
 * An "&lt;div&gt;" tag surrounds other HTML tags with added
 * formatting attributes.
 *
 */
public class HDiv extends HTag
implements HAlign
{
    /**
     * Provide an empty &lt;div&gt; tag.
     */
    public HDiv()
    {
	// Passing null text leaves the div without content.
	this(null);
    }

    /**
     * Provide an &lt;div&gt; tag with some text.
     *
     * @param s Text to put between <DIV> and </DIV>.
     */
    public HDiv(String s)
    {
	// The div sets the second and fourth flags, unlike inline span.
	super("div", false, true, false, true, s);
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
    
    public HDiv setAlign (String align)
    {
	// The value is not checked against the listed alignments.
	addAttr("align", align);
	return this;
    }

}
