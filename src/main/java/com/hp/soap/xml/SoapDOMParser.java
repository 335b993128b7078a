package com.hp.soap.xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A helper, factory class that invokes the issued DOM factory method
 * and sets up the parser required features to parse soap messages.
 */
public class SoapDOMParser extends DOMParser
{
    /**
     * Every DOMParser created by this class enforces the "namespace" feature.
     */
    public SoapDOMParser()
    {
        try
        {
            // Namespace awareness is required for the namespace-qualified lookups elsewhere;
            // failure to enable it is fatal.
            setFeature("http://xml.org/sax/features/namespaces", true);
        }
        catch(SAXException e)
        {
            throw new RuntimeException("Catastrophic error: could not set crucial SAX/Xerces feature \"namespaces\"");
        }
        try
        {
            // External entities and the external DTD are turned off so parsing never fetches outside resources.
            setFeature("http://xml.org/sax/features/external-general-entities", false);
            setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch(SAXException e)
        {
            // the parser does not know these features; keep its defaults
        }
    }

    /**
     * Creates a DOMParser setting "namespace" feature it to true
     *
     * @return An instance of SoapDOMParser,
     *         which can parse a XML document and return a DOM tree
     */
    public static DOMParser createDOMParser()
    {
        // Returns a new parser each call; instances keep parse state and are not shared.
        return new SoapDOMParser();
    }

	/**
	 * A helper to mimic the functionality of String.indexOf, but for byte arrays.
	 *
	 * @param haystack the byte array to search through
	 * @param needle the byte to search for
	 * @return the index of the needle within the haystack, -1 if not found
	 */
	private int indexOf(byte[] haystack, byte needle)
	{
		// Linear scan; first match wins.
		for(int i=0; i<haystack.length; i++)
		{
			if(haystack[i] == needle)
				return i;
		}
		return -1;
	}

	/**
	 * Parses a valid XML document as byte[], and creates the DOM tree
	 * associated with the xml content.  This method detects the encoding
	 * from a byte order mark or from the first bytes of the given set of
	 * bytes, and uses it to create an InputSource for creating the DOM.
	 * 
	 * @param xmlBytes A set of bytes representing a valid XML document.
	 * @return A DOM representing the parsed version of the given xml bytes,
	 *         or null if the input is null or is a null length byte array.
	 */
	public Node parseFromBytes(byte[] xmlBytes) throws SAXException, IOException
	{
        // catch the cases when there are no bytes to parse
		if(xmlBytes == null || xmlBytes.length == 0)
			return null;
            
        // check that there is a '<' before the first '>'
		int tagStart = indexOf(xmlBytes,(byte)'<');
		// The first '>' must follow the first '<'. A '>' before any '<' means the input does not
		// start with a tag.
		int tagEnd = indexOf(xmlBytes,(byte)'>');
		// These checks also make the input at least 2 bytes long, but the 3 and 4 byte checks
		// below can still read past a shorter array.
		if (tagStart > tagEnd || tagStart == -1 || tagEnd == -1)
			throw new SAXException("Malformed root tag");

        // declare and initialize encoding representation relative variables
        String enc = null;	// used to represent the encoding we assume for the coming input
		InputSource is;		// the input source used to create the DOMParser
            
        // check the encoding of xmlBytes by its byte order mark
		if((xmlBytes[0] == (byte)0xfe)&&(xmlBytes[1] == (byte)0xff))
		{
			enc = "UnicodeBig";
			is = new InputSource(new ByteArrayInputStream(xmlBytes,2,xmlBytes.length-2));
			is.setEncoding(enc);
		}
		else
		if((xmlBytes[0] == (byte)0xff)&&(xmlBytes[1] == (byte)0xfe))
		{
			enc = "UnicodeLittle";
			is = new InputSource(new ByteArrayInputStream(xmlBytes,2,xmlBytes.length-2));
			is.setEncoding(enc);
		}
		else
		if((xmlBytes[0] == (byte)0xef)&&(xmlBytes[1] == (byte)0xbb)&&(xmlBytes[2] == (byte)0xbf))
		{
			enc = "UTF8";
			is = new InputSource(new ByteArrayInputStream(xmlBytes,3,xmlBytes.length-3));
			is.setEncoding(enc);
		} 
        else
        // check the encoding of xmlBytes without a byte order mark,
        // from the bytes of "<?"
		if(xmlBytes[0] == 0 && xmlBytes[1] == '<' && xmlBytes[2] == 0 && xmlBytes[3] == '?')
		{
			enc = "UnicodeBig";
			is = new InputSource(new ByteArrayInputStream(xmlBytes));
			is.setEncoding(enc);
		}
		else
        if(xmlBytes[0] == '<' && xmlBytes[1] == 0 && xmlBytes[2] == '?' && xmlBytes[3] == 0)
		{
			enc = "UnicodeLittle";
			is = new InputSource(new ByteArrayInputStream(xmlBytes));
			is.setEncoding(enc);
		} 
        else // otherwise leave the encoding to the parser
        {
            is = new InputSource(new ByteArrayInputStream(xmlBytes));
        }

		// ok, now we're ready for the actual parsing
		return parseFromInputSource(is);
	}

	/**
	 * Parses a valid XML document that lives in the specified file, and creates the 
	 * DOM tree, returning its document element.
	 * The file is closed at the end of the call of this method.
	 * 
	 * @param file A representation of a file that holds a valid XML document.
	 * @return A DOM representing the parsed version of the given xml bytes,
	 *         or null if the input is null.
	 */
	public Node parseFromFile(File file) throws Exception
	{
		// catch the case when there is no file to parse
		if(file == null)
			return null;

		// open a stream to the file to parse
		FileInputStream inStream = new FileInputStream(file);

		// The stream is closed even when parsing throws.
		Node rootElement;
		try
		{
			// parse and extract
			rootElement = parseFromInputSource(new InputSource(inStream));
		}
		finally
		{
			// close the stream to parsed file
			inStream.close();
		}

		return rootElement;
	}

	/**
	 * Parses with the inherited method parse the given InputSource.
	 * Plus, returns the document element of the document
	 * represented by the InputSource.
	 * 
	 * @param input An input source from which input can be read.
	 * @return A DOM representing the parsed version of the 
	 *         given input.
	 */
	private Node parseFromInputSource(InputSource input) throws SAXException, IOException
	{
		// parse the input, as it was setup by the calling method
		parse(input);

		// get the parsed document
		Document doc = getDocument();

		// extract the document element
		return doc.getDocumentElement();
	}

	/**
	 * Parses a valid XML document represented as String, and creates the DOM tree
	 * associated with the xml content.	 
	 * 
	 * @param xmlString A String representing a valid XML document.
	 * @return A DOM representing the parsed version of the given xml String,
	 *         or null if the input is null or is an empty String.
	 */
	public Node parseFromString(String xmlString) throws SAXException, IOException
	{
		// catch the cases when there are no bytes to parse
		if(xmlString == null || xmlString.length() == 0)
			return null;

		// A leading U+FEFF becomes EF BB BF here, so parseFromBytes strips it as a UTF-8 mark.
		return parseFromBytes(xmlString.getBytes("UTF8"));
	}
}
