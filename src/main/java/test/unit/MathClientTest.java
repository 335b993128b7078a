package test.unit;

import com.hp.soap.client.SoapException;
import com.hp.soap.config.HandlerMap;
import com.hp.soap.config.SoapConfig;

import examples.math.MathClient;

import junit.framework.Assert;

import test.tool.ExtendedTestCase;
import test.tool.Server;
import test.tool.SoapTestCase;

/* A test that brings up a test server, runs the RPCHandler in the server, and uses MathClient to make requests.
   Tests to make sure we get a SoapException back with the NoSuchMethodException error for a bad set of arguments. */

public class MathClientTest extends SoapTestCase {

    private Server mServer;


    public MathClientTest(String name) {
        super(name);
    }

    public void setUp() throws Exception {
        mServer = new Server();
        HandlerMap handlerMap = new HandlerMap();
        Class c;
        if( (c=rpcHandlerClass)==null )
            try {c = rpcHandlerClass=Class.forName("com.hp.soap.rpc.RPCHandler");
            } catch(ClassNotFoundException x) {throw new NoClassDefFoundError(x.getMessage());}
        // Any path under /rpc/ is sent to RPCHandler, which covers the MathService URL the tests
        // use.
        handlerMap.addHandler("/rpc/*", c.getName());
        SoapConfig soapConfig = SoapConfig.getConfig();
        // Changes the shared config object, so later tests in the same JVM see this handler map.
        soapConfig.setHandlerMap(handlerMap);
        mServer.startServerThread();
    }

    public void tearDown() throws Exception {
        mServer.stopServer();
    }


    public void testBadSample() throws Exception {
        // Run the standalone client class directly, making it call the server we brought up just for the test:
        try {
            // The port comes from Server.getPort(), so client and server agree without a fixed
            // number.
            MathClient.main(new String[] {
                    new StringBuffer("http://localhost:").append(Server.getPort()).append("/rpc/MathService").toString(),
                    "ping",
                    "3",
                    "-7"
            });
            // Only reached if no SoapException occurred; it fails and shows the result that came
            // back.
            ExtendedTestCase.assertMissingException(String.valueOf(MathClient.getResult()));
        } catch (SoapException ex) {
            // "ping" with these arguments must fail on the server with NoSuchMethodException.
            ExtendedTestCase.assertString1InString2("NoSuchMethodException", ex.getMessage());
        }
    }

    public void testSample() throws Exception {
        // Run the standalone client class directly, making it call the server we brought up just for the test:
        MathClient.main(new String[] {
                new StringBuffer("http://localhost:").append(Server.getPort()).append("/rpc/MathService").toString(),
                "add",
                "3",
                "4"
        });
        // The client keeps its last result statically; 3 plus 4 must give 7.
        Assert.assertEquals(7L, MathClient.getResult());
    }

    static Class rpcHandlerClass;

}
