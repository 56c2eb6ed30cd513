/*
 * Runnable that refreshes the diagnostic screen's lyric views and then reposts itself on the
 * activity's uiHandler. The cycle continues until the runnable is removed from that handler.
 */
package unnamed;

import com.mivotro.smartlinkapp.TungTungTungSahur;

/**
 * Redraws the diagnostic screen's lyric lines every 100 ms while it is shown, since the sung part
 * moves with the clock between the host's frames. Kind 11 is that refresh.
 */
public final class RefreshTask implements Runnable {
    public final int kind;
    public final TungTungTungSahur activity;

    public RefreshTask(int kind, TungTungTungSahur activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateLyricViews();
        // Posting after the update keeps the refreshes about 100 ms apart, with the time the
        // update takes added to each gap.
        activity.uiHandler.postDelayed(this, 100L);
    }
}
