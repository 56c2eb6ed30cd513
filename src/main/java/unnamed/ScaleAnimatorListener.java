/*
 * Forwards each animation frame's float value, with a fixed fraction chosen at construction, to
 * the owner's applyScale.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class ScaleAnimatorListener
  implements ValueAnimator.AnimatorUpdateListener
{
  public final ScaleTarget owner;
  public final float fraction;

  public ScaleAnimatorListener(ScaleTarget owner, float f) {
      this.owner = owner;
      this.fraction = f;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
      float animatedValue = (Float)animator.getAnimatedValue();
      this.owner.applyScale(animatedValue, fraction);
  }
}
