/*
 * Dispatches a MIME request by searching the SOAP container text for an operation name: getURL
 * echoes the request URL, and getReference returns the text of the MIME part named by the first
 * href attribute. Both answers are built by URLMessage.makeResponse, and any other request becomes
 * a ClientFault.
 */
package test.handler;

import com.hp.soap.handlerAPI.ClientFault;
import com.hp.soap.handlerAPI.MIME;
import com.hp.soap.handlerAPI.MIMEHandler;
import com.hp.soap.handlerAPI.MalformedMIMEFault;

import java.io.UnsupportedEncodingException;

public class MIMEURLHandler extends MIMEHandler
{
  public static String CLASS_NAME = "test.handler.MIMEURLHandler";

  public String doRequest(String url, String container, MIME mimeObject)
      throws com.hp.soap.handlerAPI.ClientFault, MalformedMIMEFault
  {
    // Plain substring tests checked in order, so a container mentioning both names is treated as
    // getURL.
    if (container.indexOf("getURL") >= 0)
    {
      // return the URL
      return URLMessage.makeResponse(url);
    } else if (container.indexOf("getReference") >= 0)
    {
      // return the contents of the referenced MIME part
      return getReference(container, mimeObject);
    }
    else
    {
      throw new ClientFault("Method not found");
    }
  }

  private String getReference(String soapContainer, MIME mime)
      throws com.hp.soap.handlerAPI.ClientFault, MalformedMIMEFault
  {
    // find the href
    int hrefStart = soapContainer.indexOf("href=\"");
    
    if(hrefStart < 0)
    {
      throw new ClientFault("Missing href");
    }
    
    // Steps over href=" including the opening quote, six characters, e.g. a match at index 10 puts
    // the value start at 16.
    hrefStart += "href=".length() + 1;
    // If no closing quote follows, indexOf gives -1 and substring throws.
    int hrefEnd = soapContainer.indexOf("\"", hrefStart);
      
    String url = soapContainer.substring(hrefStart, hrefEnd);
    mime.getMIMEPart(url);
    
    byte[] contents = mime.getMIMEPart(url).getContents();
    
    String value;
    try 
    {
      // Decodes the part's bytes as UTF-8, falling back to the platform charset if that name is
      // unsupported.
      value = new String(contents, "UTF8");
    }
    catch(UnsupportedEncodingException e)
    {
      value = new String(contents);
    }
    
    return URLMessage.makeResponse(value);
  }
}
