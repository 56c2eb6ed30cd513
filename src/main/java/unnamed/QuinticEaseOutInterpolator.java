/*
 * Ease-out curve (t - 1)^5 + 1: it rises fast at first and flattens near 1, so t = 0.5 gives
 * 0.96875.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator {
    public final int mode;

    public QuinticEaseOutInterpolator(int i) {
        this.mode = i;
    }

    @Override
    public final float getInterpolation(float f) {
        switch (mode) {
            default:
                float f2 = f - 1.0f;
                return (f2 * f2 * f2 * f2 * f2) + 1.0f;
        }
    }
}
