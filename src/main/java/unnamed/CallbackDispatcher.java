/*
 * A ViewPager2 page-change callback whose behaviour is picked by an integer variant fixed at
 * construction. Only variant 2 acts: on each scroll event it casts target to GalleryMainActivity
 * and launches a coroutine on that activity's lifecycle scope.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;

import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback;

import kk.gallerylock.GalleryMainActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/** Variant 2: a scroll of the main screen's pager counts the files of the tab it shows (GalleryMainCoroutine 9). */
public final class CallbackDispatcher extends OnPageChangeCallback {
    /**
     * Held as Object so one class can serve several variants; its runtime type must match what the
     * variant's branch casts it to.
     */
    public final Object target;
    public final int variant;

    public CallbackDispatcher(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // onPageScrolled fires repeatedly during one scroll, so each call launches a new
        // coroutine; any variant other than 2 returns with no effect.
        switch (this.variant) {
            case 2: {
                GalleryMainActivity activity = (GalleryMainActivity) this.target;
                // Runs on the IO dispatcher inside lifecycleScope, so the work is cancelled once
                // the activity's lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new GalleryMainCoroutine(activity, null, 9));
                return;
            }
        }

    }
}
