/*
 * Each frame returns the frame that called it, linking a chain of callers.
 */
package unnamed;

/**
 * A frame of a suspended call chain.
 */
public interface StackFrame {
    StackFrame getCallerFrame();
}
