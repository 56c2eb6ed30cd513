/*
 * Declares dispatch, which takes a block together with its context, and close; subclasses supply
 * both.
 */
package unnamed;

/**
 * A dispatcher backed by threads of its own, which can be closed.
 */
public abstract class ExecutorDispatcher {
    public abstract void dispatch(DispatchContext context, Runnable block);

    public abstract void close();
}
