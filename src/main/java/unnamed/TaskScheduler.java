/*
 * Wraps a ThreadPoolExecutor whose threads are named from the scheduler's name and a counter;
 * dispatch hands each block to that executor.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A pool of named worker threads that runs dispatched blocks.
 */
public final class TaskScheduler {
    /** The shared scheduler of background housekeeping tasks. */
    public static final TaskScheduler defaultRunner = new TaskScheduler(0, Integer.MAX_VALUE, TimeUnit.SECONDS.toNanos(60), "TaskRunner");

    private final ThreadPoolExecutor executor;

    public TaskScheduler(int coreSize, int maxSize, long keepAliveNanos, String name) {
        // Each scheduler has its own counter, so defaultRunner's threads are named
        // TaskRunner-worker-1, TaskRunner-worker-2 and so on.
        AtomicInteger count = new AtomicInteger();
        // Math.max keeps the maximum size at least the core size, which ThreadPoolExecutor
        // requires.
        executor = new ThreadPoolExecutor(coreSize, Math.max(coreSize, maxSize), keepAliveNanos, TimeUnit.NANOSECONDS,
                new LinkedBlockingQueue<>(), runnable -> new Thread(runnable, name + "-worker-" + count.incrementAndGet()));
    }

    public void dispatch(Runnable block, boolean tailDispatch) {
        executor.execute(block);
    }
}
