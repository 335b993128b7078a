package com.hp.xhtmlgen;

/**
 * A content cell within a &lt;tr&gt;.
 * 
 */
public class HTableCell
        extends HTag
        implements HAlign,
                   VAlign {

    public static final char DATA = 'd';
    public static final char HEADER = 'h';

    /**
     * The tag name is "t" followed by the type character, so DATA gives "td" and HEADER gives
     * "th"; any other character yields some other name without complaint.
     */
    public HTableCell(char type, String name) {
        super(new StringBuffer("t").append(type).toString(), HTag.CHILDREN, true, false, true, name);
    }

    public HTableCell(char type) {
        this(type, null);
    }

    public HTableCell(String name) {
        this(DATA, name);
    }

    public HTableCell() {
        this(DATA, null);
    }

    /**
     * Set the value of the "align" attribute.
     */
    public HTableCell setAlign(String align) {
        addAttr("align", align);
        return this;
    }

    /**
     * Set the value of the "colspan" attribute.
     */
    public HTableCell setColspan(int colspan) {
        // The int overload writes the number unquoted-escaped, e.g. 2 becomes colspan="2"; zero
        // and negative values are written as given.
        addAttr("colspan", colspan);
        return this;
    }

    /**
     * Set the value of the "rowspan" attribute.
     */
    public HTableCell setRowspan(int rowspan) {
        addAttr("rowspan", rowspan);
        return this;
    }

}
