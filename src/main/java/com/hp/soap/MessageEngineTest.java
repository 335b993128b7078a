/*
 * Drives MessageEngine through two kinds of tests: some feed raw HTTP request text through a
 * DummySocket and inspect the text written back, and others call doGetRequest or doRequest
 * directly with a fresh Response and an endpoint from the static getMessageEndpoint. Each test
 * builds its own HandlerMap so that the status code depends only on routing: an empty map, a
 * MyHandlerMap holding a failing handler, one RPCHandler wildcard, or a map parsed from
 * configuration XML. Tests that touch SoapLog or SoapConfig change static, process-wide state, so
 * the logging test restores the old logger and level in a finally block.
 */
package com.hp.soap;

import com.hp.soap.config.HandlerMap;
import com.hp.soap.config.SoapConfig;
import com.hp.soap.handlerAPI.UnknownURLException;
import com.hp.soap.log.Logger;
import com.hp.soap.log.SoapLog;
import com.hp.soap.rpc.RPCHandler;
import com.hp.soap.servlet.MessageEndpoint;
import com.hp.soap.util.HTTPResponse;
import com.hp.soap.xml.SoapDOM;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import test.handler.URLHandler;
import test.tool.DummySocket;
import test.tool.MyHandlerMap;
import test.tool.SoapTestCase;
import test.tool.StringLogger;

public class MessageEngineTest extends SoapTestCase {

  public MessageEngineTest(String name) {
    super(name);
  }

  /**
   * The Content-Type is neither text/xml nor multipart/related, so run() is expected to answer 400
   * and also ask the client to close the connection.
   */
  public void testBadContentTypeWithConnectionCloseResponse() throws Exception {
    HandlerMap handlerMap = new HandlerMap();
    String request =
        "POST /arbitrary HTTP/1.1" + "\r\n"
      + "Content-Type: unknown content type" + "\r\n"
      + "Content-Length: 0" + "\r\n"
      + "SOAPAction" + ": aaaa" + "\r\n"
      + "\r\n";
    DummySocket socket =
      new DummySocket(request);
    MessageEngine messageEngine = new MessageEngine(handlerMap);
    messageEngine.setSocket(socket);
    // run() reads the whole request from the socket set just above and writes the full response
    // back into it, so setSocket has to come first.
    messageEngine.run();
    String response = socket.toString();
    assertString1InString2(" 400 ", response);
    assertString1InString2("Connection: close", response);
  }

  public void testBadHTTPMethodWithConnectionCloseResponse() throws Exception {
    HandlerMap handlerMap = new HandlerMap();
    // An unknown method must give 405, and the asserts also require an Allow header listing GET
    // and POST and a Date header, each on its own CRLF-delimited line.
    String request = "XYZ /arbitrary HTTP/1.1" + "\r\n" + "\r\n";
    DummySocket socket = new DummySocket(request);
    MessageEngine messageEngine = new MessageEngine(handlerMap);
    messageEngine.setSocket(socket);
    messageEngine.run();
    String response = socket.toString();

    assertString1InString2(" 405 ", response);
    assertString1InString2("\r\n" + "Connection: close" + "\r\n", response);
    assertString1InString2("\r\nAllow: GET, POST\r\n", response);
    assertString1InString2("\r\nDate:", response);
  }

  public void testBadURLWithConnectionCloseResponse() throws Exception {
    HandlerMap handlerMap = new HandlerMap();
    String body = "<tag>value</tag>";
    // Content-Length is computed from the body (16 for "<tag>value</tag>"), so the body is read
    // completely; the empty HandlerMap then has no handler for /arbitrary, which gives 404.
    String request =
      new StringBuffer()
      .append("POST /arbitrary HTTP/1.1").append("\r\n")
      .append("Content-Type: ").append("text/xml").append("\r\n")
      .append("Content-Length: ").append(body.length()).append("\r\n")
      .append("SOAPAction").append(": aaaa").append("\r\n")
      .append("\r\n")
      .append(body)
      .toString();
    DummySocket socket = new DummySocket(request);
    MessageEngine messageEngine = new MessageEngine(handlerMap);
    messageEngine.setSocket(socket);
    messageEngine.run();
    String response = socket.toString();

    assertString1InString2(" 404 ", response);
    assertString1InString2("Connection: close", response);
  }

