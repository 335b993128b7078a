/*
 * Common reading and status logic for HTTP requests and responses built on MessageReader, whose
 * mDocument holds the parsed fields. Subclasses handle the first line through validateTokenCount
 * and setFields, and parseFirstLine calls them in that order. processHeaders remembers the
 * SOAPAction header name, and readBody then picks a body reader, undoes any content encoding and
 * stores the bytes in mDocument. Errors set mStatusCode, mirrored into the _Status field, before
 * an exception is thrown, so the caller can answer with that code; reset returns both fields to
 * their starting values.
 */
package com.hp.soap.util;

import com.hp.soap.LineInputStream;
import com.hp.soap.MessageReader;
import com.hp.soap.http.HTTPStatus;
import com.hp.soap.version.Version;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;

/**
 * An HTTP message - Request or response.
 * We don't distinguish between chunked and other encoding
 * at this level of abstraction.  They are all simply bodies.
 */
public abstract class HTTPMessage extends MessageReader  
{
  /**
   * Starts as 200 and changes only through setStatusCode or reset.
   */
  protected int mStatusCode = STATUS_OK;
  /**
   * The exact name of the SOAPAction header as it was read, so getSoapAction can look it up under
   * that name; null until such a header is seen.
   */
  protected String mSoapActionHeaderName;

  private boolean containsClose(String value)
  {
    if (value == null)
    {
      return false;
    }

    // Splits a list-valued header on commas and trims each token. The match is case-sensitive, so
    // keep-alive, close gives true but Close gives false.
    StringTokenizer tok = new StringTokenizer(value, ",");
    while (tok.hasMoreTokens())
    {
      if ("close".equals(tok.nextToken().trim()))
      {
        return true;
      }
    }

    return false;
  }

  public boolean getCloseConnection( )
  {
    return containsClose(mDocument.getField( HEADER_CONNECTION));
  }

  /**
   * @return the Content-Length of this request.  If Content-Length
   *  <ul>
   *      <li>doesn't exist, returns 0
   *      <li>is chunked, returns 0
   *  </ul>
   */
  public int getContentLength( )
  {
    String value = mDocument.getField( 
      HEADER_CONTENT_LENGTH );

    if (value == null)
    {
      return 0;
    }

    // A value that is not a decimal integer makes parseInt throw NumberFormatException.
    return Integer.parseInt(value);
  }

  private HTTPMessageBody getHTTP1_0Body( LineInputStream lineStream )
    throws IOException
  {
    return new IdentityBodyHTTP1_0( lineStream );
  }

  private HTTPMessageBody getHTTP1_1Body( LineInputStream lineStream )
    throws IOException
  {
    HTTPMessageBody body;

    if ( mDocument.getField( HEADER_TRANSFER_ENCODING) == null)
    {
      // Without a transfer encoding, the body is read as Content-Length bytes, or 0 bytes when
      // that header is absent.
      body = new IdentityBodyHTTP1_1( lineStream, getContentLength( ) );
    }
    else
    if ( TRANSFER_ENCODING_CHUNKED.equals( 
      mDocument.getField( HEADER_TRANSFER_ENCODING) ) )
    {
      body = new ChunkedBody( lineStream );
    }
    else
    {
      // The body is read and dropped so the stream is positioned past it, then 501 is recorded
      // before the exception leaves.
      body = new IdentityBodyHTTP1_1( lineStream, getContentLength( ) );
      body.getBytes( );
      setStatusCode(STATUS_UNIMPLEMENTED); 
      throw new IOException( "Unknown transfer encoding: " +
        mDocument.getField( HEADER_TRANSFER_ENCODING) );
    }      
    return body;
  }

  public String getHTTPMethod( )
  {
    return mDocument.getField( "_ChannelMethod" );
  }

  public String getHttpVersion( )
  {
    return mDocument.getHttpVersion( );
  }

  public String getSoapAction( )
  {
    if (mSoapActionHeaderName != null)
    {  
      // Uses the name actually seen, which may carry a prefix before soapaction.
      return mDocument.getField(mSoapActionHeaderName);
    }
    return mDocument.getField(HEADER_SOAP_ACTION);
  }

