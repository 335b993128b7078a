package com.hp.soap.messageEngine;

/**
 * The data of a request, as received (see SimplePayload).
 */
public interface Payload
{
}
