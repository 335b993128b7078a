package com.hp.soap.xml;

import com.hp.soap.util.SoapConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Command-line utility that fetches XML from a URL, prints it and then
 * pretty prints it to stdout.
 */
public class XMLPrint implements SoapConstants {


    /** Main program entry point. */
    public static void main(String[] argv) {
    
        // Kept outside the try so the finally block can close it.
        InputStream iStream = null;

        try {
            String xmlURIStr = argv[0];
            URL xmlURL = new URL(xmlURIStr);
            URLConnection uc = xmlURL.openConnection();
            iStream = uc.getInputStream();
            // Needs a known Content-Length; a length of -1 makes the array allocation throw, which
            // the catch below prints.
            byte bx[]= new byte[uc.getContentLength()];
            // a single read may return only part of the content
            int offset = 0;
            // Loops because one read may return only part of the data; stops early if the stream
            // ends before the stated length.
            while (offset < bx.length) {
                int count = iStream.read(bx, offset, bx.length - offset);
                if (count < 0)
                    break;
                offset += count;
            }
            // Decodes with the platform default charset, so non-ASCII output depends on the
            // machine.
            String Xmlrep =  new String(bx);
            System.out.println(Xmlrep);
            prettyPrint(Xmlrep,System.out);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (iStream != null)
                    iStream.close();
            }
            catch (IOException ioe) { 
                // do nothing
            }
        }
    }

    /**
     * Pretty prints some XML
     * @param xmlPart
     */
    public static void prettyPrint(String xmlPart) {
        prettyPrint(xmlPart, System.out);
    }

    /**
     * Make pretty prints. This formats the xml
     */
    public static void prettyPrint(String xmlPart, OutputStream outputStream) {
        DOMParser parser = new DOMParser();
        try {
            // External entities and DTDs are disabled so parsing never fetches outside resources.
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch(SAXException e) {
            // the parser does not know these features; keep its defaults
        }
        try {
            // Note: using an input SOURCE
            ByteArrayInputStream xmlStream = new ByteArrayInputStream(xmlPart.getBytes("UTF8"));
            InputSource urlIS = new InputSource(xmlStream);
            parser.parse(urlIS);
            Document doc = parser.getDocument();


            // The true flag makes the serializer indent; output is UTF-8 with the XML declaration
            // left out.
            OutputFormat format = new OutputFormat(doc,"UTF-8",true);
            format.setLineSeparator("\n");
            format.setLineWidth(72);
            format.setIndent(4);
            format.setOmitXMLDeclaration(true);
            format.setPreserveSpace(true);
            format.setIndenting(true);
            format.setOmitXMLDeclaration(true);
            XMLSerializer serializer = new XMLSerializer(outputStream,format);
            serializer.serialize(doc);

        } catch(SAXException e1) {
            System.err.println(e1);
        } catch(IOException e2) {
            System.err.println(e2);
        }
    }

    /**
     * Prints out an arbitrary DOM fragment
     * @param aNode
     */
    public static void prettyPrint(Node aNode) {
        // start by converting to a string
        String anXML = XMLUtil.elementToString(aNode);
        prettyPrint(anXML, System.out);
    }

    /**
     * Return a pretty printed, human readable version of uglyXML
     * @param uglyXML the XML to format
     * @return the pretty printed XML
     */
    public static String toPrettyString(String uglyXML) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        prettyPrint(uglyXML, baos);
        // Decodes with the platform default charset although the serializer wrote UTF-8.
        return baos.toString();
    }
    /**
     * Return a pretty printed, human readable version of uglyNode
     * @param uglyNode the node to format
     * @return the pretty printed XML
     */

    public static String toPrettyString(Node uglyNode) {
        return toPrettyString( XMLUtil.elementToString(uglyNode));
    }

}
