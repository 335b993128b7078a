/*
 * Unit tests for SoapMethod that build a method element, add arguments with addArgument or
 * addArguments, and compare the resulting DOM element with one parsed from hand-written XML text.
 * Each test writes the expected SOAP message as a string, parses it with SoapDOM and passes its
 * root and the method's element to assertNodeEquals, so the text must declare the same xsd, xsi
 * and SOAP-ENC namespaces that the SoapMethod constructor sets. The class sits in the client
 * package so it can call the package-private addArgument and read METHOD_NAMESPACE_PREFIX. Two
 * tests check that an argument of type Object makes addArgument throw.
 */
package com.hp.soap.client;

import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.xml.SoapDOM;

import java.awt.Point;

import org.w3c.dom.Element;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

public class SoapMethodTest extends SoapTestCase {
  /**
   * Namespace used only by testBadXSIType, which builds its method with the two-argument
   * constructor and so with the "m" prefix.
   */
  private static final String arbitraryNameSpace = "arbitrary.name.space";
  
  public SoapMethodTest(String name) {
    super(name);
  }

  /**
   * Checks that one String argument becomes a child element named after the argument, typed
   * xsd:string, under an unprefixed method element.
   */
  public void testAddArgument() throws Exception {
      String arbitraryMethodName = "arbitraryMethodName";
      String arbitraryMethodNameSpace = "methodName.space";

      // To simplify creating all the necessary types and attributes, a SOAP 
      // version of message can be used to define the structure of the
      // expected method.
      SoapMethod method = new SoapMethod(arbitraryMethodNameSpace,
                                         arbitraryMethodName,
                                         SoapMethod.USE_DEFAULT_NAMESPACE);
      
      // Passing null for structNamespaces is enough for simple types such as String and int in
      // these tests.
      method.addArgument(String.class, "arg1", "hello", null);

      // With USE_DEFAULT_NAMESPACE the constructor passes an empty prefix, so the expected root is
      // the bare method name with a default xmlns declaration rather than an "m:" prefix.
      String text = "<" + arbitraryMethodName + " xmlns=\"" + 
        arbitraryMethodNameSpace + "\" " + 
        "xmlns:" + "SOAP-ENC" + "=\"" +
        "http://schemas.xmlsoap.org/soap/encoding/" + "\" " + 
        "xmlns:" + "xsd" + "=\"" + 
        "http://www.w3.org/2001/XMLSchema" + "\" " + 
        "xmlns:" + "xsi" + "=\"" + 
        "http://www.w3.org/2001/XMLSchema-instance" + "\">" + 
        "<arg1 " + "xsi:type" + "=\"" + "xsd" + 
        ":string" + "\">hello</arg1>" +
        "</" + arbitraryMethodName + ">";

      Element expected = new SoapDOM(text).getRoot();
      assertNodeEquals(expected, method.getElement());         

  }
 
  /**
   * Exercises addArguments with parallel arrays of equal length; the children must appear in array
   * order, s before n.
   */
  public void testAddArguments() throws Exception {
    String arbitraryMethodName = "arbitraryMethodName";
    String arbitraryMethodNameSpace = "methodName.space";
    
    // To simplify creating all the necessary types and attributes, a SOAP 
    // version of message can be used to define the structure of the
    // expected method.
    
    SoapMethod method = new SoapMethod(arbitraryMethodNameSpace,
                                       arbitraryMethodName,
                                       SoapMethod.USE_DEFAULT_NAMESPACE);
    
    Class[] argTypes = {String.class, int.class};
    String[] argNames = {"s", "n"};
    // The primitive int.class type is paired with a boxed Integer, since an Object array cannot
    // hold a bare int.
    Object[] args = {"hello", new Integer(-1)};
    method.addArguments(argTypes, argNames, args, null);
  
    // The -1 below is concatenated into the string as "-1", which is the text the int serializer
    // is expected to write.
    String text = "<" + arbitraryMethodName + " xmlns=\"" + 
      arbitraryMethodNameSpace + "\" " + 
      "xmlns:" + "SOAP-ENC" + "=\"" +
      "http://schemas.xmlsoap.org/soap/encoding/" + "\" " + 
      "xmlns:" + "xsd" + "=\"" + 
      "http://www.w3.org/2001/XMLSchema" + "\" " + 
      "xmlns:" + "xsi" + "=\"" + 
      "http://www.w3.org/2001/XMLSchema-instance" + "\">" + 
      "<s " + "xsi:type" + 
      "=\"" + "xsd" + 
      ":string" + "\">hello</s>" +
      "<n " + "xsi:type" +
      "=\"" + "xsd" + 
      ":int" + "\">" + -1 + "</n>" +
      "</" + arbitraryMethodName + ">";
    
    Element expected = new SoapDOM(text).getRoot();
    assertNodeEquals(expected, method.getElement());         
  }
  
