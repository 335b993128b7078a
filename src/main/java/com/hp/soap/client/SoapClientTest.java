/*
 * Runs JUnit 3 tests of a SOAP client against an embedded HTTP server that is started once for the
 * whole suite, checking RPC calls, document sends, reply parsing, URL retargeting and socket
 * timeouts. suite() wraps every test method between suiteSetUp, which maps handler URLs and starts
 * the server, and suiteTearDown, which stops it. Each test builds its own SoapClient aimed at
 * localhost on Server.getPort() and checks results through static fields of the target classes,
 * which setUp resets. Some tests point the webServicePath setting at a temporary directory and
 * write a registration file there, and the helpers at the end of the class undo this.
 */
package com.hp.soap.client;

import com.hp.soap.config.HandlerMap;
import com.hp.soap.config.SoapConfig;
import com.hp.soap.rpc.WebServiceRegistration;
import com.hp.soap.util.FileIO;
import com.hp.soap.xml.SoapEnvelope;
import com.hp.soap.xml.XMLUtil;

import examples.interop.EchoServiceProxy;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

import org.w3c.dom.Element;

import test.handler.Point3D;
import test.handler.PrimitiveType;
import test.handler.StructRPCTarget;
import test.tool.Server;
import test.tool.SoapTestCase;
import test.tool.WebServiceFile;

public class SoapClientTest extends SoapTestCase
{
   /**
    * Static so that the one server started by the suiteSetUp instance is still reachable from the
    * separate suiteTearDown instance; it is null before setup and after teardown.
    */
   private static Server mServer;
   private static final String RPC_URL = "/rpc/";
   /**
    * The wildcard form is registered for the RPC handler in suiteSetUp, while tests build their
    * URLs from the plain RPC_URL plus a fragment such as "PrimitiveType", "StructType", "Sleeper"
    * or "EchoService".
    */
   private static final String RPC_URL_REGISTRATION = RPC_URL + "*";
   private static final String URLHANDLER_URL = "/urlHandler";
   private static final String PRIMITIVE_TYPE_CLASS = "test.handler.PrimitiveType";
   private static Object[] NO_ARGUMENTS;


   /**
    * Constructor SoapClientTest
    *
    * @param x
    **/
   public SoapClientTest( String x ) throws MalformedURLException
   {
      super( x );
   }


   private URL mURL = new URL("http://someURL");
   /**
    * Holds the webServicePath value saved before a test changes it; uncreateTempRegistry and
    * testSocketTimeout write it back, so a test must set it before calling either.
    */
   private String mOldWebServicePath;


   /**
    * Method createTempRegistry
    **/
   private void createTempRegistry( String urlFragment, String regStr ) throws IOException
   {
      // The registration file's location comes from the URL fragment, so the fragment written here
      // must match the one the test later puts in its request URL.
      File file = WebServiceFile.getFileForURLFragment(urlFragment);
      FileIO out = new FileIO(file.getAbsolutePath());
      // Deleting first means the file holds only this registration string and not entries left
      // over from an earlier run.
      out.delete();
      out.appendEntry(regStr);
   }


   /**
    * Method invoke
    *
    * @param   returnClass
    * @param   namespace
    * @param   methodName
    * @param   argumentTypes
    * @param   argNames
    * @param   arguments
    *
    * @return  an Object
    **/
   protected Object invoke( Class returnClass, String namespace,
		   String methodName, Class [] argumentTypes, String [] argNames,
		   Object [] arguments ) throws Exception
   {
      // Every call made through this helper goes to the PrimitiveType fragment, whatever namespace
      // the caller passes.
      SoapClient client = new SoapClient( new URL("http://localhost:" +Server.getPort() + "/rpc/"  +
                                                  "PrimitiveType") );

      // Passes the explicit type, name and value arrays straight to the client; the three arrays
      // are used together for one argument list.
      return client.invokeMethod(returnClass, namespace, methodName,
    		  argumentTypes, argNames, arguments);
   }


