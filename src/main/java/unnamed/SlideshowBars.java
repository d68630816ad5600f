/*
 * Fades a slideshow bar in or out and sets its visibility to match.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

import inno.gallerylocker.R;

/** Shows or hides a bar of the slideshow with a fade: the top toolbar or the bottom bar. */
public final class SlideshowBars {
    /**
     * The bottom bar gets exactly the same fade as the toolbar.
     */
    public static void fadeBottomBar(View bar, boolean show) {
        fadeToolbar(bar, show);
    }

    public static void fadeToolbar(View bar, boolean show) {
        bar.startAnimation(AnimationUtils.loadAnimation(bar.getContext(), show ? R.anim.fade_in : R.anim.fade_out));
        // GONE rather than INVISIBLE, so a hidden bar gives up its layout space.
        bar.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
