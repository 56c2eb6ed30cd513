/*
 * A coroutine context key that pairs a base key with a function. Nested wrappers collapse to a
 * single base key. resolve passes an element through the function and casts the result back to an
 * element.
 */
package unnamed;

public final class WrappedLookup implements kotlin.coroutines.CoroutineContext.Key {
    public final kotlin.coroutines.CoroutineContext.Key delegate;
    public final kotlin.jvm.functions.Function1 interceptor;

    /* Unwraps a nested WrappedLookup so the delegate is never itself a WrappedLookup */
    public WrappedLookup(kotlin.coroutines.CoroutineContext.Key wrapped, kotlin.jvm.functions.Function1 interceptor) {
        this.interceptor = interceptor;
        if (wrapped instanceof WrappedLookup) {
            this.delegate = ((WrappedLookup) wrapped).delegate;
        } else {
            this.delegate = wrapped;
        }
    }

    public final kotlin.coroutines.CoroutineContext.Element resolve(kotlin.coroutines.CoroutineContext.Element serviceRole) {
        // A result that is not a CoroutineContext.Element throws ClassCastException, while null
        // passes through the cast.
        return (kotlin.coroutines.CoroutineContext.Element) interceptor.invoke(serviceRole);
    }
}
