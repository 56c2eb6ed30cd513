/*
 * A suspendable lambda with two modes, fixed by the constructor that built it. Mode 0 takes a
 * connection scope and applies a connection function to that scope's session. Mode 1 takes a task
 * scope and runs a two-argument block to completion on a fresh blocking job, waiting through the
 * scope's loop dispatcher. invoke builds a fresh copy through create that holds the argument in
 * value, then resumes that copy with the unit value, so the instance invoke is called on is never
 * run itself.
 */
package unnamed;

public final class TaskLambda extends ContinuationLambda implements TwoArgFunction {
    public final int mode;
    public final CallableFunction source;
    /**
     * The argument captured by create and read by resume; it is set only on copies made by create.
     */
    public Object value;

    public TaskLambda(ContinuationFrame frame, ConnectionFunction function) {
        super(frame);
        this.mode = 0;
        this.source = function;
    }

    public TaskLambda(TwoArgFunction function, ContinuationFrame frame) {
        super(frame);
        this.mode = 1;
        this.source = function;
    }

    @Override
    public final Object invoke(Object argument, Object continuation) {
        int mode = this.mode;
        UnitValue unit = UnitValue.instance;
        switch(mode) {
            case 0:
                ConnectionScope scope = (ConnectionScope) argument;
                return ((TaskLambda) this.create((ContinuationFrame) continuation, (Object) scope)).resume(unit);
            default:
                TaskScope taskScope = (TaskScope) argument;
                return ((TaskLambda) this.create((ContinuationFrame) continuation, (Object) taskScope)).resume(unit);
        }
    }

    @Override
    public final ContinuationFrame create(ContinuationFrame frame, Object value) {
        int mode = this.mode;
        CallableFunction source = this.source;
        switch(mode) {
            case 0:
                TaskLambda connectionLambda = new TaskLambda(frame, (ConnectionFunction) source);
                connectionLambda.value = value;
                return connectionLambda;
            default:
                TaskLambda blockingLambda = new TaskLambda((TwoArgFunction) source, frame);
                blockingLambda.value = value;
                return blockingLambda;
        }
    }

    @Override
    public final Object resume(Object result) {
        try {
            int mode = this.mode;
            CallableFunction source = this.source;
            switch(mode) {
                case 0: {
                    // The scope is cast to ConnectionHolder to reach its session, so a scope of
                    // any other type fails with ClassCastException.
                    ThemeUtils.throwOnFailure(result);
                    ConnectionScope scope = (ConnectionScope) this.value;
                    SqlSession session = ((ConnectionHolder) scope).getConnection();
                    return ((ConnectionFunction) source).apply(session);
                }
                default: {
                    ThemeUtils.throwOnFailure(result);
                    // The dispatcher is read from the scope's context and cast to LoopDispatcher;
                    // the same dispatcher is used both to launch the block and to wait for it.
                    ContextElement element = ((TaskScope) this.value).getContext().get(ContextKey.dispatcher);
                    LoopDispatcher dispatcher = (LoopDispatcher) element;
                    JobBase job = new BlockingJob(true);
                    Object outcome = null;
                    // The job gets a null parent before the task is built around it.
                    job.attachParent(null);
                    StandaloneTask task = new StandaloneTask(job, (TwoArgFunction) source, null, 1);
                    // The block is launched in the global scope with UNDISPATCHED start, so it
                    // begins on this thread right away.
                    ThemeUtils.launch(GlobalScopeHolder.instance, dispatcher, StartMode.UNDISPATCHED, task);

                    // While the job is still pending, the thread blocks in awaitBlocking with a
                    // join waiter. An interrupt only restarts the wait, and the first wait that
                    // returns supplies the result.
                    while (job.getState() instanceof PendingState) {
                        try {
                            // lets the InterruptedException handler below compile
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            outcome = AppUtils.awaitBlocking(dispatcher, new JoinWaiter(job, null, 1));
                        } catch (InterruptedException e) {
                            continue;
                        }
                        return outcome;
                    }

                    // This point is reached only when the job had already finished before any
                    // wait. A failed state rethrows its cause; otherwise the stored state is
                    // unboxed into the result.
                    Object state = job.getState();
                    if (!(state instanceof PendingState)) {
                        if (state instanceof FailedState) {
                            throw ((FailedState) state).cause;
                        }
                        outcome = ThreadContexts.unbox(state);
                    } else {
                        Errors.illegalState("This job has not completed yet");
                    }
                    return outcome;
                }
            }
        } catch (Throwable thrown) {
            // resume declares no checked exceptions, so a failed job's cause, checked or not,
            // leaves through sneakyThrow unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
