/*
 * Tracks a popup's visibility as a single flag: refresh sets it, dismiss clears it and isShowing
 * reports it. The anchor list is a public field with no default.
 */
package unnamed;

import android.widget.ListView;

/**
 * A popup list shown from a menu: refresh shows it, dismiss hides it.
 */
public class ActionProviderImpl implements DismissablePopup {
    public ListView anchor;
    public boolean showing;

    @Override
    public ListView getAnchorView() {
        return anchor;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void refresh() {
        showing = true;
    }

    @Override
    public void dismiss() {
        showing = false;
    }
}
