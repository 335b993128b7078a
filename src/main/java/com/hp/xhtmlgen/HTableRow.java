package com.hp.xhtmlgen;

/**
 * A content row within a &lt;table&gt;.
 * 
 */
public class HTableRow
        extends HTag
        implements HAlign {

    public HTableRow() {
        // Rows take no text in the constructor; cells are added afterwards with add().
        super("tr", HTag.CHILDREN, true, false, true);
    }

    /**
     * Set the value of the "valign" attribute.
     */
    public HTableRow setVAlign(String valign) {
        // Calling this twice appends a second valign attribute rather than replacing the first.
        addAttr("valign", valign);
        return this;
    }

}
