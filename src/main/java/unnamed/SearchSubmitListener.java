/*
 * Editor-action listener for the search view's text field. When the search key is pressed, it
 * copies the typed query into the search bar and hides the search view.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

/**
 * The search key of the song search: the query moves to the search bar and the search view
 * closes, leaving its results in the song list.
 */
public final class SearchSubmitListener implements TextView.OnEditorActionListener {
    public final SearchBar searchBar;
    public final SearchView searchView;

    public SearchSubmitListener(SearchBar searchBar, SearchView searchView) {
        this.searchBar = searchBar;
        this.searchView = searchView;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The query is copied into the bar before the view hides, so the bar shows the text whose
        // results stay listed.
        searchBar.setText(searchView.getText());
        searchView.hide();
        // Returning false reports the action as not consumed, so the platform's default handling
        // for it still runs.
        return false;
    }
}
