/*
 * Keeps an animated checkbox drawable tinted from the owner's color list during and after its
 * animation.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class TintAnimationCallback extends Animatable2.AnimationCallback {
    public final CheckBoxHolder owner;

    public TintAnimationCallback(CheckBoxHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        ColorStateList colorStateList = owner.b.o;
        if (colorStateList != null) {
            // At the end the whole list is applied, so the tint follows later state changes.
            drawable.setTintList(colorStateList);
        }
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        ColorStateList colorStateList = owner.b.o;
        if (colorStateList != null) {
            // At the start one color is fixed for state s, falling back to the list's default when
            // no state matches.
            drawable.setTint(colorStateList.getColorForState(owner.b.s, colorStateList.getDefaultColor()));
        }
    }
}
