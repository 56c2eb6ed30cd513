/*
 * Extends the app bar's standard behavior with the two short entry points the accessibility
 * delegate calls.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The app bar's scroll behavior: y() is how far the bar is scrolled up (0 or less), and D()
 * scrolls it by dy as a non-touch nested pre-scroll from the scrolling sibling.
 */
public class AppBarBehavior extends AppBarLayout.Behavior {
    public int y() {
        return getTopAndBottomOffset();
    }

    public void D(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dy, int[] consumed) {
        // The horizontal delta is always 0, and TYPE_NON_TOUCH marks the scroll as not
        // finger-driven. The behavior writes what it used into consumed.
        onNestedPreScroll(coordinatorLayout, appBarLayout, target, 0, dy, consumed, ViewCompat.TYPE_NON_TOUCH);
    }
}
