/*
 * Holds a shared UNDEFINED marker and a thin wrapper over MaterialColors.getColor for theme colour
 * attributes.
 */
package unnamed;

import android.view.View;

import com.google.android.material.color.MaterialColors;

/**
 * Shared helpers and markers; the string helpers extend it.
 */
public class ViewUtils {
    /** Marks a state that has not been set yet. */
    public static final Object UNDEFINED = new LiteralMatcher("UNDEFINED", 3);

    /** The colour the theme attribute attr resolves to in view's context. */
    public static int resolveThemeColor(View view, int attr) {
        // MaterialColors.getColor throws when the attribute is not set in the view's theme.
        return MaterialColors.getColor(view, attr);
    }
}
