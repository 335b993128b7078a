package com.hp.soap.messageEngine;

import com.hp.soap.util.NestedException;

/**
 * Signifies that an XML message could not be processed.
 */
public class XMLMessageException extends NestedException
{
}
