/*
 * Exposes one shared DEFAULT instance that has no state of its own.
 */
package unnamed;

/**
 * The default byte encoding that strings are turned into.
 */
public final class WsFrameType {
    public static final WsFrameType DEFAULT = new WsFrameType();
}
