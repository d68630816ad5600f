/*
 * Keeps a reference to the main gallery activity for this handler.
 */
package unnamed;

import kk.gallerylock.GalleryMainActivity;

public final class GalleryLockListener implements ActivityHandler {

    public final GalleryMainActivity activity;

    public GalleryLockListener(GalleryMainActivity main) {
        activity = main;
    }

}
