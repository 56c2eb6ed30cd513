/*
 * Holds only the TaskScheduler it was built with, in a final field.
 */
package unnamed;

/**
 * Keeps idle connections for reuse; the scheduler runs its clean-up.
 */
public final class ConnectionPoolImpl {
    public final TaskScheduler scheduler;

    public ConnectionPoolImpl(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }
}
