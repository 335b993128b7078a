package com.hp.xhtmlgen;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An abstract XML-like tag within a web page.
 * 
 * <p>
 * An HTag consists of an name as well as some attributes (some of which can only appear on certain tags).
 * </p>
 * 
 * <p>
 * Some HTags also have children HTags or Strings: for example, <tt>&lt;table&gt;</tt> has a list of <tt>&lt;tr&gt;</tt>
 * children, while <tt>&lt;p&gt;</tt> usually has text children.
 * </p>
 * 
 * <p>
 * Child tags must be in the list of known tags for a given tag name.
 * </p>
 * 
 */
public abstract class HTag {

    /**
     * Static constant for the more readable constructor params
     */
    public static final boolean EMPTY = true;

    /**
     * Static constant for the more readable constructor params
     */
    public static final boolean CHILDREN = false;

    /**
     * The HTML/XML tag name.
     */
    private String name_;

    /**
     * (String) attributes, including leading space for each, in the order they were added.
     */
    private String attrs_ = "";

    /**
     * Whether the resulting tag can only be start tag.
     * 
     */
    private boolean empty_;

    /**
     * Whether there should be a newline before the tag.
     * 
     */
    private boolean nlBefore_;

    /**
     * Whether there should be a newline between the tags and the children, if any.
     * 
     */
    private boolean nlInside_;

    /**
     * Whether there should be a newline after the tag.
     * 
     */
    private boolean nlAfter_;

    /**
     * Children (HTag or String objects); null until the first child is added.
     */
    private Vector children_;

    /**
     * Construct an HTag for the specified type of tag. All HTags of a given type should pass
     * the same value to the tags constructor.
     * 
     * @param name the name of the tag.
     * @param empty whether the tag is empty (no end tag) -- or can have children.
     * @param nlBefore whether there should be a newline before the tag
     * @param nlInside whether there should be a newline between the tag and children.
     * @param nlAfter whether there should be a newline after the tag.
     */
    protected HTag(String name, boolean empty, boolean nlBefore, boolean nlInside, boolean nlAfter) {
        // Every later output step appends name_ directly, so a null name is rejected here rather
        // than printed as "null".
        if (name == null)
            throw new NullPointerException();
        name_ = name;
        empty_ = empty;
        nlBefore_ = nlBefore;
        nlInside_ = nlInside;
        nlAfter_ = nlAfter;
    }

    /**
     * Add a child node via object constructor.
     * <dl>
     * <dt><b>Pre: </b></dt>
     * <dd><tt>p != null</tt>. <tt>class(p) in DTD(class(this))</tt></dd>
     * <dt><b>Post: </b></dt>
     * <dd><tt>p</tt> is added to the children list for
     * this. Returns this.</dd>
     * </dl>
     * 
     * @param p the tag to be added
     * @return this
     * @throws NullPointerException if null is passed.
     * @throws IllegalStateException if the tag is "empty", i.e. contains no children.
     * @throws IllegalStateException if class(p) is not in DTD(class(this))
     */
    public HTag add(HTag p) {
        addChild(p);
        return this;
    }

    /**
     * Add a child node via String constructor. (This is probably the most
     * common form of the add() method.)
     * <dl>
     * <dt><b>Pre: </b></dt>
     * <dd><tt>p != null</tt>. <tt>class(p) in DTD(class(this))</tt></dd>
     * <dt><b>Post: </b></dt>
     * <dd><tt>p</tt> is added to the children list for
     * this. Returns this.</dd>
     * </dl>
     * 
     * @param p the String to be added
     * @return this
     * @throws NullPointerException if null is passed.
     * @throws IllegalStateException if the tag is "empty", i.e. contains no children.
     * @throws IllegalStateException if class(p) is not in DTD(class(this))
     */
    public HTag add(String p) {
        addChild(p);
        return this;
    }

