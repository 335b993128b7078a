package com.hp.soap;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import test.tool.SoapTestCase;

/**Tests of the SoapFault class.*/

public class SoapFaultTest extends SoapTestCase {
  //----------------------------------------------------------------------------
  //Public Methods.

    public SoapFaultTest(String name) { super(name); }

    private Element makeSoapFaultElement(
        String faultType,
        String faultNameSpace) {
        // A fresh document is used per call so that each test builds its fault element in
        // isolation.
        Document doc = new DocumentImpl();
        Element rootElement = doc.createElement("Container");
        rootElement.setAttribute("xmlns:SOAP",faultNameSpace );
        // createElementNS sets the namespace that the SoapFault constructor checks; the root's
        // xmlns attribute alone does not.
        Element faultElement = doc.createElementNS(faultNameSpace , faultType);
        rootElement.appendChild(faultElement);
        return faultElement;
    }


    public void testMakeFaultBodyWithEmptyDetailMessage() {
      // An empty string is not NO_DETAIL, so an empty detail element must still appear.
      String expectedString = "<detail></detail>";
      assertString1InString2(expectedString,
                SoapFault.makeFaultBody("Server", ""));
    }

    /**A SoapFault.NO_DETAIL detail should render a fault without any
     * detail in it.
     */
    public void testMakeFaultBodyWithoutDetailTag() {
      assertTrue(-1 ==
        SoapFault.makeFaultBody("Server", SoapFault.NO_DETAIL).indexOf(
          "<detail>"));
    }

    /**Verify that a valid fault element can be saved into a SoapFault 
     * object.
     */
    public void testMakeNewSoapFaultFromFaultElement() throws Exception {
        Element ele= makeSoapFaultElement(
            "SOAP:Fault",
            "http://schemas.xmlsoap.org/soap/envelope/");
        // Passes if the constructor throws nothing.
        new SoapFault(ele);
    }

    /**Verify that a fault with a bad name cannot be used to make a new 
     * SoapFault object.
     */
    public void testMakeNewSoapFaultWithBadName() throws Exception {
        Element ele= makeSoapFaultElement(
            "SOAP:Bad",
            "http://schemas.xmlsoap.org/soap/envelope/");
        try {
            new SoapFault(ele);
            // Reached only if the constructor accepted the bad name.
            assertMissingException();
        } catch (IllegalArgumentException iA) {
        }
    }

    /**Verify that a fault with a bad namespace 
     * cannot be used to make a new Soap Fault object.
     */
    public void testMakeNewSoapFaultWithBadNamespace() throws Exception {
        Element ele= makeSoapFaultElement(
            "SOAP:Fault",
            "bad");
        try {
            new SoapFault(ele);
            assertMissingException();
        } catch (IllegalArgumentException iA) {
        }
    }

    public void testMakeNewSoapFaultWithCodeAndDetail() {
      String expectedString = "<detail>test</detail>";
      // A false HP flag means a plain detail, so the text sits directly inside the detail element.
      SoapFault theFault=new SoapFault("Server","test",false); 
      assertString1InString2(expectedString,theFault.toString());
    }
}
