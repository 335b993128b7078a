package com.hp.soap.util;

/**
 * StringUtil contains misc. useful utility methods
 */
public class StringUtil {

    public StringUtil() {
    }

    /**
     * Counts exact equals matches. A null element throws NullPointerException.
     */
    public static int count(String[] strings, String key) {
        int count = 0;
        for (int i=0; i<strings.length; i++) {
            if (strings[i].equals(key)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Replaces every occurrence of a value in a string.
     *
     * @param string String to replace values in
     * @param from Value to be replaced
     * @param to Replacement value
     * @return String
     */
    public static String replaceAll(String string, String from, String to) {
        // Scans left to right without overlap: replacing "aa" in "aaa" gives one replacement plus
        // the trailing "a". An empty from string would never advance the index.
        int index = 0;
        int last = 0;
        int len = string.length();
        int fromlen = from.length();
        StringBuffer sb = new StringBuffer(len);

        while((index = string.indexOf(from, index)) != -1) {
            // Copies the text between the previous match and this one, if there is any.
            if (index - last > 0)
                sb.append(string.substring(last, index));
            sb.append(to);
            index += fromlen;
            last = index;
        }
        if (last < len)
            sb.append(string.substring(last));

        return sb.toString();
    }

}
