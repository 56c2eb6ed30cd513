/*
 * Stores the last WindowInsetsWrapper and the foreground drawable in public fields that are set
 * from outside; getTopInset reads the stored insets.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * An app bar that keeps the last insets it was given, and draws a status bar foreground into its
 * top inset.
 */
public class InsetsAppBar extends View {
    public WindowInsetsWrapper lastInsets;
    public Drawable statusBarForeground;

    public InsetsAppBar(Context context) {
        super(context);
    }

    public int getTopInset() {
        // Before any insets arrive, lastInsets is null and the top inset reads 0.
        return lastInsets != null ? lastInsets.getSystemWindowInsetTop() : 0;
    }
}
