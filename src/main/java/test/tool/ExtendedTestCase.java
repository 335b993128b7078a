package test.tool;

import com.hp.soap.xml.XMLPrint;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.util.StringTokenizer;

import javax.servlet.ServletOutputStream;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * An extension of TestCase that provides useful additional assertions:
 * <UL><LI>
 * assertEqualsIgnoreCase
 * </LI><LI>
 * assertString1InString2
 * </LI><LI>
 * assertString1InString2Once
 * </LI><LI>
 * assertEqualsWithoutWhitespace
 * </LI><LI>
 * assertString1NotInString2
 * </LI><LI>
 * assertContainsWithoutWhitespace
 * </LI><LI>
 * assertEquals between array types and generally between Objects
 * </LI><LI>
 * assertEquals between booleans (this comes in handy especially when dealing with 'expected to fail')
 * </LI></UL>
 */
public class ExtendedTestCase extends TestCase {

/** ************************** *
 * Contructors                  * 
 * **************************** */

    public ExtendedTestCase(String name) {
        super(name);
    }


/** ************************** *
 * Public Assertion Methods     * 
 * **************************** */

    /** Asserts that the 2 strings both have the same content
     * up to the shortest length. Useful for diagnosing
     * encoding problems where a character mapping of 1 to 2 occurs
     */
    public void assertCharsAreEqual(String expected, String result)
        throws Exception {

        // Only the common prefix is compared char by char, so the first differing position is
        // reported before any length mismatch; a 1-to-2 mapping shows up at its first char rather
        // than as a bare length failure.
        int len = Math.min(expected.length(), result.length());

        // verify individual chars
        for (int i = 0; i < len; ++i) {
            // The message is built on every iteration, even when the chars match, so very long
            // strings make this loop slow.
            assertTrue(
                "Expected char " + i + " in <" + expected + "> to be "
                    + "'" + expected.charAt(i) + "' ("
                    + (int)expected.charAt(i) + ") "
                    + "but was "
                    + "'" + result.charAt(i) + "' ("
                    + (int)result.charAt(i) + ") "
                    + "in <" + result + ">"
                    + "from <" + expected.substring(i) + "> "
                    + "but was <" + result.substring(i) + ">",
                expected.charAt(i) == result.charAt(i));
        }

        // verify length
        assertEquals(
            "length in <" + expected + "> "
                + "but was <" + result + ">",
            expected.length(),
            result.length());
    } // assertCharsAreEqual

    /**
     * Asserts that the second string contains the first one after
     * removing all whitespace
     */
    public static void assertContainsWithoutWhitespace(String expected,
        String butgot) {

        // StringTokenizer with no delimiters splits on space, tab, newline, carriage return and
        // form feed, so joining the tokens drops exactly those characters. Other Unicode
        // whitespace is kept.
        StringTokenizer st;

        StringBuffer sb = new StringBuffer(expected.length());
        st = new StringTokenizer(expected);

        while (st.hasMoreTokens()) {
            sb.append(st.nextToken());
        }
        String expected2 = sb.toString();

        sb.setLength(0);
        st = new StringTokenizer(butgot);

        while (st.hasMoreTokens()) {
            sb.append(st.nextToken());
        }
        String butgot2 = sb.toString();

        // An expected string that is empty or all whitespace reduces to "", which indexOf always
        // finds, so such a call never fails.
        if (butgot2.indexOf(expected2) < 0) {
            fail(
                "did not find: <"
                    + expected
                    + "> in: <"
                    + butgot
                    + ">");
        }
    } // assertContainsWithoutWhitespace

    /**
     * Asserts that xmlString2 contains xmlString1.
     * On failure both strings are shown pretty-printed.
     * @param xmlString1 a String formatted as xml
     * @param xmlString2 a String formatted as xml
     */
    public void assertContainsXmlString(String xmlString1, String xmlString2)  {
        boolean success = string1InString2(xmlString1, xmlString2);
        if (!success) {
            // Pretty-printing runs only on failure, so input that is not well-formed XML costs
            // nothing when the assertion passes.
            String prettyString1 = XMLPrint.toPrettyString(xmlString1);
            String prettyString2 = XMLPrint.toPrettyString(xmlString2);
            assertTrue(" Did not find <" + prettyString1 + "> in: <" + prettyString2 + ">", success);
        }
    } // assertContainsXmlString

