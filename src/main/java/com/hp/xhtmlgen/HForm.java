package com.hp.xhtmlgen;

/**
 * Create an HForm tag.
 *
 */
public class HForm extends HTag
{
    /**
     * Form transmits to target by 'GET' method.
     */

    public static final String GET = "GET";

    /**
     * Form transmits to target by 'POST' method.
     */

    public static final String POST = "POST";

    /**
     * Create a new HForm object.
     *
     * @param action URL to receive results of form.
     * @param method GET or POST.
     */
    public HForm(String action, String method)
    {
	// action and method are added without checking; the method is not limited to GET or POST.
	super("form", false, true, true, true);
	addAttr("action", action);
	addAttr("method", method);
    }

    /**
     * Create a new HForm object using the POST method.
     *
     * @param action URL to receive results of form.
     */
    public HForm(String action)
    {
	// The literal has the same value as POST.
	this(action, "POST");
    }
}