  public String getStatusAndDateLines( )
  {
    String currentDateAndTime = new GMTDateTimeRFC1123( ).getCurrent( );
    
    // A code without reason text cannot form a status line, so it throws.
    String statusReason = HTTPStatus.getStatusReason( getStatusCode( ) );
    if (statusReason == null)
    {
      throw new IllegalArgumentException( 
        "Unsupported HTTP status code" );
    }

    // Builds three CRLF-terminated lines: the status line, the server line with the version, and
    // the Date line. No blank line is added, so the caller can append more headers.
    return HTTP_VERSION                      + " " 
      + statusReason                           + CRLF
      + "SOAPServer: HP-SOAP/" + Version.current( )  + CRLF
      + "Date: " + currentDateAndTime            + CRLF;
  }

  public int getStatusCode( )
  {
    return mStatusCode;
  }

  /**
   * get the URL from the document. strips off any hostname and protocol. eg. 
   * returns "/myURL/" for the url:
   * <pre>
   * http://myHost:8080/myURL/
   * </pre>
   */
  public String getURL( ) throws MalformedURLException
  {
    String url = mDocument.getField( "_Uri" );
    if (url == null)
    {
      return null;
    }
    // An absolute URL starting with http: is reduced to URL.getFile, its path plus any query. A
    // value starting with / is already in that form. Any other value, including https:, throws.
    if( url.startsWith( "http:" ) )
    {
      URL url2 = new URL( url );
      url = url2.getFile( );
    }
    else
    if( url.startsWith( "/" ) )
    {
      ; // use as is
    }
    else             
    {
      throw new MalformedURLException( url );
    }
    return url;
  }  

  private byte[] handleContentEncoding( HTTPMessageBody body )
    throws IOException
  { 
    String contentEncoding = mDocument.getField(HEADER_CONTENT_ENCODING);

    // The encoding value is lowercased before comparison, so GZIP and gzip both match. A missing
    // header means the body is taken as it is.
    if ( (contentEncoding == null)
      || (CONTENT_ENCODING_IDENTITY.equals(contentEncoding.toLowerCase( ) ) ) )
    {
      return body.getBytes( );
    }
    else
    if ( (CONTENT_ENCODING_GZIP.equals(contentEncoding.toLowerCase( ) ) ) )
    {
      return unGZipStream(body.getBytes( ) );
    }
    else
    {
      // 415 is recorded before the throw so the reply can carry it.
      setStatusCode( STATUS_UNSUPPORTED_MEDIA_TYPE );
      throw new IOException( "Unknown content encoding: " +
        contentEncoding );
    }
  }

  protected void handleReadHeaderError( InterruptedIOException e ) 
    throws InterruptedIOException
  {
    // Only an untouched 200 is replaced, so a status set earlier survives; the exception is
    // rethrown in every case.
    if (getStatusCode() == STATUS_OK)
    {
      if (mNextLine != null)
      {
        // A pending line with no colon but with a space or tab reads as a malformed header, such
        // as a bare Foo bar line.
        if ( mNextLine.indexOf( ":" ) == -1 
          && ( mNextLine.indexOf( " " ) != -1 || 
               mNextLine.indexOf( "\t" ) != -1 ) )
        setStatusCode( STATUS_BAD_REQUEST );
        // the above appeared after reading some data,
        // so it was signaled as a bad request
        // rather than a request timeout
        else
        {
          setStatusCode(STATUS_REQUEST_TIMEOUT);
          // no data was read, so it's been signaled as a
          // request timeout, this is also done when
          // mNextLine is null 'cause nothing was read
          // at all but a socket timeout occured.
        }
      }
      else
      {
        setStatusCode(STATUS_REQUEST_TIMEOUT); // this doesn't happen very often...!
      }
    }
    throw e;
  }

