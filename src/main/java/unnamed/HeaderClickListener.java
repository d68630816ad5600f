package unnamed;

import android.view.View;

import kk.gallerylock.GalleryMainActivity;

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
        jy.j(jy.g(activity), ui1.a, null, new GalleryMainCoroutine(activity, null, 1), 2);
    }
}
