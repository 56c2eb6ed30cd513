/*
 * syllables starts as an empty list; speaker stays null and color stays 0 until they are set.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One lyric line: its syllables in order, the speaker tag the host gives ("@w", "@c", "@m" or
 * none), and the colour the lyric view sings it in.
 */
public class LyricLine {
    public ArrayList<Syllable> syllables = new ArrayList<>();
    public String speaker;
    public int color;
}
