package com.hp.soap.tools;

import com.hp.soap.rpc.WebServiceWriter;

/**
 * Print the web service XML generated for a class to stdout.
 * <P>
 * To run it, specify the class name.
 */
public class ClassToWebService
{

  /**
   * Takes exactly one class name; the class must be loadable by Class.forName or an exception
   * escapes main.
   */
  public static void main(String[] args) throws Exception {
    if (args.length != 1) {
      System.err.println("usage: java com.hp.soap.tools.ClassToWebService <class>");
      System.err.println("\t<class> is the name of a Java class in your CLASSPATH");
      return;
    }

    String typeName = args[0];

    Class type = Class.forName(typeName);
    System.out.println(WebServiceWriter.generateXML(type));
  }
}
