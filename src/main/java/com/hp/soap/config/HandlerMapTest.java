package com.hp.soap.config;

import junit.framework.Assert;

import test.handler.AbstractHandler;
import test.handler.ServerFaultHandler;
import test.handler.URLHandler;
import test.tool.SoapTestCase;

/**
 * Test program for HandlerMapTest - test adding handlers, etc.
 */
public class HandlerMapTest extends SoapTestCase {
  public HandlerMapTest(String name) {
    super(name);
  }

  /**
   * We should not be able to add a handler whose class is abstract)
   */
  public void testAddingAbstractHandler() throws Exception {
    HandlerMap map = new HandlerMap();
    try {
      // Registration must reject this class with a HandlerMapException.
      map.addHandler("/test/abstract", "test.handler.Abstract");
      // Only reached if addHandler accepted an abstract class.
      Assert.assertTrue(false);
    } catch (ClassNotFoundException e) {
      // The class exists, so a ClassNotFoundException here means the lookup itself went wrong, not
      // the validation.
      Assert.assertTrue("Unexpected error: map didn't find handler's class",
          false);
    } catch (HandlerMapException e) {
      // nothing
    }
  }

  /**
   * We should be able to add a handler for a single URL.
   */
  public void testAddingNewHandler() throws Exception {
    Class handlerClass = URLHandler.class;
    HandlerMap map = new HandlerMap();

    map.addHandler("/test/anyHandler", handlerClass.getName());

    // getHandler has a one-argument form besides the one taking a remainder buffer.
    assertEquals(handlerClass, map.getHandler("/test/anyHandler"));
  }

  // Must throw exception if constructor is private
  public void testAddingPrivateConstructor()
      throws ClassNotFoundException, Exception {
    HandlerMap map = new HandlerMap();
    try {
      // The map must refuse a class whose constructor it cannot call.
      map.addHandler("/test/privateCtor", "test.handler.PrivateCtor");
      // Only reached if the private constructor was accepted.
      Assert.assertTrue(false);
    } catch (HandlerMapException e) {
    }

  }

  /**
   * We should not be able to add a handler whose superclass is abstract
   * (there's a super class failure)
   */
  public void testBadAddingSuperClassHandler() throws Exception {
    HandlerMap map = new HandlerMap();
    try {
      Class handlerClass = AbstractHandler.class;
      // AbstractHandler is expected to be refused at registration time.
      map.addHandler("/test/abstract", handlerClass.getName());
      // Reaching this line means addHandler accepted the handler.
      assertMissingException();
    } catch (HandlerMapException e) {
      // nothing
    }
  }

  /**
   * The caller should not be able to register a second handler at
   * an already registered URL; the first one must stay in place.
   */
  public void testBadFirstURLIsRegistered() throws Exception {
    String registeredURL = "/abc";
    String registeredHandler1 = "test.handler.YourHandler";
    String registeredHandler2 = "test.handler.URLHandler";
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler(registeredURL, registeredHandler1);

    try {
      // A different handler on an already registered URL must be rejected, not silently replace
      // the first one.
      handlerMap.addHandler(registeredURL, registeredHandler2);
      assertMissingException();
    } catch (HandlerMapException e) {
      // Verify first URL still there!
      StringBuffer URLRemainder = new StringBuffer();
      // The catch block runs only after the duplicate was refused. This check proves the refusal
      // left the first mapping intact rather than removing it.
      Class cls = handlerMap.getHandler(registeredURL, URLRemainder);
      Assert.assertTrue(cls != null);
      // Class.toString prefixes "class " for a class, so this compares the stored handler by name.
      assertEquals("class " + registeredHandler1, cls.toString());
    }
  }

  /**
   * The caller should not be able to register the same handler at
   * the same URL twice.  This makes their lives easier.
   */
  public void testBadSameURLRegistedTwice() throws Exception {
    String registeredURL = "/abc/foo";
    String registeredHandler = "test.handler.URLHandler";
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler(registeredURL, registeredHandler);

    try {
      // Re-registering the identical URL and class is also a duplicate. Registration is not
      // idempotent.
      handlerMap.addHandler(registeredURL, registeredHandler);
      Assert.assertTrue("Missing expected IllegalArgumentException", false);
    } catch (HandlerMapException e) {
    }
  }

