/*
 * LinearLayout layout params that also carry a child index, an interpolator and a scroll-effect
 * helper. Each constructor only forwards to the matching LinearLayout.LayoutParams constructor, so
 * the extra fields start at zero or null until assigned.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public final class AnimatedLayoutParams extends LinearLayout.LayoutParams {
    public int index;

    public  Interpolator interpolator;
    public com.google.android.material.appbar.AppBarLayout.ChildScrollEffect helper;

    public AnimatedLayoutParams(int w, int h) {
        super(w,h);
    }

    public AnimatedLayoutParams(Context c, AttributeSet a) {
        super(c, a);
    }

    public AnimatedLayoutParams(ViewGroup.LayoutParams p) {
        super(p);
    }

    public AnimatedLayoutParams(ViewGroup.MarginLayoutParams p) {
        super(p);
    }

    public AnimatedLayoutParams(LinearLayout.LayoutParams p) {
        super(p);
    }

}
