/*
 * Wraps the object that supplies a view's virtual accessibility nodes; the wrapped object cannot
 * change after construction.
 */
package unnamed;

/**
 * Hands the accessibility node requests of a view to the delegate that provides its virtual
 * views.
 */
public final class NodeProviderWrapper {
    public final Object provider;

    public NodeProviderWrapper(Object provider) {
        this.provider = provider;
    }
}