  public void testGetDefaultDiscoWithErrorCommentAndLog() throws Exception {
    final String FAIL_HANDLER = "/failhandler";
    MyHandlerMap handlerMap = new MyHandlerMap();
    // The handler registered under /failhandler is expected to fail while the disco document is
    // built; the asserts require its error text both as an HTML comment in the response and in the
    // log buffer.
    handlerMap.addHandlerWithNoSafety(FAIL_HANDLER, "FailHandler");
    StringBuffer buffer = new StringBuffer();
    MessageEngine messageEngine = new MessageEngine(handlerMap);
    // An empty DummySocket gives the engine a socket even though the request goes straight to
    // doGetRequest instead of being read from it.
    messageEngine.setSocket(new DummySocket(""));
    Logger logger = new StringLogger(buffer);
    Logger oldLogger = SoapLog.getLogger();
    int oldLevel = SoapLog.getConfigLogLevel();
    try {
      SoapLog.setLogger(logger);
      // The error level is enough for the failing handler's message to reach the StringLogger
      // buffer.
      SoapLog.setLogLevel(SoapLog.LOG_LEVEL_ERROR);
      Response response = new Response();
      response.setHTTPHeaders(new HTTPResponse());
      MessageEndpoint endpoint = MessageEngine.getMessageEndpoint();
      endpoint.append("/Default.disco");
      messageEngine.doGetRequest("/Default.disco", response, endpoint);
      assertString1InString2("<!-- " + FAIL_HANDLER + ": ", response.getResponse());
      assertString1InString2(FAIL_HANDLER + ": ", buffer.toString());
    } finally {
      // The logger and level are static, so restoring them here keeps later tests from writing
      // into this test's buffer.
      SoapLog.setLogger(oldLogger);
      SoapLog.setLogLevel(oldLevel);
    }
  }

  public void testGetSlash() throws Exception {
    HandlerMap handlerMap = new HandlerMap();
    MessageEngine messageEngine = new MessageEngine(handlerMap);
    String requestMessage = "GET / HTTP/1.1" + "\r\n" + "\r\n";
    DummySocket socket = new DummySocket(requestMessage);
    messageEngine.setSocket(socket);
    Response response = new Response();
    response.setHTTPHeaders(new HTTPResponse());
    MessageEndpoint endpoint = MessageEngine.getMessageEndpoint();
    // doRequest reads "GET /" from the socket and writes the reply into it; the result must be a
    // 200 HTML page that links to Default.disco.
    messageEngine.doRequest(endpoint);
    String result = socket.getResultString();
    assertString1InString2(" 200 ", result);
    assertString1InString2("Content-Type: text/html", result);
    assertString1InString2("<link type='text/xml' rel='alternate' href='Default.disco' />", result);
  }

  public void testGetWithNonexistentHandlerURL() throws Exception {
    String registeredURL = "/unknownURL";

    HandlerMap handlerMap = new HandlerMap();
    MessageEngine messageEngine = new MessageEngine(handlerMap);
    messageEngine.setSocket(new DummySocket(""));
    Response response = new Response();
    response.setHTTPHeaders(new HTTPResponse());
    try {
      MessageEndpoint endpoint = MessageEngine.getMessageEndpoint();
      messageEngine.doGetRequest(registeredURL, response, endpoint);
      // Reaching this line means no exception was thrown; the empty map has no handler for
      // /unknownURL, so the UnknownURLException caught below is the expected outcome.
      assertMissingException();
    }
    catch (UnknownURLException ex) {}
  }

  public void testGetWithNonexistentWebServiceURL() throws Exception {
    final String RPCURL = "/RemoteProcedureCall/";
    final String webServiceURL = RPCURL + "unknownWebService";

    HandlerMap handlerMap = new HandlerMap();
    // The wildcard routes every path under /RemoteProcedureCall/ to RPCHandler, so the request
    // matches a handler and the 404 is expected for the unknown service name.
    String s = RPCURL + "*";
    handlerMap.addHandler(s, RPCHandler.class.getName());
    MessageEngine messageEngine = new MessageEngine(handlerMap);
    String requestMessage = "GET " + webServiceURL + " HTTP/1.1" + "\r\n" + "\r\n";
    DummySocket socket = new DummySocket(requestMessage);
    messageEngine.setSocket(socket);
    Response response = new Response();
    response.setHTTPHeaders(new HTTPResponse());
    MessageEndpoint endpoint = MessageEngine.getMessageEndpoint();
    endpoint.append(webServiceURL);
    messageEngine.doRequest(endpoint);
    assertString1InString2(" 404 ", socket.getResultString());
  }

