package com.hp.soap.client;

import com.hp.soap.handlerAPI.SerializationException;

import java.io.IOException;
import java.net.URL;

/**
 * Client Proxy Stubs for SOAP Web Services must inherit from this class that provides support for
 * invoking methods on the remote Web Service and parsing the results.
 *
 */
public abstract class WebServiceProxy {
  /**
   * An instance of SoapClient that is used to invoke SOAP methods and parse the result.
   */
  protected SoapClient mSoapClient;

  /**
   * The unique namespace identifier for a the Web Service.
   */
  private String mNamespace;

  /**
   * Create a WebServiceProxy with the specified namespace and methodURL.
   *
   * @param namespace The unique namespace identifier for the Web Service.
   * @param methodURL The URL that is the Web Service method entry point.
   */
  protected WebServiceProxy(String namespace, URL methodURL) {
    // A null proxy URL is passed on to SoapClient, which is expected to mean a direct connection.
    this(namespace, methodURL, null);
  }

  /**
   * Create a WebServiceProxy with the specified namespace, methodURL and proxyURL.
   *
   * @param namespace The unique namespace identifier for the Web Service.
   * @param methodURL The URL that is the Web Service method entry point.
   * @param proxyURL The URL that is a proxy that the Web Service method must be invoked from.
   */
  protected WebServiceProxy(String namespace, URL methodURL, URL proxyURL) {
    // Store the Web Service's unique namespace
    mNamespace = namespace;
    // The single SoapClient is shared by every call made through this proxy, so setters on it
    // affect all later invocations.
    mSoapClient = new SoapClient(methodURL, proxyURL);
  }

  /**
   * This method invokes the specified SOAP method and parses the return value based on the
   * required Java type.
   *
   * @param returnClass The method's Java return type that must match some specified namespace and
   * type that can be parsed.
   * @param methodName The name of the SOAP method to be invoked.
   * @param arguments The array of Java classes that describe the types of the arguments to a the
   * method.
   * @param argNames The array of String local names bound to each method argument.
   * @param argValues The actual arguments to be passed to the method.
   * @param soapAction The HTTP header value of the "SOAPAction" for this method.
   * @return The resulting object based on the required return type from the SOAP method.
   * @throws SoapClientException
   * @throws SerializationException 
   * @throws SoapException 
   * @throws IOException 
   */
  protected Object invokeRemoteMethod(Class returnClass, String methodName,
      Class [] arguments, String [] argNames, Object [] argValues, String soapAction)
      throws SoapException, SoapClientException, SerializationException, IOException {
    // The SOAPAction is stored on the shared client before each call. Concurrent calls on one
    // proxy could therefore send each other's action.
    mSoapClient.setSoapAction(soapAction);
    // The namespace is read at call time, so setNamespace applies to the next invocation.
    return mSoapClient.invokeMethod(returnClass, mNamespace, methodName, arguments, argNames, argValues);
  }

  public void setNamespace(String namespace) {
    mNamespace = namespace;
  }

  public void setProxyURL(URL proxyURL) {
    mSoapClient.setProxyURL(proxyURL);
  }

  public void setSocketTimeout(int timeOutMilliSeconds) {
    mSoapClient.setSocketTimeout(timeOutMilliSeconds);
  }

  public void setStructNamespace(Class type, String structNamespaceURI) {
    mSoapClient.setStructNamespace(type, structNamespaceURI);
  }

  public void setURL(URL url) {
    mSoapClient.setURL(url);
  }
}
