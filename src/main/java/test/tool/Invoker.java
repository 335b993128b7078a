/*
 * Builds SOAP request messages in memory and hands them straight to a SoapRequestHandler's
 * doRequest, returning the body text of the response without any network in between. Calls made by
 * method name and argument array serialize each argument into an XML element named arg1, arg2 and
 * so on. Those elements are wrapped in a method element and container, and the call then takes the
 * url/SoapBody path. That path wraps the body in an envelope, sets the URL remainder on the
 * Request and runs the handler. The handler given to the public constructor is the one used for
 * every call.
 */
package test.tool;

import com.hp.soap.HandlerException;
import com.hp.soap.Request;
import com.hp.soap.Response;
import com.hp.soap.SoapPayload;
import com.hp.soap.client.SoapBody;
import com.hp.soap.client.SoapMethod;
import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.handlerAPI.SoapRequestHandler;
import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.serialization.Serializer;
import com.hp.soap.util.SoapConstants;
import com.hp.soap.xml.SoapWrapper;
import com.hp.soap.xml.XMLUtil;

import org.w3c.dom.Element;

public class Invoker implements SoapConstants {
  private Serializer mSerializer = new Serializer();
  private SoapRequestHandler mHandler;

  /**
   * Kept private so every Invoker is built with a handler, since callDoRequest calls doRequest on
   * mHandler without a null check.
   */
  private Invoker() {
  }

  public Invoker(SoapRequestHandler handler) {
    mHandler = handler;
  }

  public String callDoRequest(String url, SoapBody body) throws HandlerException, Exception {
    Request request = new Request();
    SoapPayload payload = new SoapPayload();
    // Callers pass only the body content, because it is wrapped in a SOAP envelope here before
    // parsing; the content type is fixed at text/xml.
    payload.parseString("text/xml", "", SoapWrapper.wrapWithEnvelope(body.toString()));
    request.setPayload(payload);
    request.setURLRemainder(url);
    Response response = new Response();
    mHandler.doRequest(request, response);
    return response.getSoapBody();
  }
  
  public String callDoRequest(String methodNamespace, String methodName, Object[] args) throws HandlerException, TypeUnsupportedException, Exception {
    // The namespace is passed twice, so it also serves as the URL remainder the handler sees.
    return callDoRequest(methodNamespace, methodNamespace, methodName, args);
  }
  
  public String callDoRequest(String url, String methodNamespace, String methodName, Object[] args) throws HandlerException, TypeUnsupportedException, Exception {
    // A null argument array gives an empty argument string, so the method element has no children.
    String xmlArguments = (args == null) ? "" : makeXMLArguments(args);
    String soapBody = SoapMethod.wrapWithMethodAndContainer(methodName, methodNamespace, xmlArguments);
    return callDoRequest(url, new SoapBody(soapBody));
  }
  

  public String callDoRequestWithNoArg(String className, String methodName) throws HandlerException, TypeUnsupportedException, Exception {
    // Goes through the namespace overload, so className is used both as the method namespace and
    // as the URL remainder.
    return callDoRequest(className, methodName, null);
  }

  /**
   * Names are 1-based, so for nargs 3 the result is arg1, arg2, arg3, and index i holds the name
   * for args[i].
   */
  private static String[] getArgumentNames(int nargs) {
    String[] argNames = new String[nargs];
    for (int i = 0; i < nargs; i++) {
      argNames[i] = new StringBuffer("arg").append(i+1).toString();
    }
    return argNames;
  }

  private static Class[] getArgumentTypes(Object[] args) {
    Class[] argTypes = new Class[args.length];
    for (int i = 0; i < args.length; i++) {
      if (args[i] == null) {
        // null arguments are serialized as strings
        argTypes[i] = String.class; 
      } else {
        // The runtime class of the value is used, so an Integer argument is serialized as Integer
        // whatever type the target method declares.
        argTypes[i] = args[i].getClass();
      }
    }
    return argTypes;
  }


  
  private String makeXMLArgument(String type, String value) throws Exception {
    Element element = XMLUtil.makeArgumentNode(type, value);
    return XMLUtil.elementToString(element);
  }

  /**
   * The three arrays are read by the same index, so the type and name arrays must be at least as
   * long as args.
   */
  private static String makeXMLArguments(Class[] argTypes, String[] argNames, Object[] args) throws TypeUnsupportedException, SerializationException {
    String xmlArguments = "";
    if (args == null) return "";
    for (int i = 0; i < args.length; i++) {
      // Each argument is serialized with its type and name, turned into text and appended, so the
      // output keeps argument order.
      xmlArguments += XMLUtil.elementToString(Serializer.serialize(argTypes[i], args[i], argNames[i]));
    }
    return xmlArguments;
  }
  private static String makeXMLArguments(Object[] args) throws TypeUnsupportedException, SerializationException {
    // args must not be null here because args.length is read directly; the caller checks for null
    // first.
    return makeXMLArguments(getArgumentTypes(args), getArgumentNames(args.length), args);
  }
}
