package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The lyric settings, kept in the "lyric_settings" preferences, and their defaults.
 */
public final class LyricConstants {
    /** The lyric view's own blue, sung when no colour has been picked. */
    public static final int DEFAULT_HIGHLIGHT_COLOR = 0xFF0000FF;

    private LyricConstants() {
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("lyric_settings", Context.MODE_PRIVATE);
    }

    /** Whether lyric texts cast a shadow; on until the setting turns it off. */
    public static boolean isShadowEnabled(Context context) {
        return prefs(context).getBoolean("lyric_show_shadow", true);
    }
}
