/*
 * Exposes one shared instance through the static instance field.
 */
package unnamed;

/**
 * Marks a context whose continuation is resumed without dispatch; it is its own key.
 */
public final class UndispatchedMarker implements ContextElement {
    public static final UndispatchedMarker instance = new UndispatchedMarker();
}
