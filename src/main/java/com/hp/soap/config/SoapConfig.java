package com.hp.soap.config;

import com.hp.soap.handlerAPI.HandlerInitializationException;
import com.hp.soap.util.FileIO;
import com.hp.soap.util.FileLoader;
import com.hp.soap.xml.SoapDOMParser;
import com.hp.soap.xml.XMLUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Properties;

import org.apache.xerces.framework.XMLParser;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

// ----------------------------------------------------------------------
/* Houses all server settings which are read in from soapConfiguration.xml
 *
 */
public class SoapConfig
{
  /**
   * Public flag; the parse below turns validation on directly and does not read this value.
   */
  public static final boolean VALIDATION = true;

  public static final String
    DEFAULT_SOAP_CONFIGURATION_FILE_NAME = "soapConfiguration.xml",
    SOCKET_TIMEOUT_KEY = "socketTimeout",
    PORT_NUM_KEY = "serverPort",
    HANDLERMAP_FILENAME_KEY = "handlerMapFileName",
    LOGFILE_PATH_KEY = "logFilePath",
    WEB_SERVICE_PATH_KEY = "webServicePath",
    WEB_SERVICE_PATH_DEFAULT = "webService",
    LOG_TO_STDERR_KEY = "logToStderr",
    LOG_TO_STDERR_DEFAULT = "false",
    LOG_LEVEL_KEY = "logLevel";

  /**
   * Static, yet it is rebuilt by each constructor and each parse call, so all instances share the
   * latest copy. getValue falls back to it for any key the parsed config leaves unset.
   */
  private static WebServerConfig
    gDefaultWebServerConfig;  /* holds any settings not specified
                                           in soapConfiguration.xml */

  private static SoapConfig
    gTheConfig;  // singleton instance of this class

  private static final int
    SOCKET_TIMEOUT_DEFAULT = 0,
    PORT_NUM_DEFAULT = 80,
    LOG_LEVEL_DEFAULT = 1;

  private static final String
    HANDLERMAP_FILENAME_DEFAULT = "soapHandlers.txt",
    LOGFILE_PATH_DEFAULT = "";

  private WebServerConfig
    gWebServerConfig = new WebServerConfig();

  private HandlerMap
    gHandlerMap;  // contains mappings for http requests to handler classes

  private File
    mSoapDirectory;  // directory of the config file, where the schema file is written

  /**
   * Private so callers reach the single instance through getConfig(). The schema directory starts
   * as the working directory until a config file is located.
   */
  private SoapConfig()
  {
    initDefaultWebServerConfig();

    gHandlerMap = new HandlerMap();

    String
      currentDir = System.getProperty("user.dir");
    mSoapDirectory = new File(currentDir);
  }

  /**
   * Adds a mapping for the url so it invokes the class specified by
   * className.
   * @param url the url that will invoke the class.
   * @param className The name of class to invoke (a full package
   * path, ex com.hp.soap.fake.FakeHandler.)
   * @throws ClassNotFoundException - If the class can not be found
   * @throws HandlerMapException - if the handler map rejects the class
   */
  public void addHandler(String url, String className)
    throws ClassNotFoundException, HandlerMapException
  {
    gHandlerMap.addHandler(url, className);
  }

  public void addHandler ( String  url,
                           String className,
                        Properties initParams )
    throws ClassNotFoundException, HandlerMapException
  {
    gHandlerMap.addHandler ( url, className, initParams );
  }

  public void clearHandlers()
  {
    gHandlerMap.clearHandlers(); 
  }

  /**
   * Prefers the directory FileLoader resolves for the name. If that gives null, it falls back to
   * the parent of the file FileIO resolves. Sets mSoapDirectory as a side effect and also returns
   * it.
   */
  private File findSoapConfigDir(String soapConfigFileName)
    throws SoapConfigException
  {
    File
      soapDirectory = FileLoader.getDirectory(soapConfigFileName);

    if(soapDirectory == null)
    {
      FileIO
        fileIO = null;

      fileIO = new FileIO(soapConfigFileName);
      soapDirectory = fileIO.getFile().getParentFile();
    }

    mSoapDirectory = soapDirectory;
    return mSoapDirectory;
  }

  /**
   * Lazy creation with no synchronization. Two threads calling this first at the same moment could
   * each build an instance.
   */
  static public SoapConfig getConfig()
  {
    if(gTheConfig == null)
      gTheConfig = new SoapConfig();

    return gTheConfig;
  }

  public Class getHandler(String url)
  {
    return gHandlerMap.getHandler(url);
  }

