package test.tool;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * This class can be used to print out formated content of any file we want to
 * use as string template.
 * Examples:
 * 1) java test.tool.Text2String /?
 * 2) java test.tool.Text2String file:/D:/temp/toString.txt
 */
public class Text2String {

    private InputStream mTextStream;
    private final static String CRLF = "\r\n";

    public Text2String(InputStream textStream) {
        mTextStream = textStream;
    }

    public Text2String(String text) {
        // getBytes() uses the platform default charset, so non-ASCII text may encode differently
        // on another machine.
        mTextStream = new ByteArrayInputStream(text.getBytes());
    }

    /**
     * Formats the text as a Java string literal expression, one line per source line.
     */
	public String format() throws IOException {
		StringBuffer stringBuffer = new StringBuffer();	
		stringBuffer.append("\"");
	
		// We are a state machine here ;-)
		int ch = -1;
		// Holds '\r' or '\n' if the previous character was a line break, else -1; this decides
		// whether a quote must be closed or reopened.
		int lastSeenLineChar = -1;

		while ((ch = mTextStream.read()) != -1) {
			if (ch == '\r') {
				// A second CR in a row follows an already closed literal, so only " + CR" is
				// added, e.g. "a\r\r\n" gives "a" + CR + CRLF.
				if (lastSeenLineChar == '\r') {
					stringBuffer.append(" + CR");
				}
				else {					
					stringBuffer.append("\" + CR");
				}
				lastSeenLineChar = '\r';
			}
			else if (ch == '\n') {
				// CR then LF merges into one CRLF token, so the earlier " + CR" becomes " + CRLF".
				if (lastSeenLineChar == '\r') {
					stringBuffer.append("LF +\r\n\"");
				}
				else {
					// A LF after text, or after another LF, closes the literal first; "\n\n"
					// therefore gives an empty "" between the two LF tokens.
					stringBuffer.append("\" + ");
					stringBuffer.append("LF +\r\n\"");
				}
				lastSeenLineChar = '\n';	
			}
			else {				
				// After a CR, a new output line and opening quote are needed before ordinary text
				// continues.
				if(lastSeenLineChar == '\r') {
					stringBuffer.append(" +\r\n\"");
				}
				// Only quotes and backslashes are escaped; other control characters such as tab
				// are copied unchanged.
				if(ch == '"' || ch== '\\') {
					stringBuffer.append("\\");
				}
				// Each byte is cast straight to char, so multi-byte characters come out as
				// separate chars.
				stringBuffer.append((char)ch);
				lastSeenLineChar = -1;
			}		
		}

		// a trailing CR still has to be joined to a closing empty string
		if (lastSeenLineChar == '\r') {
			stringBuffer.append(" +\r\n\"");
		}
    
		// Output always ends with a closing quote and semicolon, even for empty input, which
		// yields "";.
		stringBuffer.append("\";");
    	
		return stringBuffer.toString();
	}

    public static void main(String[] args) throws Exception {
        InputStream stream;

        if (args.length == 1) {
            if ("/?".equals(args[0])) {
                usage();
                return;
            }

            // Any URL scheme that URL.openStream supports can be used; the stream is not closed
            // here.
            URL url = new URL(args[0]);
			stream = url.openStream();

			Text2String text2String = new Text2String(stream);
			System.out.println(text2String.format());
        }
        else {
            usage();
        }
    }

    private static void usage() {
        System.err.println("Usage: java Text2String [url]");
        System.err.println("example: ");
        System.err.println("1) java Text2String /?");
        System.err.println("2) java Text2String file:/D:/temp/toString.txt");
        System.err.println("3) java Text2String http://soap-host.example:1222/rpc/");
    }

} // end of Text2String
