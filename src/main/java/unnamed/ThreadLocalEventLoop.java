/*
 * Hands each thread its own EventLoop, built by withInitial on that thread's first
 * currentEventLoop call and reused on every later call.
 */
package unnamed;

/**
 * Each thread's own event loop, made on first use.
 */
public final class ThreadLocalEventLoop {
    private static final ThreadLocal<EventLoop> loops = ThreadLocal.withInitial(EventLoop::new);

    private ThreadLocalEventLoop() {
    }

    public static EventLoop currentEventLoop() {
        return loops.get();
    }
}
