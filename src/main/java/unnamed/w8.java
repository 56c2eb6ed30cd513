package unnamed;

/**
 * State checks: q fails with the message when a state does not allow the call.
 */
public final class w8 {
    private w8() {
    }

    public static void q(String message) {
        throw new IllegalStateException(message);
    }
}
