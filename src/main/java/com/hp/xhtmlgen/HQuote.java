package com.hp.xhtmlgen;

/**
 * Methods and fields to create the <CODE>&lt;Q&gt;</CODE> tag.
 *
 */
public class HQuote extends HTag
{
    /**
     * Create a new HQuote object.
     *
     * @param s Text to put between <Q> and </Q>.
     */
    public HQuote(String s)
    {
	// Passing null text gives an empty quote.
	super("q", false, false, false, false, s);
    }

    /**
     * Set the 'cite' attribute for the tag.
     * The 'cite' attribute is used to quote a quotation.
     * 
     * @param uri The URI of the original quotation.
     * @return This object.
     */
    public HQuote setCite(String uri)
    {
	// The URI is added as given, without any check.
	addAttr("cite", uri);
	return this;
    }

    /**
     * Create an empty HQuote object.
     */
    public HQuote()
    {
	this(null);
    }
}