  public void testInitHandler() throws Exception {
    final String testUrl = "/urlHandler/*";
    final String testClassName = URLHandler.class.getName();
    final String configXml =
        "<?xml version=\"1.0\"?>"+"\r\n" +
        "<soapConfiguration><soapHandlers><handler>"+
        "\t<url>" + testUrl + "</url>"+
        "\t<class>" + testClassName + "</class>"+
        "\t<initParam>"+
        "   <name>webServicePath</name>"+
        "\t  <value>webService</value>"+
        "\t</initParam>"+
        "</handler>"+
        "</soapHandlers>"+
        "<webServer></webServer></soapConfiguration>";

    SoapConfig.getConfig().parseFromString(configXml);
    HandlerMap handlerMap = SoapConfig.getConfig().getHandlerMap();
    MessageEngine messageEngine = new MessageEngine(handlerMap);
    messageEngine.setSocket(new DummySocket(""));
    Response response = new Response();
    response.setHTTPHeaders(new HTTPResponse());
    MessageEndpoint endpoint = MessageEngine.getMessageEndpoint();
    // /urlHandler/XXX matches the wildcard, so the engine sets up URLHandler with the init
    // parameters from the configuration above.
    messageEngine.doGetRequest("/urlHandler/XXX", response, endpoint);
    // The parameter is read through a new URLHandler instance, so the assertion passes only if the
    // configuration applied during the request is visible to other instances.
    String webServicePath = new URLHandler().getHandlerConfig().getInitParameter("webServicePath");
    assertEquals("webService", webServicePath);
  }

  public void testParseRequestSlash() throws Exception {
    HandlerMap handlerMap = new HandlerMap();
    MessageEngine messageEngine = new MessageEngine(handlerMap);
    String requestMessage = "GET / HTTP/1.1\r\nConnection: close\r\n\r\n";
    DummySocket socket = new DummySocket(requestMessage);
    messageEngine.setSocket(socket);
    Response response = new Response();
    response.setHTTPHeaders(new HTTPResponse());
    MessageEndpoint endpoint = MessageEngine.getMessageEndpoint();
    messageEngine.doRequest(endpoint);
    String result = socket.getResultString();
    assertTrue(result, result.startsWith("HTTP/1.1 200 "));
    assertString1InString2("\ndate:", result.toLowerCase());
    assertString1InString2("\ncontent-type: text/html", result.toLowerCase());
    // The body starts after the first blank line; adding 4 skips the CRLFCRLF separator.
    int separator = result.indexOf("\r\n\r\n");
    SoapDOM dom = null;
    try {
      // The page must be well-formed XML for SoapDOM to parse it; on failure the raw response is
      // included in the message.
      dom = new SoapDOM(result.substring(separator + 4));
    } catch (SAXException e) {
      fail(e.toString() + '\n' + result);
    }
    Element root = dom.getRoot();
    assertEquals("html", root.getNodeName().toLowerCase());
    Node child, child2;
    // Skips whitespace and other non-element nodes until the first element child of the root,
    // which must be head.
    for (child = root.getFirstChild(); child.getNodeType() != Node.ELEMENT_NODE; child = child.getNextSibling());
    assertEquals("head", child.getNodeName().toLowerCase());
    // Walks the children of head until the first element named link, whatever its case.
    for (child2 = child.getFirstChild();
         (child2.getNodeType() != Node.ELEMENT_NODE) || !"link".equals(child2.getNodeName().toLowerCase());
         child2 = child2.getNextSibling());
    child = child2;
    assertEquals("link", child.getNodeName().toLowerCase());
    NamedNodeMap attrs = child.getAttributes();
    Attr attr = (Attr) attrs.getNamedItem("type");
    assertEquals("text/xml", attr.getValue());
    // href is only checked for presence, not for its value.
    assertTrue("Can't find href attribute", attrs.getNamedItem("href") != null);
  }

  public void testResponseIncludesHTTPServerHeader() throws Exception {
    HandlerMap handlerMap = new HandlerMap();
    String body = "";
    String request =
        "POST /xxx HTTP/1.1" + "\r\n"
      + "Content-Length: " + body.length() + "\r\n"
      + "Content-Type: " + "text/xml" + "\r\n"
      + "SOAPAction" + ':' + "\r\n"
      + "\r\n";

    DummySocket socket = new DummySocket(request);
    MessageEngine messageEngine = new MessageEngine(handlerMap);
    messageEngine.setSocket(socket);
    MessageEngine.getMessageEndpoint();
    messageEngine.run();
    assertString1InString2("\r\n" + "SOAPServer" + ":", socket.toString());
  }
}
