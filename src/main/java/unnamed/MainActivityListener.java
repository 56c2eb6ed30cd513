/*
 * Serves MainActivity in two roles. onApplyWindowInsets pads the view by the system-bar insets,
 * and each tab selection goes to a new CompatDelegate of kind 0 built around this listener.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.navigation.NavigationBarView;
import com.mivotro.smartlinkapp.MainActivity;

/**
 * The main screen's listener: it pads the content by the system bars, and it takes tab selections
 * to the navigation logic that CompatDelegate holds.
 */
public final class MainActivityListener implements OnApplyWindowInsetsListener, NavigationBarView.OnItemSelectedListener {
    public final MainActivity activity;

    public MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // The padding replaces any earlier padding, so it follows the bars on every insets pass.
        // Returning the insets unconsumed lets child views see them too.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    /** Always true, so the bar marks the tapped item as selected. */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // A new delegate is made on every tap, its result is ignored, and a null menu is passed.
        new CompatDelegate(0, this).onMenuItemSelected(null, item);
        return true;
    }
}
