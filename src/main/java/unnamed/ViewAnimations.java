/*
 * Wraps YoYo to shake a view for a given time and run a callback at the end.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import kotlin.jvm.functions.Function0;

/** View animations of the screens. */
public final class ViewAnimations {
    /**
     * Shakes the view for duration ms (interpolator null: the animation's own), then runs onEnd.
     * mask is the default-arguments mask of the callers; every argument is given.
     */
    public static void animate(View view, long duration, Interpolator interpolator, Function0<Object> onEnd, int mask) {
        // onEnd runs when the shake animator ends, and its return value is dropped.
        YoYo.AnimationComposer composer = YoYo.with(Techniques.Shake).duration(duration).onEnd(animator -> onEnd.invoke());
        if (interpolator != null) {
            composer.interpolate(interpolator);
        }
        // The composer is fully set up before playOn starts the shake on view.
        composer.playOn(view);
    }
}
