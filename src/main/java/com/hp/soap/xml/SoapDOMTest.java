/*
 * Tests SoapDOM parsing. Malformed text must raise SAXException, a null String or byte[] must
 * raise IllegalArgumentException, and an empty string yields a null root. The Unicode tests wrap a
 * chunk of XMLUtil.ALL_LEGAL_UNICODE_CHARS in a tag element and parse it from a String, or from
 * bytes in UTF-8 or UTF-16, with or without a byte order mark or declaration. Each then compares
 * the first child's text with the input. Two tests build a SoapEnvelope, reparse its string and
 * compare XMLUtil.getHeaderAsXML output with an expected SoapHeader.
 */
package com.hp.soap.xml;

import com.hp.soap.client.SoapBody;
import com.hp.soap.client.SoapHeader;

import junit.framework.Assert;

import org.xml.sax.SAXException;

import test.tool.SoapTestCase;

public class SoapDOMTest extends SoapTestCase {
    public SoapDOMTest(String s) {
        super(s);
    }

    /**
     * Returns a different slice on each run, so the Unicode tests cover a random range of
     * characters each time rather than a fixed one.
     */
    private String pickRandomUnicodeChunk() {
        int len = XMLUtil.ALL_LEGAL_UNICODE_CHARS.length();
        // get a chunk of up to 1024 unicode chars starting at a random
        // position
        int i = (int) (Math.random() * len);
        return XMLUtil.ALL_LEGAL_UNICODE_CHARS.substring(i, Math.min(i + 1024,
                len));
    }

    public void testBadParseMixedTextAndXML() throws Exception {
        try {
            new SoapDOM("<root> Illegal");
            // Reached only if the constructor returned without throwing; when the expected
            // SAXException is thrown, control skips this line.
            assertMissingException();
        } catch (SAXException e) {
        }
    }

    public void testBadParsePartial() throws Exception {
        try {
            new SoapDOM("<incomplete");
            assertMissingException();
        } catch (SAXException e) {
        }
    }

    public void testBadParseTextBeforeXML() throws Exception {
        try {
            new SoapDOM("Illegal <main/>");
            assertMissingException();
        } catch (SAXException e) {
        }
    }

    public void testBadParseTextInsteadOfXML() throws Exception {
        try {
            new SoapDOM("Illegal");
            assertMissingException();
        } catch (SAXException e) {
        }
    }

    public void testGetHeaderAsXML() throws Exception {
        SoapEnvelope env = new SoapEnvelope();
        SoapHeader header = new SoapHeader();
        SoapBody body = new SoapBody();
        env.setHeader(header);
        env.setBody(body);
        SoapDOM dom = new SoapDOM(env.toString());
        SoapHeader expectedHeader = new SoapHeader();
        // The expected header carries the envelope's xmlns and encodingStyle attributes even
        // though this test never sets encodingStyle, because SoapEnvelope's constructor sets it.
        expectedHeader.setAttribute(new StringBuffer("xmlns:").append(SoapEnvelope.PREFIX).toString(),
                "http://schemas.xmlsoap.org/soap/envelope/");
        expectedHeader.setAttribute(SoapEnvelope.PREFIX+":encodingStyle", "http://schemas.xmlsoap.org/soap/encoding/");
        assertEquals(expectedHeader.toString(), XMLUtil.getHeaderAsXML(dom
                .getRoot()));
    }

    public void testGetHeaderCopiesEncodingStyleFromEnvelope() throws Exception {
        SoapEnvelope env = new SoapEnvelope();
        SoapHeader header = new SoapHeader();
        SoapBody body = new SoapBody();
        env.setHeader(header);
        env.setBody(body);
        // Sets the same encodingStyle value the constructor already put on the envelope, so the
        // expected header matches the one in testGetHeaderAsXML.
        env.setAttribute(new StringBuffer(SoapEnvelope.PREFIX).append(":").append(
                "encodingStyle").toString(),
                "http://schemas.xmlsoap.org/soap/encoding/");
        SoapDOM dom = new SoapDOM(env.toString());
        SoapHeader expectedHeader = new SoapHeader();
        expectedHeader.setAttribute(new StringBuffer("xmlns:").append(
                SoapEnvelope.PREFIX).toString(), "http://schemas.xmlsoap.org/soap/envelope/");
        expectedHeader.setAttribute(new StringBuffer(SoapEnvelope.PREFIX).append(":").append(
                "encodingStyle").toString(),
                "http://schemas.xmlsoap.org/soap/encoding/");
        assertEquals(expectedHeader.toString(), XMLUtil.getHeaderAsXML(dom
                .getRoot()));
    }

    public void testParseEmpty() throws Exception {
        // An empty string is not an error: the parse yields a DOM whose root is null.
        SoapDOM dom = new SoapDOM("");
        Assert.assertNull(dom.getRoot());
    }

