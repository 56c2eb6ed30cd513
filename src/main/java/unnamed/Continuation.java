/*
 * Exposes its context and takes one result through resumeWith.
 */
package unnamed;

/**
 * Resumed once with the result of a suspended call.
 */
public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
