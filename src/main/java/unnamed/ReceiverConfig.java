package unnamed;

/**
 * Settings handed to a ReceiverBase.
 */
public class ReceiverConfig {
}
