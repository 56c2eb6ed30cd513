/*
 * Deque of runnables; each call to a() takes the oldest task and runs it on the calling thread.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * Runs queued tasks one after another: a() starts the next task once the current one has ended.
 */
public class SerialExecutor {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    public void a() {
        Runnable next = queue.poll();
        // An empty queue makes poll return null, and the call then does nothing.
        if (next != null) {
            next.run();
        }
    }
}
