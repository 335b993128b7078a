package com.hp.soap.sourcegen;

/**
 * Signifies that Java source could not be generated from a service description.
 */
public class JavaSourceGenerationException extends Exception
{
    public JavaSourceGenerationException(String message)
    {
        // The message alone carries the detail; no cause is chained.
        super(message);
    }
}