    /**
     * Add a child node via an object constructor
     * <dl>
     * <dt><b>Post: </b></dt>
     * <dd><tt>p</tt> is added to the children list for
     * this.</dd>
     * </dl>
     * 
     * @param p the child object to be added
     * @throws NullPointerException if null is passed.
     * @throws IllegalStateException if the tag is "empty", i.e. contains no children.
     * @throws IllegalStateException if class(p) is not in DTD(class(this))
     */
    private void addChild(Object p) {
        if (p == null)
            throw new NullPointerException();
        // getClass() gives the concrete subclass, so the DTD lookup is keyed by e.g. HPara rather
        // than HTag.
        Class myClass = getClass();
        Class pClass = p.getClass();
        // Empty tags are checked before the DTD so the error names the real reason.
        if (empty_)
            throw new IllegalStateException(new StringBuffer(String.valueOf(myClass.getName())).append(" cannot have children").toString());
        if (!DTD.isAllowed(myClass, pClass))
            throw new IllegalStateException(new StringBuffer(String.valueOf(myClass.getName())).append(" cannot have children of class ").append(pClass).toString());

        // The Vector is created lazily with capacity 1; getChildren() therefore returns null for a
        // tag that never received a child.
        if (children_ == null)
            children_ = new Vector(1);
        children_.addElement(p);
    }

    /**
     * Add an integer-valued attribute.
     * <dl>
     * <dt><b>Pre: </b></dt>
     * <dd><tt>a != null</tt>.</dd>
     * <dt><b>Post: </b></dt>
     * <dd><tt>a</tt> becomes the name of an attribute for this tag.
     * Returns this.</dd>
     * </dl>
     * 
     * @param a the name of the attribute
     * @param value the value of the attribute.
     * @return this
     * @throws NullPointerException if the attribute name is null
     */
    public HTag addAttr(String a, int value) {
        if (a == null)
            throw new NullPointerException();
        // Attributes are appended, never replaced or deduplicated, so setting the same name twice
        // outputs it twice, in call order.
        attrs_ = new StringBuffer(String.valueOf(attrs_)).append(" ").append(a).append("=\"").append(value).append("\"").toString();
        return this;
    }

    /**
     * Add a String-valued attribute.
     * <dl>
     * <dt><b>Pre: </b></dt>
     * <dd><tt>a != null</tt>, <tt>value != null</tt>.</dd>
     * <dt><b>Post: </b></dt>
     * <dd><tt>a</tt> becomes the name of an attribute for this tag. Returns this.</dd>
     * </dl>
     * 
     * @param a the name of the attribute
     * @param value the value of the attribute.
     * @return this
     * @throws NullPointerException if the attribute name, value are null
     */
    public HTag addAttr(String a, String value) {
        if (a == null || value == null)
            throw new NullPointerException();
        // The name is written unescaped; only the value goes through appendEscaped.
        StringBuffer sb = new StringBuffer(String.valueOf(attrs_)).append(" ").append(a).append("=\"");
        // Passing true also escapes both quote kinds, so a value like a"b cannot end the
        // double-quoted attribute early.
        appendEscaped(sb, value, true);
        attrs_ = sb.append("\"").toString();
        return this;
    }

