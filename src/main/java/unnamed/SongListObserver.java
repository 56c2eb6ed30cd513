/*
 * Connects the filter chips and the loaded song list to SongListFragment. onCheckedChanged maps
 * the checked chip to a filter mode string, stores it in the view model and asks for songs again
 * with the current search text. onChanged receives the result and hands it to the adapter; once
 * after each sort change it also scrolls to the top.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.google.android.material.chip.ChipGroup;
import com.mivotro.smartlinkapp.R;
import com.mivotro.smartlinkapp.Song;

import java.util.List;

/**
 * The song list's two inputs: a checked chip sets the filter mode and loads the songs again, and
 * each loaded song list goes to the adapter.
 */
public final class SongListObserver implements ChipGroup.OnCheckedStateChangeListener, Observer<List<Song>> {
    public final SongListFragment fragment;

    public SongListObserver(SongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        // The chip ids map to the filter modes as SongListFragment restores them; no chip is All.
        int chipId = checkedIds.isEmpty() ? R.id.chip_all : checkedIds.get(0);
        String mode = "ALL";
        if (chipId == R.id.chip_fav) {
            mode = "FAV";
        } else if (chipId == R.id.chip_midi) {
            mode = "MIDI";
        } else if (chipId == R.id.chip_mp3) {
            mode = "MP3";
        } else if (chipId == R.id.chip_mtv) {
            mode = "MTV";
        }
        KaraokeViewModel viewModel = fragment.viewModel;
        viewModel.filterMode = mode;
        viewModel.requestSongs(viewModel.searchText);
    }

    @Override
    public void onChanged(List<Song> songs) {
        fragment.adapter.submitList(songs);
        // After a new sort order the list starts again from its first song.
        if (fragment.sortChanged) {
            // The flag is cleared first so later list updates, such as a new search, keep the
            // scroll position.
            fragment.sortChanged = false;
            fragment.songsRecyclerView.scrollToPosition(0);
        }
    }
}
