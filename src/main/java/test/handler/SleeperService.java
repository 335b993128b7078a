/*
 * Blocks the calling thread for the given number of milliseconds; an interruption propagates as
 * InterruptedException.
 */
package test.handler;

public class SleeperService {
  public void sleep(long timeout) throws InterruptedException {
    Thread.sleep(timeout);
  }
}