   /**
    * Unlike uncreateTempRegistry, this does not restore webServicePath or remove an empty parent
    * directory, so a caller that changed the path must restore it itself.
    */
   private void removeTempRegistry( String urlFragment ) throws IOException
   {
      File file = WebServiceFile.getFileForURLFragment(urlFragment);
      FileIO out = new FileIO(file.getAbsolutePath());
      out.delete();
   }


   /**
    * Method runGetMethodWithNoArg
    *
    * @param   returnClass
    * @param   namespace
    * @param   method
    *
    * @return  an Object
    **/
   protected Object runGetMethodWithNoArg( Class returnClass, String namespace, String method )
           throws Exception
   {
      SoapClient client = new SoapClient( new URL("http://localhost:" +Server.getPort() + "/rpc/" +
                                                  "PrimitiveType") );

      // Uses the short invokeMethod overload that takes no argument arrays.
      return client.invokeMethod(returnClass, namespace, method);
   }


   /**
    * Method runInvokeMethodWithStringArgAndVoidReturn
    *
    * @param   strValue
    **/
   private void runInvokeMethodWithStringArgAndVoidReturn( String strValue ) throws Exception
   {
      // A filler value is set first so the later assertion can only pass if the remote call really
      // overwrote the static field.
      PrimitiveType.stringField1 = "xxxxxxxxxxxxxxxxx";
      Class[] argTypes = { String.class };
      String[] argNames = { "arg1" };
      Object[] ARGUMENTS = { strValue };
      SoapClient client = new SoapClient( new URL("http://localhost:" +Server.getPort() + "/rpc/" +
                                                  "PrimitiveType") );
      Object objReturned =
         client.invokeMethod( void.class, "test.handler.PrimitiveType", "setFieldString",
                              argTypes, argNames, ARGUMENTS );
      // Checking the field on this side works because the server runs inside the same JVM and
      // changes the same static PrimitiveType field.
      assertEquals(strValue, PrimitiveType.stringField1);
      // A void remote method should come back from invokeMethod as null.
      assertEquals(null, objReturned);
   }


   /**
    * Method setUp
    *
    * @exception  Exception
    **/
   public void setUp() throws Exception
   {
      // Runs before every test so values left in PrimitiveType's static fields by one test cannot
      // affect the next.
      PrimitiveType.resetFields();
   }


   /**
    * @return  junit.framework.Test
    **/
   public static Test suite() throws Exception
   {
      TestSuite suite = new TestSuite();
      // suiteSetUp and suiteTearDown do not start with "test", so TestSuite(Class) skips them;
      // they run only through these named instances, one before all tests and one after.
      suite.addTest( new SoapClientTest( "suiteSetUp" ) );
      suite.addTest( new TestSuite( SoapClientTest.class ) );
      suite.addTest( new SoapClientTest( "suiteTearDown" ) );

      return suite;
   }


   /**
    * Method suiteSetUp
    *
    * @exception  Exception
    **/
   public void suiteSetUp() throws Exception
   {
      mServer = new Server();
      HandlerMap handlers = new HandlerMap();
      // URLs under the RPC prefix go to the RPC handler class, and the handler map stores only the
      // class name.
      handlers.addHandler( RPC_URL_REGISTRATION, com.hp.soap.rpc.RPCHandler.class.getName() );
      handlers.addHandler( URLHANDLER_URL, test.handler.URLHandler.class.getName() );

      // The shared SoapConfig instance gets the new handler map, so settings changed later through
      // SoapConfig.getConfig(), such as webServicePath, are on the same object the server was
      // given.
      SoapConfig soapConfig = SoapConfig.getConfig();
      soapConfig.setHandlerMap( handlers );
      mServer.setSoapConfig( soapConfig );

      // The server runs on its own thread, so this returns and the test methods can call it from
      // the JUnit thread.
      mServer.startServerThread();
   }


   /**
    * Method suiteTearDown
    *
    * @exception  Exception
    **/
   public void suiteTearDown() throws Exception
   {
      mServer.stopServer();
      // Clearing the static reference lets a later run of suiteSetUp start with a new server.
      mServer = null;
   }


