package unnamed;

/**
 * The result a suspended call has so far.
 */
public class PendingResult {
}
