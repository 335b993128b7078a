package com.hp.xhtmlgen;

/**
 * A &lt;title&gt; element, which can only occur within a &lt;head&gt;.
 * 
 */
public class HTitle
        extends HTag {

    // Initialization of the class (Statics).

    // Since we are using a list of name/class arguments in the DTD table,
    // we use an idiom that ensures that the class is "loaded" before
    // it is put into the table.

    static Class titleClass;
    static Class stringClass;
    static {
        // The cached Class fields are null when the block first runs, so each class is looked up
        // by name once.
        Class cls = titleClass;
        if (cls == null) {
            try {
                cls = Class.forName("com.hp.xhtmlgen.HTitle");
            }
            catch (ClassNotFoundException x) {
                // A missing class is turned into an Error, since a static initialiser cannot throw
                // a checked exception.
                throw new NoClassDefFoundError(x.getMessage());
            }
            titleClass = cls;
        }

        cls = stringClass;
        if (cls == null) {
            try {
                cls = Class.forName("java.lang.String");
            }
            catch (ClassNotFoundException x) {
                throw new NoClassDefFoundError(x.getMessage());
            }
            stringClass = cls;
        }
        // This registers String as an allowed child of HTitle, so add(String) on a title passes
        // the DTD check.
        DTD.add(titleClass, stringClass);
    } //static

    /**
     * A null title leaves the title with no children, giving "<title></title>".
     */
    public HTitle(String title) {
        super("title", HTag.CHILDREN, true, false, true, title);
    }

} //HTitle
