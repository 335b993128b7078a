package com.hp.xhtmlgen;

/**
 * Define the top level HTML element.
 * Surround all HTML elements with the &lt;HTML&gt; &lt;/HTML&gt; pair.
 *
 */
public class HTML extends HTag
{
    /**
     * These fields keep the same objects added as children, so the getters return the head and
     * body that will be written out.
     */
    private HHead head_;
    private HBody body_;

    /**
     * After these registrations the html element accepts only head and body.
     */
    static Class htmlType, headType, bodyType;
    static {
	if (htmlType == null) {
	    try {
		htmlType = Class.forName("com.hp.xhtmlgen.HTML");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	if (headType == null) {
	    try {
		headType = Class.forName("com.hp.xhtmlgen.HHead");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	DTD.add(htmlType, headType);
	// htmlType is already set here, so this repeated lookup does nothing.
	if (htmlType == null) {
	    try {
		htmlType = Class.forName("com.hp.xhtmlgen.HTML");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	if (bodyType == null) {
	    try {
		bodyType = Class.forName("com.hp.xhtmlgen.HBody");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	DTD.add(htmlType, bodyType);
    }

    /**
     * Create an HTML object with the specified sub-objects.
     * This is a less cumbersome alternative to creating the
     * HTML object, then retrieving the HHead object and the HBody
     * object from it.
     *
     * @param head header object for the document
     * @param body body object for the document
     */

    public HTML(HHead head, HBody body)
    {
	super("html", false, true, true, true);
	// The XHTML namespace is always written on the root element.
	addAttr("xmlns", "http://www.w3.org/1999/xhtml");
	// Head is added before body, which fixes their order in the output.
	add(head);
	add(body);
	head_ = head;
	body_ = body;
    }

    public HTML(String title)
    {
	// Uses an HBody with no attributes.
	this(new HHead(title), new HBody());
    }

    /**
     * Access the HHead object inside the HTML object.
     *
     * @return The HHead object.
     */

    public HHead getHead()
    {
	return head_;
    }

    /**
     * Access the HBody object inside the HTML object.
     *
     * @return The HBody object.
     */

    public HBody getBody()
    {
	return body_;
    }

    public void toStringBuffer (StringBuffer sb)
    {
	// XML declaration and DOCTYPE precede the document element
	sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
	// The DOCTYPE names the XHTML 1.0 Transitional DTD and gives a relative system path.
	sb.append("<!DOCTYPE html\n");
	sb.append("    PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"\n");
	sb.append("    \"DTD/xhtml1-transitional.dtd\">\n");
	// The html element follows the prolog, since the declaration must come first in the document.
	super.toStringBuffer(sb);
    }
}