  /**
   * Checks that a java.awt.Point is serialized as a nested struct whose fields become child
   * elements, with null struct namespaces.
   */
  public void testAddArgumentWithStruct() throws Exception {
    String arbitraryMethodName = "arbitraryMethodName";
    String arbitraryMethodNameSpace = "methodName.space";
    
    // To simplify creating all the necessary types and attributes, a SOAP 
    // version of message can be used to define the structure of the
    // expected method.
    SoapMethod method = new SoapMethod(arbitraryMethodNameSpace,
                                       arbitraryMethodName,
                                       SoapMethod.USE_DEFAULT_NAMESPACE);
    
    method.addArgument(java.awt.Point.class, "arg1", new Point(1, 2), null);
   
    // The struct element is expected to carry xsi:type "m:Point" even though this method element
    // uses the default namespace, and its x and y fields each appear as an xsd:int child holding 1
    // and 2.
    String text = "<" + arbitraryMethodName + " xmlns=\"" + 
      arbitraryMethodNameSpace + "\" " + 
      "xmlns:" + "SOAP-ENC" + "=\"" +
      "http://schemas.xmlsoap.org/soap/encoding/" + "\" " + 
      "xmlns:" + "xsd" + "=\"" + 
      "http://www.w3.org/2001/XMLSchema" + "\" " + 
      "xmlns:" + "xsi" + "=\"" + 
      "http://www.w3.org/2001/XMLSchema-instance" + "\">" +  
      "<arg1 " + "xsi:type" + "=\"" + 
      SoapMethod.METHOD_NAMESPACE_PREFIX + 
      ":" + "Point" + "\">" + 
      // nested struct content
      "<x " + "xsi:type" + 
      "=\"" + "xsd" + ":int\">" + 1 + "</x>" +
      "<y " + "xsi:type" + 
      "=\"" + "xsd" + ":int\">" + 2 + "</y>" +
      "</arg1>" +
      "</" + arbitraryMethodName + ">";

    Element expected = new SoapDOM(text).getRoot();
    assertNodeEquals(expected, method.getElement());         
  }
  
  /**
   * Like testAddArguments but built from two separate addArgument calls, showing that each call
   * appends after the earlier children.
   */
  public void testAddTwoArguments() throws Exception {
    String arbitraryMethodName = "arbitraryMethodName";
    String arbitraryMethodNameSpace = "methodName.space";
    
    // To simplify creating all the necessary types and attributes, a SOAP 
    // version of message can be used to define the structure of the
    // expected method.
    SoapMethod method = new SoapMethod(arbitraryMethodNameSpace,
                                       arbitraryMethodName,
                                       SoapMethod.USE_DEFAULT_NAMESPACE);
    
    method.addArgument(String.class, "arg1", "hello", null);
    method.addArgument(int.class, "arg2", new Integer(2), null);
  
    String text = "<" + arbitraryMethodName + " xmlns=\"" + 
      arbitraryMethodNameSpace + "\" " + 
      "xmlns:" + "SOAP-ENC" + "=\"" +
      "http://schemas.xmlsoap.org/soap/encoding/" + "\" " + 
      "xmlns:" + "xsd" + "=\"" + 
      "http://www.w3.org/2001/XMLSchema" + "\" " + 
      "xmlns:" + "xsi" + "=\"" + 
      "http://www.w3.org/2001/XMLSchema-instance" + "\">" +     
      "<arg1 " + "xsi:type" + "=\"" + 
      "xsd" + 
      ":" + "string" + "\">hello</arg1>" +
      "<arg2 " + "xsi:type" + "=\"" + 
      "xsd" + 
      ":" + "int" + "\">" + 2 + "</arg2>" +
      "</" + arbitraryMethodName + ">";

    Element expected = new SoapDOM(text).getRoot();
    assertNodeEquals(expected, method.getElement());         
  }

