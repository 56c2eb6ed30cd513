/*
 * TextWatcher with two modes, chosen by kind. Kind 2 sends each text change at once to the
 * diagnostic screen's view model. Any other kind debounces through the SongListFragment: every
 * change cancels the pending query and posts a new MultiTaskRunnable of kind 9 on the fragment's
 * handler, 300 ms later. Only afterTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.mivotro.smartlinkapp.TungTungTungSahur;

/**
 * Searches the songs as the user types into the song list's search field (kind 1, owner the
 * SongListFragment). The query runs as MultiTaskRunnable kind 9 once typing pauses for 300 ms.
 * Kind 2 is the diagnostic screen's database search (owner the TungTungTungSahur).
 */
public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final Object owner;

    public SearchTextWatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Kind 2, the diagnostic screen's song search, searches at each change.
        if (kind == 2) {
            ((TungTungTungSahur) owner).viewModel.requestSongs(s.toString());
            return;
        }
        // Every kind other than 2 takes the owner to be a SongListFragment, so the cast fails for
        // any other owner.
        SongListFragment fragment = (SongListFragment) owner;
        // Each change drops the query still waiting, so only the last text is searched.
        fragment.handler.removeCallbacks(fragment.searchRunnable);
        fragment.searchRunnable = new MultiTaskRunnable(this, s.toString(), 9);
        // Typing "a", "ab" and "abc" within 300 ms of each other queues only the "abc" search.
        fragment.handler.postDelayed(fragment.searchRunnable, 300);
    }
}
