/*
 * Listens for children being added to or removed from a coordinator host and relays each event to
 * the host's listener q, if one is set. On removal it first calls p(2) on the host, then forwards
 * the event. Both callbacks return quietly when q is null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;


public final class CoordinatorHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final CoordinatorHost coordinatorLayout;

    public CoordinatorHierarchyListener(CoordinatorHost coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public final void onChildViewAdded(View view, View view2) {
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.coordinatorLayout.q;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewAdded(view, view2);
        }
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public final void onChildViewRemoved(View view, View view2) {
        CoordinatorHost coordinatorLayout = this.coordinatorLayout;
        // p(2) runs before the relay, so whatever it does is done by the time q hears of the
        // removal.
        coordinatorLayout.p(2);
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = coordinatorLayout.q;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewRemoved(view, view2);
        }
    }
}
