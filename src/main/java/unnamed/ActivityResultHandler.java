/*
 * A ResultCallback for GalleryMainActivity. invokeSuspend refreshes one of the main screen's two
 * fragments, then forwards the result code to the activity.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

import kk.gallerylock.GalleryMainActivity;
import kk.imagelocker.ImageFragment;

import kotlin.Unit;

/**
 * The result of the device folder list started from the main screen: kind 6 lists the images tab
 * again, kind 7 the videos tab; a lock-on-leave result is passed on.
 */
public final class ActivityResultHandler implements ResultCallback {
    public final GalleryMainActivity activity;
    public final int kind;

    public ActivityResultHandler(GalleryMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Any kind other than 6 picks secondFragment, so only 6 selects the first one.
        ImageFragment fragment = kind == 6 ? activity.firstFragment : activity.secondFragment;
        // A fragment not yet created is null and is skipped, but the result code is still handled.
        if (fragment != null) {
            fragment.refresh();
        }
        // Runs after the refresh, whatever the kind.
        activity.handleResultCode(((ActivityResult) result).getResultCode());
        return Unit.INSTANCE;
    }
}
