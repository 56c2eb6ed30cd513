/*
 * Wraps a byte array. encodeUtf8 builds it from a string's UTF-8 bytes, so the array can be longer
 * than the string.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * The bytes of a string in UTF-8.
 */
public final class ByteEncoding {
    public final byte[] data;

    public ByteEncoding(byte[] data) {
        this.data = data;
    }

    public static ByteEncoding encodeUtf8(String text) {
        return new ByteEncoding(text.getBytes(StandardCharsets.UTF_8));
    }
}
