package com.hp.soap;

import com.hp.soap.config.HandlerMap;
import com.hp.soap.config.SoapConfig;
import com.hp.soap.config.SoapConfigException;
import com.hp.soap.log.SoapLog;
import com.hp.soap.version.Version;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * SoapServer is the SOAP server thread; it accepts connections and
 * dispatches the requests.
 *
 */

public class SoapServer extends Thread  implements ThreadHasLogged {

	//----------------------------------------------------------------------------
	// Public Methods.

	public SoapServer() { this("soapConfiguration.xml"); }

	/**
	 * The config must be set before init runs, since init reads the port and handler map from it.
	 */
	public SoapServer(SoapConfig config) {
		mSoapConfig=config; init(); }

	private SoapServer(String configFileName) {
		  this(initSoapConfig(configFileName)); }

	public int getExitStatus() { return mServerExitStatus; }

	public synchronized boolean getHaveLogged() { return mHaveLogged; }

	public int getPort() { return mPort; }

	public static SoapServer getSoapServer() { return gSoapServer; }


	/**
	* Initialize the SOAP Server instance from the configuration:
	* port, request thread group, handler map and dispatcher.
	*/
	private void init() {

		String portFromConfig=mSoapConfig.getValue("serverPort");
		// A missing or non-numeric serverPort throws here and stops construction.
		setPort(Integer.parseInt(portFromConfig));
		// The most recently built server replaces the global one.
		gSoapServer = this;
		mRequestThreads = new ThreadGroup("requests");

        setHandlerMap(mSoapConfig.getHandlerMap());
		setDispatcher(new Dispatcher());
	}

	private static SoapConfig initSoapConfig(String configFileName) {
		try{
			// A parse error is logged and rethrown unchecked, and mainInternal turns it into exit
			// status 1.
			SoapConfig.getConfig().parseFromFile(configFileName);
		} catch (SoapConfigException ce) {
			String inEnglish=ce.getMessage();
			SoapLog.writeEntry(SoapLog.LOG_LEVEL_FATAL, inEnglish);
			throw new RuntimeException(inEnglish);
		}
		return SoapConfig.getConfig();
	}

