package com.hp.soap.sourcegen;

/**
 * One WSDL operation, with its request and response message names and its SOAPAction.
 */
class Operation
{
    private String mName;              // e.g. "GetQuotes"
    private String mSoapAction;        // SOAPAction URI of the operation
    private String mRequest;           // e.g. "GetQuotes"
    private String mResponse;          // e.g. "GetQuotesResponse"

    public Operation(String operationName, String soapAction, String requestMessageName, String
                    response)
        throws WSDLParseException
    {
        // An operation with no input message is rejected, so mRequest is never null; the other
        // fields may be.
        if (requestMessageName==null)
            throw new WSDLParseException("<WSDL:input> is null, notification operations are not supported.");

        mName = operationName;
        mSoapAction = soapAction;
        mRequest = requestMessageName;
        mResponse = response;

    } // end constructor

    /**
     * Null name, action or response compare equal only to null; hashCode is not
     * overridden to match.
     */
    public boolean equals(Object other) {
        if (other instanceof Operation) {
            Operation op = (Operation)other;
            if (mName == null ? op.mName != null : !mName.equals(op.mName))
                return false;
            if (mSoapAction == null ? op.mSoapAction != null : !mSoapAction.equals(op.mSoapAction))
                return false;
            if (!mRequest.equals(op.mRequest))
                return false;
            if (mResponse == null ? op.mResponse != null : !mResponse.equals(op.mResponse))
                return false;
            return true;
        }
        return false;
    } // end equals(Object)

    /** get the name of this operation,
        e.g. "GetQuotes"
    */
    public String getName() {
        return mName;
    }

    /** get the name of this operation's request message,
        e.g. "GetQuotes"
    */
    public String getRequestMessageName() {
        return mRequest;
    }

    /** get the name of this operation's response message,
        e.g. "GetQuotesResponse"
    */
    public String getResponseMessageName() {
        return mResponse;
    }

    /** get the SOAPAction of this operation
    */
    public String getSoapAction() {
        return mSoapAction;
    }

    /** return name, request, response, soapAction as a string.
        for debugging.
    */
    public String toString() {
        return mName + " request=" + mRequest + " response=" + mResponse + " soapAction=" + mSoapAction;
    }

} // end Operation.java
