package com.hp.soap.config;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Makes every error of the config file fail its parse; warnings are ignored.
 */
public class SoapConfigErrorHandler implements ErrorHandler
{
  /**
   * Warnings are dropped and never stop the parse.
   */
  public void warning(SAXParseException e)
  {
  }

  public void error(SAXParseException e) throws SAXException
  {
    // Rethrowing turns validity errors into parse failures as well.
    throw e;
  }

  public void fatalError(SAXParseException e) throws SAXException
  {
    throw e;
  }
}