  /**
   * This method will explicitly clear the soap handler map.
   * In particular it should remove all handlers that have been
   * registered with it.
   */
  public void testClearHandlers() throws Exception {
    HandlerMap map = new HandlerMap();
    // The same class registered under two URLs is allowed; only duplicate URLs are refused.
    map.addHandler("/test/anyHandler", ServerFaultHandler.class.getName());
    map.addHandler("/test/anyHandlerTwo", ServerFaultHandler.class.getName());
    map.addHandler("/test/URL", URLHandler.class.getName());

    // listHandlerURLs returns an Enumeration; a non-empty one confirms the three registrations
    // took effect before clearing.
    Assert.assertTrue("Handler map was empty!",
        map.listHandlerURLs().hasMoreElements());

    // After this call no URL may remain listed, whichever handler class it had.
    map.clearHandlers();

    Assert.assertTrue("Handler map was not empty!",
        !map.listHandlerURLs().hasMoreElements());
  }

  /**
   * Registering the same URL a second time must throw an exception.
   */
  public void testExceptionWhenUrlIsAlreadyRegistered() throws Exception {
    String registeredURL = "/abc";
    String registeredHandler = "test.handler.URLHandler";
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler(registeredURL, registeredHandler);

    try {
      // Only reached if the second addHandler for the same URL returned normally.
      handlerMap.addHandler(registeredURL, registeredHandler);
      Assert.assertTrue("Missing expected IllegalArgumentException", false);
    } catch (HandlerMapException e) {
    }
  }

  /**
   * A handler registered with a "/*" must be found for the bare URL,
   * even when no remainder buffer is given.
   */
  public void testFindHandlerWithNullStringBuffer() throws Exception {
    String registeredURL = "/xxx/*";
    String receivedURL = "/xxx";
    String registeredHandler = "test.handler.URLHandler";
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler(registeredURL, registeredHandler);

    // A null remainder buffer must be accepted. Lookup has to skip writing the remainder rather
    // than fail when the caller does not want it.
    StringBuffer URLRemainderSB = null;
    // The two-argument getHandlerInfo exposes the handler class through getHandlerClass.
    HandlerInfo handlerInfo = handlerMap.getHandlerInfo(receivedURL, URLRemainderSB);

    assertEquals(registeredHandler, handlerInfo.getHandlerClass().getName());
  }

  /**
   * A handler registered with a "/*" must be found for the bare URL.
   */
  public void testFindHandlerWithSlashStar() throws Exception {
    String registeredURL = "/xxx/*";
    String receivedURL = "/xxx";
    String registeredHandler = "test.handler.URLHandler";
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler(registeredURL, registeredHandler);

    StringBuffer URLRemainderSB = new StringBuffer();
    HandlerInfo handlerInfo = handlerMap.getHandlerInfo(receivedURL, URLRemainderSB);

    assertEquals(registeredHandler, handlerInfo.getHandlerClass().getName());
  }

  /**
   * Verify that we find absolute URLs even if there are other
   * entries in the map.
   */
  public void testGetRegisteredURLWithAbsolute() throws Exception {
    String registeredURL = "/abc";
    String receivedURL = "/abc";
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler("/junk", "test.handler.URLHandler");
    handlerMap.addHandler(registeredURL, "test.handler.URLHandler");
    handlerMap.addHandler("/moreJunk", "test.handler.URLHandler");
    handlerMap.addHandler("/and/even/more/junk", "test.handler.URLHandler");

    String result = handlerMap.getRegisteredURL(receivedURL);

    // Unrelated entries before and after the target must not disturb an exact lookup.
    assertEquals(registeredURL, result);
  }

  /**
   * Must correctly handle the case when no matching URL is registered.
   */
  public void testGetRegisteredURLWithNoMap() throws Exception {
    String receivedURL = "/abc";
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler("/junk", "test.handler.URLHandler");
    handlerMap.addHandler("/moreJunk", "test.handler.URLHandler");
    handlerMap.addHandler("/and/even/more/junk", "test.handler.URLHandler");

    String result = handlerMap.getRegisteredURL(receivedURL);

    // With no matching entry, the result is null rather than an exception.
    Assert.assertNull(result);
  }

