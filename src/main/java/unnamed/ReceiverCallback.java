package unnamed;

/**
 * Callback handed to a ReceiverBase.
 */
public interface ReceiverCallback {
}
