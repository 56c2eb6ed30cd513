package unnamed;

/**
 * Shared helpers and markers; the string helpers extend it.
 */
public class ViewUtils {
    /** Marks a state that has not been set yet. */
    public static final Object UNDEFINED = new LiteralMatcher("UNDEFINED", 3);
}
