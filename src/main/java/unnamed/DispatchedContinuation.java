/*
 * Binds a continuation to a dispatcher and decides, on each resume, whether to hand the work to
 * the dispatcher, queue it on this thread's event loop, or run it in place. The first two paths
 * store the result in state, which takeState hands out once and then resets. The in-place path
 * switches the thread context around the resume and restores it afterwards. It then drains queued
 * work and balances the loop's use count even when something throws.
 */
package unnamed;

public final class DispatchedContinuation extends DispatchedTask implements StackFrame, Continuation {
    /**
     * The Unsafe offset of the volatile field below, resolved once when the class loads.
     */
    public static final long REUSABLE_CONTINUATION_OFFSET;
    // Looked up by name in the static initializer.
    private volatile Object _reusableCancellableContinuation$volatile;
    public final CoroutineDispatcher dispatcher;
    public final BaseContinuation continuation;
    public Object state;
    public final Object countOrElement;

    static {
        try {
            REUSABLE_CONTINUATION_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(DispatchedContinuation.class.getDeclaredField("_reusableCancellableContinuation$volatile"));
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public DispatchedContinuation(CoroutineDispatcher coroutineDispatcher, BaseContinuation continuation) {
        super(-1);
        this.dispatcher = coroutineDispatcher;
        this.continuation = continuation;
        // UNDEFINED marks "no pending result"; takeState puts it back after each read.
        this.state = ViewUtils.UNDEFINED;
        // Folds the context from 0 with COUNT_ELEMENTS, and the result is passed to
        // updateThreadContext on each in-place resume.
        this.countOrElement = continuation.context.fold(0, PropertyBase.COUNT_ELEMENTS);
    }

    @Override // unnamed.StackFrame
    public final StackFrame getCallerFrame() {
        return this.continuation;
    }

    @Override // unnamed.Continuation
    public final CoroutineContext getContext() {
        return this.continuation.context;
    }

    @Override // unnamed.Continuation
    public final void resumeWith(Object obj) {
        Object obj2;
        Throwable exception = Result.exceptionOrNull(obj);
        // Queued paths store a failure wrapped in CompletedExceptionally; the in-place path passes
        // the original obj straight on.
        if (exception == null) {
            obj2 = obj;
        } else {
            obj2 = new CompletedExceptionally(exception, false);
        }
        BaseContinuation continuation = this.continuation;
        CoroutineContext context = continuation.context;
        CoroutineDispatcher coroutineDispatcher = this.dispatcher;
        // The dispatcher is asked first; when it needs to dispatch, the result is parked in state
        // and this task is given to dispatchYield instead of resuming here.
        if (coroutineDispatcher.isDispatchNeeded(context)) {
            this.state = obj2;
            this.resumeMode = 0;
            coroutineDispatcher.dispatchYield(context, this);
            return;
        }
        EventLoop currentEventLoop = ThreadLocalEventLoop.currentEventLoop();
        long j = currentEventLoop.useCount;
        // 4294967296 is 2^32. A use count at or above it sends the resume to the unconfined queue,
        // which is created on first need, instead of running nested. The drain loop below then
        // runs it.
        if (j >= 4294967296L) {
            this.state = obj2;
            this.resumeMode = 0;
            ArrayQueue arrayQueue = currentEventLoop.unconfinedQueue;
            if (arrayQueue == null) {
                arrayQueue = new ArrayQueue();
                currentEventLoop.unconfinedQueue = arrayQueue;
            }
            arrayQueue.addLast(this);
            return;
        }
        // Paired with the decrement in the outer finally, so the count returns to its prior value
        // even if the resume or the drain throws.
        currentEventLoop.incrementUseCount(true);
        try {
            Object updateThreadContext = PropertyBase.updateThreadContext(context, this.countOrElement);
            try {
                continuation.resumeWith(obj);
            } finally {
                // Restoring in finally keeps the thread's context correct even when the
                // continuation throws.
                PropertyBase.restoreThreadContext(context, updateThreadContext);
            }
            // Runs queued unconfined events one by one until processUnconfinedEvent reports none
            // left.
            while (currentEventLoop.processUnconfinedEvent()) {
            }
        } catch (Throwable th) {
            handleException(th);
        } finally {
            currentEventLoop.decrementUseCount(true);
        }
    }

    @Override // unnamed.DispatchedTask
    public final Continuation getDispatched() {
        return this;
    }

    @Override // unnamed.DispatchedTask
    public final Object takeState() {
        // Returns the parked result and resets state, so the same result is never handed out
        // twice.
        Object obj = this.state;
        this.state = ViewUtils.UNDEFINED;
        return obj;
    }

    @Override
    public final String toString() {
        return "DispatchedContinuation[" + this.dispatcher + ", " + PropertyBase.describe(this.continuation) + ']';
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
