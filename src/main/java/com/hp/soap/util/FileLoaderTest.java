/*
 * Checks FileLoader against files that FileIO writes into its temp directory. Each test writes a
 * file there and then asks FileLoader for it by a bare or directory-relative name. The tests
 * therefore pass only when the temp directory is on the class path of the test run.
 */
package com.hp.soap.util;

import java.io.File;
import java.io.InputStream;

import junit.framework.Assert;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

/**
 * tests for FileLoader.java
 */
public class FileLoaderTest extends SoapTestCase
{
  public FileLoaderTest( String name )
  {
    super( name );
  }

  public void testGetDirectoryName( ) throws Exception
  {
    FileIO.createTempDirectory( );
    String dirName = FileIO.getTempDirectoryName( );

    FileIO file = FileIO.createTempFile( );
    String fileName = file.getFileName( );

    // Lowercasing both sides makes the comparison ignore case differences in the path, such as in
    // a drive letter.
    String result = FileLoader.getDirectory( fileName ).toString( );
    assertEquals( dirName.toLowerCase( ), result.toLowerCase( ) );
  }
  public void testGetInputStreamInAnotherDirectory( ) throws Exception
  {
    FileIO.createTempDirectory( );
    FileIO file = FileIO.createTempFile( );
    String content = "this is testGetInputStreamInAnotherDirectory";
    String fileName = file.getFileName( );
    file.appendEntryNoSeparator( content );

    InputStream input = FileLoader.getInputStream( fileName );
    Assert.assertNotNull( input );
    StringBuffer buffer = new StringBuffer( );
    // Reads byte by byte and casts each byte to char, which reproduces the text only for
    // single-byte characters such as the ASCII content used here.
    for( ; ; )
    {
      int i = input.read( );
      if( -1 == i ) break;
      buffer.append( (char) i );
    }
    assertEquals( content, buffer.toString( ) );    
  }
  public void testGetInputStreamWithFixedFileName( ) throws Exception
  {
    FileIO.createTempDirectory( );
    String dirName = FileIO.getTempDirectoryName( );
    String fileName = "fixedFileName.dat";

    FileIO file = new FileIO( dirName + File.separator  + fileName );
    // deleteOnExit also removes the fixed-name file when the JVM exits, so the file does not
    // linger between runs even if the delete below is never reached.
    file.getFile( ).deleteOnExit( );

    String content = "testing get input stream with filename = " + fileName; 
    try
    {
      file.putContent( content );
      InputStream input = FileLoader.getInputStream( fileName );
      Assert.assertNotNull( input );
      StringBuffer buffer = new StringBuffer( );
      for( ; ; )
      {
        int i = input.read( );
        if( -1 == i ) break;
        buffer.append( (char) i );
      }
      assertEquals( content, buffer.toString( ) );
    }
    finally
    {    
    file.delete( ); 
    }
  }
  /**
   * Runs the directory scenario with the platform separator; the next test runs it with /, so both
   * spellings of the resource name are checked.
   */
  public void testGetInputStreamWithFixedFileNameInDirectory( ) throws Exception
  {
    String slash = System.getProperty( "file.separator" );
    runTestGetInputStreamWithFixedFileNameInDirectory( slash );
  }
  public void testGetInputStreamWithFixedFileNameInDirectoryForwardSlash( ) 
    throws Exception
  {
    String slash = "/";
    runTestGetInputStreamWithFixedFileNameInDirectory( slash );
  }
  public void runTestGetInputStreamWithFixedFileNameInDirectory( String slash ) 
    throws Exception
  {
    FileIO.createTempDirectory( );
    String dirName = FileIO.getTempDirectoryName( );
    String subDirName = "dir";
    String fileName = "fixedFileName.dat";
    // Only the join between the temp directory and dir uses the given slash; the file name is
    // always joined with File.separator. The test expects putContent to create the dir
    // subdirectory.
    FileIO file = 
      new FileIO( 
        dirName + slash + subDirName + File.separator  + fileName 
     );
    file.getFile( ).deleteOnExit( );
    String content = "testing get input stream with fixed file name" + 
      " in directory = " + subDirName + slash + fileName; 
    file.putContent( content );
    // The resource name is relative to the temp directory, so the class loader must resolve a
    // directory-qualified name.
    InputStream input = FileLoader.getInputStream( subDirName + slash + 
                                                   fileName );
    Assert.assertNotNull( input );
    StringBuffer buffer = new StringBuffer( );
    for( ; ; )
    {
      int i = input.read( );
      if( -1 == i ) break;
      buffer.append( (char) i );
    }
    assertEquals( content, buffer.toString( ) );
  }
}
