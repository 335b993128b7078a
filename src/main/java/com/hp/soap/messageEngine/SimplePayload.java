package com.hp.soap.messageEngine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class SimplePayload implements Payload
{
    private byte [] mData;

    /**
     * Creates a payload object whose data is obtained from an existing
     * array of bytes.
     *
     * @param data - The bytes for this payload.
     */
    public SimplePayload(byte [] data)
    {
        // The array is stored, not copied, so later changes to it show in the payload and in
        // getData.
        mData = data;
    }
    /**
     * Creates a payload object that reads data from the given
     * input stream.
     *
     * @param in - The stream to obtain data from.
     * @param contentLength - The length of the data that is being
     *                        read.
     */
    public SimplePayload(InputStream in, int contentLength)
    throws IOException
    {
        // A negative length is rejected. A length of zero gives an empty payload without reading
        // the stream.
        if (contentLength < 0)
        {
            throw new IOException("Invalid content length: " + contentLength);
        }
        // The buffer grows with the data actually received.
        ByteArrayOutputStream buffer =
                        new ByteArrayOutputStream(Math.min(contentLength, 8192));
        // At most 8192 bytes are read per call; for example, 20000 bytes take at least three
        // reads.
        byte [] chunk = new byte[Math.min(contentLength, 8192)];
        // A single read may return fewer bytes than requested.
        int remaining = contentLength;
        while (remaining > 0)
        {
            int count = in.read(chunk, 0, Math.min(chunk.length, remaining));
            if (count < 0)
            {
                // If the stream ends early, the payload holds only the bytes received, and no
                // error is raised.
                break;
            }
            buffer.write(chunk, 0, count);
            remaining -= count;
        }
        mData = buffer.toByteArray();
    }
    /**
     * Returns the bytes for this payload.
     */
    public byte [] getData()
    {
        return mData;
    }
    /**
     * Returns an input stream for this payload.
     */
    public InputStream getInputStream() throws IOException
    {
        // Each call returns a new stream positioned at the first byte.
        return new ByteArrayInputStream(mData);
    }
    /**
     * Returns a <code>String</code> representation of this payload.
     */
    public String toString()
    {
        String s = null;
        try
        {
            s = new String(mData, "UTF8");
        }
        catch (UnsupportedEncodingException e)
        {
            // Falls back to the platform default charset.
            s = new String(mData);
        }
        return s;
    }
}
