/*
 * Command-line timing harness that sends the same echoStringArray SOAP request to an in-process
 * router a given number of times and prints each elapsed time and the average. The arguments give
 * the repeat count, the array length and the length of each random digit string, and
 * parsePositiveInt rejects anything that is not a positive int. The payload is built once by
 * serializing a body element for the EchoArrayTypes class and wrapping it in an envelope. The same
 * request and response objects then go to every timed doPost. Any exception is printed, and the
 * terminating message prints either way.
 */
package test.profiling;

import com.hp.soap.serialization.NamespaceMap;
import com.hp.soap.servlet.InternalRouter;
import com.hp.soap.xml.SoapEnvelope;
import com.hp.soap.xml.XMLUtil;

import javax.servlet.ServletConfig;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Element;

import test.tool.DummyHttpServletRequest;
import test.tool.DummyHttpServletResponse;
import test.tool.DummyServletOutputStream;

public class InternalClient {

  /**
   * Both class lookups are cached here after the first Class.forName call.
   */
  static Class echoArrayTypesClass;
  static Class stringArrayClass;

  public static void main(String[] args) throws Exception {
    try {
      // Exactly three arguments are required; any other count reports usage through the catch
      // block below.
      if (args.length != 3) {
        throw new Exception("usage: java test.profiling.InternalClient <times>" +
                            " <arrayLength> <stringLength>");
      }
      // Each value must parse as an int above zero, so times is at least 1 and the average never
      // divides by zero.
      int times = parsePositiveInt(args[0]);
      int arrayLength = parsePositiveInt(args[1]);
      int stringLength = parsePositiveInt(args[2]);
      System.out.println("build = 2001-04-11 03:43 pm");
      System.out.println("times = " + times);
      System.out.println("arrayLength = " + arrayLength);
      System.out.println("stringLength = " + stringLength);
      String[] input = makeStringArray(arrayLength, stringLength);
      new InternalClient();

      // getServletConfig returns null, since no servlet container supplies one here.
      InternalRouter router = new InternalRouter() {
        public ServletConfig getServletConfig() {
          return null;
        }
      };
      router.init();

      // Built once outside the loop, so only doPost is timed, not payload construction.
      DummyHttpServletRequest httpRequest = makeEchoStringArraySoapRequest(input);
      DummyHttpServletResponse httpResponse = makeEmptySoapResponse();

      // Millisecond sum; the average uses integer division, so 250 over 3 runs prints 83.
      long totalTime = 0;
      for(int i = 0; i < times; i++) {
        // Each pass reuses the same request and response objects.
        long elapsedTime = timeDoPost(router, httpRequest, httpResponse);;
        totalTime += elapsedTime;
        System.out.println("elapsedTime = " + elapsedTime);
      }

      // print result
      System.out.println("average time = " + totalTime/times);
    }
    catch (Exception e) {
      System.out.println("an exception occurred");
      e.printStackTrace();
    }
    System.out.println("program terminating");
  }

