/*
 * A plain mutable holder; labels and padEnabled are parallel, so index i of both describes pad i,
 * from 0 to 12.
 */
package unnamed;

/**
 * The host's soundboard: its volume in percent, whether pads may overlap, and for each of the 13
 * pads its label and whether it has a sound.
 */
public final class SoundboardState {
    public int volume;
    public boolean noOverlap;
    public final String[] labels = new String[13];
    public final boolean[] padEnabled = new boolean[13];
}
