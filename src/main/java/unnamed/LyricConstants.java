/*
 * Every getter opens the same private "lyric_settings" preferences and reads one key, falling back
 * to a default when that key was never written. Nothing is cached, so a stored change shows on the
 * next call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The lyric settings, kept in the "lyric_settings" preferences, and their defaults.
 */
public final class LyricConstants {
    /** The lyric view's own blue, sung when no colour has been picked. */
    public static final int DEFAULT_HIGHLIGHT_COLOR = 0xFF0000FF;

    /**
     * What the int settings read while nothing is stored: [0] countdown seconds, [1] seconds
     * between slideshow photos.
     */
    public static final int[] DEFAULTS = {5, 10};

    private LyricConstants() {
    }

    public static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app, and routing every read through
        // this method keeps the file name in one place.
        return context.getSharedPreferences("lyric_settings", Context.MODE_PRIVATE);
    }

    /** Whether lyric texts cast a shadow; on until the setting turns it off. */
    public static boolean isShadowEnabled(Context context) {
        return prefs(context).getBoolean("lyric_show_shadow", true);
    }

    /** How long a pre-roll countdown may stay on screen before it is cleared. */
    public static int getCountdownSeconds(Context context) {
        // Reads DEFAULTS[0], which is 5, when nothing is stored; a stored value comes back as it
        // is, with no range check.
        return prefs(context).getInt("lyric_countdown_seconds", DEFAULTS[0]);
    }

    /** Seconds between two photos of the background slideshow. */
    public static int getPhotoIntervalSeconds(Context context) {
        // Falls back to DEFAULTS[1], which is 10 seconds.
        return prefs(context).getInt("lyric_bg_photo_interval", DEFAULTS[1]);
    }
}
