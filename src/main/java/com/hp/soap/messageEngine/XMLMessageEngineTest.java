package com.hp.soap.messageEngine;

import com.hp.soap.MessageEngine;
import com.hp.soap.SoapServer;
import com.hp.soap.client.SoapClient;
import com.hp.soap.client.util.Client;
import com.hp.soap.config.HandlerMap;
import com.hp.soap.config.SoapConfig;
import com.hp.soap.servlet.MessageEndpoint;
import com.hp.soap.xml.SoapWrapper;

import java.io.ByteArrayOutputStream;
import java.net.URL;

import test.handler.PrimitiveType;
import test.tool.DummySocket;
import test.tool.SoapTestCase;

/**
 * Tests for XMLMessageEngine and the handling of incoming requests.
 *
 **/
public class XMLMessageEngineTest extends SoapTestCase {
  /**
   * Public Constructor
   *
   * @param testName name of the method to execute
   **/
  public XMLMessageEngineTest (String testName) {
    super (testName);
  }
  
  /**
   * Wraps the contents in a method element, a SOAP body and an envelope, then runs it through
   * XMLMessageEngine.doRequest. The handler map sends baseURL + "*" to the RPC handler. Returns
   * the text between the '>' that closes the first "<return" tag and the next '<'; for example
   * "<return xsi:type=\"xsd:string\">abc</return>" yields "abc".
   */
  private String invokeMethod (String baseURL, String target, String method, String contents)
    throws Exception
  {
    // With method "getStringField1" and empty contents, the body element is
    // "<getStringField1></getStringField1>".
    String message = SoapWrapper.wrapWithEnvelope(SoapWrapper.wrapWithBody("<" + method + ">" + contents + "</" + method + ">"));
    HandlerContext anHandlerConext = new HandlerContext ();
    anHandlerConext.setContentType("text/xml");
    anHandlerConext.setSoapAction("doesntmatter");
    // The handler context supplies what HTTP parsing would otherwise fill in; the full URL is base
    // plus remainder, e.g. "/rpc/" + "PrimitiveType" gives "/rpc/PrimitiveType".
    anHandlerConext.setURLBase(baseURL);
    anHandlerConext.setURLRemainder(target);
    anHandlerConext.setURL(baseURL + target);
    
    // UTF-8 bytes, so non-ASCII characters in the contents reach the engine as multibyte
    // sequences.
    Payload theMessage = new SimplePayload(message.getBytes("UTF8"));
    
    XMLRequest aXMLRequest = new XMLRequest (anHandlerConext, theMessage);
    HandlerMap aHandlerMap = new HandlerMap ();
    String pattern = baseURL + "*";
    // The RPC handler class is looked up once and cached in the static rpcHandlerClass; later
    // calls reuse it.
    aHandlerMap.addHandler(pattern, ((rpcHandlerClass != null) ? rpcHandlerClass : (rpcHandlerClass = Class.forName("com.hp.soap.rpc.RPCHandler"))).getName());
    // Installs the map in the shared SoapConfig, replacing any map set before, so every later
    // reader of the config sees this one.
    SoapConfig.getConfig().setHandlerMap(aHandlerMap);
    
    XMLMessageEngine anEngine = new XMLMessageEngine ();
    XMLResponse aResponse = null;
    aResponse = anEngine.doRequest(aXMLRequest);
    
    ByteArrayOutputStream os = new ByteArrayOutputStream ();
    aResponse.writeTo (os);
    
    // Decoded with the same UTF-8 used by writeTo, so non-ASCII characters round-trip for
    // comparison.
    String response = os.toString ("UTF8");
    
    int start = response.indexOf ("<return");
    assertTrue ("<return...> not found in " + response, start >= 0);
    // Skips past the attributes of the return tag to its closing '>', so the value begins at start
    // + 1.
    start = response.indexOf ('>', start);
    assertTrue ("> not found in " + response, start >= 0);
    int end = response.indexOf ('<', start);
    
    return response.substring (start + 1, end);
  }

  /**
   * Creates a SoapServer only when getSoapServer returns null.
   */
  public void setUp () {
    if (SoapServer.getSoapServer() == null)
      new SoapServer ();
  }
  
