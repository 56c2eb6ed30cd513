/*
 * Only kind 0 reposts itself. Both kinds read and write the fragment's public fields directly.
 */
package unnamed;

/**
 * The lyric screen's delayed steps. Kind 0 shows the next idle text every 5000 ms while the idle
 * screen is up; kind 1 ends a countdown that the host has not cleared by itself.
 */
public final class LyricTask implements Runnable {
    public final LyricFragment fragment;
    public final int kind;

    public LyricTask(LyricFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Once the idle screen is hidden, the chain stops here without reposting, so
                // showing the screen again needs a newly posted task.
                if (!fragment.idleShowing) {
                    return;
                }
                // idleTextIndex is the index of the idle text shown; updateView starts it at 0.
                fragment.idleTextIndex = (fragment.idleTextIndex + 1) % fragment.idleTexts.length;
                fragment.idleSubtitle.setText(fragment.idleTexts[fragment.idleTextIndex]);
                fragment.idleHandler.postDelayed(this, 5000L);
                return;
            default:
                // Any kind other than 0 lands here and clears the running flag and the countdown
                // text together.
                fragment.countdownRunning = false;
                fragment.lyricView.setCountdownText(null);
        }
    }
}
