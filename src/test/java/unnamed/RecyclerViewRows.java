/*
 * Lays a list out at a fixed 1000 by 2000 pixels so its rows are bound, clicks one row, then runs
 * the work queued on the main looper.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Test helper: lays a list out and taps one of its rows. */
final class RecyclerViewRows {
    private RecyclerViewRows() {
    }

    static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // A position whose row falls outside those 2000 pixels has no view holder yet, so this
        // line throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
