package com.hp.soap.sourcegen;

/**
 * Signifies a WSDL construct that the parser does not support.
 */
public class WSDLParseException extends Exception
{
    public WSDLParseException(String message)
    {
        // The message alone carries the detail; no cause is chained.
        super(message);
    }
}
