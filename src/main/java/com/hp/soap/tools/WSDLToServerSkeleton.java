package com.hp.soap.tools;

import com.hp.soap.sourcegen.SkeletonGen;

/**
 * Generate Java skeleton for a web service on the server-side that implements
 * a web service in WSDL.
 * 
 * <PRE>
 * jre -classpath SoapTest.jar:$SkeletonGenDir com.hp.soap.tools.WSDLToServerSkeleton
 *    &lt;wsdl-url&gt;
 * </PRE>
 */
public class WSDLToServerSkeleton
{
  public static void main(String[] args) {
    SkeletonGen skeletonGen = new SkeletonGen();
    // Argument parsing is delegated to the generator, and its return code becomes the exit status.
    int rc = skeletonGen.commandLine(args);
    System.exit(rc);
  }
}
