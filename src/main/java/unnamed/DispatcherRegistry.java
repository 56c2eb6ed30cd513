/*
 * Holds DEFAULT, the shared DefaultDispatcher instance; the private constructor keeps the class
 * from being instantiated.
 */
package unnamed;

/**
 * The dispatchers every task can use.
 */
public final class DispatcherRegistry {
    public static final DefaultDispatcher DEFAULT = DefaultDispatcher.INSTANCE;

    private DispatcherRegistry() {
    }
}
