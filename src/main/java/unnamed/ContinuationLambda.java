/*
 * Chains one block to its completion. getContext borrows the completion's context, and resumeWith
 * hands whatever resume returns on to the completion.
 */
package unnamed;

/**
 * A suspending block as a continuation: create binds a copy to its argument, resume runs it, and
 * resuming hands the outcome on to the completion.
 */
public abstract class ContinuationLambda implements ContinuationFrame {
    public final ContinuationFrame completion;

    public ContinuationLambda(ContinuationFrame completion) {
        this.completion = completion;
    }

    public ContinuationFrame create(ContinuationFrame frame, Object value) {
        // Subclasses that must be started with an argument override this; the base always throws.
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    public abstract Object resume(Object result);

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        // resume runs before the completion is called, so an exception from resume leaves
        // resumeWith and the completion never sees it.
        completion.resumeWith(resume(result));
    }
}
