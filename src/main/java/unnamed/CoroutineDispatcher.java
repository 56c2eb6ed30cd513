/*
 * With these defaults nothing is ever dispatched, and dispatchYield runs the block at once on the
 * caller's thread; a subclass overrides both to change that.
 */
package unnamed;

/**
 * Decides where a resumed continuation runs. By default it runs where it is resumed.
 */
public abstract class CoroutineDispatcher implements ContextElement {
    public boolean isDispatchNeeded(CoroutineContext context) {
        return false;
    }

    public void dispatchYield(CoroutineContext context, Runnable block) {
        block.run();
    }
}
