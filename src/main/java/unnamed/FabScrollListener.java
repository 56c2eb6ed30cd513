/*
 * Attaches to a RecyclerView and acts on each scroll's vertical delta dy, calling the Material
 * button's shrink or extend.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Kind 1 shrinks the extended button to its icon while the list scrolls down and extends it
 * again when the list scrolls up.
 */
public final class FabScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final ExtendedFloatingActionButton fab;

    public FabScrollListener(int kind, ExtendedFloatingActionButton fab) {
        this.kind = kind;
        this.fab = fab;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A zero dy, as on a horizontal-only scroll or the notification RecyclerView sends after a
        // layout pass, leaves the button as it is.
        if (dy > 0) {
            fab.shrink();
        } else if (dy < 0) {
            fab.extend();
        }
    }
}
