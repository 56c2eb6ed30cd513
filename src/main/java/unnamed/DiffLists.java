/*
 * Gives DiffUtil the two list sizes and passes both comparisons, by position, to a CompatDelegate
 * built over this object. That delegate reads the lists through the object.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * The old and new song lists a diff compares. The comparisons are the song rules CompatDelegate
 * holds (same code: same item; same title, artist and type: same content).
 */
public final class DiffLists extends DiffUtil.Callback {
    public final List oldList;
    public final List newList;
    public final DiffLists config = this;
    /**
     * Created during field initialisation, before the constructor assigns the lists, so both lists
     * are still null when the delegate is built.
     */
    public final CompatDelegate itemCallback = new CompatDelegate(0, this);

    public DiffLists(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        // Positions are an index into the old list and one into the new list, as DiffUtil passes
        // them.
        return itemCallback.areItemsTheSame(oldPosition, newPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return itemCallback.areContentsTheSame(oldPosition, newPosition);
    }
}
