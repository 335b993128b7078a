package com.hp.xhtmlgen;

/**
 * A &lt;caption&gt; element.
 * 
 */
public class HTableCaption
        extends HTag
        implements HAlign,
                   VAlign {

    /**
     * The text, when not null, becomes the single child; a null text leaves the caption with no
     * children.
     */
    public HTableCaption(String text) {
        super("caption", HTag.CHILDREN, true, false, true, text);
    }

    public HTableCaption() {
        this(null);
    }

    /**
     * Set the value of the "align" attribute.
     */
    public HTableCaption setAlign(String align) {
        addAttr("align", align);
        return this;
    }

}
