/*
 * SearchView transition listener that hides the sort and refresh buttons while the search view is
 * showing or shown. It shows them again only once the view is fully hidden.
 */
package unnamed;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.search.SearchView;

/**
 * Hides the song list's sort and refresh buttons while the search view opens and is open, and
 * shows them again once it has closed.
 */
public final class SearchTransitionListener implements SearchView.TransitionListener {
    public final ExtendedFloatingActionButton sortFab;
    public final FloatingActionButton refreshFab;

    public SearchTransitionListener(ExtendedFloatingActionButton sortFab, FloatingActionButton refreshFab) {
        this.sortFab = sortFab;
        this.refreshFab = refreshFab;
    }

    @Override
    public void onStateChanged(SearchView searchView, SearchView.TransitionState previousState, SearchView.TransitionState newState) {
        // The buttons are hidden from the start of the opening transition, so they never cover the
        // search view as it expands.
        if (newState == SearchView.TransitionState.SHOWING || newState == SearchView.TransitionState.SHOWN) {
            sortFab.hide();
            refreshFab.hide();
        } else if (newState == SearchView.TransitionState.HIDDEN) {
            sortFab.show();
            refreshFab.show();
        }
    }
}
