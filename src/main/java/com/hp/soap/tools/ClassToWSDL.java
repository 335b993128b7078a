package com.hp.soap.tools;

import com.hp.soap.description.WSDLWriter;
import com.hp.soap.servlet.MessageEndpoint;
import com.hp.soap.util.StringUtil;

/**
 * Dump the WSDL for a class to stdout.
 * <P>
 * To run it, specify the class name and a URL.  For example:
 * <P>
 * <PRE>
 * jre -classpath SoapTest.jar -cp dump.jar:$SoapTestDir
 *     com.hp.soap.tools.ClassToWSDL java.util.Collection
 *     http://localhost/MyEndpoint
 * </PRE>
 */
public class ClassToWSDL
{

  /**
   * Exactly two arguments are required; any other count prints usage and returns without
   * generating anything.
   */
  public static void main(String[] args) throws Exception {
    if (args.length != 2) {
      System.err.println("usage: java com.hp.soap.tools.ClassToWSDL <class> <url>");
      System.err.println("\t<class> is the name of a Java class in your CLASSPATH");
      System.err.println("\t<url> is the endpoint URL where the service will be located");
      return;
    }

    String className = args[0];
    String endpointURL = args[1];

    MessageEndpoint endpoint = new MessageEndpoint(endpointURL);
    WSDLWriter wsdl = new WSDLWriter(endpoint);

    Class type = Class.forName(className);
    wsdl.addMethods(type);
    String xml = wsdl.getRepresentation();
    // Each adjacent tag pair is split onto its own line so the single-line XML is readable on
    // stdout.
    xml = StringUtil.replaceAll(xml, "><", ">\n<");
    // The error message goes to stderr, so stdout holds only the WSDL and can be redirected to a
    // file.
    System.err.println(wsdl.getErrorMessage());
    System.out.println(xml);
  }
}
