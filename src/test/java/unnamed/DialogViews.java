/*
 * Walks a dialog's view tree depth first and returns the first view of the asked class, or null.
 * seekBarId gives that SeekBar a generated id when it has none, so tests can reach it by id.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

/** Test helper: finds views of a given class in a dialog's view tree. */
final class DialogViews {
    private DialogViews() {
    }

    static int seekBarId(Dialog dialog) {
        SeekBar bar = find(dialog.getWindow().getDecorView(), SeekBar.class);
        // A dialog without a SeekBar makes bar null and throws here.
        if (bar.getId() == View.NO_ID) bar.setId(View.generateViewId());
        return bar.getId();
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
