package test.tool;

import java.io.ByteArrayInputStream;

/**
 * A dummy servlet input stream that reads a given payload, so that
 * can unit test servlet.
 */
public class DummyServletInputStream extends FakeServletInputStream
{
  private ByteArrayInputStream in;

  public DummyServletInputStream(byte[] payload)
  {
    in = new ByteArrayInputStream(payload);
  }

  /**
   * Returns the next byte as 0 to 255, or -1 once the payload is used up.
   */
  public int read()
  {
    return in.read();
  }

  public int read(byte[] bytes, int offset, int length)
  {
    return in.read(bytes, offset, length);
  }

}
