/*
 * Runs a SOAP server for tests on the fixed port 9080, either as a separate JVM started with
 * Runtime.exec or as an in-process SoapServer thread, and acts as a Client aimed at localhost on
 * that port. The handler map and config must be set before startServerThread for them to take
 * effect. Starting the process blocks until the last log entry reports the server started on the
 * port, or until the process exits. stopServer destroys the process, stops the thread, or both,
 * depending on which is running.
 */
package test.tool;

import com.hp.soap.Dispatcher;
import com.hp.soap.SoapServer;
import com.hp.soap.client.util.Client;
import com.hp.soap.config.HandlerMap;
import com.hp.soap.config.SoapConfig;
import com.hp.soap.log.FileLogger;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class Server extends Client {
  private static final int TEST_PORT = 9080;

  private Process mProc = null;
  private SoapServer mServer = null;
  private HandlerMap mMap = null;
  private SoapConfig mSoapConfig = null;

  public Server() throws MalformedURLException {
    super(new URL("http://" + "localhost" + ":" + getPort()), null);
  }

  private void executeServer(String classpath, String soapServerArgs) throws IOException {
    String myClasspath = classpath;
    // A null or empty classpath falls back to this JVM's own classpath, so the child process loads
    // the same classes.
    if (classpath == null || classpath.equals("")) {
      myClasspath = System.getProperty("java.class.path");
    }
    Runtime rt = Runtime.getRuntime();
    mProc = rt.exec(new StringBuffer("java -classpath ").append(myClasspath)
                              .append(" ")
                              .append(soapServerArgs)
                              .toString());
  }

  public int getExitStatus() {
    // Needs startServerThread to have run first; otherwise mServer is null.
    return mServer.getExitStatus();
  }

  public static int getPort() {
    return TEST_PORT;
  }

  public Process getServerProcess() {
    return mProc;
  }

  public SoapServer getServerThread() {
    return mServer;
  }


  public boolean isServerProcRunning() {
    try {
      // exitValue throws IllegalThreadStateException while the process is still alive, and that
      // exception is what signals "running"; mProc must already be set.
      mProc.exitValue();
      return false;
    }
    catch (IllegalThreadStateException e) {
      return true;
    }
  }

  public static boolean isSoapServerProcessFinished() throws InterruptedException {
    FileLogger fl = new FileLogger();
    int timeout;
    // Polls up to 100 times, 100 ms apart, which is roughly 10 seconds; timeout stays below 100
    // only when the loop breaks on the exit message.
    for (timeout = 0; timeout < 100; timeout++) {
      String lastLine = fl.getLastEntry();
      if (lastLine != null && lastLine.indexOf("SOAP server exiting on port") != -1)
        break;
      Thread.sleep(100);
    }
    if (timeout < 100) return true;
    return false;
  }

  private void pauseTilServerReady() {
    FileLogger fl = new FileLogger();
    String lastLine;
    // Loops without sleeping until the process ends or the last entry ends with, for example,
    // "SOAP server started on port 9080.".
    do {
      lastLine = fl.getLastEntry();
    } while ((isServerProcRunning()) && (lastLine == null || lastLine.endsWith(new StringBuffer("SOAP server started on port ").append(getPort()).append(".").toString()) == false));
  }

  public void setDispatcher(Dispatcher dispatcher) {
    mServer.setDispatcher(dispatcher);
  }

  public void setHandlerMap(HandlerMap map) {
    mMap = map;
  }

  public void setSoapConfig(SoapConfig soapConfig) {
    mSoapConfig = soapConfig;
  }

  public void startServerProc(String classpath, String iniFileArgument) throws IOException {
    if (iniFileArgument == null || iniFileArgument.equals("")) {
      // With no argument, the child server is given soapConfiguration.xml.
      iniFileArgument = "soapConfiguration.xml";
    }
    String soapServerArgs = new StringBuffer(SoapServer.class.getName()).append(" ")
                                  .append(iniFileArgument)
                                  .append(" ")
                                  .append(getPort())
                                  .toString();
    executeServer(classpath, soapServerArgs);
    pauseTilServerReady();
  }


  public void startServerThread() {
    // A config, when set, selects the configured constructor; a handler map set earlier is then
    // applied on top.
    if (mSoapConfig != null) {
      mServer = new SoapServer(mSoapConfig);
    }
    else {
      mServer = new SoapServer();
    }

    if (mMap != null) {
      mServer.setHandlerMap(mMap);
    }
    mServer.setPort(getPort());
    mServer.start();
  }

  public void stopServer() throws InterruptedException {
    if (mProc != null) {
      mProc.destroy();
    }

    if (mServer != null) {
      mServer.stopServer();
      // Waits at most 500 ms for the thread to end before dropping the reference.
      mServer.join(500);
      mServer = null;
    }
  }

  public void waitForServerProc() throws InterruptedException {
    mProc.waitFor();
  }
}
