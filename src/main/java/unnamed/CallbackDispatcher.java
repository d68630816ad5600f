package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;

import kk.gallerylock.GalleryMainActivity;

public final class CallbackDispatcher extends PageChangeCallback {
    public final Object target;
    public final int variant;

    public CallbackDispatcher(Object target, int variant) {
        super();
        this.variant = variant;
        this.target = target;
    }

    @Override
    public void b(int position, float offset, int offsetPixels) {
        switch (this.variant) {
            case 2: {
                GalleryMainActivity activity = (GalleryMainActivity) this.target;
                LifecycleCoroutineScope scope = jy.g(activity);
                jy.j(scope, ne0.Z, null, new GalleryMainCoroutine(activity, null, 9), 2);
                return;
            }
        }

    }
}
