/*
 * Holds the configuration and callback a receiver is built with, as final fields set once in the
 * constructor.
 */
package unnamed;

/**
 * Keeps the settings and the callback a receiver is built with.
 */
public class ReceiverBase {
    public final ReceiverConfig config;
    public final ReceiverCallback callback;

    public ReceiverBase(ReceiverConfig config, ReceiverCallback callback) {
        this.config = config;
        this.callback = callback;
    }
}
