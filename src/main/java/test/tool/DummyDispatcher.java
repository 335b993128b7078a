/*
 * Answers each dispatched connection with one fixed line of text after reading the HTTP request
 * header off the socket.
 */
package test.tool;

import com.hp.soap.Dispatcher;
import com.hp.soap.config.HandlerMap;
import com.hp.soap.util.HTTPMessage;
import com.hp.soap.util.HTTPRequest;

import java.io.DataOutputStream;
import java.net.Socket;

/**
 * The DummyDispatcher puts out a canned response.
 */
public class DummyDispatcher extends Dispatcher
{
  public static final String RESPONSE = "dummy response.\r\n";

  protected void dispatchRequest(ThreadGroup requestThreads, Socket socket, HandlerMap handlerMap)
    throws Exception
  {
    DataOutputStream dos = new DataOutputStream(socket.getOutputStream());

    HTTPMessage header = new HTTPRequest();
    // The parsed header is not used, so every request gets the same reply.
    header.parse(socket.getInputStream());

    dos.writeBytes(RESPONSE);

    dos.close();
  }
}
