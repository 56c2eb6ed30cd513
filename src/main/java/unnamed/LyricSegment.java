/*
 * words starts empty and width starts at 0; both are filled from outside.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The part of a lyric line that fits on one screen row, and its width in pixels.
 */
public class LyricSegment {
    public final ArrayList<Syllable> words = new ArrayList<>();
    public float width;
}
