/*
 * Wraps the Throwable a job or result failed with; cause is final and is set once, in the
 * constructor.
 */
package unnamed;

/**
 * The state of a job or result that ended with cause.
 */
public class FailedState {
    public final Throwable cause;

    public FailedState(Throwable cause) {
        this.cause = cause;
    }
}
