/*
 * Exercises FileIO's temp-directory and temp-file helpers, its content write, read and delete
 * methods, its own absolute-path check, recursive rmdir and URL conversion, plus one check on
 * java.io.File. Most tests call FileIO.createTempDirectory first and then create files inside it,
 * so they depend on that shared static temp location. The rmdir tests instead work on a directory
 * named temp relative to the working directory, and they clear it before building it up again.
 */
package com.hp.soap.util;

import java.io.File;
import java.net.URL;

import junit.framework.Assert;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

/**
 * unit tests for FileIO.java
 */
public class FileIOTest extends SoapTestCase
{

  public FileIOTest( String name )
  {
    super( name );
  }

  /**
   * Asserts that FileIO.isAbsolute gives the expected answer for one path, and puts the path in
   * the failure message so the failing case in testIsAbsolute can be seen.
   */
  public void assertIsAbsolute( String testString, boolean ifAbsolute )
  {
    if( ifAbsolute )
    {
      Assert.assertTrue( "testing " + testString + " is absolute",
                    FileIO.isAbsolute(testString ) );
    }
    else
    {
      Assert.assertTrue( "testing " + testString + " is relative",
                    !FileIO.isAbsolute(testString ) );
    }  
  }

  public void setUp( )
  {
    // anything to do before each test, I guess
  }

  /*
   * This is needed to validate that getTempDirectory sets up the 
   *   object properly.  without it, we never know for sure that
   *   createTempDirectoryy really made a valid directory!
   */
  public void testCreateTempDirectory( ) throws Exception
  {
    File dir = null;
    
    // The File is fetched before the directory is created; exists() checks the disk when it is
    // called, so the assertion sees the directory that createTempDirectory made afterwards.
    dir = FileIO.getTempDirectory( );
    FileIO.createTempDirectory( );
    Assert.assertTrue( "directory should exist after creation",
                  dir.exists( ) );
  }
  public void testCreateTempFile( ) throws Exception
  {
    FileIO.createTempDirectory( );
    // Generated names are expected to contain test, end in .tmp and lie under the temp directory
    // name.
    FileIO file = FileIO.createTempFile( );
    String dirName = FileIO.getTempDirectoryName( );
    String path = file.getPathName( );

    assertString1InString2("test",  path );
    assertStringEndsWith(".tmp", path );
    assertString1InString2( dirName, path ); 
  }
  public void testCreateTempFileWithFixedName( ) throws Exception
  {
    FileIO file = null;

    FileIO.createTempDirectory( );
    String fileName = "hello.dat";
    // With a fixed name, the path must end in exactly that name and still lie inside the temp
    // directory.
    file = FileIO.createTempFile( fileName );
    String dirName = FileIO.getTempDirectoryName( );
    String path = file.getPathName( );
    assertStringEndsWith(fileName, path );
    assertString1InString2( dirName, path ); 
  }
  public void testDelete( ) throws Exception
  {
    FileIO.createTempDirectory( );
    FileIO fileIO = FileIO.createTempFile( );
    Assert.assertTrue( "file exists after create",
                  fileIO.exists( ) );
    Assert.assertTrue( "delete should succeed",
                  fileIO.delete( ) ); 
    Assert.assertTrue( "file does not exist after delete",
                  !fileIO.exists( ) ); 
  }
  public void testExists( ) throws Exception
  {
    FileIO.createTempDirectory( );
    FileIO file = FileIO.createTempFile( );
    Assert.assertTrue( "temp file exists after create",
      file.exists( ) );    
  }
  
  public void testGetContent( ) throws Exception
  {
    FileIO.createTempDirectory( );
    FileIO fileIO = FileIO.createTempFile( );
    // putContent writes the text so that getContent returns it unchanged.
    fileIO.putContent( "hello world" );
    assertEquals( "hello world", fileIO.getContent( ) );

  }
  
