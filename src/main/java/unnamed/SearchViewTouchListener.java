/*
 * Clears focus from the search view's text field on any touch while the search view's soft input
 * mode is SOFT_INPUT_ADJUST_NOTHING.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewTouchListener implements View.OnTouchListener {
    public final SearchView searchView;

    public SearchViewTouchListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (searchView.getSoftInputMode() == android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            searchView.getEditText().clearFocus();
        }
        // Returning false leaves the touch unconsumed, so normal touch handling still runs.
        return false;
    }
}
