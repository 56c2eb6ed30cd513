/*
 * Receiver that passes its config and callback to ReceiverBase.
 */
package unnamed;

public final class IntentReceiver extends ReceiverBase {
    public IntentReceiver(ReceiverConfig config, ReceiverCallback callback) {
        super(config, callback);
    }
}