   /**
    * @exception  Exception
    **/
   public void testDeserialize_HrefInteger() throws Exception
   {
      // The reply value is a reference: Return carries href="#1" and the real int sits in a
      // sibling element with id='1', so the extractor must resolve the reference to get -912.
      String msg =
         "  <soap:Body soap:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:tns=\"http://soapinterop.org/\" xmlns:types=\"http://soapinterop.org/encodedTypes\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
         + "    <tns:echoStructArrayResponse>\n"
         + "      <Return href=\"#1\" />\n" + "    </tns:echoStructArrayResponse>\n"
         + "    <varInt id='1' xsi:type=\"xsd:int\">-912</varInt>\n"
         + "  </soap:Body>\n";

      Element element = XMLUtil.stringToElement(msg);
      Integer retObject =
         (Integer)SoapEnvelope.extractReturnObject(int.class, element);
      assertNotNull(retObject);
      assertEquals(-912, retObject.intValue());
   }


   /**
    * @exception  Exception
    **/
   public void testDeserialize_HrefsInArrayOfStructs() throws Exception
   {
      // A three-slot struct array reached through href="#1", whose first and third items are
      // further references (#2 and #3) to structs below it, while the middle item is marked
      // xsi:null.
      String msg =
         "  <soap:Body soap:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:tns=\"http://soapinterop.org/\" xmlns:types=\"http://soapinterop.org/encodedTypes\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
         + "    <tns:echoStructArrayResponse>\n"
         + "      <Return href=\"#1\" />\n" + "    </tns:echoStructArrayResponse>\n"
         + "    <soapenc:Array id=\"1\" xmlns:q1=\"http://soapinterop.org/xsd\" soapenc:arrayType=\"q1:SOAPStruct[3]\">\n"
         + "      <Item href=\"#2\" />\n"
         + "      <Item xsi:null=\"1\" />\n"
         + "      <Item href=\"#3\" />\n"
         + "    </soapenc:Array>\n"
         + "    <q2:SOAPStruct id=\"2\" xsi:type=\"q2:SOAPStruct\" xmlns:q2=\"http://soapinterop.org/xsd\">\n"
         + "      <varInt xsi:type=\"xsd:int\">222891</varInt>\n"
         + "      <varString xsi:type=\"xsd:string\">Hello</varString>\n"
         + "      <varFloat xsi:type=\"xsd:float\">-2.34881E-05</varFloat>\n"
         + "    </q2:SOAPStruct>\n"
         + "    <q3:SOAPStruct id=\"3\" xsi:type=\"q3:SOAPStruct\" xmlns:q3=\"http://soapinterop.org/xsd\">\n"
         + "      <varInt xsi:type=\"xsd:int\">-99999912</varInt>\n"
         + "      <varString xsi:type=\"xsd:string\">Goodbye</varString>\n"
         + "      <varFloat xsi:type=\"xsd:float\">2348.81</varFloat>\n"
         + "    </q3:SOAPStruct>\n" + "  </soap:Body>\n";

      Element element = XMLUtil.stringToElement(msg);
      EchoServiceProxy.SOAPStruct[] soapStructArry =
         (EchoServiceProxy.SOAPStruct[])SoapEnvelope.extractReturnObject(EchoServiceProxy.SOAPStruct[].class, element);
      // The length must stay 3 even though one slot is null, and slot 1 must be null rather than
      // an empty struct.
      assertEquals( 3, soapStructArry.length );
      assertNull(soapStructArry[1]); 
   }