  /**
   * Check that a URL registered with "*" is returned for a URL below it.
   */
  public void testGetRegisteredURLWithStar() throws Exception {
    String registeredURL = "/abc/*";
    String receivedURL = "/abc/xyz";
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler(registeredURL, "test.handler.URLHandler");

    String result = handlerMap.getRegisteredURL(receivedURL);

    // getRegisteredURL returns the key as registered, star included, not the received URL.
    assertEquals(registeredURL, result);
  }

  /**
   * URL Maps should return NULL if a request comes in for
   * unknown URLs.
   */
  public void testHandlerMapBad() throws Exception {
    HandlerMap handlerMap = new HandlerMap();
    // An empty map answers any URL, including full http URLs, with null.
    String URL1 = "http://localhost/soap/Bad1";
    String URL2 = "http://localhost/soap/Bad2";

    Class cls = handlerMap.getHandler(URL1, new StringBuffer());
    Assert.assertTrue(cls == null);

    cls = handlerMap.getHandler(URL2, new StringBuffer());
    Assert.assertTrue(cls == null);
  }

  /**
   * Provide two handlers and verify that they are registered under
   * the right URLs and that they lookup properly.
   */
  public void testHandlerMapGood() throws Exception {
    String MY_URL = "http://localhost/soap/UnknownURL";
    String YOUR_URL = "http://localhost/soap/YourHandler";
    String URL1 = "/soap/Handler1";
    String URL2 = "/soap/Handler2";
    String MY_CLS = "test.handler.UnknownURL";
    String YOUR_CLS = "test.handler.YourHandler";
    HandlerMap handlerMap = new HandlerMap();

    // Register URLs
    handlerMap.addHandler(URL1, MY_CLS);
    handlerMap.addHandler(URL2, YOUR_CLS);
    // Full http URLs are accepted as registration keys alongside plain paths. The same class may
    // be registered under several URLs.
    handlerMap.addHandler(MY_URL, MY_CLS);
    handlerMap.addHandler(YOUR_URL, YOUR_CLS);

    // Check registered URLs
    Class cls = handlerMap.getHandler(MY_URL, new StringBuffer());
    assertEquals(Class.forName(MY_CLS), cls);

    cls = handlerMap.getHandler(YOUR_URL, new StringBuffer());
    assertEquals(Class.forName(YOUR_CLS), cls);

    cls = handlerMap.getHandler(URL1, new StringBuffer());
    // Class.forName with the same loader yields the same Class object, so identity comparison is
    // valid here.
    Assert.assertTrue(Class.forName(MY_CLS) == cls);

    cls = handlerMap.getHandler(URL2, new StringBuffer());
    Assert.assertTrue(Class.forName(YOUR_CLS) == cls);
  }

  public void testHandlerMapPrefix() throws Exception {
    String URL = "com/hp";
    HandlerMap handlerMap = new HandlerMap();

    String myURL = URL + "/soap/MyHandler";
    String myCLS = URLHandler.class.getName();
    handlerMap.addHandler(myURL, myCLS);

    // Only the shorter "com/hp" is looked up, while "com/hp/soap/MyHandler" is registered. A
    // registered path must not match a request that is merely its prefix, so the result is null.
    Class myClass = handlerMap.getHandler(URL, new StringBuffer());
    Assert.assertTrue(myClass == null);
  }

  public void testHandlerMapSuffix() throws Exception {
    String URL = "/soap/MyHandler";
    HandlerMap handlerMap = new HandlerMap();

    String myURL = "com/hp" + URL;
    String myCLS = URLHandler.class.getName();
    handlerMap.addHandler(myURL, myCLS);

    // The request "/soap/MyHandler" is only a suffix of the registered "com/hp/soap/MyHandler".
    // Matching is anchored at the start, so this returns null.
    Class myClass = handlerMap.getHandler(URL, new StringBuffer());
    Assert.assertTrue(myClass == null);
  }

  /** Logic needs to look at the superclass for HandlerInterface */
  public void testHandlerWhoseSuperClassImplementsHandlerInterface()
      throws Exception {
    HandlerMap map = new HandlerMap();
    // There is no assertion. The test passes as long as registration does not throw, which
    // requires the interface check to follow the superclass chain.
    map.addHandler("/test/superClassImplementor",
        "test.handler.SubclassOfHandler");
  }

