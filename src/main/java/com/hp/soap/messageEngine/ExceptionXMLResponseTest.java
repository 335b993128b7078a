package com.hp.soap.messageEngine;

import java.io.ByteArrayOutputStream;

import test.tool.SoapTestCase;

public class ExceptionXMLResponseTest extends SoapTestCase
{
    public ExceptionXMLResponseTest(String name)
    {
        super(name);
    }
    /**
     * Tests the simplest possible case for the exception response using a
     * plain exception.
     */
    public void testException() throws Exception
    {
        /*
          @startTruth - Ensure that we properly format the XML returned by an
                        exception.
        */

        ByteArrayOutputStream out = null;/* Stream to write content to */
        String result;                   /* Return from processing */
        ExceptionXMLResponse resp;  /* Response */

        Exception e = new Exception("This is a test.");
        resp = new ExceptionXMLResponse(e);

        out = new ByteArrayOutputStream();
        resp.writeTo(out);

        result = out.toString();

        // For a plain Exception the fault code is "Server", and the fault string starts with the
        // standard text for that code.
        assertStringStartsWith("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><SOAP:Envelope SOAP:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP:Body><SOAP:Fault><faultcode>Server</faultcode><faultstring>Application Faulted"
                              ,result);
        // The stack trace sits in the middle of the fault string and varies, so only the start and
        // the end are compared. The message must appear in detail.
        assertStringEndsWith("</faultstring><detail>" + e.getMessage()
                           + "</detail></SOAP:Fault></SOAP:Body></SOAP:Envelope>"
                            ,result);
    }
}
