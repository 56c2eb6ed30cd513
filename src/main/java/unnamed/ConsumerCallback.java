/*
 * Adds the system window insets to a view's relative padding and pushes the result onto the view.
 * The padding holds start and end rather than left and right, so the layout direction decides
 * which side inset goes where.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

/**
 * Applies window insets to a view's padding. Kind 15, a bottom navigation bar: the bottom inset
 * is added below its initial padding, and the side insets beside it, following the layout
 * direction.
 */
public final class ConsumerCallback implements ViewUtils.OnApplyWindowInsetsListener {
    public final int kind;

    public ConsumerCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        // Adds to the padding passed in, so 16 px of padding plus a 48 px bottom inset gives 64
        // px.
        padding.bottom += insets.getSystemWindowInsetBottom();
        boolean rtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int left = insets.getSystemWindowInsetLeft();
        int right = insets.getSystemWindowInsetRight();
        // In RTL the start edge is the right one. For example, a left inset of 0 and a right inset
        // of 24 add 24 to start and 0 to end.
        padding.start += rtl ? right : left;
        padding.end += rtl ? left : right;
        padding.applyToView(view);
        // The insets are returned unchanged, so later listeners still see them.
        return insets;
    }
}