  public void testGetContentAndDelete( ) throws Exception
  {
    FileIO.createTempDirectory( );
    FileIO fileIO = FileIO.createTempFile( );
    // appendEntryNoSeparator must add no separator, or the exact-match comparison below would
    // fail.
    fileIO.appendEntryNoSeparator( "hello world" );
    assertEquals( "hello world", fileIO.getContent( ) );
    boolean rc = fileIO.delete( );
    Assert.assertTrue( fileIO.getPathName( ) + " was not deleted", rc ); 
  }
  public void testGetTempDirectory( )
  {
    File dir = FileIO.getTempDirectory( );
    assertEquals( FileIO.getTempDirectoryName( ), dir.getAbsolutePath( ) );
  }
  public void testGetTempDirectoryName( )
  {
    String slash = System.getProperty( "file.separator" );
    // The expected ending is built with the platform separator, so the check holds on any OS: the
    // temp directory must end in temp followed by soap-test-dir.
    assertStringEndsWith( slash + "temp" + slash + "soap-test-dir", 
      FileIO.getTempDirectoryName( ) ); 
  }
  public void testIsAbsolute( )
  {
    /* The following should test true */
    
    /* For Windows */
    assertIsAbsolute( "c:\\temp", true );
    assertIsAbsolute( "C:\\temp", true );
    assertIsAbsolute( "d:\\temp", true );
    assertIsAbsolute( "D:\\temp", true );

    // A leading backslash without a drive letter is expected to count as absolute for FileIO.
    assertIsAbsolute( "\\temp", true );

    /* For Unix */
    assertIsAbsolute( "/temp", true );
    
    /* Windows relative */
    assertIsAbsolute( "C:temp", true );
    // Like C:temp above, a drive letter followed directly by a name is expected to count as
    // absolute.
    assertIsAbsolute( "D:temp", true );

    /* The following should test false */
    assertIsAbsolute( "temp", false );
    // Paths with no leading separator and no drive letter are relative, whichever separator they
    // use.
    assertIsAbsolute( "temp/hello", false );
    assertIsAbsolute( "temp\\hello", false );
   
  }
  public void testJavaFileIsAbsoluteIsBroken( ) throws Exception
  {
    // On Windows, java.io.File treats a separator-rooted path without a drive as not absolute, and
    // this assertion records that case; FileIO.isAbsolute is expected to answer true for the same
    // shape.
    String path = File.separator + "a";
    File file = new File( path );
    Assert.assertTrue( path + " shows up as non-absolute" ,
                  !file.isAbsolute( ) );
    
  }
  
  public void testRmdirWithEmptyDir( ) throws Exception
  {
    // temp here is relative to the working directory. rmdir first removes anything left from an
    // earlier run, and the test expects it to go through when the directory is already absent.
    String path = "temp";
    FileIO dir = new FileIO( path );
    dir.rmdir( );
    Assert.assertTrue( "path "  + dir.getPathName( ) + " was not deleted!" ,
    !dir.getFile( ).exists( ) );
    
    // mkdir creates an empty directory, so the second rmdir covers the empty case.
    dir.getFile( ).mkdir( );
    Assert.assertTrue( "path "  + dir.getPathName( ) + " was not a dir!", 
             dir.getFile( ).isDirectory( ) );
    dir.rmdir( );
    Assert.assertTrue( "path "  + dir.getPathName( ) + " was not deleted!" ,
    !dir.getFile( ).exists( ) );
  }
  
   public void testRmdirWithManyFilesAndSubdirs( ) throws Exception
   {
    String path = "temp";
    String path2 = "path2";
    FileIO dir = new FileIO( path );
    dir.rmdir( );

    FileIO fileIO = new FileIO( path + File.separator + "filename.txt" );
    // The test expects appendEntry to create the missing temp directory; the isDirectory check
    // below depends on it.
    fileIO.appendEntry( "foo" );   

    fileIO = new FileIO( path + File.separator + path2 + File.separator + 
                             "filename2.txt" );
    // The same holds for the nested temp/path2 directory, which gives rmdir a subdirectory with
    // its own file to remove recursively.
    fileIO.appendEntry( "foo" );   

    
    Assert.assertTrue( "path "  + dir.getPathName( ) + " was not a dir!", 
             dir.getFile( ).isDirectory( ) );
  
    dir.rmdir( );
    Assert.assertTrue( "path "  + dir.getPathName( ) + " was not deleted!" ,
    !dir.getFile( ).exists( ) );
  }
  public void testRmdirWithOneFile( ) throws Exception
  {
    String path = "temp";
    FileIO dir = new FileIO( path );
    dir.rmdir( );
    String fileName = "onefilename.txt";
    FileIO fileIO = new FileIO( path + File.separator + fileName );
    fileIO.appendEntry( "foo" );   
    Assert.assertTrue( "path "  + dir.getPathName( ) + " was not a dir!", 
             dir.getFile( ).isDirectory( ) );
  
    dir.rmdir( );
    Assert.assertTrue( "path "  + dir.getPathName( ) + " was not deleted!" ,
    !dir.getFile( ).exists( ) );
  }
  
  public void testToURL( ) throws Exception
  {
    FileIO file = new FileIO( "C:\\temp\\some.file" );
    URL url = file.toURL( ); 
    assertEquals( new URL( "file:///C:/temp/some.file" ), url );
  }
  
}
