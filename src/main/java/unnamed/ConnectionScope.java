package unnamed;

/**
 * The scope a connection block runs in.
 */
public interface ConnectionScope {
}
