/*
 * Shows songs in a RecyclerView and opens an action dialog for a tapped song. submitList swaps in
 * a new list and redraws only the changed rows. onBindViewHolder fills a SongViewHolder and tags
 * its row with the Song. The adapter itself is every row's click listener: onClick reads that tag
 * back and builds the dialog, whose choice DialogClickListener handles with kind 7.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mivotro.smartlinkapp.R;
import com.mivotro.smartlinkapp.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * The song list's rows: title, artist, code and type of each song. Tapping a row asks what to
 * send for the song: reserve it, insert it at the head of the queue, or give it priority.
 */
public final class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> implements View.OnClickListener {
    public final SongListFragment fragment;
    /**
     * The shown list; submitList stores the given list itself, not a copy.
     */
    public List<Song> items = new ArrayList<>();

    public SongAdapter(SongListFragment fragment) {
        this.fragment = fragment;
    }

    /** Shows newItems; only the rows that differ from the shown ones are redrawn. */
    public void submitList(List<Song> newItems) {
        // The diff must be computed against the old items before they are replaced; calculateDiff
        // runs on the calling thread.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffLists(items, newItems));
        // Set before dispatching, because the updates make RecyclerView rebind rows, and binding
        // reads items.
        items = newItems;
        result.dispatchUpdatesTo(new CompatDelegate(0, new AdapterUpdateTarget(this)));
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        Song song = items.get(position);
        holder.title.setText(song.getTitle());
        holder.artist.setText(song.getArtist());
        holder.code.setText(song.getCode());
        holder.type.setText(song.getType());
        // The tag is how onClick finds the song, since one listener serves every row.
        holder.itemView.setTag(song);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View view) {
        Song song = (Song) view.getTag();
        // The entries' order is the one DialogClickListener's song branch expects.
        new MaterialAlertDialogBuilder(fragment.requireContext())
                .setTitle(song.getTitle())
                .setItems(new String[]{"Reserve", "Insert first", "Priority"}, new DialogClickListener(fragment, song, 7))
                .show();
    }

    /** One row's views. */
    public static final class SongViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView artist;
        public final TextView code;
        public final TextView type;

        public SongViewHolder(View itemView) {
            super(itemView);
            // The ids come from item_song; findViewById gives null for an id the layout lacks, and
            // binding would then fail.
            title = itemView.findViewById(R.id.text_song_title);
            artist = itemView.findViewById(R.id.text_song_artist);
            code = itemView.findViewById(R.id.text_song_code);
            type = itemView.findViewById(R.id.text_song_type);
        }
    }
}
