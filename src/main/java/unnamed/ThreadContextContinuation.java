/*
 * A continuation that carries thread-context state across an undispatched resume. The constructor
 * marks the context as undispatched. When the caller's dispatcher is not a loop dispatcher, it
 * also records the context and its saved thread state in a per-thread slot. resumeWith first
 * restores any saved pair, then installs the delegate's context for the resume. Afterwards it puts
 * back the previous thread state unless tryRelease reports that this was already handled.
 */
package unnamed;

public final class ThreadContextContinuation extends ScopeContinuation {
    /**
     * Per-thread slot for the saved (context, state) pair; each thread sees only its own pair.
     */
    public final ThreadLocal pendingState = new ThreadLocal();
    /**
     * Set once any pair has been stored, which lets resumeWith skip the thread-local when nothing
     * was ever saved.
     */
    private volatile boolean threadLocalIsSet;

    public ThreadContextContinuation(TaskContext context, TaskContinuation continuation) {
        // The marker is added only when it is absent, so a context that already carries it is
        // passed on unchanged.
        super(context.get(UndispatchedMarker.instance) == null ? context.plus(UndispatchedMarker.instance) : context, continuation);
        TaskContext callerContext = continuation.context;
        ContextElement dispatcher = callerContext.get(ContextKey.dispatcher);
        boolean notLoopDispatcher;
        if (!(dispatcher instanceof LoopDispatcher)) {
            notLoopDispatcher = true;
        } else {
            notLoopDispatcher = false;
        }

        if (notLoopDispatcher) {
            // Calling update and then restore at once reads the current thread state without
            // leaving it changed; the pair is kept for resumeWith.
            Object state = ThreadContexts.update(context, (Object)null);
            ThreadContexts.restore(context, state);
            this.storeThreadLocal(context, state);
        }
    }

    /**
     * Clears this thread's slot. Returns false only when a pair was stored at some point but this
     * thread's slot is already empty; otherwise it returns true, and the caller restores the old
     * state itself.
     */
    public final boolean tryRelease() {
        boolean released;
        if (this.threadLocalIsSet && this.pendingState.get() == null) {
            released = true;
        } else {
            released = false;
        }

        this.pendingState.remove();
        return !released;
    }

    public final void storeThreadLocal(TaskContext context, Object state) {
        this.threadLocalIsSet = true;
        this.pendingState.set(new ValuePair(context, state));
    }

    @Override
    public final void resumeWith(Object result) {
        if (this.threadLocalIsSet) {
            ValuePair saved = (ValuePair)this.pendingState.get();
            if (saved != null) {
                TaskContext savedContext = (TaskContext)saved.first;
                Object savedState = saved.second;
                ThreadContexts.restore(savedContext, savedState);
            }

            this.pendingState.remove();
        }

        Object state = CoroutineHelpers.toState(result);
        Resumable delegate = this.delegate;
        TaskContext context = delegate.context;
        boolean restore = true;
        // update hands back the previous thread state. noElements means the context had nothing to
        // install, so no undispatched continuation is looked up.
        Object oldValue = ThreadContexts.update(context, (Object)null);
        ThreadContextContinuation undispatched;
        if (oldValue != ThreadContexts.noElements) {
            undispatched = CoroutineHelpers.updateUndispatched(delegate, context, oldValue);
        } else {
            undispatched = null;
        }

        try {
            this.delegate.resumeWithResult(state);
        } catch (Throwable error) {
            // On failure, the old state is put back under the same rule as on success before the
            // error propagates.
            if (undispatched != null && !undispatched.tryRelease()) {
                restore = false;
            }

            if (restore) {
                ThreadContexts.restore(context, oldValue);
            }

            throw error;
        }

        // Example: with no undispatched continuation the old state is always restored; with one
        // whose tryRelease returns false, restoring is left alone.
        if (undispatched == null || undispatched.tryRelease()) {
            ThreadContexts.restore(context, oldValue);
        }

    }
}
