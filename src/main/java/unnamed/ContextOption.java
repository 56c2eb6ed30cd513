/*
 * Pairs a possibly null key with a boolean, both fixed at construction.
 */
package unnamed;

/**
 * A context key with a flag; the key may be null.
 */
public final class ContextOption {
    public final ContextKey key;
    public final boolean flag;

    public ContextOption(ContextKey key, boolean flag) {
        this.key = key;
        this.flag = flag;
    }
}
