/*
 * Carries a failure cause, through FailedState, together with a flag. CoroutineHelpers.toState
 * always creates it with handled false.
 */
package unnamed;

/**
 * A failure stored as state; handled tells whether the failure was already reported.
 */
public final class CompletedExceptionally extends FailedState {
    public final boolean handled;

    public CompletedExceptionally(Throwable cause, boolean handled) {
        super(cause);
        this.handled = handled;
    }
}