   /**
    * @exception  Exception
    **/
   public void testExceptionCausedByBadParamsToInvokeMethod() throws Exception
   {
      Class[] argTypes = {};
      String[] argNames = {};
      Object[] ARGUMENTS = {};
      // No fragment follows the RPC prefix here, and the method name does not exist on the target
      // class.
      SoapClient client = new SoapClient( new URL("http://localhost:" +Server.getPort() + RPC_URL ) );

      try
      {
         client.invokeMethod( void.class, PRIMITIVE_TYPE_CLASS,
                              "noSuchMethod", argTypes, argNames, ARGUMENTS );
         // Reached only if invokeMethod returned normally, which this test does not expect.
         assertMissingException();
      }
      catch ( SoapException expectedException )
      {}
      catch ( Exception unexpectedException )
      {
         // Any exception other than SoapException, or a subclass of it, counts as a failure, since
         // the first catch takes those.
         Assert.fail("Exception thrown, not SoapException");
      }
   }


   public void testExtractReturnObject () throws Exception
   {
      // The string array sits outside the response element and is reached through href="#1"; its
      // arrayType declares two xsd:string items.
      String msg = "<SOAP:Body xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><echoStringArrayResponse xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns=\"http://soapinterop.org/\"><Return href=\"#1\" xmlns=\"\"/></echoStringArrayResponse><SOAP-ENC:Array id=\"1\" SOAP-ENC:arrayType=\"xsd:string[2]\"><Item>Hello</Item><Item>World</Item></SOAP-ENC:Array></SOAP:Body>";;
      
      Element element = XMLUtil.stringToElement(msg);
      String objectReturned[] = 
         (String[]) SoapEnvelope.extractReturnObject(String[].class, element);
         
      String expected[] = {"Hello", "World"};
      // Checking the length first means the loop below cannot pass just because the returned array
      // is shorter.
      assertEquals(expected.length, objectReturned.length);
      for (int i=0; i<objectReturned.length; i++)
      { 
         assertEquals(expected[i], objectReturned[i]);
      }
   }
    

   public void testExtractReturnObjectIntArray () throws Exception
   {
      // The same href layout as the string case, but with xsd:int items, so extractReturnObject
      // has to build a primitive int[] and not an array of Integer.
      String msg = "<SOAP:Body xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><echoResponse xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns=\"http://soapinterop.org/\"><Return href=\"#1\" xmlns=\"\"/></echoResponse><SOAP-ENC:Array id=\"1\" SOAP-ENC:arrayType=\"xsd:int[2]\"><Item>12</Item><Item>13</Item></SOAP-ENC:Array></SOAP:Body>";;
      
      Element element = XMLUtil.stringToElement(msg);
      int objectReturned[] = 
         (int[]) SoapEnvelope.extractReturnObject(int[].class, element);
         
      int expected[] = {12, 13};
      assertEquals(expected.length, objectReturned.length);
      for (int i=0; i<objectReturned.length; i++)
      { 
         assertEquals(expected[i], objectReturned[i]);
      }
   }


   /**
    * @exception  Exception
    **/
   public void testInvokeDotNetTargetWithPoint3DArg() throws Exception
   {
      final String urlFragment = "StructType";
      // The current value is saved before the change so that uncreateTempRegistry in the finally
      // block can restore it.
      mOldWebServicePath = SoapConfig.getConfig().getValue( "webServicePath" );
      SoapConfig.getConfig().setWebServerConfigValue("webServicePath", "temp");
      // Registers StructRPCTarget under the "StructType" fragment and lists the two methods the
      // registration allows.
      createTempRegistry( urlFragment,
                          new WebServiceRegistration( StructRPCTarget.class,
                                                      new String[]
                                                      { "setPoint3D",
                                                        "getPoint3D" } ).toString() );
      try
      {
         // Clears the static target state so the assertion below reflects only this call.
         StructRPCTarget.reset();
         SoapClient client = new SoapClient( new URL("http://localhost:" + Server.getPort()+ RPC_URL + urlFragment) );
         Point3D pt = new Point3D( 1, 2, 3 );
         client.invokeMethod( void.class, StructRPCTarget.class.getName(),
                              "setPoint3D", new Class[]
                              { Point3D.class }, new String[]
                              { "arg1" }, new Object[]
                              { pt } );
         // The server stores the deserialized argument in the static field, so this equality needs
         // Point3D values that compare by content, not the same object.
         assertEquals(StructRPCTarget.mPoint3D, pt);
      }
      finally
      {
         uncreateTempRegistry( urlFragment );
      }
   }


