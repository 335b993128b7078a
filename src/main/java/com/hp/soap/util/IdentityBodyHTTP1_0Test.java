/*
 * Checks that IdentityBodyHTTP1_0 returns the whole stream as its body, both for ordinary text and
 * for an empty stream.
 */
package com.hp.soap.util;

import com.hp.soap.LineInputStream;

import java.io.ByteArrayInputStream;

import test.tool.SoapTestCase;

public class IdentityBodyHTTP1_0Test extends SoapTestCase
                                     implements HTTPConstantsAccessable {

    public IdentityBodyHTTP1_0Test(String name) {
        super(name);
    }

    public void testGetBytes() throws Exception {
        byte[] data = "hello world...".getBytes();
        ByteArrayInputStream byteInputStream = new ByteArrayInputStream(data);
        LineInputStream lineInputStream = new LineInputStream(byteInputStream);
        // The body is built over a LineInputStream wrapping the byte array, and getBytes is
        // expected to match the input bytes.
        HTTPMessageBody body = new IdentityBodyHTTP1_0(lineInputStream);

        byte[] result = body.getBytes();

        assertEquals(data, result);
    }


    /**
     * An empty stream must yield an empty body rather than an error.
     */
    public void testGetBytesZeroBytes() throws Exception {
        byte[] data = new byte[]{};
        ByteArrayInputStream byteInputStream = new ByteArrayInputStream(data);
        LineInputStream lineInputStream = new LineInputStream(byteInputStream);
        HTTPMessageBody body = new IdentityBodyHTTP1_0(lineInputStream);

        byte[] result = body.getBytes();

        assertEquals(data, result);
    }

}
