/*
 * On each tap, starts the purchase-sheet step of GalleryMainCoroutine in the activity's lifecycle
 * scope on the main dispatcher.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import kk.gallerylock.GalleryMainActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/** Kind 1: a tap on the main screen's premium header opens the purchase sheet (showPurchaseDialog). */
public final class HeaderClickListener implements View.OnClickListener {
    public final GalleryMainActivity activity;
    public final int kind;

    public HeaderClickListener(GalleryMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The null continuation is enough, because launch calls create, which makes a copy bound
        // to the new coroutine; that coroutine is cancelled with the activity.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new GalleryMainCoroutine(activity, null, 1));
    }
}
