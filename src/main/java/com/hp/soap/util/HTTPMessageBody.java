/*
 * Base for the readers that pull an HTTP body off a LineInputStream. Subclasses implement getBytes
 * and use the two helpers to read either a known number of bytes or everything up to end of
 * stream.
 */
package com.hp.soap.util;

import com.hp.soap.LineInputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * read the body for various states of the channel
 */

public abstract class HTTPMessageBody 
{
  /**
   * Set by the one-argument constructor. The no-argument constructor leaves it null, so it must be
   * set before the helpers are used.
   */
  protected LineInputStream mLineStream;

  public HTTPMessageBody( )
  {
    // so that the children can call it
  }
  
  public HTTPMessageBody( LineInputStream lineStream )
  {
    mLineStream = lineStream;
  }

  public abstract byte[] getBytes( ) throws IOException;  
  
  public byte[] getBytes( int length ) throws IOException
  {
    if (length < 0)
    {
      throw new IOException( "Invalid content length: " + length );
    }

    // Reads in pieces of at most 8192 bytes and loops, since read may return fewer bytes than
    // asked. Length 10000 reads up to 8192 bytes, then the remaining 1808. Length 0 skips the loop
    // and returns an empty array.
    int chunkSize = Math.min( length, 8192 );
    ByteArrayOutputStream contentStream = 
      new ByteArrayOutputStream( chunkSize );
    byte[] chunk = new byte[ chunkSize ];

    for( int remaining = length; remaining > 0; )
    {         
      int numRead = mLineStream.read( chunk, 0, 
        Math.min( chunk.length, remaining ) );
      // Reaching end of stream before length bytes arrive is an error, not a short body.
      if (-1 == numRead)
      {
        throw new IOException( );
      }
      contentStream.write( chunk, 0, numRead );
      remaining -= numRead;
    }

    return contentStream.toByteArray( );
  }

  protected byte[] getBytesTillEndOfStream( )
    throws IOException
  {
    Vector contentVector = new Vector( );

    for( ; ; )
    {         
      int ch = mLineStream.read( );
      if (ch == -1)
      {
        break;
      }
      // Each byte is boxed into the Vector, then copied into an array sized by the final count.
      contentVector.add( new Byte( (byte) ch ) );
    }

    byte[] contentBuffer = new byte[ contentVector.size( ) ];

    for( int i = 0; i < contentVector.size( ); i++ )
    {
      Byte b = (Byte) contentVector.elementAt( i );
      contentBuffer[ i ] = b.byteValue( );
    }
    return contentBuffer;
  }
  
}
