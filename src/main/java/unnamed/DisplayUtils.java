/*
 * Static helpers that scale sizes with Android's TypedValue.applyDimension against the context's
 * current display metrics, plus a pass-through to the Material library's insets helper.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * Converts dp and sp sizes to pixels on the context's display.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        // Multiplies dp by the display density; for example, 8 dp at density 2.0 gives 16.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Calls the callback with the view's initial padding whenever window insets reach it. */
    public static void applyInsetsListener(View view, ConsumerCallback callback) {
        com.google.android.material.internal.ViewUtils.doOnApplyWindowInsets(view, callback);
    }

    public static float spToPx(Context context, float sp) {
        // Scales by the user's font-size setting as well as by density, so the result can differ
        // from dpToPx for the same number.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