  /**
   * Expects a plain Object argument to be rejected with a SerializationException, which any
   * subclass thrown by addArgument would also satisfy.
   */
  public void testBadAddArgumentWithUnsupportedType() throws Exception {
    String arbitraryMethodName = "arbitraryMethodName";
    String arbitraryMethodNameSpace = "methodName.space";

    SoapMethod method = new SoapMethod(arbitraryMethodNameSpace,
                                       arbitraryMethodName,
                                       SoapMethod.USE_DEFAULT_NAMESPACE);
    
    try {
      method.addArgument(Object.class, "arg1", new Object(), null);
      // Reached only when addArgument returns normally, so the helper marks the test as failed for
      // a missing exception.
      ExtendedTestCase.assertMissingException();
    }
    catch (SerializationException sxe) {
    }
  }
  
  /**
   * Same unsupported Object argument as the test above, but built with the prefixed constructor
   * and expecting the narrower TypeUnsupportedException.
   */
  public void testBadXSIType() throws Exception {
    Object unsupportedType = new Object();
    String uniqueMethodSignature = "uniqueMethodSignatureInt";
    SoapMethod method = new SoapMethod(arbitraryNameSpace, uniqueMethodSignature);

    try {
      method.addArgument(unsupportedType.getClass(), "arg", unsupportedType, null);
      ExtendedTestCase.assertMissingException();
    }
    catch (TypeUnsupportedException sfnfe) {
    }
  }
  
  /**
   * Checks the bare element produced by the two-argument constructor, which defaults to
   * USE_NAMESPACE_PREFIX.
   */
  public void testConstructSoapMethod() throws Exception {
      String arbitraryMethodName = "arbitraryMethodName";
      String arbitraryMethodNameSpace = "methodName.space";

      SoapMethod method = new SoapMethod(arbitraryMethodNameSpace,
                                         arbitraryMethodName);
     
      // With the prefix on, the root is written as m:arbitraryMethodName and the method namespace
      // is bound to "m" instead of the default namespace; the element is empty because no argument
      // was added.
      String text = "<" + SoapMethod.METHOD_NAMESPACE_PREFIX + ":" + 
        arbitraryMethodName + " xmlns:" + 
        SoapMethod.METHOD_NAMESPACE_PREFIX  + "=\"" + 
        arbitraryMethodNameSpace + "\" " + 
        "xmlns:" + "SOAP-ENC" + 
        "=\"" + "http://schemas.xmlsoap.org/soap/encoding/" + "\" " + 
        "xmlns:" + "xsd" + 
        "=\"" + "http://www.w3.org/2001/XMLSchema" + "\" " + 
        "xmlns:" + "xsi" +
        "=\"" + "http://www.w3.org/2001/XMLSchema-instance" + 
        "\"/>";

      Element expected = new SoapDOM(text).getRoot();
      assertNodeEquals(expected, method.getElement());         
  }

