/*
 * Finds files through the class loader that loaded FileLoader. getDirectory returns the parent
 * directory of a resource that exists as a plain file on disk, and getInputStream opens the
 * resource as a stream. Both fill and share the lazily set cachedClass.
 */
package com.hp.soap.util;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * loads files through the class loader of this class
 */
public class FileLoader
{
  /**
   * Filled on first use by either method; while it is null, Class.forName simply runs again.
   */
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

    // A null URL means the loader cannot see the name, so the caller gets null.
    URL url = loader.getResource( fileName );
    if (url == null)
    {
      return null;
    }
    String path = url.getFile( );
    try
    {
      // URL.getFile keeps percent escapes. Parsing it as a URI decodes them, so %20 becomes a
      // space and File sees the real path. If parsing fails, the raw path is used.
      String decoded = new URI( path ).getPath( );
      if (decoded != null)
      {
        path = decoded;
      }
    }
    catch (URISyntaxException e)
    {
      // keep the path as given
    }
    File f = new File( path );
    // A resource that is not present as a file on disk gives null rather than a directory.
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

    // ClassLoader.getResourceAsStream returns null when the resource is not found.
    return loader.getResourceAsStream( fileName );
  }
}
