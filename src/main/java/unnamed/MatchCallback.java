package unnamed;

/**
 * Told of each match while text is scanned; handleMatch returns whether scanning goes on.
 */
public interface MatchCallback {
    Object getResult();

    /**
     * start and end mark the match within charSequence, and entry carries its glyph flags.
     */
    boolean handleMatch(CharSequence charSequence, int start, int end, GlyphEntry entry);
}
