package unnamed;

public abstract class Base64 {
    public static final byte[] BASE64_ALPHABET;

    static {
        // Reading the static field makes sure its class is initialised first.
        WsFrameType defaultValue = WsFrameType.DEFAULT;
        // In the standard alphabet, each byte's index is its 6-bit value.
        BASE64_ALPHABET = ByteEncoding.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        ByteEncoding.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
