/*
 * Holds the processor count, read from the runtime once when the class initialises.
 */
package unnamed;

/**
 * Facts about the runtime.
 */
public final class RuntimeInfo {
    public static final int PROCESSOR_COUNT = Runtime.getRuntime().availableProcessors();

    private RuntimeInfo() {
    }
}