    /**
     * Append the given text to the StringBuffer, replacing the characters that
     * have a special meaning in XML with character entities.
     * 
     * @param sb the StringBuffer to append to.
     * @param s the text to append.
     * @param attr whether the text is an attribute value (quotes are also replaced).
     */
    private static void appendEscaped(StringBuffer sb, String s, boolean attr) {
        // Ampersand must map to its own entity so text already containing entities, such as
        // "&lt;", is shown literally as "&amp;lt;".
        int len = s.length();
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    // Quotes only need escaping inside attribute values; in text content they are
                    // left as is.
                    if (attr)
                        sb.append("&quot;");
                    else
                        sb.append(c);
                    break;
                case '\'':
                    if (attr)
                        sb.append("&#39;");
                    else
                        sb.append(c);
                    break;
                default:
                    sb.append(c);
            }
        }
    }

    /**
     * Add a Boolean attribute. This is a special case of addAttr() which creates
     * the required name=name attribute setting.
     * <dl>
     * <dt><b>Pre: </b></dt>
     * <dd><tt>a != null</tt></dd>
     * <dt><b>Post: </b></dt>
     * <dd><tt>a</tt> becomes the name of an attribute for this
     * tag. Returns this.</dd>
     * </dl>
     * 
     * @param a the Boolean attribute to be changed to "a=a"
     * @return this
     * @throws NullPointerException if the value is null
     */
    public HTag addBooleanAttr(String a) {
        if (a == null)
            throw new NullPointerException();
        // XHTML requires minimised boolean attributes to be written out in full, e.g. noshade
        // becomes noshade="noshade".
        attrs_ = new StringBuffer(String.valueOf(attrs_)).append(" ").append(a).append("=\"").append(a).append("\"").toString();
        return this;
    }

    /**
     * Return a String representing the HTML to produce this tag.
     * 
     * @return String containing the entire tag and all its children when output.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(256);
        toStringBuffer(sb);
        return sb.toString();
    }

    /*
     * Return true if the last character of the given StringBuffer is not a newline.
     */
    private boolean lastNotNewline(StringBuffer sb) {
        int len = sb.length();
        // An empty buffer counts as "already at a newline", so output never starts with a blank
        // line.
        if (len > 0 && sb.charAt(len - 1) != '\n')
            return true;
        else
            return false;
    }

    /**
     * All three newline helpers skip the newline when the buffer already ends in one, so adjacent
     * tags that both ask for a newline produce only one.
     */
    private void nlBefore(StringBuffer sb) {
        if (nlBefore_ && lastNotNewline(sb))
            sb.append('\n');
    }

    private void nlInside(StringBuffer sb) {
        if (nlInside_ && lastNotNewline(sb))
            sb.append('\n');
    }

    private void nlAfter(StringBuffer sb) {
        if (nlAfter_ && lastNotNewline(sb))
            sb.append('\n');
    }

    /**
     * Append the HTML representing this tag to the given StringBuffer.
     * 
     * @param sb the StringBuffer object to append this tag and all its children to.
     */
    public void toStringBuffer(StringBuffer sb) {
        nlBefore(sb);
        // attrs_ already carries a leading space per attribute, so no separator is added after the
        // name.
        sb.append('<').append(name_).append(attrs_);
        if (empty_) {
            sb.append(" />");
        } else {
            sb.append('>');
            // With no children the two nlInside calls collapse into one newline, since the second
            // sees the first.
            nlInside(sb);
            if (children_ != null) {
                int len = children_.size();
                for (int i = 0; i < len; i++) {
                    Object o = children_.elementAt(i);
                    // Children are only ever Strings or HTags, as addChild rejects anything the
                    // DTD does not allow; text is escaped, tags render recursively.
                    if (o instanceof String)
                        appendEscaped(sb, (String) o, false);
                    else
                        ((HTag) o).toStringBuffer(sb);
                }
            }
            nlInside(sb);
            sb.append("</").append(name_).append(">");
        }
        nlAfter(sb);
    }

    /**
     * Construct an HTag and add the given child tag, if it is not null.
     */
    protected HTag(String name, boolean empty, boolean nlBefore, boolean nlInside, boolean nlAfter, HTag c1) {
        this(name, empty, nlBefore, nlInside, nlAfter);
        // A null child is skipped so subclasses can pass an optional initial child straight
        // through.
        if (c1 != null)
            add(c1);
    }

    /**
     * Construct an HTag and add the given child text, if it is not null.
     */
    protected HTag(String name, boolean empty, boolean nlBefore, boolean nlInside, boolean nlAfter, String c1) {
        this(name, empty, nlBefore, nlInside, nlAfter);
        if (c1 != null)
            add(c1);
    }

    /**
     * For testing, return the child list.
     */
    Vector getChildren() {
        // This hands out the live Vector, or null when no child was ever added.
        return children_;
    }

    /**
     * Publicly returns an Enumeration of the children (more typical usage for iterating).
     */
    public Enumeration listChildren() {
        // A fresh empty Vector gives callers an empty Enumeration instead of null.
        if (children_ == null)
            return new Vector().elements();
        return children_.elements();
    }
}
