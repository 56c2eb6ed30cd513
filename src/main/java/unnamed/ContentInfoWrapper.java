/*
 * Holds the ContentCompat it was given and reads everything through it.
 */
package unnamed;

/**
 * Received content, read through the compat view of it.
 */
public final class ContentInfoWrapper {
    public final ContentCompat compat;

    public ContentInfoWrapper(ContentCompat compat) {
        this.compat = compat;
    }
}
