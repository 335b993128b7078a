package test.tool;

import com.hp.soap.HandlerException;
import com.hp.soap.handlerAPI.HandlerInitializationException;
import com.hp.soap.messageEngine.HandlerContext;
import com.hp.soap.messageEngine.XMLMessageEngineInterface;
import com.hp.soap.messageEngine.XMLMessageException;
import com.hp.soap.messageEngine.XMLRequest;
import com.hp.soap.messageEngine.XMLResponse;

/**
 * Fake xml message engine.
 */
public class DummyXMLMessageEngine implements XMLMessageEngineInterface
{
  XMLResponse mXMLResponse;

  public DummyXMLMessageEngine()
  {
  }

  /**
   * Do the request.
   *
   * @param xmlRequest the request to be handled.
   * @return the response set with setResponse.
   * @exception XMLMessageException message parsing problem.
   * @exception HandlerException handler problem.
   */
  public XMLResponse doRequest(XMLRequest xmlRequest)
    throws XMLMessageException, HandlerException
  {
    // Returns whatever setResponse stored, null until it is called; the request is ignored.
    return mXMLResponse;
  }

  /**
   * Get the remotely callable handler class description by a handler context.
   *
   * @param handlerId the handler context.
   * @return always null.
   */
  public XMLResponse getDescription(HandlerContext handlerId)
  {
    // Both getDescription forms return null, so code that needs a description cannot be run with
    // this engine.
    return null;
  }

  /**
   * Get the remotely callable handler class description.
   *
   * @param xmlRequest wrapper around the HTTPRequest.
   * @return always null.
   */
  public XMLResponse getDescription(XMLRequest xmlRequest)
    throws HandlerException, InstantiationException,
      IllegalAccessException, HandlerInitializationException
  {
    return null;
  }

  /**
   * Sets the canned response used for every later doRequest call.
   */
  public void setResponse(XMLResponse xmlResponse)
  {
    mXMLResponse = xmlResponse;
  }


}
