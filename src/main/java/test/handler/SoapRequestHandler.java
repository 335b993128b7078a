/*
 * Handler that stores the URL remainder, SOAP body and SOAP header of the latest request in static
 * fields, then answers with that body and header, each root renamed to container. initStaticFields
 * puts marker texts back so a caller can tell whether a request arrived.
 */
package test.handler;

import com.hp.soap.HandlerException;
import com.hp.soap.client.SoapBody;
import com.hp.soap.client.SoapHeader;
import com.hp.soap.handlerAPI.SoapRequest;
import com.hp.soap.handlerAPI.SoapResponse;
import com.hp.soap.xml.SoapDOM;

public class SoapRequestHandler extends com.hp.soap.handlerAPI.SoapRequestHandler {

  public static String mURL;
  public static String mBody;
  public static String mHeader;
  public SoapRequestHandler() {

  }
  public void doRequest(SoapRequest request, SoapResponse response)
    throws HandlerException {

    SoapBody emptyBody = null;
    SoapHeader emptyHeader = null;
    mURL = request.getURLRemainder();
    mBody = request.getSoapBody();
    mHeader = request.getSoapHeader();
    // A body that fails to parse is ignored here and leaves emptyBody null.
    try {
      SoapDOM soapDOM = new SoapDOM(mBody);
      emptyBody = new SoapBody(soapDOM.getRoot());
      emptyBody.rename("container");
    }  catch (Exception e) {
    }  if (mHeader != null) {
      try {
        SoapDOM soapDOM = new SoapDOM(mHeader);
        emptyHeader = new SoapHeader(soapDOM.getRoot());
        emptyHeader.rename("container");
      }  catch (Exception e) {
      }
    }
    // With no header, or one that failed to parse, null is passed instead of a header string.
    response.addSoapHeader(emptyHeader == null
      ? null
      : emptyHeader.toString());
    response.setSoapBody(emptyBody.toString());
  }

  public static void initStaticFields() {
    mURL = "URL was not set";
    mBody = "Body was not set";
    mHeader = "Header was not set";
  }
}
