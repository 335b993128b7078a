/*
 * Implements every HttpServletResponse method by throwing one shared RuntimeException, so any
 * response call a test reaches fails immediately; nothing is written or recorded, and a subclass
 * must override a method to give it behaviour.
 */
package test.tool;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

public class FakeHttpServletResponse extends Object implements HttpServletResponse {

    /**
     * One instance made at class load and reused for every call, so its stack trace shows the
     * static initializer rather than the method invoked.
     */
    private static RuntimeException mFault = new RuntimeException("unimplemented method invoked");

    public void  setStatus(int arg0, String arg1)         { throw mFault; }
    /**
     * getOutputStream and getWriter both throw, so no body can be written through this response.
     */
    public ServletOutputStream  getOutputStream() throws IOException        { throw mFault; }
    public void  setDateHeader(String arg0, long arg1)         { throw mFault; }
    /**
     * The Url and URL spellings of the encode methods are both declared by the interface, and each
     * is stubbed separately.
     */
    public String  encodeRedirectUrl(String arg0)         { throw mFault; }
    public String  encodeURL(String arg0)         { throw mFault; }
    public void  setContentType(String arg0)         { throw mFault; }
    public void  sendRedirect(String arg0) throws IOException        { throw mFault; }
    public void  setHeader(String arg0, String arg1)         { throw mFault; }
    public boolean  containsHeader(String arg0)         { throw mFault; }
    public String  encodeRedirectURL(String arg0)         { throw mFault; }
    /**
     * Both sendError overloads declare IOException but throw the unchecked fault instead.
     */
    public void  sendError(int arg0, String arg1) throws IOException        { throw mFault; }
    public void  setIntHeader(String arg0, int arg1)         { throw mFault; }
    public void  setStatus(int arg0)         { throw mFault; }
    public PrintWriter  getWriter() throws IOException        { throw mFault; }
    public void  sendError(int arg0) throws IOException        { throw mFault; }
    public String  getCharacterEncoding()         { throw mFault; }
    public void  addCookie(Cookie arg0)         { throw mFault; }
    public String  encodeUrl(String arg0)         { throw mFault; }
    public void  setContentLength(int arg0)         { throw mFault; }
    public void  setBufferSize(int arg0)         { throw mFault; }
    public int  getBufferSize()         { throw mFault; }
    /**
     * flushBuffer throws too, unlike FakeServletOutputStream.flush, which returns normally.
     */
    public void  flushBuffer() throws IOException        { throw mFault; }
    public void  resetBuffer()         { throw mFault; }
    public boolean  isCommitted()         { throw mFault; }
    public void  reset()         { throw mFault; }
    public void  setLocale(java.util.Locale arg0)         { throw mFault; }
    public java.util.Locale  getLocale()         { throw mFault; }
    public void  addDateHeader(String arg0, long arg1)         { throw mFault; }
    public void  addHeader(String arg0, String arg1)         { throw mFault; }
    public void  addIntHeader(String arg0, int arg1)         { throw mFault; }

}
