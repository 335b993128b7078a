package com.hp.soap.config;

/**
 * Thrown when the handler map rejects a handler registration.
 */
public class HandlerMapException extends Exception
{
  public HandlerMapException(String message)
  {
    // No cause is chained; the message alone describes the rejection.
    super(message);
  }
}
