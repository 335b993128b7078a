/*
 * Unit tests for WebColor that cover conversion and validation: getHex is called on a named color,
 * on a hex string and on two bad inputs, and isValidColor is checked against the same kinds of
 * input.
 */
package com.hp.xhtmlgen;

import test.tool.SoapTestCase;

/**
 * The <tt>JUnit</tt> test class for <tt>WebColor</tt>.
 * 
 */
public class WebColorTest extends SoapTestCase {

    public WebColorTest(String name) {
        super(name);
    }

    public void testGetHexBlack() {
        assertEquals("#000000", WebColor.getHex("Black"));
    }

    public void testGetHexRed() {
        assertEquals("#ff0000", WebColor.getHex("Red"));
    }

    public void testGetHexWithHexColor() {
        // "#000000" is not a key in the color table, so getHex checks it with isValidColor and
        // returns it unchanged.
        assertEquals("#000000", WebColor.getHex("#000000"));
    }

    public void testBadGetHexWibble() {
        try {
            WebColor.getHex("Wibble");
            assertMissingException(); // we should never get here.
        }
        catch (java.lang.IllegalArgumentException x) {
            // we should get here.
        }
    }

    public void testBadGetHexZZZ() {
        try {
            // The string has length 7 and starts with "#", but "zz" does not parse in base 16, so
            // isValidColor returns false and getHex throws IllegalArgumentException.
            WebColor.getHex("#zzz000");
            assertMissingException(); // we should never get here.
        }
        catch (java.lang.IllegalArgumentException x) {
            // we should get here
        }
    }

    public void testValidBlackHex() {
        assertTrue(WebColor.isValidColor("#000000"));
    }

    public void testValidRedNamed() {
        assertTrue(WebColor.isValidColor("Red"));
    }

    public void testBadValidWibbleNamed() {
        assertTrue(WebColor.isValidColor("Wibble") == false);
    }

    public void testBadValidZZZHex() {
        assertTrue(WebColor.isValidColor("#zzz000") == false);
    }

} //WebColorTest
