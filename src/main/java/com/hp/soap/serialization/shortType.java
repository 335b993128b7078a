/*
 * Turns the text that getTextSiblings gathers from an element into a java.lang.Short, and reports
 * the type as not nullable.
 */
package com.hp.soap.serialization;

import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.xml.HrefTable;

import org.w3c.dom.Element;

class shortType extends SoapType {

  public shortType (String xsiType, Class clsPrimitive, Class clsWrapper) {
    super(xsiType,clsPrimitive,clsWrapper) ;
  }

  public /*NonPrimitive*/ java.lang.Object deserialize(
      HrefTable aTable,        Class cls,
      Element aElement) throws SerializationException
  {
    // The Short constructor parses decimal text, so out-of-range input such as "40000" throws
    // NumberFormatException rather than SerializationException.
    return new java.lang.Short(getTextSiblings(aElement));
  }

  public boolean isNullable() {
    return false ;
  }
}
