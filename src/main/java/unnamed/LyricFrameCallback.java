/*
 * Posts itself again from doFrame, so once started it runs every frame until canShowLyrics turns
 * false. The fragment's choreographer field doubles as the running flag.
 */
package unnamed;

import android.view.Choreographer;

/**
 * Moves the lyric highlight to the view model's current tick once per frame, for as long as lyrics
 * can show. A null fragment.choreographer means it is not posted.
 */
public final class LyricFrameCallback implements Choreographer.FrameCallback {
    public final LyricFragment fragment;

    public LyricFrameCallback(LyricFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // Stops without a song or while paused; startFrameCallback posts it again.
        if (!fragment.canShowLyrics()) {
            fragment.choreographer = null;
            return;
        }
        // Uses the tick read at this frame, not frameTimeNanos, so the highlight follows the view
        // model's clock.
        fragment.lyricView.setPlaybackTick(fragment.lyricViewModel.currentTick());
        fragment.choreographer.postFrameCallback(this);
    }
}
