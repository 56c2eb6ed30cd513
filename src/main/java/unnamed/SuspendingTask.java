/*
 * execute receives an offset, a pending value and the continuation to resume.
 */
package unnamed;

/**
 * A task whose execute can suspend; it is re-entered with its continuation to go on.
 */
public interface SuspendingTask {
    Object execute(long offset, PendingValue value, SuspendContinuation continuation);
}
