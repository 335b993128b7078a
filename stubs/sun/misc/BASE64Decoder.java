/*
 * Stand-in for the JDK-internal sun.misc.BASE64Decoder, which JDK 17 no longer has.
 * Only Base64Test calls it, to check the library decoding beside com.hp.soap.util.Base64;
 * it hands on to java.util.Base64's MIME decoder.
 */
package sun.misc;

import java.io.IOException;

public class BASE64Decoder {

    public byte[] decodeBuffer(String encoded) throws IOException {
        try {
            return java.util.Base64.getMimeDecoder().decode(encoded);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage());
        }
    }
}
