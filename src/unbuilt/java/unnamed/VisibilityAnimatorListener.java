/*
 * Animator listener whose mode decides what happens to the views held by AnimatedViews when an
 * animation starts and ends. Mode 0 fades the animated view out at start and hides the first four
 * views at end, while mode 1 shows them at start and fades the animated view in. Modes 2 and 3
 * both call applyMode with 4 at start and 0 at end. Modes 4 and 5 swap the fifth and sixth views:
 * each shows one at start and hides the other at end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final AnimatedViews animatedViews;
    public final int mode;

    public VisibilityAnimatorListener(AnimatedViews animatedViews, int mode) {
        this.mode = mode;
        this.animatedViews = animatedViews;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // Mode 1 and any unlisted mode do nothing of their own at end and only defer to the
        // adapter.
        switch (mode) {
            case 0:
                View view = animatedViews.first;
                if (view != null) {
                    // INVISIBLE rather than GONE, so the hidden views keep their layout space.
                    view.setVisibility(View.INVISIBLE);
                }
                View view2 = animatedViews.second;
                if (view2 != null) {
                    view2.setVisibility(View.INVISIBLE);
                }
                View view3 = animatedViews.third;
                if (view3 != null) {
                    view3.setVisibility(View.INVISIBLE);
                }
                View view4 = animatedViews.fourth;
                if (view4 != null) {
                    view4.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            case 1:
            default:
                super.onAnimationEnd(animator);
                return;
            case 2:
                animatedViews.applyMode(0);
                return;
            case 3:
                animatedViews.applyMode(0);
                return;
            case 4:
                // Mode 4 hides the fifth view at end, the counterpart of showing the sixth view at
                // its start.
                View view5 = animatedViews.fifth;
                if (view5 != null) {
                    view5.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            case 5:
                // Mode 5 hides the sixth view at end, the counterpart of showing the fifth view at
                // its start.
                View view6 = animatedViews.sixth;
                if (view6 != null) {
                    view6.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0:
                View view2 = animatedViews.animated;
                // The fade runs only for an AnimatedView and only while the visible flag is false.
                if ((view2 instanceof AnimatedView) && !animatedViews.visible) {
                    AnimatedView animatedView = (AnimatedView) view2;
                    ValueAnimator valueAnimator = animatedView.alphaAnimator;
                    // A running fade is cancelled first, so the new one starts from the current
                    // alpha instead of competing with it. For example, at alpha 0.6 it fades from
                    // 0.6 to 0 over 250 ms.
                    if (valueAnimator.isStarted()) {
                        valueAnimator.cancel();
                    }
                    valueAnimator.setFloatValues(animatedView.alpha, 0.0f);
                    valueAnimator.setDuration(250L);
                    valueAnimator.start();
                    return;
                }
                return;
            case 1:
                View view3 = animatedViews.first;
                if (view3 != null) {
                    view3.setVisibility(View.VISIBLE);
                }
                View view4 = animatedViews.second;
                if (view4 != null) {
                    view4.setVisibility(View.VISIBLE);
                }
                View view5 = animatedViews.third;
                if (view5 != null) {
                    view5.setVisibility(View.VISIBLE);
                }
                View view6 = animatedViews.fourth;
                if (view6 != null) {
                    // Unlike the other three views, the fourth follows the visible flag: it is
                    // shown when the flag is true and left invisible when it is false.
                    view6.setVisibility(animatedViews.visible ? View.VISIBLE : View.INVISIBLE);
                }
                View view7 = animatedViews.animated;
                if ((view7 instanceof AnimatedView) && !animatedViews.visible) {
                    AnimatedView animatedView2 = (AnimatedView) view7;
                    ValueAnimator valueAnimator2 = animatedView2.alphaAnimator;
                    if (valueAnimator2.isStarted()) {
                        valueAnimator2.cancel();
                    }
                    // hidden is cleared before the fade-in starts, going from the current alpha up
                    // to 1 over 250 ms.
                    animatedView2.hidden = false;
                    valueAnimator2.setFloatValues(animatedView2.alpha, 1.0f);
                    valueAnimator2.setDuration(250L);
                    valueAnimator2.start();
                    return;
                }
                return;
            case 2:
                animatedViews.applyMode(4);
                return;
            case 3:
                animatedViews.applyMode(4);
                return;
            case 4:
                View view8 = animatedViews.sixth;
                if (view8 != null) {
                    view8.setVisibility(View.VISIBLE);
                    // The sixth view is moved one width to the right and its content is scrolled
                    // by the same width. For example, a 300 px wide view starts 300 px from its
                    // place.
                    view8.setTranslationX(view8.getWidth());
                    view8.scrollTo(view8.getWidth(), 0);
                    return;
                }
                return;
            default:
                // Mode 5 and any unlisted mode land here and show the fifth view.
                View view9 = animatedViews.fifth;
                if (view9 != null) {
                    view9.setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }
}