  /**
   * A dedicated method to build up a SOAP OM structure for a call to
   * the string array echo method.
   */
  private static DummyHttpServletRequest makeEchoStringArraySoapRequest(String[] input) throws Exception {
    String url = "/rpc/interop/EchoService";
    Class class_ = echoArrayTypesClass;
    if (class_==null) {
      try {
        class_ = echoArrayTypesClass = Class.forName("test.handler.EchoArrayTypes");
      }
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    // The method namespace is the fully qualified class name, test.handler.EchoArrayTypes.
    String methodNamespace = class_.getName();
    java.lang.String methodName = "echoStringArray";
    Class returnType = String[].class; // String[]
    Class class_1 = stringArrayClass;
    if (class_1==null) {
      try {
        // This is the JVM binary name for String[]; the lookup is cached like the one above.
        class_1 = stringArrayClass = Class.forName("[Ljava.lang.String;");
      }
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    Class[] parameterTypes = {class_1}; // String[]
    String[] parameterNames = {"arg1"};
    // There is one parameter, named arg1, of type String[], holding the generated array.
    java.lang.Object[] parameters = {input};
    SoapEnvelope soapEnvelope = new SoapEnvelope();
    NamespaceMap namespaces = new NamespaceMap();
    // The return type, method namespace and name, and the parallel parameter type, name and value
    // arrays go in together; index i of each array describes the same parameter.
    Element root = soapEnvelope.makeSoapBodyElement(namespaces, returnType,
                                          methodNamespace, methodName,
                                          parameterTypes, parameterNames,
                                          parameters);

    // The serialized element is wrapped in an envelope with an XML declaration.
    String soapPayload = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                       + "<SOAP:Envelope xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                       + XMLUtil.elementToString(root)
                       + "</SOAP:Envelope>";
    DummyHttpServletRequest httpRequest = new DummyHttpServletRequest();
    httpRequest.setPathInfo(url);
    String soapAction = "EchoArrayTypes/EchoString";
    httpRequest.setHeader("soapAction", soapAction);
    httpRequest.setHeader("content-type", "text/xml");
    httpRequest.setHeader("content-length", "" + soapPayload.length());
    httpRequest.setServerName("www.soaptest.example");
    httpRequest.setServerPort(8089);
    httpRequest.setMethod("POST");
    httpRequest.setPayload(soapPayload.getBytes());
    // The request URI is /servlet followed by the path info, here
    // /servlet/rpc/interop/EchoService.
    httpRequest.setRequestURI("/servlet" + url);
    return httpRequest;
  }

  /**
   * An empty SOAP response is placed into the returned
   * DummyHttpServletResponse object.
   */
  private static DummyHttpServletResponse makeEmptySoapResponse() {
    DummyHttpServletResponse httpResponse = new DummyHttpServletResponse();
    ServletOutputStream outputStream = new DummyServletOutputStream();
    httpResponse.setOutputStream(outputStream);
    return httpResponse;
  }


  /**
   *  Returns an array of random strings made of the digits 0-9,
   *  or null if either length is not positive.
   */
   public static String[] makeStringArray(int arrayLength,
     int stringLength) {
     if (arrayLength > 0 && stringLength > 0) {
      String[] stringArray = new String[arrayLength];
      for(int i = 0; i < arrayLength; i++) {
        StringBuffer s = new StringBuffer();
        for(int j = 0; j < stringLength; j++) {
          // Math.random is below 1, so the floor of ten times it stays within 0 to 9; for example,
          // (2, 3) could give {"407", "915"}.
          int r = (int)Math.floor(Math.random()*10);
          s.append(r);
        }
        stringArray[i] = s.toString();
      }
      return stringArray;
    }
    return null;
  }


  /**
   * A dedicated method to build up a SOAP OM structure for a call to
   * the simple test uppercase method call.
   */
  private static DummyHttpServletRequest makeToUpperSoapRequest() {
    // Fixed payload for a toUpper call on /rpc/StringUtil, written by hand rather than serialized
    // like the echo request.
    String url = "/rpc/StringUtil";
    String soapPayload = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                       + "<SOAP:Envelope xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                       + "<SOAP:Body xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"><toUpper xmlns=\"YourChoiceOfNamespace\"><arg1>make this uppercase</arg1></toUpper></SOAP:Body>"
                       + "</SOAP:Envelope>";
    DummyHttpServletRequest httpRequest = new DummyHttpServletRequest();
    httpRequest.setPathInfo(url);
    String soapAction = "StringUtil/toUpper";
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


  /**
   * @param  arg  the positive integer represented as a <code>String</code>.
   */
  static int parsePositiveInt(String arg) throws Exception {
    int result;
    try {
      // Any parse failure, including null, decimals such as 2.5 or values beyond int range, gets
      // the first message; "0" and "-10" parse but fail the positive check.
      result = Integer.parseInt(arg);
    }
    catch (Exception e) {
      throw new Exception("unable to parse <value>: argument must be a positive number");
    }
    if (result <= 0) {
      throw new Exception("error: <value> must be a positive number");
    }
    return result;
  }
  static long timeDoPost(InternalRouter router,
    HttpServletRequest httpRequest, HttpServletResponse httpResponse)
    throws Exception {
    // Wall-clock milliseconds around a single doPost, so very fast calls can read as 0.
    long initialTime = System.currentTimeMillis();
    router.doPost(httpRequest, httpResponse);
    long finalTime = System.currentTimeMillis();
    return finalTime - initialTime;
  }
}