    public void testParseNull() throws Exception {
        try {
            // The cast selects the String constructor overload; the byte[] test below does the
            // same for the other overload.
            new SoapDOM((String) null);
            assertMissingException();
        } catch (IllegalArgumentException e) {
        }
    }

    public void testParseNullBytes() throws Exception {
        try {
            new SoapDOM((byte[]) null);
            assertMissingException();
        } catch (IllegalArgumentException e) {
        }
    }

    public void testParseShortUnicode() throws Exception {
        // A three-character value gives a fixed, repeatable case beside the random chunks used in
        // the tests below.
        String value="\u3031A\u3032";
        String message = new StringBuffer("<tag>").append(value).append("</tag>").toString();
        SoapDOM dom = new SoapDOM(message);
        // The tag's first child is its text node, so its value should hold exactly the characters
        // that were wrapped.
        String textNode =
            dom.getRoot().getFirstChild().getNodeValue();
        assertCharsAreEqual(value, textNode);
    }

    public void testParseUnicode() throws Exception {
        String value=pickRandomUnicodeChunk();
        String message = new StringBuffer("<tag>").append(value).append("</tag>").toString();
        SoapDOM dom = new SoapDOM(message);
        String textNode =
            dom.getRoot().getFirstChild().getNodeValue();
        assertCharsAreEqual(value, textNode);
    }

    public void testParseUTF16ByteOrderMark() throws Exception {
        String value=pickRandomUnicodeChunk();
        String message = new StringBuffer("<tag>").append(value).append("</tag>").toString();
        // UnicodeBig writes big-endian UTF-16 with a leading FE FF byte order mark, and there is
        // no XML declaration, so the parser must detect the encoding from the mark alone.
        byte[] data= message.getBytes("UnicodeBig");
        SoapDOM dom = new SoapDOM(data);
        String textNode =
            dom.getRoot().getFirstChild().getNodeValue();
        assertCharsAreEqual(value, textNode);
    }


    public void testParseUTF16FromBytes() throws Exception {
        String value = pickRandomUnicodeChunk();
        // The declaration names UTF-16 and the bytes below also start with a big-endian mark, so
        // declaration and mark agree.
        String message = new StringBuffer("<?xml version='1.0' encoding='UTF-16'?><tag>")
                .append(value).append("</tag>").toString();
        byte[] data = message.getBytes("UnicodeBig");
        SoapDOM dom = new SoapDOM(data);
        String textNode = dom.getRoot().getFirstChild().getNodeValue();
        assertCharsAreEqual(value, textNode);
    }

    public void testParseUTF16LittleByteOrderMark() throws Exception {
        String value = pickRandomUnicodeChunk();
        String message = new StringBuffer("<tag>").append(value).append(
                "</tag>").toString();
        // UnicodeLittle writes an FF FE mark followed by little-endian UTF-16 units, with no
        // declaration in the text.
        byte[] data = message.getBytes("UnicodeLittle");
        SoapDOM dom = new SoapDOM(data);
        String textNode = dom.getRoot().getFirstChild().getNodeValue();
        assertCharsAreEqual(value, textNode);
    }

    public void testParseUTF16LittleFromBytes() throws Exception {
        String value = pickRandomUnicodeChunk();
        String message = new StringBuffer("<tag>").append(value).append(
                "</tag>").toString();
        byte[] data = message.getBytes("UnicodeLittle");
        SoapDOM dom = new SoapDOM(data);
        String textNode = dom.getRoot().getFirstChild().getNodeValue();
        assertCharsAreEqual(value, textNode);
    }

    public void testParseUTF8ByteOrderMark() throws Exception {
        String value=pickRandomUnicodeChunk();
        // The leading char lies between U+0800 and U+FFFF, so UTF-8 encodes it as exactly three
        // bytes, data[0] to data[2].
        String message = new StringBuffer("\u3031<tag>").append(value).append("</tag>").toString();
        byte[] data= message.getBytes("UTF8");
        // EF BB BF is the UTF-8 byte order mark; writing it over those three bytes leaves the data
        // starting with the mark directly followed by <tag>.
        data[0] = (byte) 0xef;
        data[1] = (byte) 0xbb;
        data[2] = (byte) 0xbf;
        
        SoapDOM dom = new SoapDOM(data);
        String textNode =
            dom.getRoot().getFirstChild().getNodeValue();
        assertCharsAreEqual(value, textNode);
    }


    public void testParseUTF8FromBytes() throws Exception {
        String value = pickRandomUnicodeChunk();
        // Declared UTF-8 and encoded with the matching UTF8 charset, with no byte order mark in
        // front.
        String message = new StringBuffer("<?xml version='1.0' encoding='UTF-8'?><tag>")
                .append(value).append("</tag>").toString();
        byte[] data = message.getBytes("UTF8");
        SoapDOM dom = new SoapDOM(data);
        String textNode = dom.getRoot().getFirstChild().getNodeValue();
        assertCharsAreEqual(value, textNode);
    }
}
