/*
 * A HandlerMap for tests that can store any object under a URL by writing directly into the
 * inherited mHandlers map, bypassing addHandler.
 */
package test.tool;

import com.hp.soap.config.HandlerMap;
import com.hp.soap.handlerAPI.HandlerInitializationException;

import org.w3c.dom.Element;

/**
 * MyHandlerMap is used for test cases.
 */
public class MyHandlerMap extends HandlerMap {
  public MyHandlerMap () {
  }

  public MyHandlerMap (Element soapHandlersElement) throws HandlerInitializationException {
    super(soapHandlersElement);
  }


  public void addHandlerWithNoSafety(String url, Object stuff) {
    mHandlers.put(url, stuff);
  }
}
