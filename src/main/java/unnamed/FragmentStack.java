/*
 * Subclasses run pending transactions and pop the stack. backCallback is created along with the
 * stack, while backDispatcher stays null until it is assigned.
 */
package unnamed;

/**
 * A fragment back stack as the back dispatch sees it: pending actions, its own back callback, and
 * the dispatcher to forward to when it cannot pop.
 */
public abstract class FragmentStack {
    public final BackCallbackState backCallback = new BackCallbackState();
    public BackDispatcher backDispatcher;

    public abstract void executePendingActions(boolean force);

    public abstract boolean popBackStackImmediate();
}
