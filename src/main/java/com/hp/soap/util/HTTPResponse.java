/*
 * Parses an HTTP response status line, headers and body, skipping interim 100 Continue responses
 * by resetting and rereading the status line and headers until a final status arrives.
 */
package com.hp.soap.util;

import com.hp.soap.LineInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

public class HTTPResponse extends HTTPMessage {


    public void parse(InputStream inStream)
    throws com.hp.soap.client.SoapException, IOException {
        LineInputStream lineStream = new LineInputStream(inStream);
        readFirstLine(lineStream);
        readHeaders(lineStream);
        // skip interim "100 Continue" responses
        while (getStatusCode() == STATUS_CONTINUE) {
            reset();
            readFirstLine(lineStream);
            readHeaders(lineStream);
        }

        readBody(lineStream);
    }

    private void readFirstLine(LineInputStream lineStream) throws IOException {
        String line;
        while("".equals(line = lineStream.readLine()));
        if (line ==  null) {
            throw new IOException("null request");
        }
        mHeaders += line + "\r\n";

        parseFirstLine(line);
    }

    /**
     * Example: HTTP/1.1 404 Not Found gives version HTTP/1.1, status 404 in mStatusCode and
     * message Not Found; tokens after the status are rejoined with single spaces, and with none
     * the message is empty.
     */
    protected void setFields(StringTokenizer tok) {
        setVersionAndStatus(tok);
        setStatusMessage(tok);
    }

    private void setStatusMessage(StringTokenizer tok) {
        String statusMessage = "";
        while (tok.hasMoreTokens()) {
            statusMessage += " " + tok.nextToken();
        }
        mDocument.setField("_StatusMessage", statusMessage.trim());
    }

    private void setVersionAndStatus(StringTokenizer tok) {
        mDocument.setField("_Version", tok.nextToken());
        mDocument.setField("_Status", tok.nextToken());
        // A non-numeric status token throws NumberFormatException.
        mStatusCode = Integer.parseInt(mDocument.getField("_Status"));
    }

    /**
     * Two tokens suffice because the reason phrase may be absent.
     */
    protected void validateTokenCount(int tokenCount) throws IOException {
        if (tokenCount < 2) {
            throw new IOException("Bad HTTP status line.");
        }
    }


}
