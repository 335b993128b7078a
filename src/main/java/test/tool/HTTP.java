package test.tool;

/**
 * CRLF used below is not declared here, so it must come from the Soap superclass.
 */
public class HTTP extends Soap {

/** ************************** *
 * Public Methods               * 
 * **************************** */
  
    /** Returns an HTML response consisting of just the payload.
     * The returned data is relatively simple.
     * with standard headers.  They are not encoded.
     */
    public static String makeHTMLResponse(String payload) {
        StringBuffer returnData = new StringBuffer();

        returnData.append("HTTP/1.1 200 OK" + CRLF);
        returnData.append("Content-Type: text/html; charset=\"UTF-8\"" + CRLF);
        // The length is the char count, which equals the UTF-8 byte count only for ASCII payloads.
        returnData.append("Content-Length: " + payload.length() + CRLF);
        // The empty line ends the headers; the body follows.
        returnData.append(CRLF);

        // body
        returnData.append(payload);

        return(returnData.toString());
    } // makeHTMLResponse

    /** Returns an HTTP response consisting of just the payload.
     * The headers will indicate an HTTP code of 200.
     * with standard headers.  They are not encoded.
     * The connection is kept open (not supplied).
     */
    public static String makeOkayResponse(String payload) {
        // With no Connection header, an HTTP/1.1 client treats the connection as kept open.
        return(makeOkayResponse(payload, false));
    } // makeOkayResponse

    /** Returns an HTTP response consisting of just the payload.
     * The headers will indicate an HTTP code of 200 and, if
     * closeConnection is set, that the connection is to be closed.
     */
    public static String makeOkayResponse(String payload, boolean closeConnection) {
        StringBuffer returnData = new StringBuffer();

        returnData.append("HTTP/1.1 200 OK" + CRLF);
        returnData.append("Content-Type: text/xml; charset=\"UTF-8\"" + CRLF);
        returnData.append("Content-Length: " + payload.length() + CRLF);
        if (closeConnection) {
            returnData.append("Connection: close" + CRLF);
        }
        returnData.append(CRLF);

        // body
        returnData.append(payload);

        return(returnData.toString());
    } // makeOkayResponse

}
