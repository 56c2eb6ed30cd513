package unnamed;

/**
 * A context key with a flag; the key may be null.
 */
public final class ContextOption {
    public final ByteStrings key;
    public final boolean flag;

    public ContextOption(ByteStrings key, boolean flag) {
        this.key = key;
        this.flag = flag;
    }
}
