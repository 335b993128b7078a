/*
 * Exception that SoapConfig throws on configuration errors; it holds an optional cause whose
 * message is joined onto its own.
 */
package com.hp.soap.config;

// ----------------------------------------------------------------------
/* Class that is thrown by SoapConfig if a configuration error occurs.
 */
public class SoapConfigException extends Exception
{
  private Throwable mThrowable;

  public SoapConfigException()
  {
  }

  public SoapConfigException(String string)
  {
    super(string);
  }

  public SoapConfigException(String string, Throwable throwable)
  {
    this(string);
    mThrowable = throwable;
  }

  public String getMessage()
  {
    String
      superMessage = super.getMessage();

    // With a cause, the text is both messages separated by one space; without one, only the plain
    // message.
    return mThrowable != null ? superMessage + " " + mThrowable.getMessage() :
      superMessage;
  }
}
