/*
 * The dialog index picks the entry: PRESETS[2] is 15 seconds, and bgTypeMap maps index 3, Prebuilt
 * (Photo), to stored type 3.
 */
package unnamed;

/**
 * The choices of two lyric-settings dialogs. PRESETS are the photo intervals in seconds, in the
 * interval dialog's order; bgTypeMap gives the stored "lyric_bg_type" of each entry of the
 * background-mode dialog (None, Photo (Folder), Video (Folder), Prebuilt (Photo), Prebuilt (Video)).
 */
public final class LyricSettings {
    public static final int[] PRESETS = {5, 10, 15, 30, 60};
    public static final int[] bgTypeMap = {0, 1, 2, 3, 4};
}
