/*
 * Runs once: invokes block with receiver and a null second argument, then completes job with the
 * result. Any Throwable, Errors included, is wrapped in FailedState instead of escaping run.
 */
package unnamed;

/**
 * Runs a block for a job and completes the job with its value, or with the failure.
 */
public final class StandaloneTask implements Runnable {
    public final JobBase job;
    public final TwoArgFunction block;
    public final Object receiver;
    public final int mode;

    public StandaloneTask(JobBase job, TwoArgFunction block, Object receiver, int mode) {
        this.job = job;
        this.block = block;
        this.receiver = receiver;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            job.complete(block.invoke(receiver, null));
        } catch (Throwable error) {
            job.complete(new FailedState(error));
        }
    }
}
