package com.hp.soap.messageEngine;

import java.io.ByteArrayInputStream;

import test.tool.SoapTestCase;

public class SimplePayloadTest extends SoapTestCase
{
    public SimplePayloadTest(String name)
    {
        super(name);
    }
    public void testConstructFromByteArray()
    {
        String data = "hello world";
        // toString decodes as UTF-8, which matches getBytes here only because the text is ASCII.
        SimplePayload payload = new SimplePayload(data.getBytes());

        /*
          @startTruth - Ensure that the payload can create an
                        object properly from string data.
        */

        assertEquals(data, payload.toString());
    }
    public void testConstructFromInputStream() throws Exception
    {
        String data = "hello world";
        ByteArrayInputStream inputStream =
                                new ByteArrayInputStream(data.getBytes());
        // The character count equals the byte count only for ASCII text; multi-byte text would
        // need the byte length.
        SimplePayload payload = new SimplePayload(inputStream, data.length());

        /*
          @startTruth - Ensure that we obtain a payload from a
                        stream properly.
        */

        assertEquals(data, payload.toString());
    }
}
