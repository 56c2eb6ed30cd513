/*
 * A JobBase whose active flag is fixed at construction.
 */
package unnamed;

/**
 * A job that a thread waits on; active tells whether it starts at once.
 */
public final class BlockingJob extends JobBase {
    public final boolean active;

    public BlockingJob(boolean active) {
        this.active = active;
    }
}
