package com.hp.soap.type;

import com.hp.soap.util.SoapConstants;

/**
 * A parameter or return type of a generated method: primitive, array or struct.
 */
public interface TypeBase extends SoapConstants
{
  /**
   * Returns the name of the type as written in Java source.
   */
  public String getName();
}
