/*
 * Implements every HttpServletRequest method by throwing one shared RuntimeException, so the class
 * compiles against the full interface while any call a test did not plan for fails at once. A
 * subclass can override only the methods it needs and leave the rest to fail. No method reads or
 * keeps state; the only field is the shared exception.
 */
package test.tool;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class FakeHttpServletRequest extends Object implements HttpServletRequest {

    /**
     * Built once when the class loads and shared by all methods and instances, so its message
     * never names the method called, and its stack trace, filled in at construction, points at the
     * static initializer rather than at the failing call.
     */
    private static RuntimeException mFault = new RuntimeException("unimplemented method invoked");

    public Object  getAttribute(String arg0)         { throw mFault; }
    public Enumeration  getAttributeNames()         { throw mFault; }
    public String  getAuthType()         { throw mFault; }
    public String  getCharacterEncoding()         { throw mFault; }
    public int  getContentLength()         { throw mFault; }
    public String  getContentType()         { throw mFault; }
    public Cookie[]  getCookies()         { throw mFault; }
    public long  getDateHeader(String arg0)         { throw mFault; }
    public String  getHeader(String arg0)         { throw mFault; }
    public Enumeration  getHeaderNames()         { throw mFault; }
    /**
     * Declared to throw IOException as the interface does, but the thrown fault is unchecked, so
     * callers see a RuntimeException instead.
     */
    public ServletInputStream  getInputStream() throws IOException        { throw mFault; }
    public int  getIntHeader(String arg0)         { throw mFault; }
    public String  getMethod()         { throw mFault; }
    public String  getParameter(String arg0)         { throw mFault; }
    public Enumeration  getParameterNames()         { throw mFault; }
    public String[]  getParameterValues(String arg0)         { throw mFault; }
    public String  getPathInfo()         { throw mFault; }
    public String  getPathTranslated()         { throw mFault; }
    public String  getProtocol()         { throw mFault; }
    public String  getQueryString()         { throw mFault; }
    public BufferedReader  getReader() throws IOException        { throw mFault; }
    public String  getRealPath(String arg0)         { throw mFault; }
    public String  getRemoteAddr()         { throw mFault; }
    public String  getRemoteHost()         { throw mFault; }
    public String  getRemoteUser()         { throw mFault; }
    public String  getRequestedSessionId()         { throw mFault; }
    public String  getRequestURI()         { throw mFault; }
    public String  getScheme()         { throw mFault; }
    public String  getServerName()         { throw mFault; }
    public int  getServerPort()         { throw mFault; }
    public String  getServletPath()         { throw mFault; }
    /**
     * Both getSession overloads throw, so code that creates or reads a session cannot run against
     * this class unless a subclass overrides them.
     */
    public HttpSession  getSession()         { throw mFault; }
    public HttpSession  getSession(boolean arg0)         { throw mFault; }
    public boolean  isRequestedSessionIdFromCookie()         { throw mFault; }
    /**
     * The interface declares both the Url and the URL spelling, so each needs its own method here.
     */
    public boolean  isRequestedSessionIdFromUrl()         { throw mFault; }
    public boolean  isRequestedSessionIdFromURL()         { throw mFault; }
    public boolean  isRequestedSessionIdValid()         { throw mFault; }
    /**
     * setAttribute throws as well, so no attribute can be stored and later read back unless a
     * subclass overrides both it and getAttribute.
     */
    public void  setAttribute(String arg0, Object arg1)         { throw mFault; }
    public void  setCharacterEncoding(String arg0)         { throw mFault; }
    public java.util.Map  getParameterMap()         { throw mFault; }
    public void  removeAttribute(String arg0)         { throw mFault; }
    public java.util.Locale  getLocale()         { throw mFault; }
    public Enumeration  getLocales()         { throw mFault; }
    public boolean  isSecure()         { throw mFault; }
    public javax.servlet.RequestDispatcher  getRequestDispatcher(String arg0)         { throw mFault; }
    public Enumeration  getHeaders(String arg0)         { throw mFault; }
    public String  getContextPath()         { throw mFault; }
    public boolean  isUserInRole(String arg0)         { throw mFault; }
    public java.security.Principal  getUserPrincipal()         { throw mFault; }
    public StringBuffer  getRequestURL()         { throw mFault; }


}
