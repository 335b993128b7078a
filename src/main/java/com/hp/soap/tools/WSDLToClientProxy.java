package com.hp.soap.tools;

import com.hp.soap.sourcegen.ProxyGen;

/**
 * Generate Java client-side proxy that implements a web service in WSDL.
 * 
 * <PRE>
 * jre -classpath SoapTest.jar:$ProxyGenDir com.hp.soap.tools.WSDLToClientProxy
 *    &lt;wsdl-url&gt;
 * </PRE>
 */
public class WSDLToClientProxy
{
  public static void main(String[] args) {
    ProxyGen proxyGen = new ProxyGen();
    // The generator's return code becomes the process exit status, so scripts can detect failure.
    int rc = proxyGen.commandLine(args);
    System.exit(rc);
  }
}