    /**
     * Asserts that objects are equals,
     * If the objects are arrays, we are doing a deep compare
     */
    public static void assertEquals(Object expected, Object result) {
        // Unless both arguments are non-null arrays, this falls back to plain equality; an array
        // compared with a non-array therefore goes through Object.equals.
        if (expected == null ||
            result == null ||
            !expected.getClass().isArray() ||
            !result.getClass().isArray()) {
            Assert.assertEquals(expected, result);
            return;
        }

        // a simple compare of the array references did not pass,
        // we must compare each entry :-(
        assertEquals("array length not equals",
            Array.getLength(expected),
            Array.getLength(result));

        // Elements are compared with equals, one level deep. Nested arrays, such as int[][], are
        // compared by reference, so equal inner contents still fail.
        for (int index = 0; index < Array.getLength(expected); index++) {
            boolean equal;
            Object expectedElement = Array.get(expected,index);
            Object resultElement   = Array.get(result,index);
            if (expectedElement == null || resultElement == null) {
                // Two nulls count as equal; a null beside a non-null does not.
                equal = (expectedElement == resultElement);
            } else {
                equal = (expectedElement.equals(resultElement));
            }
            if (!equal) {
                fail("expectedArray ["+index+"]"+"=="+ expectedElement +"\n"+
                    "resultArray   ["+index+"]"+"=="+ resultElement);
            }
        }

    }
    /**
     * This overload gives a message naming both values.
     */
    public static void assertEquals(boolean expected, boolean result) {
        assertTrue("Expected " + expected + " but got: " + result, expected == result);
    }

    /**
     * Asserts that the second string has the same content as
     * the first one ignoring case
     */
    public static void assertEqualsIgnoreCase(String expected, String butgot) {
        // toLowerCase uses the default locale, so results for some letters depend on the machine
        // running the test.
        assertEquals(expected.toLowerCase(), butgot.toLowerCase());
    }

    /**
     * Asserts that the second string has the same content as
     * the first one after removing all whitespace
     */
    public static void assertEqualsWithoutWhitespace(String expected, String butgot) {
        StringTokenizer st;

        StringBuffer sb = new StringBuffer(expected.length());
        st = new StringTokenizer(expected);

        while (st.hasMoreTokens()) {
            sb.append(st.nextToken());
        }
        String expected2 = sb.toString();

        sb.setLength(0);
        st = new StringTokenizer(butgot);

        while (st.hasMoreTokens()) {
            sb.append(st.nextToken());
        }
        String butgot2 = sb.toString();

        // This is the same token-joining as assertContainsWithoutWhitespace, but it requires the
        // whole string to match. For example, "a b" and "ab" are equal here.
        if (!expected2.equals(butgot2)) {
            fail(
                "expected: <"
                    + expected
                    + "> but was: <"
                    + butgot
                    + ">");
        }
    } // assertEqualsWithoutWhitespace(String,String)

    /** Verifies the first lines of 2 character strings are equal.
     * Useful for comparing appended strings where the last line by definition will fail.
     */
    public static void assertFirstLinesAreEqual(String expectedLines, String actualLines) {
        assertFirstLinesAreEqual("First lines fail to compare", expectedLines, actualLines);
    }

    /** Verifies the first lines of 2 character strings are equal.
     * Useful for comparing appended strings where the last line by definition will fail.
     */
    public static void assertFirstLinesAreEqual(String message, String expectedLines, String actualLines) {
        String expectedFirstLine;
        String actualFirstLine;
        int i = 0;

        expectedFirstLine = expectedLines;
        // Only "\r\n" ends a line. A string that uses bare "\n" is compared whole.
        if ((i = expectedLines.indexOf(CRLF)) > -1) {
           expectedFirstLine = expectedLines.substring(0, i);
        }

        actualFirstLine = actualLines;
        if ((i = actualLines.indexOf(CRLF)) > -1) {
           actualFirstLine = actualLines.substring(0, i);
        }
        assertEquals(message, expectedFirstLine, actualFirstLine);

    } // assertFirstLinesAreEqual
    /**
     * The constant is declared after its first use, which is legal for a static final field.
     */
    private static final String CRLF = "\r\n";