  public HandlerMap getHandlerMap()
  {
    return gHandlerMap;
  }

  public File getSoapDirectory()
  {
    return mSoapDirectory;
  }

  /**
   * Returns a value from the config file, or the default value if the
   * config file does not set it.
   * The key is the name of the entry in the config file (ex serverPort),
   * not the value.
   * In other words if the webServer element in the config file was:
   * &lt;webServer&gt;
   *   &lt;serverPort&gt;7070&lt;/serverPort&gt;
   * &lt;/webServer&gt;
   * You would use getValue("serverPort") which would return "7070".
   * To get the server port as an int, use code like:
   * int serverPort = Integer.valueOf(SoapConfig.getConfig().getValue
   * (SoapConfig.PORT_NUM_KEY)).intValue();
   * @param key the configuration option name.
   */
  public String getValue(String key)
  {
    // Parsed or explicitly set values win. Only a null from the current config falls through to
    // the built-in default.
    String
      value = gWebServerConfig.getValue(key);

    if(value == null)
      value = gDefaultWebServerConfig.getValue(key);

    return value;
  }

  /**
   * Numbers are stored as strings because getValue returns strings. Port 80, for example, is
   * stored as "80", and callers convert it back with Integer.valueOf.
   */
  private void initDefaultWebServerConfig()
  {
    gDefaultWebServerConfig = new WebServerConfig();
    gDefaultWebServerConfig.setValue(SOCKET_TIMEOUT_KEY,
      new StringBuffer("").append(new Integer(SOCKET_TIMEOUT_DEFAULT)).toString());
    gDefaultWebServerConfig.setValue(PORT_NUM_KEY,
      new StringBuffer("").append(new Integer(PORT_NUM_DEFAULT)).toString());
    gDefaultWebServerConfig.setValue(HANDLERMAP_FILENAME_KEY, HANDLERMAP_FILENAME_DEFAULT);
    gDefaultWebServerConfig.setValue(LOGFILE_PATH_KEY, LOGFILE_PATH_DEFAULT);
    gDefaultWebServerConfig.setValue(LOG_LEVEL_KEY, new StringBuffer("").append(new Integer(LOG_LEVEL_DEFAULT)).toString());
    gDefaultWebServerConfig.setValue(WEB_SERVICE_PATH_KEY, WEB_SERVICE_PATH_DEFAULT);
    gDefaultWebServerConfig.setValue(LOG_TO_STDERR_KEY, LOG_TO_STDERR_DEFAULT);
  }

