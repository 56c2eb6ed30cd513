/*
 * Fades the fragment's adjust panel out and then hides it, using two kinds of the same runnable
 * chained through an animation end action.
 */
package unnamed;

import android.view.View;

public final class FadeRunnable implements Runnable {
    public final int kind;
    public final SoundboardFragment target;

    public FadeRunnable(SoundboardFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        SoundboardFragment fragment = this.target;
        // Kind 0 starts a 180 ms fade to zero alpha and schedules kind 1 to run when the fade
        // ends; every other kind sets the panel INVISIBLE, so it keeps its layout space but is no
        // longer drawn. A null panel makes either kind do nothing.
        switch(kind) {
            case 0:
                View panel = fragment.adjustPanel;
                if (panel != null) {
                    panel.animate().alpha(0.0F).setDuration(180L).withEndAction(new FadeRunnable(fragment, 1)).start();
                }
                break;
            default:
                View hiddenPanel = fragment.adjustPanel;
                if (hiddenPanel != null) {
                    hiddenPanel.setVisibility(View.INVISIBLE);
                }
        }

    }
}
