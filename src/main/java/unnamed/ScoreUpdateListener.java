/*
 * Animator update listener that writes each animated Integer into the score view's score field,
 * then requests a redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.mivotro.smartlinkapp.ui.ScoreScreenView;

/**
 * Counts the score screen's number up: each Integer value of the animator becomes the drawn score.
 */
public final class ScoreUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScoreScreenView view;
    public final int kind;

    public ScoreUpdateListener(ScoreScreenView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The cast expects the animator to produce Integer values, as an int animator does; other
        // value types fail here.
        view.score = (Integer) animator.getAnimatedValue();
        // Invalidating schedules onDraw, so the new score appears on the next frame.
        view.invalidate();
    }
}
