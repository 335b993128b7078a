/*
 * Parses an incoming HTTP request and records an HTTP status in mStatusCode. parse reads the
 * request line and then the headers and body, while parseMIME starts at the headers. Each stage
 * sets a specific status before throwing, and the handlers fall back to STATUS_BAD_REQUEST only
 * while the status is still STATUS_OK, so the most specific code survives. Once the body is read,
 * checkMethodInRequestLine judges the method against the content length and the extension headers.
 */
package com.hp.soap.util;

import com.hp.soap.LineInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.StringTokenizer;

public class HTTPRequest extends HTTPMessage {

    /**
     * Returns a status rather than throwing, except that a non-numeric ns value makes headerPrefix
     * throw NumberFormatException, which readHeadersAndBody records as STATUS_BAD_REQUEST if the
     * status is still STATUS_OK.
     */
    private int checkMethodInRequestLine() {
        String manHeader = mDocument.getField("man");
        String method = mDocument.getField("_ChannelMethod");
        boolean isPost = "POST".equals(method);
        boolean isMPost = "M-POST".equals(method);
        boolean isAnyPost = (isPost || isMPost);
        boolean isGet = "GET".equals(method);
        boolean isMGet = "M-GET".equals(method);

        boolean isChunked = "chunked".equals(mDocument.getField("transfer-encoding"));
        // A POST or M-POST needs a body: unless it is chunked, a content length of 0 is rejected
        // before any header checks.
        if (isAnyPost && !isChunked && getContentLength() == 0) {
            return STATUS_BAD_REQUEST;
        }
        if ((isPost || isGet) && (manHeader != null)) {
            return STATUS_NOT_EXTENDED;
        } else if (isMPost || isMGet) {
            // Example: a man value that starts with the quoted envelope URI and carries ;ns=01
            // yields 01, so a recorded SOAPAction header name must begin with 01-, such as
            // 01-SOAPAction.
            if (manHeader != null
                && manHeader.startsWith("\"http://schemas.xmlsoap.org/soap/envelope/\"")) {
                // Support for SOAP encoding is not currently provided,
                // but no reason to return status-code != OK
                String nameSpaceTrim = trimWhiteSpace(manHeader);
                int index = nameSpaceTrim.indexOf(";ns=");
                if (index == -1 ) {
                    return STATUS_OK;
                }
                String value = headerPrefix(nameSpaceTrim.substring(index + ";ns=".length()));
                if (mSoapActionHeaderName == null) {
                    return STATUS_OK;
                }
                if (!(mSoapActionHeaderName.startsWith(value + "-"))) {
                    return STATUS_NOT_EXTENDED;
                }
            } else {
                return STATUS_NOT_EXTENDED;
            }
        }
        return STATUS_OK;
    }

    /**
     * Takes the text up to the first semicolon, or all of it, and insists that it is an integer;
     * 01;x gives 01, while abc or an empty prefix throws NumberFormatException.
     */
    private String headerPrefix(String nameSpace) {
        int indexEnd = nameSpace.indexOf(";");
        if (indexEnd == -1) {
            indexEnd = nameSpace.length();
        }
        String value = nameSpace.substring(0, indexEnd);
        Integer.parseInt(value); // ignore return value, throws NumberFormatException
        return value;
    }

    public void parse(InputStream inStream) throws Exception {
        LineInputStream lineStream = new LineInputStream(inStream);
        mStatusCode = STATUS_OK;
        try {
            readFirstLine(lineStream);
            readHeadersAndBody(lineStream);
        } catch (Exception e) {
            if (mStatusCode == STATUS_OK) {
                mStatusCode = STATUS_BAD_REQUEST;
            }
            throw e;
        }
    }

    public void parseMIME(InputStream inStream) throws Exception {
        // No request line is read, so unless the method field already holds one of the four method
        // names, checkMethodInRequestLine skips every branch and returns STATUS_OK.
        LineInputStream lineStream = new LineInputStream(inStream);
        readHeadersAndBody(lineStream);
    }

    protected void readFirstLine(LineInputStream lineStream)
    throws Exception {
        try {
            // Blank lines before the request line are skipped; a null line means the stream ended
            // with no request at all.
            String line;
            while("".equals(line = lineStream.readLine()));
            if (line ==  null) {
                throw new com.hp.soap.util.NullRequestException();
            }
            mHeaders += line + "\r\n";
            // Failures in parseFirstLine or the method check, such as a wrong token count, become
            // STATUS_BAD_REQUEST; unknown methods become STATUS_METHOD_NOT_ALLOWED.
            try {
                parseFirstLine(line);

                String method = mDocument.getField("_ChannelMethod");
                if (!"POST".equals(method)
                        && !"M-POST".equals(method)
                        && !"GET".equals(method)
                        && !"M-GET".equals(method)) {
                    mStatusCode = STATUS_METHOD_NOT_ALLOWED;
                }
            } catch (Exception e) {
                mStatusCode = STATUS_BAD_REQUEST;
            }
            // Any non-OK status aborts here with a plain Exception, and parse's handler keeps that
            // status because it is no longer STATUS_OK.
            if (mStatusCode != STATUS_OK) {
                throw new Exception();
            }

        } catch (java.io.InterruptedIOException e) {
            mStatusCode = STATUS_REQUEST_TIMEOUT;
            throw e;
        }
    }

    private void readHeadersAndBody(LineInputStream lineStream)
    throws Exception {
        // The reset matters for parseMIME, which reaches this point without passing through the
        // request-line stage.
        mStatusCode = STATUS_OK;
        try {
            readHeaders(lineStream);
            try {
                readBody(lineStream);
            } catch (InterruptedIOException e) {
                if (mStatusCode == STATUS_OK) {
                    mStatusCode = STATUS_REQUEST_TIMEOUT;
                }
                throw e;
            }
            // Non-OK results from this check are stored without an exception being thrown.
            mStatusCode = checkMethodInRequestLine();
        } catch (Exception e) {
            if (mStatusCode == STATUS_OK) {
                mStatusCode = STATUS_BAD_REQUEST;
            }
            throw e;
        }
    }


    /**
     * Takes exactly three tokens in order, matching the count validateTokenCount accepts.
     */
    protected void setFields(StringTokenizer tok) {
        mDocument.setField("_ChannelMethod", tok.nextToken());
        mDocument.setField("_Uri", tok.nextToken());
        mDocument.setField("_Version", tok.nextToken());
    }

    protected void validateTokenCount(int tokenCount) throws IOException {
        if (tokenCount != 3) {
            throw new IOException("Bad HTTP request line.");
        }
    }
}
