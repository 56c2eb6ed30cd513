/*
 * Both methods always throw, so code after a call to either one never runs.
 */
package unnamed;

/**
 * Failure helpers: each throws the exception its name gives, with the message.
 */
public class Errors {
    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
