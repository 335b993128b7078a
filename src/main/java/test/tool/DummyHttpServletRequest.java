package test.tool;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.ServletInputStream;

/**
 * Dummy implementation of HttpServletRequest.
 * This lets you test servlets outside of the servlet engine.
 */
public class DummyHttpServletRequest extends FakeHttpServletRequest
{
  String mServerName;
  int mServerPort;
  String mMethod;
  String mPathInfo;
  Properties mHeaders;
  byte[] mPayload;
  private Hashtable mAttributes = new Hashtable();
  String mRequestURI;
  String mProtocol = "HTTP/1.1";

  public DummyHttpServletRequest()
  {
    // Only headers are set here; the payload stays null, so getContentLength and getInputStream
    // throw until setPayload is called.
    mHeaders = new Properties();
  }

  public DummyHttpServletRequest(String method,
                                 String pathInfo,
                                 Properties headers,
                                 String payload)
  {
    mMethod = method;
    mPathInfo = pathInfo;
    mHeaders = headers;
    // The payload is encoded with the platform default charset, while getCharacterEncoding always
    // reports UTF8.
    mPayload = payload.getBytes();
  }

  /**
   * Get an attribute.
   * @param key the key.
   * @return attribute the attribute.
   */
  public Object getAttribute(String key)
  {
    return mAttributes.get(key);
  }

  public Enumeration getAttributeNames()
  {
    return mAttributes.keys();
  }

  public String getCharacterEncoding()
  {
    // Always UTF8, whatever bytes the payload holds.
    return "UTF8";
  }

  public int getContentLength()
  {
    // The length is in bytes, not characters.
    return mPayload.length;
  }

  public String getHeader(String name)
  {
    // The lookup is case-sensitive, as Properties compares keys exactly.
    return (String) mHeaders.get(name);
  }

  public Enumeration getHeaderNames()
  {
    return mHeaders.keys();
  }

  /**
   * Get the headers.  Useful for substituting configuration properties.
   * In general, this implementation does not do the same thing as the
   * other methods.
   * @return the headers.
   */
  public Properties getHeaders()
  {
    // This returns the live table, so changes made by the caller show up in getHeader.
    return mHeaders;
  }

  public ServletInputStream getInputStream()
  {
    // Each call makes a new stream over the same bytes, so every read starts from the beginning.
    return new DummyServletInputStream(mPayload);
  }

  public String getMethod()
  {
    return mMethod;
  }

  public String getPathInfo()
  {
    return mPathInfo;
  }

  public String getProtocol()
  {
    return mProtocol;
  }

  public String getRequestURI()
  {
    return mRequestURI;
  }

  public String getServerName()
  {
    return mServerName;
  }

  public int getServerPort()
  {
    return mServerPort;
  }

  /**
   * Sets a header on the HttpServletRequest.
   * @param key the key.
   * @param value the value.
   */
  public void setHeader(String key, String value)
  {
    mHeaders.put(key, value);
  }

  public void setMethod(String newMethod)
  {
    mMethod = newMethod;
  }

  public void setPathInfo(String pathInfo)
  {
    mPathInfo = pathInfo;
  }

  public void setPayload(byte[] data)
  {
    mPayload = data;
  }

  public void setProtocol(String proto)
  {
    mProtocol = proto;
  }

  /**
   * Sets the URI of the request.
   * @param newRequestURI the new URI.
   */
  public void setRequestURI(String newRequestURI)
  {
    mRequestURI = newRequestURI;
  }

  public void setServerName(String newServerName)
  {
    mServerName = newServerName;
  }

  public void setServerPort(int newServerPort)
  {
    mServerPort = newServerPort;
  }
}
