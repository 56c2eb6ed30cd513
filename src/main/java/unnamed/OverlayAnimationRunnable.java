/*
 * Animates the vertical offset of the action bar inside an OverlayLayout, run as a posted task.
 */
package unnamed;


public final class OverlayAnimationRunnable implements Runnable {
    public final int kind;
    public final OverlayLayout layout;

    public OverlayAnimationRunnable(OverlayLayout actionBarOverlayLayout, int i) {
        this.kind = i;
        this.layout = actionBarOverlayLayout;
    }

    @Override
    public final void run() {
        int i = kind;
        OverlayLayout actionBarOverlayLayout = layout;
        // Kind 0 slides the action bar back in, any other kind slides it out
        switch (i) {
            case 0:
                // Cancels any running offset animation first, so two animators never drive
                // translationY at once.
                actionBarOverlayLayout.haltActionBarHideOffsetAnimations();
                // Keeping the animator lets the next haltActionBarHideOffsetAnimations call stop
                // it.
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = actionBarOverlayLayout.mActionBarTop.animate().translationY(0.0f).setListener(actionBarOverlayLayout.mTopAnimatorListener);
                return;
            default:
                actionBarOverlayLayout.haltActionBarHideOffsetAnimations();
                // Moving up by the bar's full height, for example -56 for a 56-pixel bar, places
                // the bar just above its top edge.
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = actionBarOverlayLayout.mActionBarTop.animate().translationY(-actionBarOverlayLayout.mActionBarTop.getHeight()).setListener(actionBarOverlayLayout.mTopAnimatorListener);
                return;
        }
    }
}
