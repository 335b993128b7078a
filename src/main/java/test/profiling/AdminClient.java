/*
 * Sends requests through an in-process servlet router by building dummy servlet objects instead of
 * using a network connection. Both request builders give the same headers, server name, port,
 * method and URI prefix, and differ only in the path and the SOAP body. Each request gets its own
 * fresh response with its own output stream to collect the reply. The lookup of the EchoArrayTypes
 * class is cached in a static field that both builders share.
 */
package test.profiling;

import com.hp.soap.client.SoapClient;
import com.hp.soap.servlet.InternalRouter;

import java.net.URL;

import javax.servlet.ServletConfig;
import javax.servlet.ServletOutputStream;

import test.tool.DummyHttpServletRequest;
import test.tool.DummyHttpServletResponse;
import test.tool.DummyServletOutputStream;

public class AdminClient {

  /**
   * Filled on first use by either request builder and reused after that; it stays null until then.
   */
  static Class echoArrayTypesClass;

  /**
   * This main method sends two SOAP requests to the SOAP engine. The first
   * request calls an Admin Handler to add a new SOAP handler to SoapServer.
   * It adds the examples.StringUtilHandler class as a SOAP handler at
   * URL "/SuperHandler". The second SOAP request calls the toUpper method
   * of this new handler.
   */
  public static void main(String[] args) throws Exception {

    // Overrides getServletConfig to return null, since no servlet container supplies one here.
    InternalRouter router = new InternalRouter() {
      public ServletConfig getServletConfig() {
        return null;
      }
    };
    // Called once, before either doPost.
    router.init();

    DummyHttpServletRequest httpRequest1 = makeAddHandlerSoapRequest();
    DummyHttpServletResponse httpResponse1 = makeEmptySoapResponse();
    router.doPost(httpRequest1, httpResponse1);

    // Order matters: this call targets the path that the first request's body asks the admin
    // handler to register.
    DummyHttpServletResponse httpResponse2 = makeEmptySoapResponse();
    DummyHttpServletRequest httpRequest2 = makeStringUtilSoapRequest();
    router.doPost(httpRequest2, httpResponse2);

    System.out.println("program terminating");
  }


  private static DummyHttpServletRequest makeAddHandlerSoapRequest() throws Exception {
    String url = "/admin";
    Class class_ = echoArrayTypesClass;
    // Class.forName runs only on the first call; a missing class becomes NoClassDefFoundError.
    if (class_==null) {
      try {
        class_ = echoArrayTypesClass = Class.forName("test.handler.EchoArrayTypes");
      }
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    class_.getName();
    String soapBody = "<SOAP:Body>"
                  +     "<addHandler>"
                  +        "<url>/SuperHandler</url>"
                  +        "<class>examples.StringUtilHandler</class>"
                  +     "</addHandler>"
                  +   "</SOAP:Body>";
    new SoapClient(new URL("http://tempuri.org/"));
    // The envelope wraps the body in the standard SOAP envelope namespace, after an XML
    // declaration that states UTF-8.
    String soapPayload = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                       + "<SOAP:Envelope xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                       + soapBody
                       + "</SOAP:Envelope>";
    DummyHttpServletRequest httpRequest = new DummyHttpServletRequest();
    httpRequest.setPathInfo(url);
    String soapAction = "arbitrary";
    httpRequest.setHeader("soapAction", soapAction);
    httpRequest.setHeader("content-type", "text/xml");
    // This is the character count of the payload; it matches the bytes from getBytes because the
    // payload is plain ASCII.
    httpRequest.setHeader("content-length", "" + soapPayload.length());
    httpRequest.setServerName("www.soaptest.example");
    httpRequest.setServerPort(8089);
    httpRequest.setMethod("POST");
    httpRequest.setPayload(soapPayload.getBytes());
    // The request URI is the servlet prefix plus the path info, for example /servlet/admin.
    httpRequest.setRequestURI("/servlet" + url);
    return httpRequest;
  }

  private static DummyHttpServletResponse makeEmptySoapResponse() {
    DummyHttpServletResponse httpResponse = new DummyHttpServletResponse();
    // A fresh dummy output stream for each response keeps the two replies apart.
    ServletOutputStream outputStream = new DummyServletOutputStream();
    httpResponse.setOutputStream(outputStream);
    return httpResponse;
  }

  /**
   * Same request layout as the admin builder, but it targets /SuperHandler with a toUpper call
   * whose argument is hello.
   */
  private static DummyHttpServletRequest makeStringUtilSoapRequest() throws Exception {
    String url = "/SuperHandler";
    Class class_ = echoArrayTypesClass;
    if (class_==null) {
      try {
        class_ = echoArrayTypesClass = Class.forName("test.handler.EchoArrayTypes");
      }
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    class_.getName();
    String soapBody = "<SOAP:Body>"
                  +     "<toUpper><arg>hello</arg></toUpper>"
                  +   "</SOAP:Body>";
    new SoapClient(new URL("http://tempuri.org/"));
    String soapPayload = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                       + "<SOAP:Envelope xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                       + soapBody
                       + "</SOAP:Envelope>";
    DummyHttpServletRequest httpRequest = new DummyHttpServletRequest();
    httpRequest.setPathInfo(url);
    String soapAction = "arbitrary";
    httpRequest.setHeader("soapAction", soapAction);
    httpRequest.setHeader("content-type", "text/xml");
    httpRequest.setHeader("content-length", "" + soapPayload.length());
    httpRequest.setServerName("www.soaptest.example");
    httpRequest.setServerPort(8089);
    httpRequest.setMethod("POST");
    httpRequest.setPayload(soapPayload.getBytes());
    httpRequest.setRequestURI("/servlet" + url);
    return httpRequest;
  }
}
