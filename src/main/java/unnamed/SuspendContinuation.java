/*
 * Continuation holding saved locals and the resume label for the owning task's suspending execute
 * call. Resuming stores the result and re-enters execute with this continuation.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public PendingValue savedArgument;
    public SuspendingTask savedOwner;
    public final SuspendingTask owner;
    public long offset;
    public PendingResult savedResult;

    public SuspendContinuation(SuspendingTask task, BaseContinuation completion) {
        super(completion);
        this.owner = task;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sign bit marks a resumed continuation for the owner's state machine.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(0L, null, this);
    }
}
