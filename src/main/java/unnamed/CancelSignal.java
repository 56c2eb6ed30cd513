/*
 * Holds one cancel flag. It is volatile, so a write on one thread is seen by readers on others.
 */
package unnamed;

/**
 * Tells whether an operation was cancelled.
 */
public class CancelSignal {
    public volatile boolean cancelled;
}
