/*
 * Static helper that extracts the failure cause from a result value.
 */
package unnamed;

/**
 * Reads results that may carry a failure.
 */
public final class Result {
    private Result() {
    }

    public static Throwable exceptionOrNull(Object result) {
        // Only a FailedState yields a cause; any other value, including null, gives null, because
        // instanceof is false for null.
        return result instanceof FailedState ? ((FailedState) result).cause : null;
    }
}
