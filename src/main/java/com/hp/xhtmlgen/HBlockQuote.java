/*
 * Builds the blockquote element and, when the class is first initialized, records in DTD which
 * element classes it may contain. The static block looks up each class by name and passes the pair
 * (HBlockQuote, child) to DTD.add. After it runs, DTD.isAllowed(HBlockQuote, c) is true for the
 * eleven registered classes. Before it runs, DTD finds no list for HBlockQuote and returns true
 * for any child. The text constructor delegates to the empty one and then adds a paragraph child,
 * and setCite returns the same object so calls can be chained.
 */
package com.hp.xhtmlgen;

/**
 * Methods and fields to create the <CODE>&lt;BLOCKQUOTE&gt;</CODE> tag.
 *
 */
public class HBlockQuote extends HTag
{
    /**
     * Filled by the static block; blockQuoteType is the key for every DTD.add call below and the
     * other fields are the permitted child classes.
     */
    static Class blockQuoteType, addressType, defListType, divType;
    static Class formType, headerType, listType, paraType, preType, ruleType, tableType;

    static {
	// Class.forName also initializes the named class; a missing class becomes
	// NoClassDefFoundError, which propagates out of static initialization so HBlockQuote itself
	// cannot be loaded.
	if (blockQuoteType == null) {
	    try {
		blockQuoteType = Class.forName("com.hp.xhtmlgen.HBlockQuote");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}

	if (addressType == null) {
	    try {
		addressType = Class.forName("com.hp.xhtmlgen.HAddress");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	// This first registration creates the Vector for HBlockQuote in DTD and each later add appends
	// to it; the static block runs once per class load, so no pair is added twice.
	DTD.add(blockQuoteType, addressType);

	// blockQuoteType was already set above, so this null check and the later ones on it skip the
	// lookup.
	if (blockQuoteType == null) {
	    try {
		blockQuoteType = Class.forName("com.hp.xhtmlgen.HBlockQuote");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	if (blockQuoteType == null) {
	    try {
		blockQuoteType = Class.forName("com.hp.xhtmlgen.HBlockQuote");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	// A blockquote may hold another blockquote, so nesting quotes passes the DTD check.
	DTD.add(blockQuoteType, blockQuoteType);

	if (blockQuoteType == null) {
	    try {
		blockQuoteType = Class.forName("com.hp.xhtmlgen.HBlockQuote");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	if (defListType == null) {
	    try {
		defListType = Class.forName("com.hp.xhtmlgen.HDefList");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	DTD.add(blockQuoteType, defListType);

	if (blockQuoteType == null) {
	    try {
		blockQuoteType = Class.forName("com.hp.xhtmlgen.HBlockQuote");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	if (divType == null) {
	    try {
		divType = Class.forName("com.hp.xhtmlgen.HDiv");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	DTD.add(blockQuoteType, divType);

	if (blockQuoteType == null) {
	    try {
		blockQuoteType = Class.forName("com.hp.xhtmlgen.HBlockQuote");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	if (formType == null) {
	    try {
		formType = Class.forName("com.hp.xhtmlgen.HForm");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	DTD.add(blockQuoteType, formType);

	if (blockQuoteType == null) {
	    try {
		blockQuoteType = Class.forName("com.hp.xhtmlgen.HBlockQuote");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	if (headerType == null) {
	    try {
		headerType = Class.forName("com.hp.xhtmlgen.HHeader");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	DTD.add(blockQuoteType, headerType);

	if (blockQuoteType == null) {
	    try {
		blockQuoteType = Class.forName("com.hp.xhtmlgen.HBlockQuote");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	if (listType == null) {
	    try {
		listType = Class.forName("com.hp.xhtmlgen.HList");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	DTD.add(blockQuoteType, listType);

	if (blockQuoteType == null) {
	    try {
		blockQuoteType = Class.forName("com.hp.xhtmlgen.HBlockQuote");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	if (paraType == null) {
	    try {
		paraType = Class.forName("com.hp.xhtmlgen.HPara");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	DTD.add(blockQuoteType, paraType);

	if (blockQuoteType == null) {
	    try {
		blockQuoteType = Class.forName("com.hp.xhtmlgen.HBlockQuote");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	if (preType == null) {
	    try {
		preType = Class.forName("com.hp.xhtmlgen.HPre");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	DTD.add(blockQuoteType, preType);

	if (blockQuoteType == null) {
	    try {
		blockQuoteType = Class.forName("com.hp.xhtmlgen.HBlockQuote");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	if (ruleType == null) {
	    try {
		ruleType = Class.forName("com.hp.xhtmlgen.HRuler");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	DTD.add(blockQuoteType, ruleType);

	if (blockQuoteType == null) {
	    try {
		blockQuoteType = Class.forName("com.hp.xhtmlgen.HBlockQuote");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	if (tableType == null) {
	    try {
		tableType = Class.forName("com.hp.xhtmlgen.HTable");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	// After this last add the list holds eleven classes, e.g. DTD.isAllowed(HBlockQuote, HTable)
	// is true while DTD.isAllowed(HBlockQuote, HSpan) is false because HSpan is never registered
	// here.
	DTD.add(blockQuoteType, tableType);
    }

    /**
     * Create a new <code>HBlockQuote</code> object containing a single "&lt;p&gt;" tag.
     * The <code>add</code> method can be used to access the "&lt;blockquote&gt;" tag directly.
     *
     * @param text text that goes in the tag.
     */
    public HBlockQuote(String text)
    {
	// The empty constructor runs first to set up the blockquote tag; null text leaves the quote
	// with no children rather than an empty paragraph.
	this();
	if (text != null)
	    add(new HPara(text));
    }

    /**
     * Create a new <code>HBlockQuote</code> object.
     *
     */
    public HBlockQuote()
    {
	// Uses the super constructor form that takes no text, so content comes only from children
	// added later.
	super("blockquote", false, true, false, true);
    }

    /**
     * Set the 'cite' attribute for the tag.
     * The 'cite' attribute is used to quote a quotation.
     * 
     * @param uri The URI of the original quotation.
     * @return This object.
     */
    public HBlockQuote setCite(String uri)
    {
	// Returns this for chaining, e.g. new HBlockQuote("quoted").setCite(uri) yields a blockquote
	// with a cite attribute and one paragraph child.
	addAttr("cite", uri);
	return this;
    }

}
