package unnamed;

/**
 * The argument a suspended call is waiting to use.
 */
public class PendingValue {
}
