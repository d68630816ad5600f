/*
 * Animator listener that, on every frame, invalidates the parent of the view held by the holder's
 * target, so the parent redraws while the animation runs.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class CoverAnimationListener implements ValueAnimator.AnimatorUpdateListener {
   public final AnimationHolder holder;
   public final View container;

    public CoverAnimationListener(AnimationHolder holder, View container) {
      this.holder = holder;
      this.container = container;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animation) {
      Object target = this.holder.target;
      View parentView = (View) ((BindingHolder) target).view.getParent();
      parentView.invalidate();
   }
}
