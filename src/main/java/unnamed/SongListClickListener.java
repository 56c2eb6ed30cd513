/*
 * Handles the song list's buttons by kind. Kind 0 sends get_database through the view model, but
 * only while connected. Kind 1, and any other kind, opens a single-choice sort dialog whose pick
 * DialogClickListener stores as kind 6.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Arrays;

/**
 * The song list's buttons. Kind 0 (refresh) asks the host for its song database again; kind 1
 * (sort) lets the user pick the sort order.
 */
public final class SongListClickListener implements View.OnClickListener {
    public final int kind;
    public final SongListFragment fragment;

    public SongListClickListener(int kind, SongListFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        KaraokeViewModel viewModel = fragment.viewModel;
        switch (kind) {
            case 0:
                // A null connection state counts as not connected, so nothing is sent before the
                // state is known.
                if (!Boolean.TRUE.equals(viewModel.connectedState.getValue())) {
                    Toast.makeText(fragment.getContext(), "Not connected", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The host answers with the whole database, which replaces the stored songs.
                viewModel.sendAction(null, "get_database");
                return;
            default:
                // The keys are the sort orders DialogClickListener kind 6 stores, in the labels' order.
                String[] keys = {"DEFAULT", "TITLE_ASC", "TITLE_DESC", "CODE"};
                String[] labels = {"Default", "Title A-Z", "Title Z-A", "Song code"};
                new MaterialAlertDialogBuilder(fragment.requireContext())
                        .setTitle("Sort songs")
                        .setSingleChoiceItems(labels, Arrays.asList(keys).indexOf(viewModel.sortOrder), new DialogClickListener(fragment, keys, 6))
                        .show();
        }
    }
}