  /**
   * Parses twice. The first parse only finds the root. The schema location is attached and the
   * tree is serialized. The second parse validates that text against the schema. Settings and
   * handlers are replaced only after validation succeeds, so a failure leaves the previous handler
   * map in place.
   */
  private void parse(InputStream inputStream, String soapConfigFileName)
    throws SoapConfigException
  {
    String 
      stringToParse,
      schemaURL;
    File
      schemaFile = null;
    StringReader
      reparseReader;
    Element
      root = null;

    initDefaultWebServerConfig();

    SoapDOMParser
      parser = new SoapDOMParser();

    try
    {
      parser.setFeature("http://xml.org/sax/features/namespaces", true);
      parser.setErrorHandler(new SoapConfigErrorHandler());
    }
    catch (Exception e)
    {
      throw new SoapConfigException("Setting nonsupported feature in parser.", e);
    }

    try
    {
      parser.parse ( new InputSource(inputStream) );
      // Takes the document element as the root, skipping any leading comment or processing
      // instruction.
      root = parser.getDocument().getDocumentElement();
    }
    catch(SAXException e)
    {
      throw new SoapConfigException("Error parsing config file: " +
        soapConfigFileName, e);
    }
    catch(IOException e)
    {
      throw new SoapConfigException("Error reading config file: " +
        soapConfigFileName, e);
    }

    // Point the document at the XSD located in the
    // same directory as the soapConfiguration.xml file
    try
    {
      // The schema must sit next to the config file because the reparse refers to it by a file
      // URL. This runs again even when parseFromFile already located the directory.
      findSoapConfigDir(soapConfigFileName);
      schemaFile = SoapConfigSchema.createIfNonexistant(mSoapDirectory);
      schemaURL = schemaFile.toURL().toString();
    }
    catch (IOException e)
    {
      throw new SoapConfigException("Error creating schema file: " +
        schemaFile, e);
    }

    // The xsi prefix must be declared on the root before noNamespaceSchemaLocation can name the
    // schema for the validating parse.
    root.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
    root.setAttribute("xsi:noNamespaceSchemaLocation", schemaURL);

    stringToParse = XMLUtil.elementToString(root);
    reparseReader = new StringReader(stringToParse);

    try
    {
      // The error handler is set again so that validation errors on this pass raise SAXException
      // rather than being ignored.
      parser.setFeature("http://xml.org/sax/features/namespaces", true);
      parser.setFeature("http://xml.org/sax/features/validation", true);
      parser.setErrorHandler(new SoapConfigErrorHandler());
    }
    catch (Exception e)
    {
      throw new SoapConfigException("Setting nonsupported feature in parser.", e);
    }

    try
    {
      // now reparse with validation against the schema
      parser.parse( new InputSource(reparseReader) );
      root = parser.getDocument().getDocumentElement();
    }
    catch(SAXException e)
    {
      throw new SoapConfigException("Error parsing config file: " +
        soapConfigFileName, e);
    }
    catch(IOException e)
    {
      throw new SoapConfigException("Error reading config file: " +
        soapConfigFileName, e);
    }

    /* Get the web server elements. */
    try
    {
      // Replaces the whole settings object. Values set earlier through setWebServerConfigValue are
      // lost.
      gWebServerConfig = new WebServerConfig(XMLUtil.getChild(root, "webServer"));
    }
    catch (Exception e)
    {
      throw new SoapConfigException("Bad entry in webServer element in config file: ", e);
    }

    /* Get the soap handler elements. */
    try
    {
      gHandlerMap = new HandlerMap(
        XMLUtil.getChild(root, "soapHandlers"));
    }
    catch(HandlerInitializationException e)
    {
      // Only the message is kept here; the original exception is not chained as a cause.
      throw new SoapConfigException ("Error initializing handler: " +
        e.getMessage());
    }
    catch (Exception e)
    {
      throw new SoapConfigException ("Bad entry in config file: " +
        soapConfigFileName + " " + e.getMessage());
    }

    return;
  }

  /**
   * Tries a classpath-style lookup through FileLoader first and falls back to a direct file path.
   * The error message suggests adding the directory to the classpath because both lookups failed.
   */
  public void parseFromFile(String soapConfigFileName)
    throws SoapConfigException
  {
    InputStream
      inputStream = FileLoader.getInputStream(soapConfigFileName);

    FileIO
      fileIO = null;

    if(inputStream == null)
    {
      try
      {
        fileIO = new FileIO(soapConfigFileName);
        inputStream = new FileInputStream(fileIO.getFile());
      }
      catch (FileNotFoundException e)
      {
        throw new SoapConfigException("Configuration file not found, add directory to classpath: " +
          soapConfigFileName);
      }
    }

    findSoapConfigDir(soapConfigFileName);
    parse(inputStream, soapConfigFileName);
  }

  public void parseFromString(String xmlAsString) 
    throws SoapConfigException
  {
    ByteArrayInputStream
      xmlInputStream;

    // No file exists for string input. This name is used only in error messages, and as the lookup
    // key when findSoapConfigDir resolves the schema directory.
    String
      soapConfigFileName = DEFAULT_SOAP_CONFIGURATION_FILE_NAME;

    // Uses the platform default charset, so non-ASCII content must survive that encoding.
    xmlInputStream = new ByteArrayInputStream(xmlAsString.getBytes());

    parse(xmlInputStream, soapConfigFileName);
  }

  public void removeHandler(String url)
  {
    gHandlerMap.removeHandler(url);
  }

  /**
   * Replaces the map wholesale. Handlers added to the old map are not carried over.
   */
  public void setHandlerMap(HandlerMap handlerMap)
  {
    gHandlerMap = handlerMap;
  }

  void setSoapDirectory(File soapDirectory)
  {
    mSoapDirectory = soapDirectory;
  }

  public void setWebServerConfig(WebServerConfig webServerConfig)
  {
    gWebServerConfig = webServerConfig;
  }

  /** Sets a configuration value. Can be used to change the values
    * read in from the configuration.
    * You can use one of the *_KEY items in SoapConfig as the key.
    * For example:
    * setWebServerConfigValue(SoapConfig.PORT_NUM_KEY, "7001") would set the
    * port number to 7001. Note you must use a String representation
    * and not actually pass in an int for the value.
    * The change is held in memory only and is not written back
    * to the configuration file.
    */
  public void setWebServerConfigValue(String key, String value)
  {
    gWebServerConfig.setValue(key, value);
  }
}
