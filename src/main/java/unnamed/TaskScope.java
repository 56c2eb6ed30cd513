/*
 * Gives a running task access to the context it runs in.
 */
package unnamed;

/**
 * The scope a task runs in, with its context.
 */
public interface TaskScope {
    CoroutineContext getContext();
}
