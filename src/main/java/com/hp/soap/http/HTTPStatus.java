/*
 * Keeps a small table of HTTP status codes mapped to "code reason" strings, filled once when the
 * class loads. getStatusReason boxes the int and looks it up in that table.
 */
package com.hp.soap.http;

import com.hp.soap.util.HTTPConstantsAccessable;

import java.util.Hashtable;

public class HTTPStatus implements HTTPConstantsAccessable
{
   protected static Hashtable statusReasons;
   
   static {
      statusReasons = new Hashtable();
      statusReasons.put(new Integer(200), "200 OK");
      statusReasons.put(new Integer(204), "204 No Content");
      statusReasons.put(new Integer(400), "400 Bad Request");
      statusReasons.put(new Integer(404), "404 Not Found");
      statusReasons.put(new Integer(405), "405 Not Allowed");
      statusReasons.put(new Integer(408), "408 Request Timeout");
      statusReasons.put(new Integer(415), "415 Unsupported Media Type");
      statusReasons.put(new Integer(500), "500 Internal Server Error");
      statusReasons.put(new Integer(510), "510 Not Extended");
   }
   
   /**
    * Accessor
    * @param httpStatus
    * @return String (status reason associated with status)
    */
   public static String getStatusReason(int httpStatus) {
      // Gives the stored text, e.g. 404 gives "404 Not Found"; a code not put in the table, such
      // as 302, gives null from Hashtable.get.
      return (String)statusReasons.get(new Integer(httpStatus));
   }
   
}
