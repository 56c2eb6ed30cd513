/*
 * Contract for something that starts loading emoji metadata and reports the outcome to a callback.
 */
package unnamed;

/**
 * Loads emoji metadata and reports to the callback.
 */
public interface MetadataLoader {
    void initialize(ThemeUtils callback);
}
