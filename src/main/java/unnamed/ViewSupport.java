/*
 * One static weak-keyed map; an entry goes away once its key view is no longer otherwise
 * reachable.
 */
package unnamed;

import java.util.WeakHashMap;

/**
 * Per-view data kept without holding the views.
 */
public final class ViewSupport {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewSupport() {
    }
}
