/*
 * RecyclerView adapter for the queue tab. It diffs each new song list against the current one and
 * renumbers every row. Each row shows a numbered title and an artist/code line, and a tap opens
 * the song's action dialog.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mivotro.smartlinkapp.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the queue tab: position, title, and artist with code. A tap opens the song's queue
 * dialog (DialogClickListener kind 0).
 */
public final class QueueAdapter extends RecyclerView.Adapter<QueueAdapter.Row> {
    /**
     * Holds the title and detail views of the platform two-line list row.
     */
    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView detail;

        public Row(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            detail = view.findViewById(android.R.id.text2);
        }
    }

    public final QueueFragment fragment;
    /**
     * The list currently shown; submitList replaces it.
     */
    public List items = new ArrayList();

    public QueueAdapter(QueueFragment fragment) {
        this.fragment = fragment;
    }

    /** Shows the new list, redrawing the rows the song rules find changed and renumbering them all. */
    public void submitList(List songs) {
        // The diff must be computed while items still holds the old list.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffLists(items, songs));
        // items is replaced before the updates are dispatched, so any rebinds they trigger read
        // the new list.
        items = songs;
        result.dispatchUpdatesTo(new CompatDelegate(0, new AdapterUpdateTarget(this)));
        // Inserting or removing a row shifts the number shown on every later row, so all rows are
        // marked changed with a "position" payload. This adapter does not override the payload
        // bind, so these rows get a full rebind.
        notifyItemRangeChanged(0, items.size(), "position");
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        Song song = (Song) items.get(position);
        // Numbering is one-based; position 2 shows as "3. Title".
        row.title.setText((position + 1) + ". " + song.getTitle());
        // An empty artist shows only the code; otherwise the line reads artist, a middle dot, then
        // code.
        row.detail.setText(song.getArtist().isEmpty() ? song.getCode() : song.getArtist() + " · " + song.getCode());
        // The listener is set again on each bind so it captures the song now at this position, not
        // the one the recycled view showed before.
        row.itemView.setOnClickListener(v -> new AlertDialog.Builder(fragment.requireContext())
                .setTitle(song.getTitle())
                .setItems(new String[]{"Reserve again", "Remove from queue"}, new DialogClickListener(fragment, song, 0))
                .show());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
