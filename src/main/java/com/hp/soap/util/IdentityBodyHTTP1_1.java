/*
 * Supplies a message body of exactly the byte count given at construction, read through the
 * inherited getBytes(int).
 */
package com.hp.soap.util;

import com.hp.soap.LineInputStream;

import java.io.IOException;

public class IdentityBodyHTTP1_1 extends HTTPMessageBody {

    private int mLength;

    public IdentityBodyHTTP1_1() {
    }

    public IdentityBodyHTTP1_1(LineInputStream lineStream, int length) throws IOException {
        super(lineStream);
        mLength = length;
    }

    public byte[] getBytes() throws IOException {
        return getBytes(mLength);
    }
}