  public void testResponseWithShortUnicode () throws Exception {
    // Non-ASCII characters on both sides of an ASCII one test that UTF-8 encoding and decoding
    // through the engine keep every character.
    String returned = "\u3031A\u3032";
    // The value is stored in the static field that the RPC call to getStringField1 is expected to
    // read back.
    PrimitiveType.stringField1 = returned;
    String result = invokeMethod("/rpc/", "PrimitiveType", "getStringField1", "");
    assertCharsAreEqual(returned, result);
  }
  
  /**
   * SoapClient that exposes its underlying HTTP client.
   */
  class MySoapClient extends SoapClient {
    
    public MySoapClient(URL base) {
      super(base);
    }
    
    /**
     * Public access to getClient, so a test can give the HTTP client a fixed socket instead of a
     * network connection.
     */
    public Client getMyClient() {
      return getClient();
    }
  }

  /**
   * Server Integration test of XMLMessageEngine
   * @throws Exception 
   */
  public void testXMLMessageEngine () throws Exception {
    
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler("/rpc/*", ((rpcHandlerClass != null) ? rpcHandlerClass : (rpcHandlerClass = Class.forName("com.hp.soap.rpc.RPCHandler"))).getName());
    
    MySoapClient s = new MySoapClient(new URL("http://localhost:80/rpc/StringUtil"));
    
    // The canned reply is a 204 with no body, so the client call returns nothing useful; only the
    // request it writes into the socket matters.
    DummySocket sock = new DummySocket ("HTTP/1.1 204\r\n\r\n");
    s.getMyClient().setFixedSocket(sock);
    
    Class rt = (stringClass != null) ? stringClass : (stringClass = Class.forName("java.lang.String"));
    Class[] args = new Class[1];
    args[0] = (stringClass != null) ? stringClass : (stringClass = Class.forName("java.lang.String"));
    // Calls toUpper in namespace "test.handler.RPCTarget" with one String parameter, arg1 =
    // "hello, World.", expecting a String back.
    s.invokeMethod(rt, "test.handler.RPCTarget", "toUpper", args, new String[] {"arg1"}, new Object[] {"hello, World."});
    
    // The complete HTTP request the client produced, headers and SOAP envelope.
    String httpRequest = sock.getResultString();
    
    // replay the captured client request on the server side
    sock = new DummySocket (httpRequest);
    MessageEngine anEngine = new MessageEngine (handlerMap);
    anEngine.setSocket(sock);
    // httpParse reads the request line and headers from the socket; it must run before
    // doOneRequest dispatches the request.
    anEngine.httpParse();

    MessageEndpoint messageEndpoint =
        com.hp.soap.MessageEngine.getMessageEndpoint();

    anEngine.doOneRequest(messageEndpoint);
    String resp = sock.getResultString();
    
    assertStringStartsWith ("HTTP/1.1 200 OK\r\n", resp);
    assertString1InString2 ("Content-Type: text/xml", resp);
    
    // toUpper turns "hello, World." into "HELLO, WORLD.", which must appear inside the return
    // element.
    final String rightResponse = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><SOAP:Envelope SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP:Body><m:toUpperResponse xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:m=\"test.handler.RPCTarget\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><return xsi:type=\"xsd:string\">HELLO, WORLD.</return></m:toUpperResponse></SOAP:Body></SOAP:Envelope>";
    
    // The expected text is all ASCII, so its character count equals the UTF-8 byte count the
    // engine reports.
    assertString1InString2 ("Content-Length: " + rightResponse.length() + "\r\n", resp);
    
    // The body must come right after the blank line that ends the headers.
    assertStringEndsWith ("\r\n\r\n" + rightResponse, resp);
  }
  
