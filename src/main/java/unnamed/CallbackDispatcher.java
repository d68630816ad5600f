package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;

import androidx.lifecycle.LifecycleOwnerKt;

import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback;

import kk.gallerylock.GalleryMainActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class CallbackDispatcher extends OnPageChangeCallback {
    public final Object target;
    public final int variant;

    public CallbackDispatcher(Object target, int variant) {
        super();
        this.variant = variant;
        this.target = target;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        switch (this.variant) {
            case 2: {
                GalleryMainActivity activity = (GalleryMainActivity) this.target;
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new GalleryMainCoroutine(activity, null, 9));
                return;
            }
        }

    }
}
