package com.hp.xhtmlgen;

/**
 * An &lt;input&gt; element of a form.
 * 
 */
public class HInput
        extends HTag {

    /**
     * @param type the input type, e.g. "text", "submit" or "reset".
     * @param name the name of the form field; null for none.
     * @param value the initial value; null for none.
     */
    public HInput(String type, String name, String value) {
        super("input", HTag.EMPTY, false, false, false);
        addAttr("type", type);
        // A null name or value leaves out the attribute instead of writing it empty.
        if (name != null)
            addAttr("name", name);
        if (value != null)
            addAttr("value", value);
    }

    /**
     * Set the value of the "size" attribute: the width in characters.
     */
    public HInput setSize(int size) {
        addAttr("size", size);
        // Returns this, so calls can be chained after the constructor.
        return this;
    }

}