    /** Fails because an expected exception was not thrown.
     * To be called right after the statement that should have thrown.
     */
    public static void assertMissingException() {
        // fail throws AssertionFailedError, so code written after this call in a test never runs.
        fail("Missing expected exception");
    }

    /** Fails because an expected exception was not thrown.
     * To be called right after the statement that should have thrown.
     */
    public static void assertMissingException(String message) {
        fail("Missing expected exception: " + message);
    }

    /** Asserts that 2 Objects are not equal
     */
    public void assertNotEquals(Object o1, Object o2) {
        assertNotEquals(
            "<" + o1 + "> was equal to <" + o2 + ">",
            o1,
            o2);
    }

    /** Asserts that 2 Objects are not equal
     */
    public void assertNotEquals(String message, Object o1, Object o2) {
        // Two nulls are equal, so this fails for (null, null); with a non-null o1, the o1.equals
        // decides.
        boolean test1 = false;
        if (o1 == null)
            test1 = (o2 == null);
        else
            test1 = o1.equals(o2);

        assertTrue(message, !test1);
    }

    /** Asserts that the first char string
     * is a sub-string of the second.
     */
    public static void assertString1InString2(String string1, String string2) {
        // The empty message makes the failure text start with " Did not find".
        assertString1InString2("", string1, string2);
    }
    public static void assertString1InString2(String message, String string1, String string2) {
        assertTrue(
            message
                + " Did not find \n<"
                + string1
                + "> in: \n<"
                + string2
                + ">",
            string1InString2(string1, string2));
    }

    /** Asserts that the first char string
     * is a sub-string of the second; and occurs
     * only once in the second.
     */
    public void assertString1InString2Once(String string1, String string2) {
        assertString1InString2Once("", string1, string2);
    }
    public void assertString1InString2Once(String message, String string1, String string2) {
        assertTrue(
            message
                + " Did not find <"
                + string1
                + "> in: <"
                + string2
                + ">",
            string1InString2Once(string1, string2));
    }

    /** Asserts that the first char string
     * is not a sub-string of the second
     */
    public void assertString1NotInString2(String string1, String string2) {
        assertTrue(
            "Found <"
                + string1
                + "> in: <"
                + string2
                + ">",
            !string1InString2(string1, string2));
    } // assertString1NotInString2

    /**
     * Asserts that a string ends with a particular value. This is
     * similar to Java.String.endsWith(), but it reports both strings
     * if the assertion does not pass.
     *
     * @param needle <code>String</code> that <code>haystack</code> must end with.
     * @param haystack <code>String</code> that must end with <code>needle</code>.
     */
    public void assertStringEndsWith(String needle, String haystack) {
        // An empty needle always passes, since every string ends with "".
        assertTrue("Expected string to end with <" + needle + ">, but was <" + haystack + ">", haystack.endsWith(needle));
    }

  /**
    * Asserts that a string starts with a particular value. This is
    * similar to Java.String.startsWith(), but it reports both strings
    * if the assertion does not pass.
    *
    * @param needle <code>String</code> that <code>haystack</code> must start with.
    * @param haystack <code>String</code> that must start with <code>needle</code>.
    */
   public void assertStringStartsWith(String needle, String haystack) {
       assertTrue("Expected string to start with <" + needle + ">, but was <" + haystack + ">", haystack.startsWith(needle));
   }

    /** Returns the the temp directory
     * eg: /root/temp/soap-test-classes
     */
    public String getTempDirectory() {

        // The path is only built, not created; callers must create the directory if they need it.
        String userHome = System.getProperty("user.home");
        String slash = System.getProperty("file.separator");
        return userHome + slash + "temp" + slash + "soap-test-classes";
    }

