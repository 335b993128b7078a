package test.tool;

import com.hp.soap.Headers;
import com.hp.soap.MessageEngine;
import com.hp.soap.config.HandlerMap;
import com.hp.soap.util.SoapConstants;
import com.hp.soap.xml.SoapWrapper;

import test.handler.URLMessage;

/**
 * Soap provides helper routines for performing unit test on
 * the serialization and deserialization code.
 */
public class Soap extends SoapWrapper implements SoapConstants {
  private static final String INCOMPLETE_PREFIX_HEADER          = "<SOAP:Header ";

  public static Headers createURLHandlerHeaders(String contentTypeHeader, int contentLength) {
    String url = "/test";
    Headers headers = new Headers();
    headers.setRequestLine(url);
    headers.setHeader(contentTypeHeader);
    // The caller must pass the length of the body that follows these headers.
    headers.setHeader("content-length", new StringBuffer("").append(contentLength).toString());
    // The SOAPAction value is URLMessage's uri and methodName joined by "#".
    headers.setHeader("SOAPAction", new StringBuffer(String.valueOf(URLMessage.uri)).append("#").append(URLMessage.methodName).toString());
    headers.setHeader("connection", "close");
    return headers;
  }
  private static String executeRequest(String testMessage, HandlerMap map) throws Exception {
    // The message text becomes bytes in the platform default charset.
    DummySocket uds = new DummySocket(testMessage.getBytes());
    MessageEngine request = new MessageEngine(map);
    request.setSocket(uds);
    // This path calls doRequest with the message endpoint, while the byte-array overload below
    // calls run instead.
    request.doRequest(MessageEngine.getMessageEndpoint());
    return uds.getResultString();
  }
  public static String makeHeader(String attributes, String subElements) {
    // The prefix already ends with a space and one more is added, so the result starts
    // "<SOAP:Header  " followed by the attributes.
    return new StringBuffer(INCOMPLETE_PREFIX_HEADER + " ").append(attributes).append(">").append(subElements).append("</SOAP:Header>").toString();
  }
  public static String makePayloadWithNoXmlHeader(String methodPart) {
    // The method part is wrapped in a Body and then an Envelope, with no XML declaration added.
    return wrapWithEnvelope(wrapWithBody(methodPart));
  }
  public static String makeURLHandlerRequst() {
    String contentTypeHeader = "content-type:" + "text/xml";
    String soapBody = makePayload("<m:getURL xmlns:m=\"someURI\"/>");
    Headers headers = createURLHandlerHeaders(contentTypeHeader, soapBody.length());
    // The CRLF after the headers makes the blank line that separates them from the body.
    return new StringBuffer(headers.toString()).append("\r\n").append(soapBody).toString();
  }

  public static String sendAndGetTestResponse (byte[] testMessage, String handlerClass) throws Exception {
    DummySocket uds = new DummySocket(testMessage);
    HandlerMap map = new HandlerMap();
    map.addHandler("/test", handlerClass);

    MessageEngine request = new MessageEngine(map);
    request.setSocket(uds);
    request.run();

    return uds.getResultString();
  }

  public static String sendAndGetTestResponse (String testMessage) throws Exception {
    HandlerMap map = new HandlerMap();
    return executeRequest(testMessage, map);
  }

  public static String sendAndGetTestResponse (String testMessage, String handlerClass) throws Exception {
    HandlerMap map = new HandlerMap();
    map.addHandler("/test", handlerClass);

    return executeRequest(testMessage, map);
  }

  public static String sendAndGetTestResponseWithRemainder (String testMessage, String handlerClass) throws Exception {
    HandlerMap map = new HandlerMap();
    map.addHandler("/test/*", handlerClass);

    return executeRequest(testMessage, map);
  }
}
