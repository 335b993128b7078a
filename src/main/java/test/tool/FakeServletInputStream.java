/*
 * Overrides the read, skip, mark and object methods of ServletInputStream to throw one shared
 * RuntimeException, so no byte can be read and any use of the stream fails at once.
 */
package test.tool;

import java.io.IOException;

import javax.servlet.ServletInputStream;

public class FakeServletInputStream extends ServletInputStream {

    /**
     * Built once at class load and thrown by all methods, so its stack trace shows the static
     * initializer.
     */
    private static RuntimeException mFault = new RuntimeException("unimplemented method invoked");

    public int  available() throws IOException        { throw mFault; }
    public void  close() throws IOException        { throw mFault; }
    public boolean  equals(Object arg0)         { throw mFault; }
    public int  hashCode()         { throw mFault; }
    public synchronized void  mark(int arg0)         { throw mFault; }
    public boolean  markSupported()         { throw mFault; }
    public int  read() throws IOException        { throw mFault; }
    public int  read(byte[] arg0) throws IOException        { throw mFault; }
    public int  read(byte[] arg0, int arg1, int arg2) throws IOException        { throw mFault; }
    public int  readLine(byte[] arg0, int arg1, int arg2) throws IOException        { throw mFault; }
    public synchronized void  reset() throws IOException        { throw mFault; }
    public long  skip(long arg0) throws IOException        { throw mFault; }
    public String  toString()         { throw mFault; }

}
