package com.hp.soap.servlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class InternalSocket extends Socket {

    private ByteArrayInputStream mInputStream;
    private ByteArrayOutputStream mOutputStream;

    public InternalSocket (byte[] b) {
        mInputStream = new ByteArrayInputStream(b);
        mOutputStream = new ByteArrayOutputStream();
    }

    /**
     * Does nothing, so the written buffer stays readable after the socket is closed.
     */
    public void close() {
    }

    public InputStream getInputStream() {
        return mInputStream;
    }

    public OutputStream getOutputStream() {
        return mOutputStream;
    }
}