   /**
    * @exception  Exception
    **/
   public void testInvokeDotNetTargetWithPoint3DReturn() throws Exception
   {
      final String urlFragment = "StructType";
      mOldWebServicePath = SoapConfig.getConfig().getValue( "webServicePath" );
      SoapConfig.getConfig().setWebServerConfigValue("webServicePath", "temp");
      createTempRegistry( urlFragment,
                          new WebServiceRegistration( StructRPCTarget.class,
                                                      new String[]
                                                      { "setPoint3D",
                                                        "getPoint3D" } ).toString() );
      try
      {
         // The value the remote getter will return is set directly in the static field before the
         // call.
         StructRPCTarget.mPoint3D = new Point3D( 1, 2, 3 );
         SoapClient client = new SoapClient( new URL("http://localhost:" + Server.getPort()+ RPC_URL + urlFragment) );
         Point3D pt = new Point3D( 1, 2, 3 );
         Object retPt = client.invokeMethod( Point3D.class, StructRPCTarget.class.getName(),
                                                       "getPoint3D", new Class[]
                                                       {}, new String[]
                                                       {}, new Object[]
                                                       {} );
         // The reply is deserialized into a new Point3D, so this passes only if it equals the
         // stored value by content.
         assertEquals(StructRPCTarget.mPoint3D, retPt);
      }
      finally
      {
         uncreateTempRegistry( urlFragment );
      }
   }


   /**
    * @exception  Exception
    **/
   public void testInvokeGetFieldWithNullString() throws Exception
   {
      // A null field makes the remote getter return null, which must come back as null and not as
      // an empty string.
      PrimitiveType.stringField1 = null;
      Object rc = runGetMethodWithNoArg(String.class, "test.handler.PrimitiveType", "getStringField1");
      assertEquals(null, rc);
   }


   /**
    * @exception  Exception
    **/
   public void testInvokeMethodWithStringArgAndVoidReturn() throws Exception
   {
      runInvokeMethodWithStringArgAndVoidReturn("ourString");
   }


   /**
    * Method testInvokeMethodWithStringArgWithLeadingSpace
    *
    * @exception  Exception
    **/
   public void testInvokeMethodWithStringArgWithLeadingSpace() throws Exception
   {
      // Leading spaces must survive encoding and parsing, not be trimmed.
      runInvokeMethodWithStringArgAndVoidReturn("   my string");
   }


   /**
    * Method testInvokeMethodWithStringArgWithLessThan
    *
    * @exception  Exception
    **/
   public void testInvokeMethodWithStringArgWithLessThan() throws Exception
   {
      // The '<' must be escaped when the request is written and restored when the server parses
      // it.
      runInvokeMethodWithStringArgAndVoidReturn("a < b");
   }


   /**
    * Method testInvokeMethodWithStringArgWithShortUnicodeString
    *
    * @exception  Exception
    **/
   public void testInvokeMethodWithStringArgWithShortUnicodeString() throws Exception
   {
      // Two non-ASCII characters around an ASCII letter check that character encoding holds over
      // the round trip.
      String unicodeString = "\u3031A\u3032";
      PrimitiveType.stringField1 = "xxxxxxxxxxxxxxxxx";
      Class[] argTypes = { String.class };
      String[] argNames = { "arg1" };
      Object[] ARGUMENTS = { unicodeString };
      SoapClient client = new SoapClient( new URL("http://localhost:" + Server.getPort() + RPC_URL+"PrimitiveType") );
      Object objReturned =
         client.invokeMethod( void.class, PRIMITIVE_TYPE_CLASS, "setFieldString", argTypes, argNames, ARGUMENTS );
      String stringFound = PrimitiveType.stringField1;
      // The result is compared with the base class helper, not with assertEquals.
      assertCharsAreEqual(unicodeString, stringFound);
   }