  /**
   * Server Integration test of XMLServer
   * @throws Exception 
   */
  public void testXMLMessageEngineWith404 () throws Exception {
    
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler("/rpc/*", ((rpcHandlerClass != null) ? rpcHandlerClass : (rpcHandlerClass = Class.forName("com.hp.soap.rpc.RPCHandler"))).getName());
    
    // "/somethingNotRegistered" matches no handler pattern, so the engine is expected to answer
    // 404 and close the connection.
    MySoapClient s = new MySoapClient(new URL("http://localhost:80/somethingNotRegistered"));
    
    DummySocket sock = new DummySocket ("HTTP/1.1 204\r\n\r\n");
    s.getMyClient().setFixedSocket(sock);
    
    Class rt = (stringClass != null) ? stringClass : (stringClass = Class.forName("java.lang.String"));
    Class[] args = new Class[1];
    args[0] = (stringClass != null) ? stringClass : (stringClass = Class.forName("java.lang.String"));
    
    s.invokeMethod(rt, "test.handler.RPCTarget", "toUpper", args, new String[] {"arg1"}, new Object[] {"hello, World."});
    
    String httpRequest = sock.getResultString();
    
    // replay the captured client request on the server side
    sock = new DummySocket (httpRequest);
    
    MessageEngine anEngine = new MessageEngine (handlerMap);
    anEngine.setSocket(sock);
    anEngine.httpParse();
    MessageEndpoint messageEndpoint = com.hp.soap.MessageEngine
        .getMessageEndpoint();

    anEngine.doOneRequest(messageEndpoint);
    String resp = sock.getResultString();
    
    assertStringStartsWith ("HTTP/1.1 404 Not Found\r\n", resp);
    assertString1InString2 ("Connection: close\r\n", resp);
  }
    
  /**
   * Server Integration test of XMLServer with Bad XML
   * @throws Exception 
   */
  public void testXMLMessageEngineWithBadXML () throws Exception {
    
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler("/rpc/*", ((rpcHandlerClass != null) ? rpcHandlerClass : (rpcHandlerClass = Class.forName("com.hp.soap.rpc.RPCHandler"))).getName());
    
    // Malformed XML: the second element is never finished or closed.
    String content = "<bad><bad xml";
    
    // content.length() equals the byte count here because the content is ASCII.
    String httpRequest = "POST /rpc/StringUtil HTTP/1.1\r\nConnection: close\r\nSOAPAction: \"\"\r\nContent-Type: text/xml\r\n"+
        "Content-Length: " + content.length() + "\r\n\r\n" +
        content;
    DummySocket sock = new DummySocket (httpRequest);
    
    MessageEngine anEngine = new MessageEngine (handlerMap);
    anEngine.setSocket(sock);

    // Here the engine runs on its own thread rather than through httpParse and doOneRequest; join
    // waits at most 5000 ms, and a thread still alive after that fails the test.
    anEngine.start();
    anEngine.join(5000);
    if (anEngine.isAlive())
        fail("message engine thread didn't end as expected");

    String resp = sock.getResultString();
    
    // After the fault response the engine must have closed the socket.
    assertEquals(true, sock.isClosed());
    assertStringStartsWith ("HTTP/1.1 500 Internal Server Error\r\n", resp);
    assertString1InString2 ("Connection: close\r\n", resp);

    // Unparsable input is reported as a Client fault, i.e. the caller's error.
    final String faultCode="<faultcode>Client</faultcode>";
    assertString1InString2 (faultCode, resp);

    final String rightResponse = "</detail></SOAP:Fault></SOAP:Body></SOAP:Envelope>";
    
    assertStringEndsWith (rightResponse, resp);
  }
  
  /**
   * Server Integration test of XMLServer with Bad XML
   * @throws Exception 
   */
  public void testXMLMessageEngineWithBadXMLWithNoGreatThan () throws Exception {
    
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler("/rpc/*", ((rpcHandlerClass != null) ? rpcHandlerClass : (rpcHandlerClass = Class.forName("com.hp.soap.rpc.RPCHandler"))).getName());
    
    // Malformed XML with no '>' at all, which exercises a different parse failure than the test
    // above.
    String content = "<bad xml";
    
    String httpRequest = "POST /rpc/StringUtil HTTP/1.1\r\nConnection: close\r\nSOAPAction: \"\"\r\nContent-Type: text/xml\r\n"+
        "Content-Length: " + content.length() + "\r\n\r\n" +
        content;
    
    DummySocket sock = new DummySocket (httpRequest);
    
    MessageEngine anEngine = new MessageEngine (handlerMap);
    
    anEngine.setSocket(sock);
    anEngine.httpParse();
    MessageEndpoint messageEndpoint = com.hp.soap.MessageEngine
        .getMessageEndpoint();

    anEngine.doOneRequest(messageEndpoint);
    String resp = sock.getResultString();
    
    assertStringStartsWith ("HTTP/1.1 500 Internal Server Error\r\n", resp);
    assertString1InString2 ("Connection: close\r\n", resp);

    final String faultCode="<faultcode>Client</faultcode>";
    assertString1InString2 (faultCode, resp);

    final String rightResponse = "</detail></SOAP:Fault></SOAP:Body></SOAP:Envelope>";
    
    assertStringEndsWith (rightResponse, resp);
  }
  