	/* Loop through every working thread assigned and call it's join() method.
	*/
	private void joinRequests() {
		// Threads started after this count are not joined; nulls in the array are skipped below.
		Thread requests[] = new Thread[mRequestThreads.activeCount()];
		mRequestThreads.enumerate(requests);
		for (int i = 0; i < requests.length; i++) {
			try {
				if (requests[i] != null) requests[i].join();
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}
	}

	/** Runs the server and exits with its exit status.
	*/
	public static void main(String[] args) {

		int rv = mainInternal(args);
		Runtime.getRuntime().exit(rv);
	}

	public static int mainInternal(String[] args) {

		System.out.println(
			new StringBuffer()
				.append("Acme SOAP Server, Version ")
				.append(Version.current())
				.toString());

		// Zero or one argument only; anything else exits the JVM at once with status 1.
		if (args.length != 0 && args.length != 1) {
			System.err.println("Usage: [<config file>]");
			Runtime.getRuntime().exit(1);
		}

		SoapServer soapServer = null;
		try {
			if (args.length == 1) {
				soapServer = new SoapServer(args[0]);
			} else {
				soapServer = new SoapServer();
			}
		} catch (RuntimeException re) {
			return 1;
		}

		soapServer.start();
		try {
			soapServer.join();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
		return soapServer.mServerExitStatus;
	}

	/**
	 * Starts the server thread and returns once it listens on its port (or has ended), so a
	 * client may connect as soon as start returns.
	 */
	public synchronized void start() {
		super.start();
		try {
			wait();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
	}

	/**
	 * Loop accepting incoming connections and dispatch requests; then wait
	 * for all requests to complete and clean up.
	 */
	public void run() {

		String initialMessage =
			new StringBuffer()
				.append("SOAP server started on port ")
				.append(mPort)
				.append(".")
				.toString();

		String exitingMessage =
			new StringBuffer()
				.append("SOAP server exiting on port ")
				.append(mPort)
				.append(".")
				.toString();

		SoapLog.writeEntry(SoapLog.LOG_LEVEL_IMPORTANT, initialMessage);
		serverLoop();
		joinRequests();
		// Cleared after all requests finish.
		mHaveLogged = false;

		SoapLog.writeEntry(SoapLog.LOG_LEVEL_IMPORTANT, exitingMessage);
	}

	/** Accepts connections and dispatches them until the server is stopped.
	 */
	private void serverLoop() {
		ServerSocket mServerSocket;
		try {
			mServerSocket = new ServerSocket(mPort);
			synchronized (this) { notifyAll(); } // the server listens: start() may return
		} catch (IOException ioe) {
			String errorString =
				new StringBuffer()
					.append("Open of ServerSocket() on Port ")
					.append(mPort)
					.append(" failed (port possibly in use); exiting.")
					.toString();
			SoapLog.writeEntry(SoapLog.LOG_LEVEL_FATAL,errorString);
			System.err.println(errorString);
			mServerExitStatus = 1;
			return;
		}

		/* Each accepted socket gets the configured timeout.
		*/
		try {
			String timeoutConfigValue=mSoapConfig.getValue("socketTimeout");
			int socketTimeoutMilliseconds=Integer.parseInt(timeoutConfigValue);
			// The timeout is parsed once before the loop, so a bad socketTimeout ends the loop
			// before any accept.
			while (true) {
				Socket client;
				client = mServerSocket.accept();
				// stopServer sets the flag and then connects to this port, so this check runs on
				// the wake-up connection and closes the socket.
				if (mServerStopping) {
					mServerSocket.close();
					return;
				}
				client.setSoTimeout(socketTimeoutMilliseconds);

				//-----------------
				//  Dispatch 'as fast as possible'
				//-----------------
				mDispatcher.dispatchRequest(mRequestThreads, client, mHandlerMap);
			}
		} catch (SocketException se) {
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Overwrites a Dispatcher instance.
	 * @param d A Dispatcher
	 */
	public void setDispatcher(Dispatcher d) { mDispatcher = d; }

	public void setHandlerMap(HandlerMap hm) { mHandlerMap = hm; }

	public synchronized void setHaveLogged(boolean logged) { mHaveLogged = logged; }

	/** Sets the local default port.
	 */
	public void setPort(int port) { mPort = port; }

	/**
	 * stopServer() is intended to stop the web server, and is the mechanism for the
	 * web server to terminate from within the web server itself.
	 */
	public void stopServer() {
		// The flag must be set before connecting, or the woken accept would dispatch the dummy
		// connection.
		mServerStopping = true;
		Socket s = null;
		try {
			s = new Socket("localhost", mPort);
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			out.writeBytes("dummy message"); // wakes accept() so the loop sees the stop flag
		} catch (UnknownHostException ioe) {
		} catch (IOException ioe) {
		} finally {
			try { if (s != null) s.close(); } catch (IOException ioeClose) { }
		}
	}

	//----------------------------------------------------------------------------
	// Implementation Details

	// the Dispatcher is used to pass incoming socket connection request off for processing.
	private Dispatcher mDispatcher;

	//mPort is used to store the local port number the server uses.
	private int mPort;

	/** Maps requests to their handlers.*/
	private HandlerMap mHandlerMap;
	/**
	 * Access goes through the synchronized getter and setter, though run clears it directly.
	 */
	private boolean mHaveLogged = false;
	/**A flag that indicates that the server is stopping. (Means of shutting down).*/
	private boolean mServerStopping = false;

	/**
	 * Set to 1 when the server socket cannot be opened; otherwise mainInternal returns 0 after a normal run.
	 */
	private int mServerExitStatus = 0;
	/**mRequestThreads is used to save any worker threads by the dispatcher.  Prima
	 * facie, worker threads associated with incoming connects.
	 */
	private ThreadGroup mRequestThreads;

	// contains the most recently initialized SoapServer instance
	private static SoapServer gSoapServer;

	// The server configuration.
	private SoapConfig mSoapConfig=null;
}
