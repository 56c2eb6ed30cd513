package unnamed;

import androidx.recyclerview.widget.ListUpdateCallback;

/**
 * Told of the insertions, removals, moves and changes a list diff finds.
 */
public interface ListUpdateListener extends ListUpdateCallback {
}