  /**
   * Adds one int argument to a prefixed method element, so the expected closing tag must repeat
   * the prefixed name.
   */
  public void testConstructSoapMethodWithArgs() throws Exception {
      String arbitraryMethodName = "arbitraryMethodName";
      String arbitraryMethodNameWithNamespace = SoapMethod.METHOD_NAMESPACE_PREFIX + ":" +
                                                arbitraryMethodName;
      String arbitraryMethodNameSpace = "methodName.space";

      // To simplify creating all the necessary types and attributes, a SOAP 
      // version of message can be used to define the structure of the
      // expected method.
      SoapMethod method = new SoapMethod(arbitraryMethodNameSpace,
                                         arbitraryMethodName);
      method.addArgument(int.class, "arg", new Integer(1), null);

      // The expected argument element stays unprefixed while its parent uses "m:"; the doubled
      // space after "<arg" is ignored by the XML parser.
      String text = "<" + arbitraryMethodNameWithNamespace + " xmlns:" + 
        SoapMethod.METHOD_NAMESPACE_PREFIX  + 
        "=\"" + arbitraryMethodNameSpace + "\" " + 
        "xmlns:" + "SOAP-ENC" + "=\"" +     
        "http://schemas.xmlsoap.org/soap/encoding/" + "\" " + 
        "xmlns:" + "xsd" + "=\"" + 
        "http://www.w3.org/2001/XMLSchema" + "\" " + 
        "xmlns:" + "xsi" + "=\"" + 
        "http://www.w3.org/2001/XMLSchema-instance" + "\">" + 
        "<arg " + " " + "xsi:type" + 
        "=\"" + "xsd" + ":int\">1</arg>" +
        "</" + arbitraryMethodNameWithNamespace + ">";

      Element expected = new SoapDOM(text).getRoot();
      assertNodeEquals(expected, method.getElement());
  }

  /**
   * Mirrors testConstructSoapMethod with USE_DEFAULT_NAMESPACE, so the expected empty element has
   * no prefix and a default xmlns.
   */
  public void testConstructSoapMethodWithoutNamespacePrefix() throws Exception {
      String arbitraryMethodName = "arbitraryMethodName";
      String arbitraryMethodNameSpace = "methodName.space";

      // To simplify creating all the necessary types and attributes, a SOAP 
      // version of message can be used to define the structure of the
      // expected method.
      SoapMethod method = new SoapMethod(arbitraryMethodNameSpace,
                                         arbitraryMethodName,
                                         SoapMethod.USE_DEFAULT_NAMESPACE);
    
      String text = "<" + arbitraryMethodName + " xmlns=\"" + 
        arbitraryMethodNameSpace + "\" " + 
        "xmlns:" + "SOAP-ENC" + "=\"" + 
        "http://schemas.xmlsoap.org/soap/encoding/" + "\" " + 
        "xmlns:" + "xsd" + "=\"" + 
        "http://www.w3.org/2001/XMLSchema" + "\" " + 
        "xmlns:" + "xsi" + "=\"" + 
        "http://www.w3.org/2001/XMLSchema-instance" + "\"/>";
      Element expected = new SoapDOM(text).getRoot();
      assertNodeEquals(expected, method.getElement());
  }

  /**
   * Two String arguments are added here, and the expected text lists both arg1 and arg2 in call
   * order.
   */
  public void testTwoAddArgument() throws Exception {
    String arbitraryMethodName = "arbitraryMethodName";
    String arbitraryMethodNameSpace = "methodName.space";
    
    // To simplify creating all the necessary types and attributes, a SOAP 
    // version of message can be used to define the structure of the
    // expected method.
    SoapMethod method = new SoapMethod(arbitraryMethodNameSpace,
                                       arbitraryMethodName,
                                       SoapMethod.USE_DEFAULT_NAMESPACE);
    
    method.addArgument(String.class, "arg1", "hello", null);
    method.addArgument(String.class, "arg2", "world", null);
    // Expected children follow call order, arg1 with "hello" then arg2 with "world", both typed
    // xsd:string.
    String text = "<" + arbitraryMethodName + " xmlns=\"" + 
      arbitraryMethodNameSpace + "\" " + 
      "xmlns:" + "SOAP-ENC" + "=\"" +
      "http://schemas.xmlsoap.org/soap/encoding/" + "\" " + 
      "xmlns:" + "xsd" + "=\"" + 
      "http://www.w3.org/2001/XMLSchema" + "\" " + 
      "xmlns:" + "xsi" + "=\"" + 
      "http://www.w3.org/2001/XMLSchema-instance" + "\">" +     
      "<arg1 " + "xsi:type" + "=\"" + 
      "xsd" + ":" + "string" + "\">hello</arg1>" + 
      "<arg2 " + "xsi:type" + "=\"" + 
      "xsd" + ":" + "string" + "\">world</arg2>" + 
      "</" + arbitraryMethodName + ">";

    Element expected = new SoapDOM(text).getRoot();
    assertNodeEquals(expected, method.getElement());
  }
}
