/*
 * Unit tests for the tag classes: each compares a tag's toString output with an expected string,
 * either as an exact match or as one it must contain, and some read the child list through the
 * package-private getChildren. The tests are grouped as HTag attributes and children, the HTML
 * page, HTitle, HPara, and then error cases that expect an exception.
 */
package com.hp.xhtmlgen;

import java.util.Vector;

import test.tool.SoapTestCase;

/**
 * The JUnit tests for <tt>XHTMLGen</tt>.
 * 
 */
public class XHTMLGenTest extends SoapTestCase {

    public XHTMLGenTest(String name) {
        super(name);
    }

    /*
     * ******* HTag tests *****
     */

    public void testHTag_addAttrInt() {
        // technically, this actually tests the code in a HTableCell, but that's twiddly in itself also.
        HTableCell td = new HTableCell();
        td.setColspan(2);
        // HTableCell with DATA renders as "td"; the buffer starts empty, so nlBefore adds nothing,
        // nlInside is false, and nlAfter adds the single trailing newline.
        assertEquals("<td colspan=\"2\"></td>\n", td.toString());
    }

    public void testHTag_addAttrString() {
        HQuote q = new HQuote("foo");
        q.setCite("http://tempuri.org/");
        // The URL holds none of the characters appendEscaped replaces, so the value is copied
        // unchanged; the expected string has no trailing newline.
        assertEquals("<q cite=\"http://tempuri.org/\">foo</q>", q.toString());
    }

    public void testHTag_addBooleanAttrs() {
        HRuler r = new HRuler();
        r.setNoshade();
        assertString1InString2("noshade=\"noshade\"", r.toString());
    }

    public void testHTag_addChildText() {
        HPara p = new HPara("first ");
        p.add(new HFont("b", "second"));
        p.add(" third");
        // String children are escaped with attr false and appended in the order they were added,
        // so spaces are kept and the nested tag's output sits between the two texts.
        assertEquals("<p>first <b>second</b> third</p>\n", p.toString());
    }

    public void testHTag_addChildTag() {
        // then, we'll call add() to configure its children.
        HPara p = new HPara("first ");
        p.add(new HFont("b", "second"));
        assertEquals("<p>first <b>second</b></p>\n", p.toString());
    }

    public void testHTag_addMultipleAttrs() {
        HRuler r = new HRuler();
        r.setWidth(50).setNoshade().setSize(2);
        // The attributes are expected in the order the setters were called, because addAttr and
        // addBooleanAttr only append to the attribute string.
        assertEquals("<hr width=\"50%\" noshade=\"noshade\" size=\"2\" />\n", r.toString());
    }

    public void testHTag_getChildren() {
        HPara p = new HPara("hello ");
        p.add(new HFont("b", "cruel"));
        p.add(" world");

        // getChildren returns the Vector itself, holding Strings and HTag objects in the order
        // added; the nested tag's first child is its own text.
        Vector v = p.getChildren();
        assertEquals(v.toString(), 3, v.size());
        assertEquals("hello ", v.elementAt(0));
        assertEquals("cruel", ((HTag) v.elementAt(1)).getChildren().elementAt(0));
        assertEquals(" world", v.elementAt(2));
    }

    public void testHTag_getChildrenNull() {
        HPara p = new HPara();
        // Null is expected because HTag creates the child Vector only when the first child is
        // added.
        Vector v = p.getChildren();
        assertEquals(null, v);
    }

    /*
     * ******* HTML tests *****
     */

    public void testHTML_defaultHeaderAndBody() {
        HTML html = new HTML("");
        assertString1InString2("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                               "<head>\n" +
                               "<title></title>\n" +
                               "</head>\n" +
                               "<body>\n" +
                               "</body>\n" +
                               "</html>\n", html.toString());
    }

    public void testHTML_givenHeaderAndBody() {
        HHead h = new HHead("header");
        HBody b = new HBody();
        HTML html = new HTML(h, b);
        assertString1InString2("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                               "<head>\n" +
                               "<title>header</title>\n" +
                               "</head>\n" +
                               "<body>\n" +
                               "</body>\n" +
                               "</html>\n", html.toString());
        // Make sure the right things have ended up being put into the HTML page.
        assertTrue(html.getChildren().contains(h));
        // HTag does not override equals, so contains checks that these same head and body objects
        // are among the page's children.
        assertTrue(html.getChildren().contains(b));
    }

    public void testHTML_DOCTYPE() {
        HTML html = new HTML("");
        assertStringStartsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                               "<!DOCTYPE html\n" +
                               "    PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"\n" +
                               "    \"DTD/xhtml1-transitional.dtd\">\n" +
                               "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n", html.toString());
    }

    /*
     * ******* HTitle tests *****
     */

    public void testHTitle() {
        HTitle title = new HTitle("foo");
        assertEquals("<title>foo</title>\n", title.toString());
    }

    /*
     * ******* HPara tests *****
     */

    public void testHPara() {
        HPara p = new HPara("foo");
        assertEquals("<p>foo</p>\n", p.toString());
    }

    public void testHPara_empty() {
        HPara p = new HPara();
        assertEquals("<p></p>\n", p.toString());
    }

    public void testHPara_null() {
        HPara p = new HPara(null);
        // The expected output is the same as in the empty case, matching the HTag constructors,
        // which skip a null child text.
        assertEquals("<p></p>\n", p.toString());
    }

    /*
     * ******** Error cases
     */

    public void testBadHTML_nullHeaderAndBody() {
        try {
            new HTML(null, null);
            assertMissingException(); // we should never get here.
        }
        catch (NullPointerException x) {
            // we should get here.
        }
    }

    public void testBadHTML_addChildren() {
        HTML html = new HTML("");
        try {
            // addChild throws IllegalStateException both for a tag built as empty and for a child
            // class the DTD does not allow; either case satisfies this test.
            html.add(new HPara("hi"));
            assertMissingException(); // we should not get here.
        }
        catch (IllegalStateException x) {
            // we should get here.
        }
    }

} //XHTMLGenTest
