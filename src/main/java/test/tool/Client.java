package test.tool;

import java.io.IOException;
import java.net.Socket;

/**
 * Issues a request at a single server from within a pool of client threads.
 * Records the first client to receive a reply.
 */
public class Client extends Thread
{
  /**
   * Index 0 means no winner yet, so a client at pool index 0 can never be told apart from no
   * winner.
   */
  public static int winner = 0;
  public static int completed = 0;

  // instance data
  private Server mServer = null;
  private Socket mConnection = null;

  // static data
  private static Object gSyncer = new Object();

  // instance data
  private int mIndex = 0;
  private String mResponse;

  /**
   * Ctor
   * @param server the server with which to communicate.
   * @param message the message to be sent to the server.
   * @param index the index within the thread pool.
   */
  public Client(Server server,
		String message,
		int index)
    throws IOException
  {
    mServer = server;
    mIndex = index;
    // The request is sent while the object is built, before start; run only reads the reply.
    mConnection = mServer.getConnection();
    try
    {
      mServer.sendMessage(message, mConnection);
    }
    catch (IOException e)
    {
      // A failed send is printed, not thrown, so the thread can still be started and will wait on
      // the reply.
      e.printStackTrace();
    }
  }

  /**
   * Get the response from the server.
   * @return the response to a request issued by the client.
   */
  public String getResponse()
  {
    return mResponse;
  }

  public static void reset()
  {
    completed = 0;
    winner = 0;
  }

  public void run()
  {
    mResponse = "";
    try
    {
      mResponse = mServer.getResponse(mConnection);
      // The lock keeps the winner check and the count as one step, so only the first reply sets
      // winner.
      synchronized (gSyncer)
      {
        if (winner == 0)
        {
          winner = mIndex;
        }
        ++completed;
      }
    }
    catch (IOException e)
    {
      // A failed read leaves mResponse empty and does not count toward completed.
      e.printStackTrace();
    }

  }

}