  /** Don't allow new Handler to be added if we can't do it */
  public void testIllegitimateHandler() throws Exception {
    String className = "non.existent.Handler";
    HandlerMap map = new HandlerMap();

    try {
      // An unknown class name surfaces as ClassNotFoundException, not wrapped in
      // HandlerMapException.
      map.addHandler("/foo/bar", className);
      // Only reached if a nonexistent class was registered.
      Assert.assertTrue("Missing expected ClassNotFoundException", false);
    } catch (ClassNotFoundException expectedError) {
    }
  }

  /**
   * Attempt to find handler URL with a root that has no trailing slash
   */
  public void testNoTrailingSlash() throws Exception {
    // A registration ending in "/" must answer the same path without the slash. Here the
    // one-argument getHandlerInfo overload is used, with no remainder buffer at all.
    String registeredURL = "/abc/";
    String receivedURL = "/abc";
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler(registeredURL, "test.handler.URLHandler");

    HandlerInfo handlerInfo = handlerMap.getHandlerInfo(receivedURL);

    assertEquals("test.handler.URLHandler",
        handlerInfo.getHandlerClass().getName());
  }

  /**
   * Check that the leading slash is optional when registering a URL
   */
  public void testSlashOptionalForRegistration() throws Exception {
    String URL = "com/hp";
    HandlerMap handlerMap = new HandlerMap();

    Class cls = URLHandler.class;
    // The registration lacks a leading slash ("com/hp"), yet lookup with "/com/hp" must find it.
    // The map therefore treats both forms as the same key.
    handlerMap.addHandler(URL, cls.getName());

    Class myClass = handlerMap.getHandler("/" + URL, new StringBuffer());
    Assert.assertTrue("Failed to look up com/hp as /com/hp",
        myClass == URLHandler.class);
  }

  /**
   * Confirm that a URL like: http://xxx/abc/xyz
   * will find the handler "URLHandler" for registered URL: http://xxx/abc/*
   * and that the StringBuffer will have "xyz" into it indicating the remainder.
   */
  public void testURLRemainder() throws Exception {
    String registeredURL = "/abc/*";
    String receivedURL = "/abc/xyz";
    String registeredHandler = "test.handler.URLHandler";
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler(registeredURL, registeredHandler);

    StringBuffer URLRemainderSB = new StringBuffer();
    Class cls = handlerMap.getHandler(receivedURL, URLRemainderSB);
    assertEquals(registeredHandler, cls.getName());
    assertEquals("xyz", URLRemainderSB.toString());
  }

  /**
   * Confirm that a URL like: /abc/xyz/ghi/qrs"
   * will find the handler "URLHandler" for registered URL: /abc/*
   * and that the StringBuffer will have "xyz/ghi/qrs" into it indicating the remainder.
   */
  public void testURLRemainderMultipleLevels() throws Exception {
    String registeredURL = "/abc/*";
    String receivedURL = "/abc/xyz/ghi/qrs";
    String registeredHandler = "test.handler.URLHandler";
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler(registeredURL, registeredHandler);

    StringBuffer URLRemainderSB = new StringBuffer();
    Class cls = handlerMap.getHandler(receivedURL, URLRemainderSB);
    Assert.assertTrue(cls != null);
    // A remainder spanning several path levels is returned whole, without its leading slash.
    assertEquals("xyz/ghi/qrs", URLRemainderSB.toString());
  }

  /**
   * Confirm that a URL like: /abc
   * will find the handler "URLHandler" for registered URL: /abc
   * and that the StringBuffer will be left empty.
   */
  public void testURLRemainderWithExactMatch() throws Exception {
    String registeredURL = "/abc";
    String receivedURL = "/abc";
    String registeredHandler = "test.handler.URLHandler";
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler(registeredURL, registeredHandler);

    StringBuffer URLRemainderSB = new StringBuffer();
    Class cls = handlerMap.getHandler(receivedURL, URLRemainderSB);
    Assert.assertTrue(cls != null);
    // An exact, non-wildcard match leaves the buffer empty.
    assertEquals("", URLRemainderSB.toString());
  }

