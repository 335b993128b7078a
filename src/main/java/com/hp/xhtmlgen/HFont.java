package com.hp.xhtmlgen;

/**
 * Methods and fields to create the font related tags <CODE>&lt;B&gt;</CODE>,
 * <CODE>&lt;I&gt;</CODE>, <CODE>&lt;TT&gt;</CODE>, <CODE>&lt;U&gt;</CODE>,
 * <CODE>&lt;SMALL&gt;</CODE>, <CODE>&lt;BIG&gt;</CODE>, <CODE>&lt;SUB&gt;</CODE>,
 * <CODE>&lt;SUP&gt;</CODE>, and <CODE>&lt;S&gt;</CODE>.
 *
 */
public class HFont extends HTag
{

/**
 * HTML font modification tag types
 */

    public static final String BIG = "big";
    /**
     * Each constant is the element name passed to HTag.
     */
    public static final String BOLD = "b";
    public static final String ITALIC = "i";
    public static final String SMALL = "small";
    public static final String STRIKE = "s";
    public static final String SUBSCRIPT = "sub";
    public static final String SUPERSCRIPT = "sup";
    public static final String TYPEWRITER = "tt";
    public static final String UNDERLINE = "u";

    /**
     * Create an HFont object.
     *
     * @param fontType one of HFont.BIG, HFont.BOLD,
     *	HFont.ITALIC, HFont.SMALL, HFont.STRIKE,
     *  HFont.SUBSCRIPT, HFont.SUPERSCRIPT, HFont.TYPEWRITER, or HFont.UNDERLINE.
     * @param text text to enclose in the tags.
     * @see com.hp.xhtmlgen.HFont
     */

    public HFont(String fontType, String text)
    {
	// fontType becomes the element name itself and is not checked against the constants.
	super(fontType, false, false, false, false, text);
    }

    /**
     * Create an HFont object.
     *
     * @param fontType one of HFont.BIG, HFont.BOLD,
     *	HFont.ITALIC, HFont.SMALL, HFont.STRIKE,
     *  HFont.SUBSCRIPT, HFont.SUPERSCRIPT, HFont.TYPEWRITER, or HFont.UNDERLINE.
     * @see com.hp.xhtmlgen.HFont
     */

    public HFont(String fontType)
    {
	// Passing null text gives an empty element.
	this(fontType, null);
    }
}