  public void parseFirstLine( String firstLine ) 
    throws IOException // we handle this high up the call stack
  {
    StringTokenizer tok = new StringTokenizer(firstLine);
    // Counts the whitespace-separated tokens before setFields consumes them, so a subclass can
    // reject a first line of the wrong shape by throwing IOException.
    validateTokenCount(tok.countTokens());
    setFields(tok);
  }

  protected void processHeaders( String headerName, String headerValue )
  {
    setHTTPChannelAndSoapAction( headerName, headerValue );
  }

  protected void readBody( LineInputStream lineStream ) 
    throws IOException // we handle this high up the call stack
  {
    // Content encoding is undone only after the body reader has removed the transfer framing,
    // because it applies to the whole body.
    HTTPMessageBody body = getHTTPBody( lineStream );
    byte[] contents = handleContentEncoding( body );

    mDocument.setContents(contents);
  }

  private byte[] readBytes(GZIPInputStream is) throws IOException  
  {
    ByteArrayOutputStream arrayStream = new ByteArrayOutputStream( );
    for( ; ; )
    {
      int c = is.read( );
      if( -1 == c ) break;
      arrayStream.write( c );
    }  
    return arrayStream.toByteArray( );
  }

  protected void reset( )
  {
    super.reset( );
    mSoapActionHeaderName = null;
    mStatusCode           = STATUS_OK;
  }

  protected abstract void setFields( StringTokenizer tok );

  private void setHTTPChannelAndSoapAction( String headerName, 
    String headerValue )
  {
    // Matches any lowercase header name ending in soapaction, including soapaction itself; when
    // several match, the last one seen wins.
    if (headerName.endsWith("soapaction"))
    {
      mSoapActionHeaderName = headerName;
    }
  }

  public void setStatusCode( int statusCode )
  {
    mStatusCode = statusCode;
    // Mirrors the code into the document as decimal text, so code that reads fields sees the same
    // status.
    mDocument.setField( "_Status",  "" + statusCode );
  }

  protected String trimWhiteSpace( String beforeTrim )
  {
    // Removes every space and tab, not only those at the ends, so a b followed by a tab becomes
    // ab, and an all-blank input gives an empty string.
    String trimmed = "";
    for( int i = 0; i < beforeTrim.length( ); i++ )
    {
      char c = beforeTrim.charAt( i );
      if( c == ' ' || c == '\t' )
      {
        continue;
      }
      trimmed = trimmed + c;
    }
    return trimmed;
  }

  private byte[] unGZipStream( byte[] contentBuffer ) 
    throws IOException    
  {
    ByteArrayInputStream compressedStream = 
      new ByteArrayInputStream( contentBuffer );
    // GZIPInputStream reads the gzip header when it is built, so data that is not gzip fails here
    // with an IOException.
    GZIPInputStream uncompressedStream
      = new GZIPInputStream( compressedStream );
    return readBytes(uncompressedStream);
  }

  protected abstract void validateTokenCount( int tokenCount ) 
    throws IOException;

  private boolean contentLengthExists( )
  {
    String value = mDocument.getField( 
      HEADER_CONTENT_LENGTH );

    if (value == null)
    {
      return false;
    }

    return true;
  }

  private HTTPMessageBody getHTTPBody( LineInputStream lineStream ) 
    throws IOException
  {
    // Order matters. A GET, or any message with Content-Length, gets the HTTP/1.1 readers before
    // the version is looked at. Only an HTTP/1.0 message without Content-Length gets the 1.0
    // reader, and everything else falls to the 1.1 readers.
    if ( getHTTPMethod() != null &&
         getHTTPMethod().equalsIgnoreCase(
         "get" ) )
    {
      return getHTTP1_1Body( lineStream );
    }
    else
    if ( contentLengthExists( ) == true)
    {
      return getHTTP1_1Body( lineStream );
    }
    else
    if ( mDocument.getHttpVersion( ).equals(
         "HTTP/1.0" ) )
    {
      return getHTTP1_0Body( lineStream );
    }
    else
    {
      return getHTTP1_1Body( lineStream );
    }
  }
}
