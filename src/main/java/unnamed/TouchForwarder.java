/*
 * Subclasses supply the popup and the start-of-forwarding hook; dismissPopup closes that popup if
 * it is showing.
 */
package unnamed;

import android.view.View;

/**
 * Forwards touches on a source view to the popup it opens.
 */
public abstract class TouchForwarder {
    public final View source;

    public TouchForwarder(View source) {
        this.source = source;
    }

    public abstract DismissablePopup getPopup();

    public abstract boolean onForwardingStarted();

    /** Dismisses the popup when it shows; true, as forwarding then stops. */
    public boolean dismissPopup() {
        DismissablePopup popup = getPopup();
        // A null popup, or one that is not showing, is left alone, yet the method still returns
        // true.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }
}
