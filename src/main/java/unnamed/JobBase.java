/*
 * complete replaces the state and wakes every thread waiting on the job's monitor, which
 * JoinWaiter relies on. state is volatile, so a reader outside the lock sees the latest value.
 */
package unnamed;

/**
 * A job whose state is pending until it completes with a value or a FailedState.
 */
public class JobBase {
    private volatile Object state = new PendingState();
    public Object parent;

    public void attachParent(Object parent) {
        this.parent = parent;
    }

    public Object getState() {
        return state;
    }

    public synchronized void complete(Object value) {
        state = value;
        notifyAll();
    }
}
