/*
 * Holds in memory whatever a servlet writes to a response, so a test can read it back. Status,
 * content type, content length and headers sit in fields, and the body collects in an output
 * stream. The setters only store values; nothing is sent or checked.
 */
package test.tool;

import com.hp.soap.util.HTTPConstantsAccessable;

import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletOutputStream;

/**
 * This is a dummy implementation of HttpServletResponse.
 * This lets you test servlets outside of a servlet engine.
 */
public class DummyHttpServletResponse extends FakeHttpServletResponse implements HTTPConstantsAccessable
{
  private ServletOutputStream mOut = new DummyServletOutputStream();
  /**
   * Because a Properties object holds the headers, setting a name again replaces its value instead
   * of adding a second one.
   */
  private Properties mHeaders = new Properties();
  private int mStatus;
  /**
   * This is only the value given to setContentLength; it is not counted from the bytes written.
   */
  private int mContentLength;
  private String mContentType;

  public DummyHttpServletResponse()
  {
  }

  public int getContentLength()
  {
    return mContentLength;
  }

  public String getContentType()
  {
    return mContentType;
  }

  public String getHeader(String name)
  {
    return mHeaders.getProperty(name);
  }

  public Enumeration getHeaderNames()
  {
    return mHeaders.keys();
  }

  /**
   * Get the headers as a string.
   * This is really only setup for debugging.
   * @return headers
   */
  public String getHeadersAsString()
  {
    StringBuffer result = new StringBuffer();

    for (Enumeration e = getHeaderNames(); e.hasMoreElements();)
    {
      String key = (String) e.nextElement();
      // Each header becomes a "name: value" line ending in CRLF, in Hashtable enumeration order
      // rather than the order set.
      result.append(key).append(": ").append(getHeader(key)).append("\r\n");
    }

    return result.toString();
  }

  public ServletOutputStream getOutputStream()
  {
    return mOut;
  }

  public String getPayload()
  {
    // The payload is the stream's toString, which gives the written text only for a
    // DummyServletOutputStream.
    return mOut.toString();
  }

  /**
   * Get the status.
   * @return status
   */
  public int getStatus()
  {
    return mStatus;
  }

  public void setContentLength(int newContentLength)
  {
    mContentLength = newContentLength;
  }

  public void setContentType(String newContentType)
  {
    mContentType = newContentType;
  }

  public void setHeader(String key, String value)
  {
    mHeaders.setProperty(key, value);
  }

  public void setOutputStream(ServletOutputStream out)
  {
    mOut = out;
  }

  public void setStatus(int status)
  {
    mStatus = status;
  }

}
