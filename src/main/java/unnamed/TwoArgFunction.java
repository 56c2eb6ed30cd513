/*
 * A CallableFunction whose invoke takes exactly a receiver and a continuation.
 */
package unnamed;

/**
 * A block called with a receiver and a continuation.
 */
public interface TwoArgFunction extends CallableFunction {
    Object invoke(Object receiver, Object continuation);
}
