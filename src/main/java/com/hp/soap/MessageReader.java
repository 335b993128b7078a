/*
 * Base class for reading an HTTP message: a subclass implements parse and calls readHeaders, then
 * readBody, on a LineInputStream. Each header line is stored in a Message under its lowercased
 * name, and its raw text is appended to mHeaders; folded continuation lines are joined first.
 * processHeaders and handleReadHeaderError are hooks that subclasses can override, and reset
 * clears all state before the next message is read.
 */
package com.hp.soap;

import com.hp.soap.client.SoapException;
import com.hp.soap.util.HTTPConstantsAccessable;
import com.hp.soap.util.SoapConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

public abstract class MessageReader implements HTTPConstantsAccessable, SoapConstants {
  /**
   * Raw header lines, each ending in CRLF, in the order they were read.
   */
  protected String mHeaders = "";
  /**
   * One line of lookahead that readHeaderLine reads while checking for continuation lines, then
   * uses on the next call.
   */
  protected String mNextLine = null;
  protected Message mDocument = new Message();

public byte[] getContents() {
  return mDocument.getContents();
}

public String getContentsAsString() {
  byte[] contents = mDocument.getContents();
  if (contents == null) return null;
  try {
    // The body is decoded as UTF-8, with the platform default charset as a fallback only if that
    // charset name is unsupported.
    return new String(contents, "UTF8");
  } catch (UnsupportedEncodingException e) {
    return new String(contents);
  }
}

public String getContentType() {
  // Field names are stored in lowercase, so this lookup is lowercase too; a missing header gives
  // "" rather than null.
  String contentType = mDocument.getField("content-type");
  return contentType != null ? contentType : "";
}

public String getHeader(String key) {
  return mDocument.getField(key.toLowerCase());
}

/**
 * Header names, leaving out internal fields whose names start with "_".
 */
public Enumeration getHeaderNames() {
  Vector v = new Vector();
  for (Enumeration e = mDocument.getFieldNames(); e.hasMoreElements(); ) {
    String name = (String) e.nextElement();
    if (!name.startsWith("_")) v.addElement(name);
  }
  return v.elements();
}

public String getHeaders() {
  // The extra CRLF adds the blank line that ends a header block.
  return mHeaders + "\r\n";
}

/**
 * Rethrows by default, so a timeout while reading headers aborts readHeaders unless a subclass
 * overrides this.
 */
protected void handleReadHeaderError(InterruptedIOException e)
throws InterruptedIOException {
  throw e;
}

public abstract void parse(InputStream stream) throws Exception;

private void parseHeaderLine(String inputLine) throws SoapException {
  // Splits at the first colon only, so "Host: a:80" gives the name "host" and the value "a:80".
  int index = inputLine.indexOf(":");
  if (index == -1)
    throw new SoapException("Invalid HTTP header: " + inputLine);
  String headerName = inputLine.substring(0, index).toLowerCase().trim();
  String headerValue = inputLine.substring(index + 1).trim();
  mDocument.setField(headerName, headerValue);
  processHeaders(headerName, headerValue);
}

protected void processHeaders(String headerName, String headerValue) {
}

protected void readBody(LineInputStream lineStream) throws IOException {
  byte[] data;
  int read;
  int newread;
  data = new byte[1024];
  read = 0;
  
  while (true) {
    // Reads until end of stream and ignores Content-Length; the buffer doubles once only one free
    // byte is left, e.g. 1024 becomes 2048 after 1023 bytes, so the read length never reaches
    // zero.
    newread = lineStream.read(data, read, data.length - read);
    if (newread == -1) break;
    read += newread;
    if (read >= data.length - 1) { 
      byte[] tmp = new byte[data.length*2];
      System.arraycopy(data, 0, tmp, 0, read);
      data = tmp;
      
    }
  }
  
  // Trims the buffer to the exact byte count; an empty body becomes a zero-length array, not null.
  byte[] tmp = new byte[read];
  System.arraycopy(data, 0, tmp, 0, read);
  
  mDocument.setContents(tmp);
}

/**
 * Reads one header line, joining continuation lines that start with a space or tab.
 * The first line after it is kept in mNextLine for the next call.
 */
private String readHeaderLine(LineInputStream lineStream) throws IOException {
  String inputLine = mNextLine;
  if (inputLine == null) inputLine = lineStream.readLine();
  // null means end of stream and an empty string is the blank line that ends the headers; neither
  // is added to mHeaders or triggers a lookahead.
  if (inputLine == null) return inputLine;
  if (inputLine.length() == 0) return inputLine;
  // Appends each following line that starts with a space or tab, with no separator and its leading
  // whitespace kept: "X: a" plus " b" gives "X: a b".
  while((mNextLine = lineStream.readLine()) != null) {
    if ((mNextLine.startsWith(" ")) || (mNextLine.startsWith("\t"))) {
      inputLine += mNextLine;
    } else
      break;
  }
  mHeaders += inputLine + "\r\n";
  return inputLine;
}

protected void readHeaders(LineInputStream inputStream) throws SoapException, IOException {
  while (true) {
    String inputLine = null;
    try {
      inputLine = readHeaderLine(inputStream);
    } catch (InterruptedIOException e) {
      handleReadHeaderError(e);
    }
    // End of stream before the blank line counts as a truncated message.
    if (inputLine == null)
      throw new IOException("null header line");
    if (inputLine.length() == 0) break;
    parseHeaderLine(inputLine);
  }
}

protected void reset() {
  mHeaders = "";
  mNextLine = null;
  // A new Message ensures that fields and contents from the previous message are not carried over.
  mDocument = new Message();
}
}
