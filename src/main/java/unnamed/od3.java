package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

import inno.gallerylocker.R;

/** Shows or hides a bar of the slideshow with a fade: b the top toolbar, a the bottom bar. */
public final class od3 {
    public static void a(View bar, boolean show) {
        b(bar, show);
    }

    public static void b(View bar, boolean show) {
        bar.startAnimation(AnimationUtils.loadAnimation(bar.getContext(), show ? R.anim.fade_in : R.anim.fade_out));
        bar.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
