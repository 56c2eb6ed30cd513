/*
 * Thin wrapper over String.regionMatches, compared from index 0 of prefix.
 */
package unnamed;

/**
 * Region comparisons on strings.
 */
public final class StringSearch {
    private StringSearch() {
    }

    /** Whether str holds prefix at offset. */
    public static boolean regionStartsWith(String str, String prefix, int offset, boolean ignoreCase) {
        // regionStartsWith("Hello", "LL", 2, true) is true; a negative offset or a region past the
        // end gives false, not an exception.
        return str.regionMatches(ignoreCase, offset, prefix, 0, prefix.length());
    }
}