    /** Returns a dummy HttpServletResponse
     * with a dummy ServletOutputStream.
     * The returned object has already had it's output
     * stream set.
     */
    protected DummyHttpServletResponse makeEmptySoapResponse() {
        DummyHttpServletResponse httpResponse = new DummyHttpServletResponse();
        ServletOutputStream outputStream = new DummyServletOutputStream();

        httpResponse.setOutputStream(outputStream);
        return(httpResponse);
    }

    /** Writes the data to System.out, as a binary values.
     */
    public static void printBytesAsBinary(byte[] data, String enc)
        throws UnsupportedEncodingException {

        System.out.println(enc + ":");
        for (int i=0; i<data.length; i++) {
            // Integer.toBinaryString sign-extends a negative byte to 32 bits, so the padding plus
            // keeping the last 8 chars gives the byte's own bits. For example, -1 becomes
            // "11111111" and 5 becomes "00000101".
            String bits = "00000000000000000000000000000000" + Integer.toBinaryString(data[i]);
            bits = bits.substring(bits.length() - 8);
            System.out.print(" [" + i + "]=" + bits);
        }
        System.out.println();
    }

    /** Writes the data to System.out, as a hex values.
     */
    public static void printBytesAsHex(byte[] data, String enc)
        throws UnsupportedEncodingException {

        System.out.println(enc + ":");
        for (int i=0; i<data.length; i++) {
            String bits = "00000000" + Integer.toHexString(data[i]);
            // toHexString on a negative byte gives 8 hex digits, such as "ffffff80" for -128;
            // keeping the last 2 gives "80". A positive 5 pads to "05".
            bits = bits.substring(bits.length() - 2);
            System.out.print(" [" + i + "]=" + bits);
        }
        System.out.println();
    }

    /** Writes the data to System.out
     */
    public static void println(String debugMessage) {
        System.out.println(debugMessage);
    }

    /** Writes the string (after being converted to a
     * specific encoding), to System.out, as a binary values.
     */
    public static void printStringBytes(String text, String enc)
        throws UnsupportedEncodingException {

        byte[] data;
        // With a null encoding the platform default charset is used, and the header prints
        // "null:".
        if (enc==null)
            data = text.getBytes();
        else
            data = text.getBytes(enc);

        printBytesAsBinary(data, enc);
    }

    /** Writes the string (after being converted to a
     * specific encoding), to System.out, as a hex values.
     */
    public static void printStringBytesAsHex(String text, String enc)
        throws UnsupportedEncodingException {

        byte[] data;
        if (enc==null)
            data = text.getBytes();
        else
            data = text.getBytes(enc);

        printBytesAsHex(data, enc);
    }

    /** Does a one-time replacement of the first occurrence of
     * <code>toBeReplaced</code> with <code>replaceString</code>.
     */
    public String replaceFirst(String string, String toBeReplaced, String replaceString) {
        String first, last;
        int index;
        
        // An empty toBeReplaced matches at 0, so replaceString is prepended.
        index = string.indexOf(toBeReplaced);
        if (index < 0)
            return(string);
            
        if (index == 0)
            first = "";
        else
            first = string.substring(0, index);
        
        // When a one-char match is last, substring would also give ""; this branch only skips that
        // call.
        if (index==string.length()-1)
            last = "";
        else
            last = string.substring(index + toBeReplaced.length());
        
        return(first + replaceString + last);
    }


/** ************************** *
 * Helper Methods               * 
 * **************************** */

    /**
     * Returns true iff the first char string
     * is a substring of the second.
     */
    public static boolean string1InString2(String string1, String string2) {

        // An empty string1 is found in any string2.
        if (string2.indexOf(string1) > -1)
            return true;
        else
            return false;

    } // string1InString2

    /**
     * Returns true iff the first char string
     * occurs only once in the second string.
     */
    public boolean string1InString2Once(String string1, String string2) {
        int firstIndex = string2.indexOf(string1);
        int lastIndex = string2.lastIndexOf(string1);

        // Overlapping matches count. For example, "aa" in "aaa" has first index 0 and last index
        // 1, so it is not "once".
        if (firstIndex != -1 && firstIndex == lastIndex)
            return true;
        else
            return false;

    } // string1InString2Once

    
} // class
