package com.hp.xhtmlgen;

/**
 * A &lt;textarea&gt; element.
 * 
 */
public class HTextArea
        extends HTag {

    public HTextArea(int width, int height, String name, String initial) {
        // The initial text, if not null, is the textarea's content; width and height become cols
        // and rows.
        super("textarea", HTag.CHILDREN, true, false, true, initial);
        addAttr("cols", width);
        addAttr("rows", height);
        // A null name makes addAttr throw NullPointerException, so a name is required.
        addAttr("name", name);
    }

    /**
     * Set the value of the "readonly" attribute.
     */
    public HTextArea setReadonly() {
        // Written as readonly="readonly", the same full form addBooleanAttr produces.
        addAttr("readonly", "readonly");
        return this;
    }

}
