/*
 * A CoordinatorLayout subclass with one plain field for a hierarchy listener. p requests a new
 * layout whatever type value it is given.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A CoordinatorLayout that keeps the app's hierarchy listener where CoordinatorHierarchyListener
 * reads it (q), and lays its children out again when they change (p).
 */
public class CoordinatorHost extends CoordinatorLayout {
    public ViewGroup.OnHierarchyChangeListener q;

    public CoordinatorHost(Context context) {
        super(context);
    }

    public void p(int type) {
        requestLayout();
    }
}