  /**
   * Confirm that a URL like: /abc/xyz/ghi/qrs#someLabel"
   * will find the handler "URLHandler" for registered URL: /abc/*
   * and that the StringBuffer will have "xyz/ghi/qrs#someLabel" into it indicating the remainder.
   */
  public void testURLRemainderWithLocalLink() throws Exception {
    String registeredURL = "/abc/*";
    // A "#" fragment is not stripped. It stays part of the remainder handed back to the caller.
    String receivedURL = "/abc/xyz/ghi/qrs#someLabel";
    String registeredHandler = "test.handler.URLHandler";
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler(registeredURL, registeredHandler);

    StringBuffer URLRemainderSB = new StringBuffer();
    Class cls = handlerMap.getHandler(receivedURL, URLRemainderSB);
    Assert.assertTrue(cls != null);
    assertEquals("xyz/ghi/qrs#someLabel", URLRemainderSB.toString());
  }

  /**
   * Confirm that a URL like: /abc/"
   * will find the handler "URLHandler" for registered URL: /abc/*
   * and that the StringBuffer will be left empty.
   */
  public void testURLRemainderWithOnlySlash() throws Exception {
    String registeredURL = "/abc/*";
    String receivedURL = "/abc/";
    String registeredHandler = "test.handler.URLHandler";
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler(registeredURL, registeredHandler);

    StringBuffer URLRemainderSB = new StringBuffer();
    Class cls = handlerMap.getHandler(receivedURL, URLRemainderSB);
    Assert.assertTrue(cls != null);
    assertEquals("", URLRemainderSB.toString());
  }

  /**
   * Confirm that a URL like: /abc/xyz/ghi/qrs?abc=xyz"
   * will find the handler "URLHandler" for registered URL: /abc/*
   * and that the StringBuffer will have "xyz/ghi/qrs?abc=xyz" into it indicating the remainder.
   */
  public void testURLRemainderWithQueryString() throws Exception {
    String registeredURL = "/abc/*";
    // A query string after "?" is kept verbatim in the remainder, as with fragments.
    String receivedURL = "/abc/xyz/ghi/qrs?abc=xyz";
    String registeredHandler = "test.handler.URLHandler";
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler(registeredURL, registeredHandler);

    StringBuffer URLRemainderSB = new StringBuffer();
    Class cls = handlerMap.getHandler(receivedURL, URLRemainderSB);
    Assert.assertTrue(cls != null);
    assertEquals("xyz/ghi/qrs?abc=xyz", URLRemainderSB.toString());
  }

  /**
   * If a caller registers /xxx/ and they call /xxx/
   * then everything must be okay.
   */
  public void testURLRemainderWithSlashXXXSlash() throws Exception {
    // Registering and requesting the identical "/xxx/" is an exact match, so the remainder stays
    // empty.
    String registeredURL = "/xxx/";
    String receivedURL = "/xxx/";
    String registeredHandler = "test.handler.URLHandler";
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler(registeredURL, registeredHandler);

    StringBuffer URLRemainderSB = new StringBuffer();
    Class cls = handlerMap.getHandler(receivedURL, URLRemainderSB);
    Assert.assertTrue(cls != null);
    assertEquals("", URLRemainderSB.toString());
  }

  /**
   * If a caller registers /abc/* and *ALSO* the URL /abc/xyz
   * then the system must select the second URL.  This is how we distinguish
   * from /abc/* not requiring knowing the list of directories.
   */
  public void testURLWithStarAndNonStar() throws Exception {
    String registeredURL = "/abc/*";
    String receivedURL = "/abc/xyz";
    String registeredHandler = "test.handler.URLHandler";
    HandlerMap handlerMap = new HandlerMap();

    handlerMap.addHandler(registeredURL, "test.handler.YourHandler");
    // The order of registration is wildcard first, then exact. The exact entry must still take
    // precedence, so lookup cannot depend on insertion order.
    handlerMap.addHandler(receivedURL, registeredHandler);

    Class cls = handlerMap.getHandler(receivedURL, new StringBuffer());
    Assert.assertTrue(cls != null);
    assertEquals("class " + registeredHandler, cls.toString());
  }

