/*
 * Supplies a message body made of every byte left on the stream, read until the stream ends.
 */
package com.hp.soap.util;

import com.hp.soap.LineInputStream;

import java.io.IOException;

public class IdentityBodyHTTP1_0 extends HTTPMessageBody {

    public IdentityBodyHTTP1_0(LineInputStream lineStream) throws IOException {
        super(lineStream);
    }

    public byte[] getBytes() throws IOException {
        return getBytesTillEndOfStream();
    }
}
