/*
 * Keys compare by identity, since equals is not overridden. Lookups therefore need these shared
 * constants, not new keys with the same name.
 */
package unnamed;

/**
 * Keys of the well-known context elements.
 */
public final class ContextKey {
    public static final ContextKey dispatcher = new ContextKey("dispatcher");
    public static final ContextKey job = new ContextKey("job");

    public final String name;

    public ContextKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