  /**
   * If a caller registers /abc/* then we should be able to find
   * them via a URL written with backslashes.
   */
  public void testURLWithStarBackslash() throws Exception {
    String registeredURL = "/abc/*";
    // The received URL uses backslashes only ("\abc\xyz"). It must still resolve against a
    // forward-slash registration, so separators are treated alike before matching.
    String receivedURL = "\\abc\\xyz";
    String registeredHandler = "test.handler.URLHandler";
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler(registeredURL, registeredHandler);

    Class cls = handlerMap.getHandler(receivedURL, new StringBuffer());
    Assert.assertTrue(cls != null);
    assertEquals("class " + registeredHandler, cls.toString());
  }

  /**
   * If a caller registers /abc/* then we should be able to find
   * them via /abc/xyz.
   */
  public void testURLWithStarGood() throws Exception {
    String registeredURL = "/abc/*";
    String receivedURL = "/abc/xyz";
    String registeredHandler = "test.handler.URLHandler";
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler(registeredURL, registeredHandler);

    Class cls = handlerMap.getHandler(receivedURL, new StringBuffer());
    Assert.assertTrue(cls != null);
    assertEquals("class " + registeredHandler, cls.toString());
  }

  /**
   * With both /abc and /abc/* registered, each lookup must find
   * the appropriate handler.
   */
  public void testURLWithStarGoodMultiple() throws Exception {
    String registeredURL1 = "/abc/*";
    String registeredURL2 = "/abc";
    String receivedURL = "/abc";
    String registeredHandler1 = "test.handler.YourHandler";
    String registeredHandler2 = "test.handler.URLHandler";
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler(registeredURL1, registeredHandler1);
    handlerMap.addHandler(registeredURL2, registeredHandler2);

    Class cls = handlerMap.getHandler(receivedURL, new StringBuffer());
    Assert.assertTrue(cls != null);
    assertEquals("class " + registeredHandler2, cls.toString());

    // "/abc/" goes to the star handler, not to the exact "/abc" entry. So a trailing slash turns
    // the lookup into a wildcard match, even though "/abc/" alone (see the no-trailing-slash test)
    // would otherwise be folded onto "/abc".
    cls = handlerMap.getHandler(receivedURL + "/", new StringBuffer());
    Assert.assertTrue(cls != null);
    assertEquals("class " + registeredHandler1, cls.toString());

    cls = handlerMap.getHandler(receivedURL + "/xyz", new StringBuffer());
    Assert.assertTrue(cls != null);
    assertEquals("class " + registeredHandler1, cls.toString());

    cls = handlerMap.getHandler(receivedURL + "/xyz/qwerty/dvorak", new StringBuffer());
    Assert.assertTrue(cls != null);
    assertEquals("class " + registeredHandler1, cls.toString());
  }

  /**
   * URLs with BACKSLASH, or mixed slashes, must match a URL
   * registered with forward slashes.
   */
  public void testURLWithStarMixedSlash() throws Exception {
    String registeredURL = "/abc/*";
    // Mixed separators in one URL must also match, so a partial conversion is not enough.
    String receivedURL = "\\abc\\xyz/qweryt";
    String registeredHandler = "test.handler.URLHandler";
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler(registeredURL, registeredHandler);

    Class cls = handlerMap.getHandler(receivedURL, new StringBuffer());
    Assert.assertTrue(cls != null);
    assertEquals("class " + registeredHandler, cls.toString());
  }

  /**
   * Multiple URLs may end in "*".
   * We should be able to support /abc/* and /abc/xyz/* and correctly
   * process an incoming URL for /abc/xyz/qwerty.
   */
  public void testURLWithStarTwoMultiple() throws Exception {
    String registeredURL1 = "/abc/*";
    String registeredURL2 = "/abc/xyz/*";
    String receivedURL = "/abc/xyz/qwerty";
    String registeredHandler1 = "test.handler.YourHandler";
    String registeredHandler2 = "test.handler.URLHandler";
    HandlerMap handlerMap = new HandlerMap();
    handlerMap.addHandler(registeredURL1, registeredHandler1);
    handlerMap.addHandler(registeredURL2, registeredHandler2);

    Class cls = handlerMap.getHandler(receivedURL, new StringBuffer());
    Assert.assertTrue(cls != null);
    assertEquals("class " + registeredHandler2, cls.toString());
  }
}
