/*
 * Collects every write into an in-memory byte buffer, which toString returns as text in the
 * platform default charset.
 */
package test.tool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A dummy servlet output stream so that
 * can unit test servlet.
 */
public class DummyServletOutputStream extends FakeServletOutputStream
{
  private ByteArrayOutputStream out = new ByteArrayOutputStream();

  public DummyServletOutputStream()
  {
  }

  public void print(String text)
  {
    try
    {
      // print also uses the default charset, and a write error is only printed, never thrown.
      out.write(text.getBytes());
    }
    catch (IOException ioe)
    {
      ioe.printStackTrace();
    }
  }

  public String toString()
  {
    return out.toString();
  }

  public void write(byte[] bytes)
    throws IOException
  {
    out.write(bytes);
  }

  public void write(int b)
  {
    out.write(b);
  }

}
