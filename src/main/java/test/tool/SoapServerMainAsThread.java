/*
 * Runs the SOAP server's mainInternal with no arguments on its own thread.
 */
package test.tool;

import com.hp.soap.SoapServer;

public class SoapServerMainAsThread extends Thread {
  public void run() {
    SoapServer.mainInternal(new String[0]);
  }
}
