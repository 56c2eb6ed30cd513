/*
 * Keeps a ListPopupWindow in step with its adapter's data: a change shows a visible popup again to
 * refresh it, and invalidation dismisses it.
 */
package unnamed;

import android.database.DataSetObserver;

public final class PopupDataObserver extends DataSetObserver {
    public final androidx.appcompat.widget.ListPopupWindow popup;

    public PopupDataObserver(androidx.appcompat.widget.ListPopupWindow popup) {
        super();
        this.popup = popup;
    }

    @Override 
    public final void onChanged() {
        // Changes are ignored unless the popup is showing.
        if (popup.isShowing()) {
            popup.show();
        }
    }

    @Override 
    public final void onInvalidated() {
        // The popup is dismissed whether or not it is showing.
        popup.dismiss();
    }
}
