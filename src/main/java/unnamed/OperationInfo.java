/*
 * Pairs one fragment operation, stored as a plain Object, with the signal that cancels it; both
 * are fixed at construction.
 */
package unnamed;

/**
 * One fragment operation and the signal that cancels it.
 */
public class OperationInfo {
    public final Object operation;
    public final CancelSignal signal;

    public OperationInfo(FragmentOperation operation, CancelSignal signal) {
        this.operation = operation;
        this.signal = signal;
    }
}
