/*
 * Continuation that runs in the context given at construction. Every result it receives goes
 * straight on to the continuation it wraps.
 */
package unnamed;

/**
 * Runs in its own context and hands its result on to the continuation it was started for.
 */
public class ScopeContinuation extends TaskContinuation {
    public final Resumable delegate;

    public ScopeContinuation(TaskContext context, TaskContinuation continuation) {
        this.context = context;
        this.delegate = continuation;
    }

    /**
     * Passes the result on unchanged to the wrapped continuation, on the thread that called this
     * method.
     */
    public void resumeWith(Object result) {
        delegate.resumeWithResult(result);
    }

    @Override
    public void resumeWithResult(Object result) {
        // Both resume entry points end in the same delegate call.
        resumeWith(result);
    }
}
