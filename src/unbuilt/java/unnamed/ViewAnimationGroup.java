/*
 * Groups animators. start() applies a shared duration, interpolator and update callback to each,
 * then starts the animation of each one's view. cancel() stops them all. The running flag makes
 * start() do nothing while running and cancel() do nothing when not running.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewAnimationGroup {
    public final ArrayList animators = new ArrayList();
    public final kw2 updateCallback = new kw2(this);
    public Interpolator interpolator;
    public x63 updateListener;
    public boolean running;
    /**
     * -1 means unset; start() applies the duration only when it is zero or more.
     */
    public long duration = -1L;

    public final void cancel() {
        if (running) {
            final Iterator iterator = animators.iterator();

            while (iterator.hasNext()) {
                ((v63) iterator.next()).b();
            }

            running = false;
        }
    }

    public final void start() {
        if (!running) {
            final Iterator iterator = animators.iterator();

            while (iterator.hasNext()) {
                final v63 animator = (v63) iterator.next();
                long currentDuration = duration;
                if (currentDuration >= 0L) {
                    animator.c(currentDuration);
                }

                Interpolator currentInterpolator = interpolator;
                if (currentInterpolator != null) {
                    // animator.a.get() may return null, and then the interpolator is skipped for
                    // that animator.
                    final View view = (View) animator.a.get();
                    if (view != null) {
                        view.animate().setInterpolator(currentInterpolator);
                    }
                }

                // The shared updateCallback is installed only when updateListener is set, so a
                // listener set after start() takes effect only on the next start.
                if (updateListener != null) {
                    animator.d(updateCallback);
                }

                final View view = (View) animator.a.get();
                if (view != null) {
                    final ViewPropertyAnimator viewAnimator = view.animate();
                    viewAnimator.start();
                }
            }

            // Set once after the loop. Within this class only cancel() clears it, so animations
            // ending on their own leave it true.
            running = true;
        }
    }
}
