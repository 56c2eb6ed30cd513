/*
 * Each continuation keeps the one that resumes after it and inherits that one's coroutine context.
 * resumeWith passes this step's result upward, or any Throwable thrown by invokeSuspend wrapped in
 * FailedState.
 */
package unnamed;

/**
 * A continuation of a suspended function: resuming runs invokeSuspend and hands its outcome to
 * the completion.
 */
public abstract class BaseContinuation implements Continuation, StackFrame {
    public final BaseContinuation completion;
    public CoroutineContext context;

    public BaseContinuation(BaseContinuation completion) {
        this.completion = completion;
        // A root continuation without a completion has a null context until one is assigned.
        this.context = completion == null ? null : completion.context;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public StackFrame getCallerFrame() {
        return completion;
    }

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
        } catch (Throwable error) {
            // Catching Throwable means errors, too, are handed on as a FailedState instead of
            // escaping resumeWith.
            outcome = new FailedState(error);
        }
        // At the root there is no completion, so the outcome is dropped.
        if (completion != null) {
            completion.resumeWith(outcome);
        }
    }
}
