/*
 * Logs a warning for every status except 0, then always calls clearBackground on the fragment.
 */
package unnamed;

import android.util.Log;

/**
 * Posted by the background load when there is nothing to show: status 0 no background set, 1 no
 * read permission on the folder, 2 no matching media in it, 3 the load failed. Every status
 * clears the background.
 */
public final class BackgroundStatusRunnable implements Runnable {
    public final LyricFragment fragment;
    public final int status;

    public BackgroundStatusRunnable(LyricFragment fragment, int status) {
        this.fragment = fragment;
        this.status = status;
    }

    @Override
    public final void run() {
        // Status 0 means no background was chosen, so it does not get a warning.
        if (status != 0) {
            Log.w("LyricFragment", "No lyric background, status " + status);
        }
        fragment.clearBackground();
    }
}