  public void testXMLMessageEngineWithSoapFault () throws Exception {
    
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler("/rpc/*", ((rpcHandlerClass != null) ? rpcHandlerClass : (rpcHandlerClass = Class.forName("com.hp.soap.rpc.RPCHandler"))).getName());
    
    MySoapClient s = new MySoapClient(new URL("http://localhost:80/rpc/StringUtil"));
    
    DummySocket sock = new DummySocket ("HTTP/1.1 204\r\n\r\n");
    s.getMyClient().setFixedSocket(sock);
    
    Class rt = (stringClass != null) ? stringClass : (stringClass = Class.forName("java.lang.String"));
    Class[] args = new Class[1];
    args[0] = (stringClass != null) ? stringClass : (stringClass = Class.forName("java.lang.String"));
    
    // The target has no method of this name, which is expected to produce a Client fault naming
    // NoSuchMethodException.
    s.invokeMethod(rt, "test.handler.RPCTarget", "nonExistingMethod", args, new String[] {"arg1"}, new Object[] {"hello, World."});
    
    String httpRequest = sock.getResultString();
    
    // replay the captured client request on the server side
    sock = new DummySocket (httpRequest);
    
    MessageEngine anEngine = new MessageEngine (handlerMap);
    
    anEngine.setSocket(sock);
    anEngine.httpParse();
    MessageEndpoint messageEndpoint = com.hp.soap.MessageEngine
        .getMessageEndpoint();

    anEngine.doOneRequest(messageEndpoint);
    String resp = sock.getResultString();
    
    assertStringStartsWith ("HTTP/1.1 500 Internal Server Error\r\n", resp);
    assertString1InString2 ("Content-Type: text/xml", resp);
    assertString1InString2 ("Connection: close\r\n", resp);
    
    // Only this prefix of the fault is compared exactly; the rest of the fault string and the
    // detail vary.
    final String rightResponse = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><SOAP:Envelope SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP:Body><SOAP:Fault><faultcode>Client</faultcode><faultstring>Invalid Request occurred: java.lang.NoSuchMethodException";
    
    assertString1InString2 (rightResponse, resp);
    
    String endString = "</detail></SOAP:Fault></SOAP:Body></SOAP:Envelope>";
    
    assertStringEndsWith (endString, resp);
  }
  
  public void testXMLMessageEngineWithUnknownWebService () throws Exception {
    
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler("/rpc/*", ((rpcHandlerClass != null) ? rpcHandlerClass : (rpcHandlerClass = Class.forName("com.hp.soap.rpc.RPCHandler"))).getName());
    MySoapClient s = new MySoapClient(new URL("http://localhost:80/rpc/ThisServiceDoesNotExist"));
    
    DummySocket sock = new DummySocket ("HTTP/1.1 204\r\n\r\n");
    s.getMyClient().setFixedSocket(sock);
    
    Class rt = (stringClass != null) ? stringClass : (stringClass = Class.forName("java.lang.String"));
    Class[] args = new Class[1];
    args[0] = (stringClass != null) ? stringClass : (stringClass = Class.forName("java.lang.String"));
    
    s.invokeMethod(rt, "test.handler.RPCTarget", "toUpper", args, new String[] {"arg1"}, new Object[] {"hello, World."});
    
    String httpRequest = sock.getResultString();
    
    // replay the captured client request on the server side
    sock = new DummySocket (httpRequest);
    MessageEngine anEngine = new MessageEngine (handlerMap);
    
    anEngine.setSocket(sock);
    anEngine.httpParse();
    MessageEndpoint messageEndpoint = com.hp.soap.MessageEngine
        .getMessageEndpoint();

    anEngine.doOneRequest(messageEndpoint);
    String resp = sock.getResultString();
    
    assertStringStartsWith ("HTTP/1.1 404 Not Found\r\n", resp);
    assertString1InString2 ("Connection: close\r\n", resp);
  }
      
  /**
   * Both static fields cache classes looked up by name; they are filled on first use and shared by
   * all test instances.
   */
  static Class stringClass;
  static Class rpcHandlerClass;
};
