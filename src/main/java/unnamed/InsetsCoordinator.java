/*
 * Both fields are public and written from outside. mLastInsets stays null and
 * mDrawStatusBarBackground stays false until they are set.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A coordinating layout that keeps the last insets it was given and whether it draws a status
 * bar background.
 */
public class InsetsCoordinator extends FrameLayout {
    public WindowInsetsWrapper mLastInsets;
    public boolean mDrawStatusBarBackground;

    public InsetsCoordinator(Context context) {
        super(context);
    }
}
