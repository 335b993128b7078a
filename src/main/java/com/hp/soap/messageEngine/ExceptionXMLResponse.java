package com.hp.soap.messageEngine;

import com.hp.soap.HandlerException;
import com.hp.soap.SoapFault;
import com.hp.soap.handlerAPI.UnknownURLException;
import com.hp.soap.xml.XMLValidator;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.xml.sax.SAXException;

/**
 * Response built from a throwable; the status, fault code and body are all set in the constructor.
 */
public class ExceptionXMLResponse extends XMLResponse
{
    /**
     * The SOAP fault code used in the response.
     */
    private String mFaultCode;

    /**
     * The detail information about the fault.
     */
    private String mFaultDetail;

    /**
     * Creates a response that reports the given throwable, as a SOAP
     * fault or as a 404 for unknown URLs.
     *
     * @param t the <code>Throwable</code> that caused this response.
     */
    public ExceptionXMLResponse(Throwable t)
    {
        makeSoapFault(t);
    }
    /**
     * Returns the full stack trace for the throwable, as produced by
     * Throwable.printStackTrace(...), as a <code>String</code> object.
     *
     * @param t the <code>Throwable</code> to use to generate the stack trace.
     *
     * @return a <code>String</code> object containing the stack trace.
     */
    private String getStackTraceString(Throwable t)
    {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.close();

        return sw.toString();
    }
    /**
     * Creates the SOAP fault response.
     *
     * @param fault the <code>Throwable</code> object to use in order to
     *              create the response.
     */
    private void makeSoapFault(Throwable fault)
    {
        // An unknown URL gets a 404 with an empty body and no fault code. Every other throwable
        // becomes a 500 SOAP fault.
        if (fault instanceof UnknownURLException)
        {
            mStatus = STATUS_NOT_FOUND;
            setSoapBody(BODY_EMPTY);
        }
        else
        {
            mStatus = STATUS_INTERNAL_SERVER_ERROR;

            if (fault instanceof HandlerException)
            {
                mFaultCode = ((HandlerException)fault).getFaultCode();
            }
            else
            {
                // Throwables that are not a HandlerException always report the "Server" fault
                // code.
                mFaultCode = "Server";
            }

            String standardFaultString =
                                XMLValidator.getFaultString(mFaultCode);
            // The message and the full stack trace go into the fault body, so the text differs
            // between runs.
            setSoapBody(SoapFault.makeFaultBody(mFaultCode,
                      fault.getMessage(),
                      standardFaultString + " occurred: " + getStackTraceString(fault)));
        }
        // A formatting failure is only printed; the response keeps the status and body already
        // set.
        try {
                this.formatXMLResponse();
        } catch (SAXException e) {
                e.printStackTrace();
        }
    }
}
