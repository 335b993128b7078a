package com.hp.xhtmlgen;

/**
 * Methods and fields to create the <BODY> tag.
 * This is the outer wrapper of an XHTML page.
 *
 */
public class HBody extends HTag
{
    /**
     * Create a new HBody object.
     */

    public HBody()
    {
	// Body passes true for all four flags, as head, form and list do.
	super("body", false, true, true, true);
    }

    /**
     * Create a new HBody object with a background.
     *
     * @param background name of the URL that has the background bitmap.
     * @param bgColor color of the background.
     * @param textColor color of normal text.
     * @param linkColor color of links.
     * @param vlinkColor color of visited links.
     * @param alinkColor color of active links.
     */

    public HBody(String background, 
		 String bgColor, 
		 String textColor, 
		 String linkColor,
		 String vlinkColor, 
		 String alinkColor)
    {
	// The five colours are validated first; the background attribute is added only if they pass.
	this(bgColor, textColor, linkColor, vlinkColor, alinkColor);
	addAttr("background", background);
    }

    /**
     * Create a new HBody object without a background.
     *
     * @param bgColor color of the background.
     * @param textColor color of normal text.
     * @param linkColor color of links.
     * @param vlinkColor color of visited links.
     * @param alinkColor color of active links.
     */

    public HBody(String bgColor, 
		 String textColor, 
		 String linkColor,
		 String vlinkColor, 
		 String alinkColor)
    {
	this();

	// Collecting the colours in an array lets both checks below loop over them by index.
	String [] color = { bgColor,
			    textColor,
			    linkColor,
			    vlinkColor,
			    alinkColor };

	// Every colour must pass WebColor.isValidColor, or construction fails with
	// IllegalArgumentException.
	for (int i = 0; i < 5; i++) {
	    if (WebColor.isValidColor(color[i]) == false)
		throw new IllegalArgumentException("Invalid color '" + color[i] + "'");
	}

	// Pairwise check, ten comparisons for five values. Case is ignored, so "RED" and "red" count
	// as duplicates.
	for (int i = 0; i < 5; i++) {
	    for (int j = i+1; j < 5; j++) {
		if (color[i].equalsIgnoreCase(color[j]) == true) {
		    throw new IllegalArgumentException("Duplicate colors are not allowed in Body");
		}
	    }
	}
	
	// Attributes are added only after every check has passed.
	addAttr("bgcolor", bgColor);
	addAttr("text", textColor);
	addAttr("link", linkColor);
	addAttr("vlink", vlinkColor);
	addAttr("alink", alinkColor);
    }
}
