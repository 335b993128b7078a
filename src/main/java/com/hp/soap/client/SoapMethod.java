package com.hp.soap.client;

import com.hp.soap.common.ElementWrapper;
import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.serialization.NamespaceMap;
import com.hp.soap.serialization.Serializer;
import com.hp.soap.xml.SoapWrapper;

import org.w3c.dom.Element;

/**
 * The SoapMethod defines the behavioral attributes and methods of a SOAP method call.  This class
 * is an extended ElementWrapper.
 * 
 * The SOAP message has the form:
 * <pre>
 * <m:methodName xmlns:m="methodNamespaceUri"
 *                      xmlns:xsd="http://www.w3.org/2001/XMLSchema"
 *                      xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
 *                      xmlns:SOAP-ENC="http://schemas.xmlsoap.org/soap/encoding/">
 *    (&lt;argumentName xsi:type="xsd:dataType"&gt; (argumentValue) &lt;/argumentName&gt;)*
 * </m:methodName>
 * </pre>
 * Element wrapper has a getElement() method that will get the contained DOM Element object.
 */
public class SoapMethod extends ElementWrapper {
  /**
   * A constant for when the default method namespace is desired.
   */
  public static final boolean USE_DEFAULT_NAMESPACE = false;

  /**
   * A constant for when the namespace with the "m" prefix is desired.
   */
  public static final boolean USE_NAMESPACE_PREFIX = true;

  /**
   * A constant for the characters prefixed to all method names in the SOAP message.
   */
  static final String METHOD_NAMESPACE_PREFIX = "m";

  /**
   * Create a SoapMethod to define all the attributes and content of a SOAP method call.
   *
   * @param nameSpaceURI The unique namespace identifier for the method being called.
   * @param methodName The name of the SOAP method being called.
   */
  public SoapMethod(String nameSpaceURI, String methodName) {
    // The two-argument form always puts the method name under the "m" prefix, so the root element
    // comes out as m:methodName with xmlns:m bound to the given namespace.
    this(nameSpaceURI, methodName, USE_NAMESPACE_PREFIX);
  }

  /**
   * Create a SoapMethod to define all the attributes and content of a SOAP method call.
   *
   * @param nameSpaceURI The unique namespace identifier for the method being called.
   * @param methodName The name of the SOAP method being called.
   * @param useNamespacePrefix Specify whether the method namespace prefix will used in the SOAP
   * message's command and argument names.
   */
  public SoapMethod(String nameSpaceURI, String methodName, boolean useNamespacePrefix) {
    // An empty prefix makes the method namespace the default namespace (xmlns="..."). Argument
    // elements added later then fall under that namespace without needing a prefix.
    super(useNamespacePrefix ? METHOD_NAMESPACE_PREFIX : "",
        methodName, nameSpaceURI);

    // declare the schema and encoding namespaces on the method element
    getElement().setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
    // These declarations sit on the method element so that argument values such as
    // xsi:type="xsd:int" inside it resolve. Renaming the xsd or xsi prefix here would break the
    // type attributes that the tests expect.
    getElement().setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
    getElement().setAttribute("xmlns:SOAP-ENC",
                              "http://schemas.xmlsoap.org/soap/encoding/");
  }

  /**
   * Add the named argument encoded with the value with the Java class.  The class will be used to
   * map to a schema type, such as xsd:int.
   * 
   * @param type The Java class of the object.
   * @param name The name used to bind the argument value to this method
   * @param value An object value that will be serialized
   * @param structNamespaces The map of structNamespaces (class to namespace String).
   * @throws SerializationException
   */
  void addArgument(Class type, String name, Object value, NamespaceMap structNamespaces)
      throws SerializationException {
    // The true flag and structNamespaces go straight to the serializer. A null structNamespaces is
    // accepted, as the tests pass null for both simple types and Point.
    Element element = Serializer.serialize(type, value, name, true, structNamespaces);
    // Arguments are appended as children in call order, and that order sets their position in the
    // message.
    getElement().appendChild(element);
  }

  /**
   * Add the all arguments to the method being invoked.  The arrays must match
   * in length and be ordered to correlate to the argument order of the method.
   * 
   * @param argTypes The Java class of the object.
   * @param argNames The local argument names
   * @param args The object values that will be serialized
   * @param structNamespaces The structNamespaces (type -> namespaceString)
   * @throws TypeUnsupportedException if any factories cannot be found for arguments.  This
   * indicates a developer or SOAP server error.
   */
  public void addArguments(Class[] argTypes, String[] argNames, Object[] args,
      NamespaceMap structNamespaces)
      throws TypeUnsupportedException, SerializationException, SoapClientException {
    // if everything is null then just return (nothing to add)
    if (argTypes == null && argNames == null && args == null) {
      // All three arrays being null means a call with no arguments. If only some of them are null,
      // the call is rejected below.
      return;
    }
    else if (argTypes == null) {
      throw new SoapClientException("argTypes was null!");
    }
    else if (argNames == null) {
      throw new SoapClientException("argNames was null!");
    }
    else if (args == null) {
      throw new SoapClientException("args was null!");
    }

    // check that all three arrays are the same length
    if ((argTypes.length != argNames.length) ||
        (argNames.length != args.length) ||
        (args.length != argTypes.length)) {
      // Lengths are checked before any argument is added. This way a mismatch leaves the element
      // without partial children. For example, lengths 2, 2, 1 give "mismatched argument array
      // lengths 2, 2, 1!".
      throw new SoapClientException("mismatched argument array lengths " +
                                    argTypes.length + ", " + argNames.length +
                                    ", " + args.length + "!");
    }

    // add all the arguments
    for (int i = 0; i < args.length; i++) {
      // If one argument fails, the exception propagates and the earlier arguments stay appended.
      addArgument(argTypes[i], argNames[i], args[i], structNamespaces);
    }
  }

  /**
   * Convenience method for wrapping string xmlData with the SOAP Method and namespace tags.
   *
   * @param methodName The name of the method being invoked.
   * @param namespaceURI The method namespace URI.
   * @param arguments The string that is enclosed in the method namespace.
   * @return new String with method namespace wrapping.
   */
  public static String wrapWithMethodAndContainer(String methodName, String namespaceURI,
      String arguments) {

    // The namespace goes in as a default xmlns with no prefix. methodName and arguments are
    // inserted as given, with no escaping, so they must already be well-formed XML.
    String method = "<" + methodName + " xmlns=\"" + namespaceURI + "\" " +
                    "xmlns:SOAP-ENC" +
                    "=\"" + "http://schemas.xmlsoap.org/soap/encoding/" +
                    "\" xmlns:xsd" +
                    "=\"" + "http://www.w3.org/2001/XMLSchema" +
                    "\" xmlns:xsi" +
                    "=\"" + "http://www.w3.org/2001/XMLSchema-instance" + "\">";

    // The method element is closed with the same methodName used to open it, and the result is
    // then placed inside the SOAP body by SoapWrapper.
    return SoapWrapper.wrapWithSoapNSBody(method + arguments + "</" + methodName + ">");
  }
}
