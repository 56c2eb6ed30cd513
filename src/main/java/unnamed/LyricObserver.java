/*
 * One class serves every live value, chosen by kind. onChanged sends each change to the fragment's
 * refresh methods: line and pad changes rebuild the lines, title and artist changes redraw the
 * texts, clock and pause changes restart the frame loop, and the rest go to updateView.
 */
package unnamed;

import androidx.lifecycle.Observer;

/**
 * The lyric screen's observer of the view model's live values. kind names the value watched:
 * 0 lyric lines, 1 clock start, 2 pad states, 3 active pad, 4 number input, 5 interlude text,
 * 6 song title, 7 song artist, 8 now-playing code, 9 score, 10 paused, 11 play status.
 */
public final class LyricObserver implements Observer<Object> {
    public final LyricFragment fragment;
    public final int kind;

    public LyricObserver(LyricFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        // Kinds 5 and 11, and any unknown kind, reach default and only refresh the view.
        switch (this.kind) {
            case 0:
            case 2:
                fragment.updateLines();
                return;
            case 3:
                // An active-pad change needs the lines rebuilt and also the whole view refreshed.
                fragment.updateLines();
                fragment.updateView();
                return;
            case 4:
                String input = (String) value;
                // Only "4".."1", "go" and digits are a countdown. Anything else, such as the empty
                // text the host sends after "go", clears it.
                if (input != null && KaraokeViewModel.isNumericInput(input)) {
                    fragment.lyricView.setCountdownText(input);
                    fragment.startCountdown();
                } else {
                    fragment.lyricView.setCountdownText(null);
                    fragment.stopCountdown();
                }
                // updateView runs in both branches, after the countdown text has been set or
                // cleared.
                fragment.updateView();
                return;
            case 6:
            case 7:
                // A title or artist change redraws the intro text and the lyric text alike.
                fragment.updateIntroText();
                fragment.updateLyricText();
                return;
            case 8:
                // A newly loaded song shows its intro card again until one of its pads is active.
                fragment.padWasActive = false;
                fragment.updateView();
                // startFrameCallback runs after updateView, so the frame loop resumes for the new
                // song even if it had stopped.
                fragment.startFrameCallback();
                return;
            case 9:
                Integer score = (Integer) value;
                // A cleared score lets the next one play its animation.
                if (score == null || score <= 0) {
                    fragment.scoreShown = false;
                }
                fragment.updateView();
                return;
            case 1:
            case 10:
                // Clock-start and pause changes only need the frame loop checked again; doFrame
                // itself stops the loop while lyrics cannot show.
                fragment.startFrameCallback();
                return;
            default:
                fragment.updateView();
        }
    }
}
