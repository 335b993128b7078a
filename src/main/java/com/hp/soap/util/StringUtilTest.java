/*
 * Checks StringUtil.count on an array with repeated, single and absent keys, and checks replaceAll
 * with an empty replacement and with a two-character pattern.
 */
package com.hp.soap.util;

import test.tool.SoapTestCase;

public class StringUtilTest extends SoapTestCase {

    public StringUtilTest(String name) {
        super(name);
    }

    public void testCount() {
        String[] strings = new String[]{"a", "b", "c", "a", "b", "b"};

        assertEquals(2, StringUtil.count(strings, "a"));
        assertEquals(3, StringUtil.count(strings, "b"));
        assertEquals(1, StringUtil.count(strings, "c"));
        assertEquals(0, StringUtil.count(strings, "d"));

    }

    public void testReplaceAll() {
        String old = "aaaaababababab";

        String newText = StringUtil.replaceAll(old, "a", "");

        assertEquals("bbbbb", newText);
    }

    public void testReplaceAll2() {
        String old = "aaaaababababab";

        // Matches are taken from the left without overlap: the five leading a's give two aa
        // matches and one leftover a, so cc precedes ababababab.
        String newText = StringUtil.replaceAll(old, "aa", "c");

        assertEquals("ccababababab", newText);
    }

}
