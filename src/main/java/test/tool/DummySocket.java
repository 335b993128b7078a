package test.tool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketImplFactory;
import java.net.UnknownHostException;

import junit.framework.Assert;

/**
 * DummySocket is specifically used to return a particular response
 * to a client or to collect the data uploaded to a server.
 */
public final class DummySocket extends Socket
{
  // Config data ///////////////////////////////////////////////////////////////

  // Can be a response or an request.
  private ByteArrayInputStream is;
  // Can get request or set response.
  private ByteArrayOutputStream os;
  // true when closed.
  private boolean mClosed = false;
  // Socket timeout in milliseconds.
  private int mSocketTimeout;
  // The port given at construction.
  private int mPort;
  // The remote host to connect to.
  private InetAddress mHost;


  // Constructors //////////////////////////////////////////////////////////////

  /**
   *
   * @param message the response message to be read across the wire.
   */
  public DummySocket(byte[] message)
  {
    is = new ByteArrayInputStream(message);
    // Whatever the code under test writes is collected here and read back by getResultString.
    os = new ByteArrayOutputStream();
  }

  /**
   *
   * @param message the response message to be read across the wire.
   */
  public DummySocket(String message)
    throws UnsupportedEncodingException
  {
    is = new ByteArrayInputStream(message.getBytes("UTF8"));
    os = new ByteArrayOutputStream();
  }

  public DummySocket(String host, int port)
    throws UnknownHostException, IOException
  {
    // This form has no input or output stream, so getInputStream and getOutputStream return null.
    mHost = InetAddress.getByName(host);
    mPort = port;
  }

  public DummySocket(String host, int port, InetAddress localAddr, int localPort)
    throws IOException
  {
    // Constructors other than the two message forms and the host/port form fail the test at once.
    assertFalse();
  }

  public DummySocket(String host, int port, boolean stream)
    throws IOException
  {
    assertFalse();
  }

  public DummySocket(InetAddress address, int port)
    throws IOException
  {
    assertFalse();
  }

  public DummySocket(InetAddress address, int port, InetAddress localAddr, int localPort)
    throws IOException
  {
    assertFalse();
  }

  public DummySocket(InetAddress host, int port, boolean stream)
    throws IOException
  {
    assertFalse();
  }

  // Class methods ////////////////////////////////////////////////////////////

  private void assertFalse()
  {
    // This fails the current JUnit test by throwing an AssertionFailedError.
    Assert.assertTrue("Unsupported constructor or method", false);
  }

  /**
   * Mark the socket as closed.  The input and output streams remain
   * available.
   */
  public synchronized void close()
    throws IOException
  {
    // Closing only sets the flag; the streams can still be read after close, as the tests expect.
    mClosed = true;
  }

  /**
   * Get the address of the remote host.
   * @return address the remote host address.
   */
  public InetAddress getInetAddress()
  {
    return mHost;
  }


  /**
   * Overwrite the method to return an input stream.
   * @return the input stream.
   */
  public InputStream getInputStream()
    throws IOException
  {
    return is;
  }

  /**
   * Unsupported; fails the test.
   * @return null.
   */
  public InetAddress getLocalAddress()
  {
    assertFalse();
    return null;
  }

  /**
   * Get the port given at construction.
   * @return the port.
   */
  public int getLocalPort()
  {
    // Returns the remote port given at construction, so it matches getPort.
    return mPort;
  }

  /**
   * Overwrite the method to return an output stream.
   * @return the output stream.
   */
  public OutputStream getOutputStream()
    throws IOException
  {
    return os;
  }

  /**
   * Get the port.
   * @return the port.
   */
  public int getPort()
  {
    return mPort;
  }

  public String getResultString()
  {
    try
    {
      // The written bytes are decoded as UTF-8, matching the String constructor.
      return os.toString("UTF8");
    }
    catch (UnsupportedEncodingException e)
    {
      return e.toString();
    }
  }

  /**
   * Unsupported; fails the test.
   * @return 0.
   */
  public int getSoLinger()
    throws SocketException
  {
    assertFalse();
    return 0;
  }

  /**
   * Get the timeout on a read or a write.
   * @return the timeout.
   */
  public synchronized int getSoTimeout()
    throws SocketException
  {
    return mSocketTimeout;
  }

  public boolean getTcpNoDelay()
    throws SocketException
  {
    assertFalse();
    return false;
  }

  /**
   * Is the socket closed.
   * @return true if closed.
   */
  public boolean isClosed()
  {
    return mClosed;
  }

  /**
   * Set the response message to be read.
   * @param message the response.
   */
  public void setResponse(String message)
  {
    is = new ByteArrayInputStream(message.getBytes());
  }

  /**
   * Unsupported; fails the test.
   * @param fac the socket factory.
   */
  public static synchronized void setSocketImplFactory(SocketImplFactory fac)
    throws IOException
  {
    Assert.assertTrue("Unsupported constructor or method", false);
  }

  public void setSoLinger(boolean on, int val)
    throws SocketException
  {
    assertFalse();
  }

  /**
   * Set the timeout on a read or a write.
   * @param timeout the timeout in milliseconds.
   */
  public synchronized void setSoTimeout(int timeout)
    throws SocketException
  {
    // Stored only so getSoTimeout can return it; reads never time out.
    mSocketTimeout = timeout;
  }

  public void setTcpNoDelay(boolean on)
    throws SocketException
  {
    assertFalse();
  }

  public String toString()
  {
    // Shows what the code under test wrote, not the socket's address.
    return getResultString();
  }

}
