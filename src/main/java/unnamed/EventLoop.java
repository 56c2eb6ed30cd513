/*
 * Keeps both counts in one long, so a single field tells whether any run is active. Queued
 * unconfined tasks are drained one at a time by processUnconfinedEvent.
 */
package unnamed;

/**
 * Counts the runs active on this thread (unconfined ones in the upper 32 bits) and queues
 * unconfined tasks resumed while one runs.
 */
public final class EventLoop {
    public long useCount;
    public ArrayQueue unconfinedQueue;

    private static long delta(boolean unconfined) {
        // 4294967296 is 2^32, so two unconfined runs and one plain run give useCount 8589934593.
        return unconfined ? 4294967296L : 1L;
    }

    public void incrementUseCount(boolean unconfined) {
        useCount += delta(unconfined);
    }

    public void decrementUseCount(boolean unconfined) {
        useCount -= delta(unconfined);
    }

    /** Runs the first queued task; false when there was none. */
    public boolean processUnconfinedEvent() {
        // A queue that was never created counts as empty, so no task runs and false is returned.
        Object task = unconfinedQueue == null ? null : unconfinedQueue.removeFirstOrNull();
        if (task == null) {
            return false;
        }
        ((Runnable) task).run();
        return true;
    }
}
