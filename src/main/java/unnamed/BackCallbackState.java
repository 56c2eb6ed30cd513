/*
 * A single mutable flag, false until set.
 */
package unnamed;

/**
 * Whether a back callback is enabled.
 */
public class BackCallbackState {
    public boolean enabled;
}
