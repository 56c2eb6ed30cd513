package unnamed;

/**
 * One element of a context, found by its key.
 */
public interface ContextElement {
}
