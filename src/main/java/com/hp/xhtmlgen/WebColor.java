package com.hp.xhtmlgen;

import java.util.Hashtable;

/**
 * Names and conversion of colors for use with webpages.
 * <br>
 * This class defines the 16 (W3C) named colors with associated hex values,
 * and provides utility methods for conversion between them.<br>
 * The 16 named colors are Black, Silver, Gray, White, Maroon, Red, Purple,
 * Fuchsia, Green, Lime, Olive, Yellow, Navy, Blue, Teal, and Aqua.  The case does matter.
 * <br>
 * <blockquote><a href="http://www.w3schools.com/html/html_colors.htm">http://www.w3schools.com/html/html_colors.htm</a><br>
 * <a href="http://www.w3.org/TR/html401/types.html">http://www.w3.org/TR/html401/types.html</a></blockquote>
 * 
 */
public class WebColor {

    // color names cribbed from http://www.w3schools.com/html/html_colors.htm
    public static final String Black = "Black";
    public static final String Silver = "Silver";
    public static final String Gray = "Gray";
    public static final String White = "White";
    public static final String Maroon = "Maroon";
    public static final String Red = "Red";
    public static final String Purple = "Purple";
    public static final String Fuchsia = "Fuchsia";
    public static final String Green = "Green";
    public static final String Lime = "Lime";
    public static final String Olive = "Olive";
    public static final String Yellow = "Yellow";
    public static final String Navy = "Navy";
    public static final String Blue = "Blue";
    public static final String Teal = "Teal";
    public static final String Aqua = "Aqua";

    /**
     * Keys are the exact, case-sensitive names above, so "black" or "RED" are not found.
     */
    private static final Hashtable COLORS = new Hashtable(29);
    static {
        COLORS.put(Black, "#000000");
        COLORS.put(Silver, "#c0c0c0");
        COLORS.put(Gray, "#808080");
        COLORS.put(White, "#ffffff");
        COLORS.put(Maroon, "#800000");
        COLORS.put(Red, "#ff0000");
        COLORS.put(Purple, "#800080");
        COLORS.put(Fuchsia, "#ff00ff");
        COLORS.put(Green, "#008000");
        COLORS.put(Lime, "#00ff00");
        COLORS.put(Olive, "#808000");
        COLORS.put(Yellow, "#ffff00");
        COLORS.put(Navy, "#000080");
        COLORS.put(Blue, "#0000ff");
        COLORS.put(Teal, "#008080");
        COLORS.put(Aqua, "#00ffff");
    }

    /**
     * Validate a potential color string.
     * <br>
     * Returns true if the argument corresponds to a valid color representation. This means that the argument must be
     * either one of the 16 named colors above, or a valid representation in hex, e.g. "#ffffff".
     * <dl>
     * <dt><b>Pre: </b></dt>
     * <dd><tt>c != null</tt></dd>
     * <dt><b>Post: </b></dt>
     * <dd>If the parameter was part of the above list of 16 predefined colors -- or if it was 
     * of the form "#xxxxxx", where the x's were hex digits -- returns true, 
     * else returns false.  Does not test for "valid colors" with regards to the browser being used.</dd>
     * </dl>
     * 
     * @param c a <tt>String</tt> to test as a color.
     * @return true if this is a valid color.
     */
    public static boolean isValidColor(String c) {
        // Named colors are checked first; a null argument reaches startsWith after this lookup and
        // fails there.
        if (COLORS.containsKey(c))
            return true;
        // Only the six-digit form is accepted; the three-digit shorthand such as "#fff" returns
        // false.
        if (c.startsWith("#") && c.length() == 7) {
            try {
                // Each pair is parsed separately, e.g. "#c0c0c0" gives 0xc0, 0xc0, 0xc0; any
                // non-hex pair such as "zz" makes the whole string invalid.
                Integer.parseInt(c.substring(1, 3), 16);
                Integer.parseInt(c.substring(3, 5), 16);
                Integer.parseInt(c.substring(5, 7), 16);
            }
            catch (NumberFormatException x) {
                return false;
            }
            return true;
        }
        return false; // neither hex nor known name
    }

    /**
     * Output color as a hex string appropriate for a particular HTML attribute.
     * <dl>
     * <dt><b>Pre: </b></dt>
     * <dd><tt>c != null && isValidColor(c) == true</tt></dd>
     * <dt><b>Post: </b></dt>
     * <dd>Always returns a string in the form "#xxxxxx", where the x's are hex digits.</dd>
     * </dl>
     * 
     * @param c the color to be output.
     * @return a <tt>String</tt> equivalent to the color.
     */
    public static String getHex(String c) {
        // Named colors map straight to their stored hex value, e.g. "Red" gives "#ff0000".
        String t = (String) COLORS.get(c);
        if (t != null)
            return t;
        // Anything neither named nor six hex digits is rejected here rather than passed on to the
        // page.
        if (!isValidColor(c))
            throw new IllegalArgumentException(new StringBuffer("Unknown color ").append(c).toString());
        // Hex input is returned unchanged, so its letter case is kept as given.
        return c; // already valid web color string in number format
    }
} //WebColor
