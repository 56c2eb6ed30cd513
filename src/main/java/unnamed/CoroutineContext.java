/*
 * Elements are found by key with get, added with plus, which returns a context, and visited with
 * fold.
 */
package unnamed;

/**
 * A set of context elements looked up by key.
 */
public interface CoroutineContext {
    ContextElement get(Object key);

    CoroutineContext plus(Object element);

    /** Folds operation (a kotlin Function2) over the elements, starting from initial. */
    Object fold(Object initial, Object operation);
}
