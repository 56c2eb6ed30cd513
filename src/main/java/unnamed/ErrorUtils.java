/*
 * fail always throws IllegalArgumentException carrying the message and never returns normally.
 */
package unnamed;

/**
 * Failure helpers for argument checks.
 */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
