package examples.interop;

import com.hp.soap.config.HandlerMap;
import com.hp.soap.config.SoapConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import test.tool.ExtendedTestCase;
import test.tool.Server;
import test.tool.SoapTestCase;

/**
 * Runs InteropClient against the interop/EchoService registration of a test server.
 */
public class InteropClientTest extends SoapTestCase {

	private Server mServer;

	public InteropClientTest(String name) {
		super(name);
	}

	public void setUp() throws Exception {
		mServer = new Server();
		HandlerMap handlerMap = new HandlerMap();
		// Only the RPC handler is mapped; it must find interop/EchoService below /rpc/.
		handlerMap.addHandler("/rpc/*", "com.hp.soap.rpc.RPCHandler");
		SoapConfig.getConfig().setHandlerMap(handlerMap);
		mServer.startServerThread();
	}

	public void tearDown() throws Exception {
		mServer.stopServer();
	}

	public void testEchoTests() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// InteropClient reports to System.out, so that stream is captured to check the result.
		System.setOut(new PrintStream(printed));
		try {
			InteropClient.main(new String[] {
				"http://localhost:" + Server.getPort() + "/rpc/interop/EchoService"
			});
		} finally {
			// Restored in finally so that a failing client does not leave later tests printing
			// into the buffer.
			System.setOut(out);
		}
		// The decimal echo is the last test run, so every echo before it came back.
		ExtendedTestCase.assertString1InString2("1234567890123456789012345678901234567890", printed.toString());
	}
}
