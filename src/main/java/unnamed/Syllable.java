/*
 * Plain mutable fields with no checks; the code that sets progress must keep it within 0 to 1.
 */
package unnamed;

/**
 * One sung piece of a lyric line. Times are in the song's MIDI ticks; width is the drawn width in
 * pixels, measured by the lyric view; progress is how much of it has been sung, from 0 to 1.
 */
public class Syllable {
    public String text;
    public long startTime;
    public long endTime;
    public float width;
    public float progress;
}