   /**
    * @exception  Exception
    **/
   public void testInvokeMethodWithStringArgWithWhitepace() throws Exception
   {
      // A string made only of spaces must reach the server unchanged, not empty or trimmed.
      runInvokeMethodWithStringArgAndVoidReturn("            ");
   }


   /**
    * @exception  Exception
    **/
   public void testInvokeMethodWithStringReturnWithShortUnicodeString() throws Exception
   {
      // The reverse of the argument test: the field is set here and read back through the remote
      // getter.
      String unicodeString = "\u3031A\u3032";
      PrimitiveType.stringField1 = unicodeString;
      SoapClient client = new SoapClient( new URL("http://localhost:" +Server.getPort() + RPC_URL + "PrimitiveType") );
      String stringFound =
         (String)client.invokeMethod( String.class, PRIMITIVE_TYPE_CLASS,
                                      "getStringField1" );
      assertCharsAreEqual(unicodeString, stringFound);
   }


   /**
    * Method testInvokeSetFieldWithNullString
    *
    * @exception  Exception
    **/
   public void testInvokeSetFieldWithNullString() throws Exception
   {
      String arg1 = null;
      Object[] ARGUMENTS = { arg1 };
      // Passes a single null argument; the test passes if no exception is thrown and makes no
      // assertion on the result.
      invoke( void.class, PRIMITIVE_TYPE_CLASS, "setFieldString", new Class[]{ String.class }, new String[]{ "arg1" }, ARGUMENTS );
   }


   /**
    * @exception  Exception
    **/
   public void testInvokeWithNullArgInBetterInterface() throws Exception
   {
      final String urlFragment = "StructType";
      mOldWebServicePath = SoapConfig.getConfig().getValue( "webServicePath" );
      SoapConfig.getConfig().setWebServerConfigValue("webServicePath", "temp");
      createTempRegistry( urlFragment,
                          new WebServiceRegistration( StructRPCTarget.class,
                                                      new String[]
                                                      { "setPoint3D",
                                                        "getPoint3D" } ).toString() );
      try
      {
         StructRPCTarget.reset();
         SoapClient client = new SoapClient( new URL("http://localhost:" +Server.getPort() + RPC_URL + urlFragment) );
         // new Object[1] gives one slot that is null, so a null Point3D argument is sent.
         client.invokeMethod( void.class, StructRPCTarget.class.getName(),
                              "setPoint3D", new Class[]
                              { Point3D.class }, new String[]
                              { "arg1" }, new Object[1] );
         // A null argument must reach the target as null and not as a default-built Point3D.
         assertEquals(null, StructRPCTarget.mPoint3D);
      }
      finally
      {
         uncreateTempRegistry( urlFragment );
      }
   }


   /**
    * Verify that when a SoapClient's URL is changed, the new url is used.
    * 
    * @exception  Exception
    **/
   public void testRetargetingURL() throws Exception
   {
      PrimitiveType.stringField1 = "xxxxxxxxxxxxxxxxx";

      final String str = "some text";
      Object[] ARGUMENTS = { str };
      // The first URL is never contacted; the test passes only if the request goes to the URL
      // given to setURL.
      SoapClient client =
         new SoapClient( new URL( "http://bad/url" ) );
      client.setURL( new URL("http://localhost:" + Server.getPort() +
                             RPC_URL+"PrimitiveType") );
      String methodName = "setFieldString";

      Object objReturned =
         client.invokeMethod( void.class, PRIMITIVE_TYPE_CLASS,
                              methodName, new Class[]
                              { String.class }, new String[]
                              { "arg" }, ARGUMENTS );
      assertEquals(str, PrimitiveType.stringField1);
      assertEquals(null, objReturned);
   }


   /**
    * Method testSendDocument_withDefaultEmptyNamespace
    *
    * @exception  Exception
    **/
   public void testSendDocument_withDefaultEmptyNamespace()
           throws Exception
   {
      SoapClient client = new SoapClient( new URL("http://localhost:" + Server.getPort() + RPC_URL + "EchoService") );
      // The element has an empty default namespace, and the reply is expected to declare the
      // prefix m bound to the tempuri URI.
      String objReturned = client.sendDocument( "<container><echoInteger xmlns=''><arg1>1</arg1></echoInteger></container>" );
      assertString1InString2( "xmlns:m=\"http://tempuri.org\"", objReturned );
   }


