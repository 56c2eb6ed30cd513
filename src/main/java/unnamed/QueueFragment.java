/*
 * Queue tab fragment. It takes the activity-scoped KaraokeViewModel, so it shares state with the
 * other tabs. It then observes playlistItems for the lifetime of its view. Each emitted list goes
 * to a QueueAdapter, which diffs and renumbers the rows. The same list also decides whether the
 * empty-queue message is shown.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivotro.smartlinkapp.R;

import java.util.List;

/**
 * The queue tab: the host's queue of songs, in order; a tap on a song offers to reserve it again
 * or to remove it.
 */
public class QueueFragment extends Fragment {
    public KaraokeViewModel viewModel;
    public QueueAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_queue, container, false);
        // Scoping the view model to the activity gives every tab the same instance, and so the
        // same queue.
        viewModel = new ViewModelProvider(requireActivity()).get(KaraokeViewModel.class);
        RecyclerView list = root.findViewById(R.id.queue_list);
        TextView empty = root.findViewById(R.id.queue_empty);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // A new adapter is created with each view, so its list starts empty and the first emission
        // fills it.
        adapter = new QueueAdapter(this);
        list.setAdapter(adapter);
        // The view lifecycle owner removes the observer when the view is destroyed, so rows and
        // the empty label are never updated after that.
        viewModel.playlistItems.observe(getViewLifecycleOwner(), value -> {
            List songs = (List) value;
            adapter.submitList(songs);
            // The empty message shows only when the list has no songs; otherwise it is removed
            // from the layout.
            empty.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
        });
        return root;
    }
}
