/*
 * Converts a result into the state a job keeps, and lets an undispatched continuation remember the
 * thread context that is put back later.
 */
package unnamed;

/**
 * Helpers for resuming continuations.
 */
public final class CoroutineHelpers {
    private CoroutineHelpers() {
    }

    /** A failed result becomes a CompletedExceptionally state; any other stays as it is. */
    public static Object toState(Object result) {
        // Result.exceptionOrNull gives null for a success, so only failures are wrapped, always
        // with handled false.
        Throwable failure = Result.exceptionOrNull(result);
        return failure == null ? result : new CompletedExceptionally(failure, false);
    }

    /**
     * When the continuation resumed is an undispatched one, it keeps the thread context to put
     * back, and is returned; otherwise null.
     */
    public static ThreadContextContinuation updateUndispatched(Resumable continuation, TaskContext context, Object oldValue) {
        // For any other continuation type nothing is stored, and the null return means there is no
        // thread context to put back.
        if (!(continuation instanceof ThreadContextContinuation)) {
            return null;
        }
        ThreadContextContinuation undispatched = (ThreadContextContinuation) continuation;
        undispatched.storeThreadLocal(context, oldValue);
        return undispatched;
    }
}
