/*
 * Builds the song list screen. It inflates the layout, takes the activity-scoped KaraokeViewModel
 * and checks the media chip that matches the saved filter mode. It then wires the chips, refresh
 * and sort buttons, search view and two recycler views to their listeners. Both recycler views
 * share one SongAdapter, and song list updates arrive through a LiveData observer tied to the view
 * lifecycle. onDestroyView removes searchRunnable from the main-thread handler and drops the
 * recycler view references.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import com.mivotro.smartlinkapp.R;

import java.util.ArrayList;

public class SongListFragment extends Fragment {
    public KaraokeViewModel viewModel;
    public SongAdapter adapter;
    public MultiTaskRunnable searchRunnable;
    public RecyclerView songsRecyclerView;
    public RecyclerView searchResultsRecyclerView;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean searchPending = false;
    public boolean sortChanged;
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song_list, container, false);
        // Scoping to the activity keeps filterMode and songList alive when this fragment's view is
        // recreated and shares them with the activity's other fragments.
        this.viewModel = new ViewModelProvider(requireActivity()).get(KaraokeViewModel.class);
        SearchBar searchBar = view.findViewById(R.id.search_bar);
        SearchView searchView = view.findViewById(R.id.search_view_m3);
        FloatingActionButton refreshFab = view.findViewById(R.id.fab_refresh);
        refreshFab.setOnClickListener(new SongListClickListener(0, this));
        ChipGroup chipGroup = view.findViewById(R.id.chip_group_media);
        // The All chip is the default, so a filter mode other than FAV, MIDI, MP3 or MTV,
        // including null, leaves it checked; for example "MP3" selects chip_mp3.
        int chipId = R.id.chip_all;
        if ("FAV".equals(this.viewModel.filterMode)) {
            chipId = R.id.chip_fav;
        } else if ("MIDI".equals(this.viewModel.filterMode)) {
            chipId = R.id.chip_midi;
        } else if ("MP3".equals(this.viewModel.filterMode)) {
            chipId = R.id.chip_mp3;
        } else if ("MTV".equals(this.viewModel.filterMode)) {
            chipId = R.id.chip_mtv;
        }
        // Checking before the listener is attached on the next line keeps this restore from firing
        // that listener.
        chipGroup.check(chipId);
        chipGroup.setOnCheckedStateChangeListener(new SongListObserver(this));
        this.songsRecyclerView = view.findViewById(R.id.recycler_view_songs);
        this.songsRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.searchResultsRecyclerView = view.findViewById(R.id.recycler_view_search_results);
        this.searchResultsRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.adapter = new SongAdapter(this);
        this.songsRecyclerView.setAdapter(this.adapter);
        // The same adapter instance backs both lists, so they draw from one data set.
        this.searchResultsRecyclerView.setAdapter(this.adapter);
        ExtendedFloatingActionButton sortButton = view.findViewById(R.id.fab_sort);
        sortButton.setOnClickListener(new SongListClickListener(1, this));
        this.songsRecyclerView.addOnScrollListener(new FabScrollListener(1, sortButton));
        searchView.addTransitionListener(new SearchTransitionListener(sortButton, refreshFab));
        searchView.getEditText().setOnEditorActionListener(new SearchSubmitListener(searchBar, searchView));
        searchView.getEditText().addTextChangedListener(new SearchTextWatcher(1, this));
        // The view lifecycle owner stops updates once the view is destroyed, so the observer never
        // touches released views.
        this.viewModel.songList.observe(getViewLifecycleOwner(), new SongListObserver(this));
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(searchRunnable);
        // Nulling these lets the destroyed view hierarchy be collected while the fragment instance
        // itself lives on.
        songsRecyclerView = null;
        searchResultsRecyclerView = null;
    }
}
