package unnamed;

import android.database.DataSetObserver;

public final class PopupDataObserver extends DataSetObserver {
    public final fw popup;

    public PopupDataObserver(fw popup) {
        super();
        this.popup = popup;
    }

    @Override 
    public final void onChanged() {
        // Changes are ignored unless popup.z is showing.
        if (popup.z.isShowing()) {
            popup.d();
        }
    }

    @Override 
    public final void onInvalidated() {
        // Invalidation dismisses whether or not it is showing.
        popup.dismiss();
    }
}