   /**
    * Method testSendDocument_withFooNamespace
    *
    * @exception  Exception
    **/
   public void testSendDocument_withFooNamespace() throws Exception
   {
      SoapClient client = new SoapClient( new URL("http://localhost:" + Server.getPort()+ RPC_URL + "EchoService") );
      // An explicit prefix m bound to 'foo' in the request is expected to appear with the same
      // binding in the reply.
      String objReturned = client.sendDocument( "<container><m:echoInteger xmlns:m='foo'><arg1>1</arg1></m:echoInteger></container>" );
      assertString1InString2( "xmlns:m=\"foo\"", objReturned );
   }


   /**
    * Method testSendDocument_withUndefinedNamespace
    *
    * @exception  Exception
    **/
   public void testSendDocument_withUndefinedNamespace() throws Exception
   {
      SoapClient client = new SoapClient( new URL("http://localhost:" + Server.getPort() + RPC_URL + "EchoService") );
      // No namespace at all behaves like the empty default namespace above: the reply binds m to
      // the tempuri URI.
      String objReturned = client.sendDocument( "<container><echoInteger><arg1>1</arg1></echoInteger></container>" );
      assertString1InString2( "xmlns:m=\"http://tempuri.org\"", objReturned );
   }


   /**
    * Method testSocketTimeout
    *
    * @exception  Exception
    **/
   public void testSocketTimeout() throws Exception
   {
      Class SLEEPER_CLASS = test.handler.SleeperService.class;
      mOldWebServicePath = SoapConfig.getConfig().getValue( "webServicePath" );
      SoapConfig.getConfig().setWebServerConfigValue("webServicePath", "temp");
      createTempRegistry( "Sleeper",
                          new WebServiceRegistration( SLEEPER_CLASS,
                                                      new String[]
                                                      { "sleep" } ).toString() );
      try
      {
         SoapClient client = new SoapClient( new URL("http://localhost:" + Server.getPort() + RPC_URL + "Sleeper") );
         // The 500 ms read timeout is half the 1000 ms the remote sleep lasts, so reading the
         // reply must time out.
         client.setSocketTimeout( 500 );
         // The timeout is checked on the client's underlying socket before any call, to show that
         // setSocketTimeout reaches the socket.
         Socket socket = client.getClient().getConnection();
         Assert.assertEquals( 500, socket.getSoTimeout() );
         // The sleep takes a primitive long, so the argument type is Long.TYPE while the value is
         // passed boxed.
         client.invokeMethod( void.class, SLEEPER_CLASS.getName(),
                              "sleep", new Class[]
                              { Long.TYPE }, new String[]
                              { "millis" }, new Object[]
                              { new Long(1000) } );
         // Reached only if the call returned before the timeout, which is not the expected
         // outcome.
         assertMissingException();
      }
      catch ( InterruptedIOException expectedException )
      {}
      finally
      {
         // This test cleans up with removeTempRegistry, which does not touch webServicePath, so
         // the saved path is restored here by hand.
         SoapConfig.getConfig().setWebServerConfigValue("webServicePath", mOldWebServicePath);
         removeTempRegistry( "Sleeper" );
      }
   }


