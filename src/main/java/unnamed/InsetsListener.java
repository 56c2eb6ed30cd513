/*
 * Returns the insets to pass on, which may be the ones received or new ones.
 */
package unnamed;

import android.view.View;

/**
 * Told of the window insets a view receives; returns the insets passed on.
 */
public interface InsetsListener {
    WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets);
}
