/*
 * ThemeUtils.launch runs UNDISPATCHED tasks inline; DEFAULT tasks go through the dispatcher.
 */
package unnamed;

/**
 * How a launched task starts: dispatched, or at once on the calling thread.
 */
public enum StartMode {
    DEFAULT,
    UNDISPATCHED
}
