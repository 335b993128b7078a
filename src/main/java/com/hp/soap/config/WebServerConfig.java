/*
 * Holds web server settings as string pairs read from the child elements of a DOM element.
 * fillEntries takes each child element's local name as the key, rejects names outside a fixed set
 * of five, reads its text through XMLUtil, refuses a key seen twice and stores the trimmed text;
 * other node types such as whitespace and comments are skipped. getValue returns null for absent
 * keys, and setValue adds or replaces an entry, or removes it when given null.
 */
package com.hp.soap.config;

import com.hp.soap.xml.XMLUtil;

import java.util.Hashtable;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WebServerConfig {
    private Hashtable mEntries = new Hashtable();
    /**
     * Used as a set: only the presence of a key matters, and the values are empty strings.
     */
    private static Hashtable mRecognizedKeys = new Hashtable();

    static {
        mRecognizedKeys.put("logLevel", "");
        mRecognizedKeys.put("socketTimeout", "");
        mRecognizedKeys.put("logFilePath", "");
        mRecognizedKeys.put("serverPort", "");
        mRecognizedKeys.put("logToStderr", "");
    }

    public WebServerConfig() {
        super();
    }

    public WebServerConfig(Element webServerElement) throws Exception {
        fillEntries(webServerElement);
    }

    private void addEntry(final String line) throws Exception {
        // Accepts only text with exactly one '=', so "serverPort=80" gives key serverPort and
        // value 80, while "serverPort=" gives value "" because the tokenizer yields a single
        // token.
        if (line.indexOf("=") != line.lastIndexOf("=")) throw new Exception();
        if (line.indexOf("=") == -1) throw new Exception();

        StringTokenizer st = new StringTokenizer(line, "=");
        String entry = "";
        String value = "";
        if (st.countTokens() > 0) {
            entry = st.nextToken();
        }
        if (st.countTokens() > 0) {
            value = st.nextToken();
        }
        mEntries.put(entry, value);
    }

    void fillEntries(final Element webServerElement) throws Exception {
        final NodeList entryElements = webServerElement.getChildNodes();
        for (int i = 0; i < entryElements.getLength(); i++) {
            if (entryElements.item(i).getNodeType() == Node.ELEMENT_NODE) {
                final Element entryElement = (Element) entryElements.item(i);
                final String key = entryElement.getLocalName();

                if (!isRecognized(key)) {
                    throw new Exception("the web server config entry is not recognized.");
                }

                String value;
                try {
                    value = XMLUtil.getTextNodeValue(entryElement);
                } catch (final Exception e) {
                    throw new Exception("web server config entry should have a value.");
                }

                // Stored values are never null, so a non-null lookup means the key already
                // appeared earlier in this element.
                if (mEntries.get(key) != null) {
                    throw new Exception("Config entry: " + key + " already exists");
                }
                mEntries.put(key, value.trim());
            }
        }
    }

    public String getValue(final String name) {
        return (String) (mEntries.get(name));
    }

    private boolean isRecognized(final String key) throws Exception {
        if (mRecognizedKeys.get(key) != null) return true;
        return false;
    }

    public void setValue(final String name, final String value) {
        // Hashtable does not accept null values, so null removes the entry instead.
        if (value == null) {
            mEntries.remove(name);
        } else {
            mEntries.put(name, value);
        }
    }

}