   /**
    * Method
    * testStackTraceFromRPCTargetNoWebServiceReg
    *
    * @exception  Exception
    **/
   public void testStackTraceFromRPCTargetNoWebServiceReg()
           throws Exception
   {
      Server server = new Server();
      // The URL stops at the RPC prefix with no fragment, so no registration file can match it.
      String urlStr = "http://localhost:" +Server.getPort()+ RPC_URL;
      SoapClient client = new SoapClient( new URL(urlStr) );
      String className = test.handler.ExceptionThrower.class.getName();
      SoapMethod method = new SoapMethod( className, "throwRuntimeException", false );
      SoapBody soapBody = new SoapBody();
      soapBody.setMethod( method );

      try
      {
         // sendDocument takes the body element built by SoapBody and SoapMethod rather than the
         // argument-array form of invokeMethod.
         Element elementReturned = client.sendDocument( soapBody.getElement() );
         assertMissingException();
      }
      catch ( SoapException e )
      {
         // A missing web service registration is expected to surface as an HTTP 404 inside the
         // SoapException text.
         assertString1InString2( "HTTP-Status 404", e.toString() );
      }
   }


   /**
    * Method testStackTraceFromRPCTargetWithNoSuchMethod
    *
    * @exception  Exception
    **/
   public void testStackTraceFromRPCTargetWithNoSuchMethod()
           throws Exception
   {
      Server server = new Server();
      // The request goes to the PrimitiveType URL but names ExceptionThrower as the method
      // namespace and a method that does not exist.
      String urlStr = "http://localhost:" +Server.getPort()+ RPC_URL + "PrimitiveType";
      SoapClient client = new SoapClient( new URL(urlStr) );
      String className = test.handler.ExceptionThrower.class.getName();
      SoapMethod method =
         new SoapMethod( className, "nonexistantMethod", false );
      SoapBody soapBody = new SoapBody();
      soapBody.setMethod( method );

      try
      {
         Element elementReturned = client.sendDocument( soapBody.getElement() );
         assertMissingException();
      }
      catch ( SoapException e )
      {
         // The server's failure to find the method is expected to come back in the SoapException
         // text as a NoSuchMethodException.
         assertString1InString2( "java.lang.NoSuchMethodException", e.toString() );
      }
   }


   /**
    * Set SoapBody and then get it out
    *
    * @exception  Exception
    **/
   public void testWrapWithMethodAndContainerReturnFullNamespaces()
           throws Exception
   {
      String methodName = "someMethodName";
      String methodNamespace = "someNameSpace";
      StringBuffer buffer = new StringBuffer();

      // The expected text has to match the serialized element exactly, so attribute order, quoting
      // and the self-closing method element all count.
      String expectedSoapBody = buffer.append( "<SOAP:Body><" )
              .append( methodName ).append( " xmlns=\"" )
              .append( methodNamespace )
              .append( '\"' )
              .append( " xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\"" )
              .append( " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"" )
              .append( " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" )
              .append( "/>" ).append( "</SOAP:Body>" ).toString();

      // The third constructor argument is false here and in the two tests above that build a
      // SoapMethod.
      SoapMethod method = new SoapMethod( methodNamespace, methodName, false );
      SoapBody soapBody = new SoapBody();
      soapBody.setMethod( method );
      // The body element is turned into text so the whole structure, namespace declarations
      // included, is compared in one assertEquals.
      String soapBodyString = XMLUtil.elementToString( soapBody.getElement() );
      assertEquals(expectedSoapBody, soapBodyString);
   }


   /**
    * Method uncreateTempRegistry
    **/
   private void uncreateTempRegistry( String urlFragment )
           throws IOException
   {
      File file = WebServiceFile.getFileForURLFragment(urlFragment);

      // The file may already be gone if an earlier step failed, so deletion and directory cleanup
      // happen only when it exists.
      if ( file.isFile() )
      {
         FileIO out = new FileIO(file.getAbsolutePath());

         out.delete();

         // Remove directories that were created, if they are empty

         File parentFile = out.getFile().getParentFile();

         // The parent directory is removed only when deleting the file left it empty, so anything
         // else stored there is kept.
         if ( parentFile.isDirectory() && parentFile.listFiles().length == 0 )
         {
            new FileIO(parentFile.getAbsolutePath()).rmdir();
         }
      }
      // Runs whether or not the file existed, so webServicePath always goes back to the value the
      // test saved in mOldWebServicePath.
      SoapConfig.getConfig().setWebServerConfigValue("webServicePath", mOldWebServicePath);
   }
}
