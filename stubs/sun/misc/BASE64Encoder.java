/*
 * Stand-in for the JDK-internal sun.misc.BASE64Encoder, which JDK 17 no longer has.
 * Only Base64Test calls it, to check the library encoding beside com.hp.soap.util.Base64;
 * it hands on to java.util.Base64's MIME encoder.
 */
package sun.misc;

public class BASE64Encoder {

    public String encodeBuffer(byte[] buffer) {
        // Lines end in CRLF with no final line break; sun.misc's encoder ended every line, the
        // last too, with a newline.
        return java.util.Base64.getMimeEncoder().encodeToString(buffer);
    }
}
