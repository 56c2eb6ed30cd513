/*
 * A Dispatcher with no behaviour of its own; INSTANCE is its shared instance.
 */
package unnamed;

/**
 * The dispatcher used when the main one is not opted into.
 */
public final class FallbackDispatcher extends Dispatcher {
    public static final FallbackDispatcher INSTANCE = new FallbackDispatcher();
}
