/*
 * Builds a multipart MIME message as a string for tests. Each addPart appends a boundary line, the
 * part headers, a blank line, the body and a CRLF, and toString adds the optional HTTP headers in
 * front and the closing delimiter at the end. The boundary and closing delimiter can be replaced,
 * but only parts added after the change see the new boundary, because earlier parts are already
 * stored as text.
 */
package test.tool;

import com.hp.soap.Headers;
import com.hp.soap.util.HTTPConstantsAccessable;

public class MIMEMessage implements HTTPConstantsAccessable {
  public static final String BOUNDARY = "MIME-SOAP-boundary";
  public static final String DASH_BOUNDARY = "--MIME-SOAP-boundary";
  public static final String DASH_BOUNDARY_LINE = "--MIME-SOAP-boundary\r\n";
  public static final String DASH_BOUNDARY_DASH = "--MIME-SOAP-boundary--";
  public static final String CONTENT_ID_VALUE = "default_content_id";
  private String mMIMEPayload = "";
  private String mBoundary = BOUNDARY;
  /**
   * Derived from mBoundary when the object is created, giving "--MIME-SOAP-boundary--";
   * setPayloadBoundary recomputes it.
   */
  private String mClosingDelimeter = new StringBuffer("--").append(mBoundary).append("--").toString();
  private Headers mHeaders = null;

  public void addPart(String body, Headers headers) {
    addPart(body, headers, new StringBuffer("--").append(mBoundary).append("\r\n").toString());
  }

  public void addPart(String body, Headers headers, String dashBoundaryLine) {
    // A null boundary line falls back to the constant default rather than to the current
    // mBoundary, and null headers get a text/xml content-type.
    mMIMEPayload += new StringBuffer()
                    .append(dashBoundaryLine == null ? DASH_BOUNDARY_LINE : dashBoundaryLine)
                    .append(headers == null ? createDefaultMimeHeaders() : headers)
                    .append("\r\n")
                    .append(body)
                    .append("\r\n")
                    .toString();
  }

  public void addPart(String body, String dashBoundaryLine) {
    // The message-level headers from setHTTPHeaders are reused as the part headers; if none were
    // set they are null and the defaults apply.
    addPart(body, mHeaders, dashBoundaryLine);
  }

  public static Headers createDefaultMimeHeaders() {
    return new Headers("content-type", "text/xml");
  }
  
  
  public static Headers createMimeHeaders(String key, String value) {
    if (key == null || value == null) {
      return createDefaultMimeHeaders();
    }
    Headers headers = new Headers("content-type", "text/xml");
    headers.setHeader(key, value);
    return headers;
  }  


  public void setClosingDelimeter(String closingDelimeter) {
    mClosingDelimeter = closingDelimeter;
  }

  public void setHTTPHeaders(Headers headers) {
    mHeaders = headers;
  }

  public void setPayloadBoundary(String boundary) {
    mBoundary = boundary;
    setClosingDelimeter(new StringBuffer("--").append(mBoundary).append("--").toString());
  }



  public String toString() {
    // Headers that are set get an extra CRLF to end the header block before the payload.
    return new StringBuffer(mHeaders == null ? "" : new StringBuffer().append(mHeaders).append("\r\n").toString())
              .append(mMIMEPayload)
              .append(mClosingDelimeter)
              .toString();
  }

}
