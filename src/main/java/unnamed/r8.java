package unnamed;

/**
 * Second half of a ResourcePair; only held, never read.
 */
public class r8 {
}
