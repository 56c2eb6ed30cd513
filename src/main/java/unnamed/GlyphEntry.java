/*
 * Handed to MatchCallback.handleMatch with each match; flags is a mutable set of bits.
 */
package unnamed;

/**
 * A matched glyph and its flag bits.
 */
public class GlyphEntry {
    public int flags;
}
