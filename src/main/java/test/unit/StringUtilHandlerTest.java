/*
 * Sends a "toUpper" SOAP request straight to a StringUtilHandler through an Invoker, with no
 * server. It checks that the response holds the upper-cased input.
 */
package test.unit;

import com.hp.soap.client.SoapBody;
import com.hp.soap.common.ElementWrapper;
import com.hp.soap.util.SoapConstants;

import examples.StringUtilHandler;

import test.tool.ExtendedTestCase;
import test.tool.Invoker;
import test.tool.SoapTestCase;

public class StringUtilHandlerTest extends SoapTestCase implements SoapConstants {

    public StringUtilHandlerTest(String name) {
        super(name);
    }

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own handler and
     * invoker.
     */
    private Invoker     mStringUtilHandlerInvoker = new Invoker(new StringUtilHandler());

    /**
     * Nests the elements as SoapBody, then the method element, then "elementIn" holding the text.
     */
    private SoapBody makeMessage(String method, String text) {
        ElementWrapper requestBody = new ElementWrapper(method);
        ElementWrapper elementIn = new ElementWrapper("elementIn");
        elementIn.appendTextChild(text);
        requestBody.appendChild(elementIn);
        SoapBody soapBody = new SoapBody();
        soapBody.appendChild(requestBody);
        return soapBody;
    }

    public void testGoodCall() throws Exception {
        String original = "SomeMixedCaseText";
        String expected = original.toUpperCase();
        SoapBody soapBody = makeMessage("toUpper", original);
        String response = mStringUtilHandlerInvoker.callDoRequest("/test/stringUtil", soapBody);
        // For "SomeMixedCaseText" the response must contain "SOMEMIXEDCASETEXT".
        ExtendedTestCase.assertString1InString2(expected, response);
    }
      
} // end of StringUtilHandlerTest
