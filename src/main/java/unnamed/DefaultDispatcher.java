/*
 * Provides one shared dispatcher that hands every runnable to a TaskScheduler pool sized and named
 * from SchedulerConfig when the class loads. Closing it is refused.
 */
package unnamed;

public final class DefaultDispatcher extends ExecutorDispatcher {
    public static final DefaultDispatcher INSTANCE;
    public TaskScheduler pool;
    
    static {
        int coreSize = SchedulerConfig.coreSize;
        int maxSize = SchedulerConfig.maxSize;
        long keepAlive = SchedulerConfig.keepAlive;
        String name = SchedulerConfig.schedulerName;
        DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
        // The pool is set before INSTANCE is assigned, so INSTANCE is never seen without a pool.
        defaultDispatcher.pool = new TaskScheduler(coreSize, maxSize, keepAlive, name);
        INSTANCE = defaultDispatcher;
    }
    
    @Override
    public final void dispatch(DispatchContext context, Runnable runnable) {
        // The dispatch context is ignored; the runnable goes straight to the pool with false as
        // its second argument.
        pool.dispatch(runnable, false);
    }
    
    @Override
    public final void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }
    
    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }
}
