/*
 * Holds the action bar's top view, the animator currently sliding it, and that animator's
 * listener. haltActionBarHideOffsetAnimations cancels any slide in progress.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * The action bar's top view with the animator that slides it and that animator's listener.
 */
public class OverlayLayout {
    public View mActionBarTop;
    public ViewPropertyAnimator mCurrentActionBarTopAnimator;
    public Animator.AnimatorListener mTopAnimatorListener;

    public void haltActionBarHideOffsetAnimations() {
        // A null animator means no slide is running, so there is nothing to cancel.
        if (mCurrentActionBarTopAnimator != null) {
            mCurrentActionBarTopAnimator.cancel();
        }
    }
}
