package unnamed;

/**
 * First half of a ResourcePair; only held, never read.
 */
public class s1 {
}
