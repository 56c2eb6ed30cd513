/*
 * Holds the default input in a public field, null until assigned.
 */
package unnamed;

/**
 * A back dispatcher with its default input.
 */
public class BackDispatcher {
    public Dispatcher defaultInput;

    public Dispatcher getDefaultInput() {
        return defaultInput;
    }
}
