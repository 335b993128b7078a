package internal.interop.ULValidator;

import com.hp.soap.client.SoapClient;
import com.hp.soap.config.HandlerMap;
import com.hp.soap.config.SoapConfig;

import java.net.URL;

import junit.framework.Assert;

import test.tool.Server;
import test.tool.SoapTestCase;

/**
 * Calls ValidatorService through its ULValidator registration on a test server.
 */
public class ValidatorServiceTest extends SoapTestCase
{
   private Server mServer;

   public ValidatorServiceTest(String name)
   {
      super(name);
   }

   public void setUp() throws Exception
   {
      mServer = new Server();
      HandlerMap handlerMap = new HandlerMap();
      handlerMap.addHandler("/rpc/*", "com.hp.soap.rpc.RPCHandler");
      // The map is installed before the server thread starts.
      SoapConfig.getConfig().setHandlerMap(handlerMap);
      mServer.startServerThread();
   }

   public void tearDown() throws Exception
   {
      mServer.stopServer();
   }

   public void testSimpleStructReturnTest() throws Exception
   {
      SoapClient client = new SoapClient(new URL("http://localhost:" + Server.getPort() + "/rpc/ULValidator"));
      // MultiplyTimes is the class the result is deserialized into; the parameter is declared as
      // primitive long (Long.TYPE) and passed boxed as Long(7).
      MultiplyTimes result = (MultiplyTimes)client.invokeMethod(MultiplyTimes.class, "http://www.soapware.org/",
         "simpleStructReturnTest", new Class[] { Long.TYPE }, new String[] { "myNumber" }, new Object[] { new Long(7) });
      // With myNumber 7, the fields are 7 × 10 = 70, 7 × 100 = 700 and 7 × 1000 = 7000.
      Assert.assertEquals(70, result.times10);
      Assert.assertEquals(700, result.times100);
      Assert.assertEquals(7000, result.times1000);
   }
}
