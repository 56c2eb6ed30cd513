package unnamed;

/**
 * Whether records can be read reflectively on this runtime.
 */
public final class RecordSupport {
}
