package com.hp.xhtmlgen;

/**
 * Methods and fields to create the phrase type tags
 * <CODE>&lt;EM&gt;</CODE>,
 * <CODE>&lt;STRONG&gt;</CODE>,
 * <CODE>&lt;DFN&gt;</CODE>,
 * <CODE>&lt;CODE&gt;</CODE>,
 * <CODE>&lt;SAMP&gt;</CODE>,
 * <CODE>&lt;KBD&gt;</CODE>,
 * <CODE>&lt;VAR&gt;</CODE>,
 * <CODE>&lt;CITE&gt;</CODE>,
 * <CODE>&lt;ABBR&gt;</CODE>,
 * <CODE>&lt;ACRONYM&gt;</CODE>.
 *
 * <BLOCKQUOTE>
 * Emphasis: usually italics.
 * Strong: bold.
 * Definition: typically italics - the defining instance of a term.
 * Code: fixed width font used to represent sample code.
 * Sample: fixed width font.
 * Keyboard: text to be entered by the user.
 * Variable: identifies arguments to commands.
 * Citation: book and magazine titles.
 * Abbreviation: 'st.', 'sec.', etc.
 * Acronym: 'WWW', 'HTML', 'LaTeX', etc.
 *</BLOCKQUOTE>
 */
public class HPhrase extends HTag {
    /**
     * XHTML 'EM' type
     */
     public static final String EMPHASIS = "em";

    /**
     * XHTML 'STRONG' type
     */

    public static final String STRONG = "strong";

    /**
     * XHTML 'DFN' type
     */

    public static final String DFN = "dfn";

    /**
     * XHTML 'CODE' type
     */

    public static final String CODE = "code";

    /**
     * XHTML 'SAMP' type
     */

    public static final String SAMP = "samp";

    /**
     * XHTML 'KBD' type
     */

    public static final String KBD = "kbd";

    /**
     * HTML 'VAR' type
     */

    public static final String VAR = "var";

    /**
     * HTML 'CITE' type
     */

    public static final String CITE = "cite";

    /**
     * XHTML 'ABBR' type
     */

    public static final String ABBR = "abbr";

    /**
     * XHTML 'ACRONYM' type
     */

    public static final String ACRONYM = "acronym";

    /**
     * Create a new HPhrase object.
     *
     * @param type one of the following values
     * <DL>
     * <DT>abbr<DD>An abbreviation like 'st.', 'sec.', etc.</DD>
     * <DT>acronym<DD>An acrynym like 'WWW', 'HTML', 'LaTeX', etc.</DD>
     * <DT>cite<DD>A book or magazine title</DD>
     * <DT>code<DD>A fixed width font used to show sample code.</DD>
     * <DT>dfn<DD>Definition: typically italics.</DD>
     * <DT>em<DD>Emphasis: usually italics.</DD>
     * <DT>kbd<DD>Keyboard: text to be entered by the user</DD>
     * <DT>samp<DD>Sample: fixed width font.</DD>
     * <DT>strong<DD>Strong: bold.</DD>
     * <DT>var<DD>Variable: identifies arguments to commands</DD>
     * </DL>
     * @param text text to be affected by the tag.
     */
    public HPhrase(String type, String text) {
	// type becomes the element name and is not checked against the constants.
	super(type, false, false, false, false, text);
    }

    /**
     * Passing null text gives an empty element.
     */
    public HPhrase(String type) {
	this(type, null);
    }
}
