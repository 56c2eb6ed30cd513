/*
 * await holds the job's lock while it checks the state and waits on that lock, which pairs it with
 * JobBase.complete, since that method sets the state and calls notifyAll under the same lock.
 */
package unnamed;

/**
 * Waits on the calling thread until a job is no longer pending, and gives its value.
 */
public final class JoinWaiter {
    public final JobBase job;
    public final Object owner;
    public final int mode;

    public JoinWaiter(JobBase job, Object owner, int mode) {
        this.job = job;
        this.owner = owner;
        this.mode = mode;
    }

    public Object await() throws InterruptedException {
        synchronized (job) {
            // The loop re-checks after each wakeup, and a job completed before await is seen at
            // once, with no wait.
            while (job.getState() instanceof PendingState) {
                job.wait();
            }
        }
        return ThreadContexts.unbox(job.getState());
    }
}
