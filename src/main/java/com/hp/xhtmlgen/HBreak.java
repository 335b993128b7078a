package com.hp.xhtmlgen;

/**
 * Create an HBreak (line break, "&lt;br /&gt;") tag.
 *
 */
public class HBreak extends HTag
{
    /**
     * Create a new HBreak object.
     */
    public HBreak()
    {
	// br takes no content, hence HTag.EMPTY; it is written as "<br />".
	super("br", HTag.EMPTY, false, false, true);
    }
}
