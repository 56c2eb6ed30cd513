/*
 * Keeps the RecyclerView adapter given at construction in a final field, so it is never replaced.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter that a diff's insertions, removals, moves and changes are reported to.
 */
public final class AdapterUpdateTarget {
    public final RecyclerView.Adapter adapter;

    public AdapterUpdateTarget(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
