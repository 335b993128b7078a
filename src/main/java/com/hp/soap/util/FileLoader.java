package com.hp.soap.util;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * loads files through the class loader of this class
 */
public class FileLoader
{
  static Class cachedClass;
  
  public static File getDirectory( String fileName )
  {
     Class c = cachedClass;
    if (c == null)
    {
      try
      {
        c = Class.forName("com.hp.soap.util.FileLoader");
      }
      catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }      
      cachedClass = c;
    }

    ClassLoader loader = c.getClassLoader();

    URL url = loader.getResource( fileName );
    if (url == null)
    {
      return null;
    }
    File f = new File(url.getFile( ) );
    if( f == null || !f.exists( ) )
    { 
      return null;
    }
    return f.getParentFile( );
  }
  public static InputStream getInputStream( String fileName )
  {
    Class c = cachedClass;
    if (c == null)
    {
      try
      {
        c = Class.forName("com.hp.soap.util.FileLoader");
      }
      catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }      
      cachedClass = c;
    } 
    ClassLoader loader = c.getClassLoader();

    InputStream is = loader.getResourceAsStream( fileName );
    return is;
  }
}
