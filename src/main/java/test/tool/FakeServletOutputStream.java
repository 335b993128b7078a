/*
 * Overrides the write, print and println methods of ServletOutputStream, plus close, equals,
 * hashCode and toString, to throw one shared RuntimeException; flush is the one method that
 * returns normally, doing nothing.
 */
package test.tool;

import java.io.IOException;

import javax.servlet.ServletOutputStream;

public class FakeServletOutputStream extends ServletOutputStream {

    /**
     * A single exception made at class load and shared by all instances, so its stack trace always
     * shows the static initializer.
     */
    private static RuntimeException mFault = new RuntimeException("unimplemented method invoked");

    public void  close() throws IOException        { throw mFault; }
    public boolean  equals(Object arg0)         { throw mFault; }
    /**
     * Left as a no-op rather than throwing, so code that only flushes this stream, without writing
     * to it, runs to completion.
     */
    public void  flush() throws IOException        { }
    public int  hashCode()         { throw mFault; }
    /**
     * The print and println overloads are overridden directly, so they throw without reaching
     * write.
     */
    public void  print(char arg0) throws IOException        { throw mFault; }
    public void  print(double arg0) throws IOException        { throw mFault; }
    public void  print(float arg0) throws IOException        { throw mFault; }
    public void  print(int arg0) throws IOException        { throw mFault; }
    public void  print(long arg0) throws IOException        { throw mFault; }
    public void  print(String arg0) throws IOException        { throw mFault; }
    public void  print(boolean arg0) throws IOException        { throw mFault; }
    public void  println() throws IOException        { throw mFault; }
    public void  println(char arg0) throws IOException        { throw mFault; }
    public void  println(double arg0) throws IOException        { throw mFault; }
    public void  println(float arg0) throws IOException        { throw mFault; }
    public void  println(int arg0) throws IOException        { throw mFault; }
    public void  println(long arg0) throws IOException        { throw mFault; }
    public void  println(String arg0) throws IOException        { throw mFault; }
    public void  println(boolean arg0) throws IOException        { throw mFault; }
    public String  toString()         { throw mFault; }
    public void  write(byte[] arg0) throws IOException        { throw mFault; }
    public void  write(byte[] arg0, int arg1, int arg2) throws IOException        { throw mFault; }
    public void  write(int arg0) throws IOException        { throw mFault; }

}
